/*
 * Stand-in for the ShareSDK OnekeyShare ShareContentCustomizeCallback: lets the caller change the
 * share parameters for one platform just before the share.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
