// Stand-in for the ImmersionBar library (com.gyf.immersionbar): told when the soft keyboard opens or closes.
package com.gyf.immersionbar;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
