/*
 * Stand-in for the ShareSDK (MobSDK) Platform class: one social platform (WeChat, QQ, Weibo ...).
 * The platforms can't be reached from here, so showUser answers as the platform's client does for
 * its signed-in user on this device: the user's id is derived from the platform's name and a fixed
 * id of this device (the same on every run, so a later login finds the same account), kept in the
 * PlatformDb, and the listener hears onComplete with the profile the platform class gives
 * (Wechat, QQ). A platform that gives no profile (the share-only ones) answers onError, as the real
 * SDK does when the platform's client is not installed.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    /** Action code of a user-info/authorization request, as passed to PlatformActionListener. */
    public static final int ACTION_USER_INFOR = 8;
    /** Action code of a share, as passed to PlatformActionListener. */
    public static final int ACTION_SHARE = 9;
    /** The stand-in's id of this device, from which each platform's user id is derived. */
    private static final String DEVICE_ID = "tumi-stand-in-device";

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * true turns single-sign-on through the platform's app off (web authorization only). Neither
     * way reaches the platform here, so the choice changes nothing.
     */
    public void SSOSetting(boolean disable) {
    }

    /** Forgets the stored authorization of this platform. */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the platform for the user's profile (authorizing first): the user's id goes into the
     * PlatformDb and the listener gets onComplete with the profile, or onError with
     * ACTION_USER_INFOR when this platform gives none.
     */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final String userId = UUID.nameUUIDFromBytes((name + ":" + DEVICE_ID).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        final HashMap<String, Object> profile = profile(userId);
        if (profile != null) {
            db.setUserId(userId);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, profile);
                } else {
                    l.onError(Platform.this, ACTION_USER_INFOR,
                            new Throwable("无法连接" + name + "，第三方登录不可用"));
                }
            }
        });
    }

    /** The profile showUser answers for the user with this id, or null for a share-only platform. */
    protected HashMap<String, Object> profile(String userId) {
        return null;
    }

    /** The address of a picture on this machine's backend (the tumi.host setting), or "" without one. */
    protected static String picture(String name) {
        String host = System.getProperty("tumi.host");
        return host == null ? "" : host + "/img/" + name;
    }

    /**
     * Share parameters handed to ShareContentCustomizeCallback before a share; OnekeyShare reads
     * them back to build the system share.
     */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String imagePath;
        private String url;
        private String site;
        private String siteUrl;
        private int shareType;
        private String wxUserName;
        private String wxPath;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }
    }
}
