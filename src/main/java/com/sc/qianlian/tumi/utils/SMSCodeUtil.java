package com.sc.qianlian.tumi.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The resend countdown on a verification code's send button.
 */
public class SMSCodeUtil {
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Called by the screens after a code of the given type is sent; nothing reads a send time
     * (the countdown lives on the button, see startCountdown), so there is nothing to keep.
     */
    public static void check(int type, boolean clear) {
    }

    /**
     * Disables the button and counts down on it, from seconds or, for 0, from 60; at the end it
     * reads "重新获取验证码" and can be tapped again.
     */
    public static void startCountdown(final TextView textView, int seconds) {
        int total = seconds > 0 ? seconds : COUNTDOWN_SECONDS;
        textView.setEnabled(false);
        textView.setText(total + "s后重新获取");
        new CountDownTimer(total * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("重新获取验证码");
            }
        }.start();
    }
}
