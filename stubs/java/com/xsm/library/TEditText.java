// Stand-in for the TEditText library (com.xsm.library): an EditText for text with topics and mentions; the app only
// reads and writes its text, so it is a plain EditText here.
package com.xsm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TEditText extends EditText {

    public TEditText(Context context) {
        super(context);
    }

    public TEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
