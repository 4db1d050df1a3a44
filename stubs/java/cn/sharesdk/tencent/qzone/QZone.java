/*
 * Stand-in for the ShareSDK QQ zone platform (see cn.sharesdk.framework.Platform: it can't be reached
 * from here).
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
