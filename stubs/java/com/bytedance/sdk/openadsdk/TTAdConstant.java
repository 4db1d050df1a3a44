/*
 * Stand-in for the ByteDance ad SDK TTAdConstant: the constants the app passes.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int VERTICAL = 1;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
