/*
 * Radio button that adds no behaviour of its own: each constructor only passes its arguments on,
 * so it looks and acts exactly as AppCompatRadioButton does.
 */
package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Bottom-tab button of MainActivity.
 */
public class CusRadioButton extends AppCompatRadioButton {

    public CusRadioButton(Context context) {
        super(context);
    }

    public CusRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
