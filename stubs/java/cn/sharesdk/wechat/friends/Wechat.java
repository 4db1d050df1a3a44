/*
 * Stand-in for the ShareSDK WeChat friends platform (see cn.sharesdk.framework.Platform: it can't be reached
 * from here).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
