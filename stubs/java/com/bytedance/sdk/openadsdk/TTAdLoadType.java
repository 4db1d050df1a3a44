/*
 * Stand-in for the ByteDance ad SDK TTAdLoadType: how an ad request is meant (load to show now).
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
