// Stand-in for the zxing-lite 1.x library (com.king.zxing): holds whether a decoded code should beep and vibrate. This
// stand-in has no camera, so no code is decoded and nothing beeps.
package com.king.zxing;

public final class BeepManager {
    private boolean playBeep;
    private boolean vibrate;

    BeepManager() {
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }
}
