/*
 * Stand-in for the ShareSDK WeChat friends platform (see cn.sharesdk.framework.Platform: it can't be
 * reached from here). Its user profile has the fields of WeChat's user info: unionid, nickname,
 * headimgurl and sex (1 male, 2 female).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> profile(String userId) {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("unionid", userId);
        profile.put("nickname", "微信用户");
        profile.put("headimgurl", picture("wechat_head.png"));
        profile.put("sex", 1);
        return profile;
    }
}
