/*
 * Stand-in for the one-tap login's authorization page, opened by JVerificationInterface.loginAuth
 * when the SIM's number is known: a plain white page built in code on a RelativeLayout and placed
 * by the config's offsets (dp from the top). It shows the masked number, the login button, the
 * privacy line (a checkbox unless the config hides it) and the app's custom views, each calling its
 * callback when clicked and closing the page when it was added with finish. The login button needs
 * the privacy box ticked; it answers the VerifyListener with 6000 and the number's login token, and
 * closes the page when loginAuth asked for autoFinish. Every close (back, a closing custom view,
 * autoFinish, dismissLoginAuthActivity) sends "login activity closed." to the AuthPageEventListener.
 * Needs a manifest entry: <activity android:name="cn.jiguang.verifysdk.api.AuthPageActivity"/>.
 */
package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AuthPageActivity extends Activity {

    /** Code of the page events "login activity closed.". */
    private static final int EVENT_CLOSED = 1;
    /** Result code of a login token. */
    private static final int CODE_LOGIN_TOKEN = 6000;

    /** The page now open, for dismissLoginAuthActivity. */
    static AuthPageActivity shown;

    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        shown = this;
        JVerifyUIConfig config = JVerificationInterface.config != null ? JVerificationInterface.config
                : new JVerifyUIConfig.Builder().build();
        final String phone = String.valueOf(JVerificationInterface.phone());
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.WHITE);

        TextView number = new TextView(this);
        number.setText(phone.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2"));
        number.setTextColor(config.numberColor);
        number.setTextSize(config.numberSize);
        number.setTypeface(config.numberBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        place(root, number, 0, 0, config.numFieldOffsetY);

        TextView login = new TextView(this);
        login.setText(config.logBtnText);
        login.setTextColor(config.logBtnTextColor);
        login.setTextSize(config.logBtnTextSize);
        login.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xff0fa35e);
        background.setCornerRadius(dp(config.logBtnHeight) / 2f);
        login.setBackground(background);
        place(root, login, config.logBtnWidth, config.logBtnHeight, config.logBtnOffsetY);

        SpannableStringBuilder text = new SpannableStringBuilder(config.privacyText[0]);
        link(text, config.privacyOneName, config.privacyLinkColor);
        if (!config.privacyTwoName.isEmpty()) {
            text.append(config.privacyText[1]);
            link(text, config.privacyTwoName, config.privacyLinkColor);
        }
        text.append(config.privacyText[3]);
        final CheckBox box = config.privacyCheckboxHidden ? null : new CheckBox(this);
        TextView privacy = box != null ? box : new TextView(this);
        if (box != null) {
            box.setChecked(config.privacyState);
        }
        privacy.setText(text);
        privacy.setTextColor(config.privacyColor);
        privacy.setTextSize(config.privacyTextSize);
        place(root, privacy, config.privacyTextWidth, 0, config.privacyTopOffsetY);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (box != null && !box.isChecked()) {
                    Toast.makeText(AuthPageActivity.this, "请先勾选同意隐私协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (JVerificationInterface.listener != null) {
                    JVerificationInterface.listener.onResult(CODE_LOGIN_TOKEN, "carrier:" + phone, "CM");
                }
                if (JVerificationInterface.autoFinish) {
                    finish();
                }
            }
        });

        for (final JVerifyUIConfig.CustomView custom : config.customViews) {
            if (custom.view.getParent() != null) {
                ((ViewGroup) custom.view.getParent()).removeView(custom.view);
            }
            root.addView(custom.view);
            custom.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (custom.callback != null) {
                        custom.callback.onClicked(AuthPageActivity.this, v);
                    }
                    if (custom.finish) {
                        finish();
                    }
                }
            });
        }
        setContentView(root);
    }

    @Override
    public void finish() {
        super.finish();
        if (closed) {
            return;
        }
        closed = true;
        if (shown == this) {
            shown = null;
        }
        if (JVerificationInterface.eventListener != null) {
            JVerificationInterface.eventListener.onEvent(EVENT_CLOSED, "login activity closed.");
        }
    }

    /** Centred horizontally, topDp from the top; a width or height of 0 wraps the content. */
    private void place(RelativeLayout root, View view, int widthDp, int heightDp, int topDp) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                widthDp > 0 ? dp(widthDp) : ViewGroup.LayoutParams.WRAP_CONTENT,
                heightDp > 0 ? dp(heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = dp(topDp);
        root.addView(view, params);
    }

    private static void link(SpannableStringBuilder text, String name, int color) {
        int start = text.length();
        text.append("《").append(name).append("》");
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
