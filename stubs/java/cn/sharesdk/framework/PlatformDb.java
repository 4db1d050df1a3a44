/*
 * Stand-in for the ShareSDK PlatformDb: the stored authorization of one platform. showUser fills
 * the user id, removeAccount clears it.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;

    /** Id of the authorized user; null while the platform is not authorized. */
    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    void clear() {
        userId = null;
    }
}
