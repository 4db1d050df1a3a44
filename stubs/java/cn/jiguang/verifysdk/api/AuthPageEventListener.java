/*
 * Stand-in for the JVerification AuthPageEventListener: events of the one-tap login page. The
 * stand-in's page (AuthPageActivity) sends one: "login activity closed." when it closes.
 */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {

    public abstract void onEvent(int cmd, String msg);
}
