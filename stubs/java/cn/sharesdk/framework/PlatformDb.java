/*
 * Stand-in for the ShareSDK PlatformDb: the stored authorization of one platform. The stand-in
 * never authorizes, so it holds no user id until a real authorization could fill it.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;

    /** Id of the authorized user; null while the platform is not authorized. */
    public String getUserId() {
        return userId;
    }

    void clear() {
        userId = null;
    }
}
