package com.sc.qianlian.tumi.utils;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.widget.TextView;

/**
 * Sent verification codes and the resend countdown on the send button.
 */
public class SMSCodeUtil {
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * When a code of each type was last sent (System.currentTimeMillis()).
     */
    private static final SparseArray<Long> sendTimes = new SparseArray<>();

    /**
     * Records that a code of the given type was sent, or with clear forgets it.
     */
    public static void check(int type, boolean clear) {
        if (clear) {
            sendTimes.remove(type);
        } else {
            sendTimes.put(type, System.currentTimeMillis());
        }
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
