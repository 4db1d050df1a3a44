// Stand-in for the Banner 1.4 library (com.youth.banner): its constants the app uses.
package com.youth.banner;

public class BannerConfig {
    /** Indicator gravity: centred at the bottom. */
    public static final int CENTER = 6;
}
