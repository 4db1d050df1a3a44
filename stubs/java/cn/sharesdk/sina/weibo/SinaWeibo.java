/*
 * Stand-in for the ShareSDK Sina Weibo platform (see cn.sharesdk.framework.Platform: it can't be reached
 * from here).
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
