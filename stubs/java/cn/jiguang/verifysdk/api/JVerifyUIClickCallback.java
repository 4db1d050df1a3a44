/*
 * Stand-in for the JVerification JVerifyUIClickCallback: a click on a custom view of the one-tap
 * login page (AuthPageActivity).
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {

    void onClicked(Context context, View view);
}
