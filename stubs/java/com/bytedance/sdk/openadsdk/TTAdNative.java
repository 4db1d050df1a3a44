/*
 * Stand-in for the ByteDance ad SDK TTAdNative (ad loader). There is no ad service here, so a
 * reward-video load answers onError(20001, no ad) on the main thread and never delivers an ad.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    /** Error code of a request the ad service had no ad for. */
    private static final int ERROR_NO_AD = 20001;

    TTAdNative() {
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, "没有广告");
            }
        });
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
