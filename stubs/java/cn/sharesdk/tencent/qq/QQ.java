/*
 * Stand-in for the ShareSDK QQ platform (see cn.sharesdk.framework.Platform: it can't be reached
 * from here). Its user profile has the fields of QQ's user info: nickname, figureurl_qq_2 and
 * gender (男 or 女); the user's id is the PlatformDb's.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> profile(String userId) {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("nickname", "QQ用户");
        profile.put("figureurl_qq_2", picture("qq_head.png"));
        profile.put("gender", "男");
        return profile;
    }
}
