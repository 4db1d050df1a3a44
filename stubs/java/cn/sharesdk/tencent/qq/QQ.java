/*
 * Stand-in for the ShareSDK QQ platform (see cn.sharesdk.framework.Platform: it can't be reached
 * from here).
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
