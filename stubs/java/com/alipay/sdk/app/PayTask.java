/*
 * Stand-in for the Alipay SDK PayTask. Alipay can't be reached from here and a payment stand-in
 * never pays: payV2 answers resultStatus 6001 (the user cancelled), in the result map the app
 * parses (keys resultStatus, result, memo).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs the payment for orderInfo (call it off the main thread); always unpaid here. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
