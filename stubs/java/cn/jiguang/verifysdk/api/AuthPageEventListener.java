/*
 * Stand-in for the JVerification AuthPageEventListener: events of the one-tap login page. The
 * stand-in never opens that page, so it sends no events.
 */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {

    public abstract void onEvent(int cmd, String msg);
}
