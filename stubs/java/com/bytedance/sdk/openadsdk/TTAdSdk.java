/*
 * Stand-in for the ByteDance (Pangle) ad SDK entry point. There is no ad service here: every ad
 * load answers onError with "no ad" (see TTAdNative).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
