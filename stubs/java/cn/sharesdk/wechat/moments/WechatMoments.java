/*
 * Stand-in for the ShareSDK WeChat moments platform (see cn.sharesdk.framework.Platform: it can't be reached
 * from here).
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
