/*
 * Stand-in for the EaseUI EaseBaseActivity: the base of the chat screens, a support
 * FragmentActivity. It hands the app context to EaseUI's notifier and clears the new-message
 * notification whenever a chat screen comes to the front.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.hyphenate.easeui.EaseUI;

public class EaseBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EaseUI.getInstance().getNotifier().init(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().getNotifier().reset();
    }
}
