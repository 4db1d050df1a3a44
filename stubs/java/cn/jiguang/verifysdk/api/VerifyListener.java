/*
 * Stand-in for the JVerification (JiGuang one-tap login) VerifyListener: the result of a login
 * authorization. Code 6000 carries a login token; every other code is a failure.
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
