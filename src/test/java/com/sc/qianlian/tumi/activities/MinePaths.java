package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.fragments.MineFragment;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ways the widgets tests reach their screens: a guest logs in through the SMS-code screen the
 * app hands on to, and the "我的" tab of MainActivity is where the user's own pages start.
 */
public final class MinePaths {

    private MinePaths() {
    }

    /**
     * Logs the phone in the way a guest on the "我的" tab does: a tap on the avatar asks for login,
     * the code is sent and typed, 登录.
     */
    public static void logIn(StubServer server, FragmentActivity main, String mobile) throws Exception {
        mineTab(main).findViewById(R.id.rl_head).performClick();
        Intent oneStep = shadowOf(main).getNextStartedActivity();
        Activity first = Robolectric.buildActivity(OneStepLoginActivity.class, oneStep).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((TextView) login.findViewById(R.id.ed_phone)).setText(mobile);
        login.findViewById(R.id.tv_send).performClick();
        ((TextView) login.findViewById(R.id.ed_code)).setText(AccountSteps.sentCode(server, mobile, login.findViewById(R.id.tv_send)));
        login.findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(LoginUtil::isLogin);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** MainActivity (city 成都 chosen) on its "我的" tab, with the tab's menu shown. */
    public static FragmentActivity openMine() throws Exception {
        SPUtil.put("cityid", 510100);
        SPUtil.put("city", "成都");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        TestServer.waitFor(() -> find(main.getWindow().getDecorView(), "请登录") != null);
        return main;
    }

    /** The view of the "我的" tab's fragment. */
    public static View mineTab(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    /** The first shown view whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
