// Stand-in for the CollapsibleTextView library (com.timqi.collapsibletextview): shows a text cut to one line followed by
// " Show All", or in full followed by " Hide"; a tap switches between the two. The library's attributes (see R in this
// package) can't be set from layouts here, so their defaults are used.
package com.timqi.collapsibletextview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CollapsibleTextView extends TextView {
    private static final int COLLAPSED_LINES = 1;
    private static final String COLLAPSED_TEXT = " Hide";
    private static final String EXPANDED_TEXT = " Show All";
    private static final int SUFFIX_COLOR = 0xff0000ff;

    private String fullString = "";
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
    }

    public void setFullString(String fullString) {
        this.fullString = fullString == null ? "" : fullString;
        applyState();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        applyState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    applyState();
                }
            });
        }
    }

    private void applyState() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            setText(fullString);
            return;
        }
        StaticLayout layout = new StaticLayout(fullString, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= COLLAPSED_LINES) {
            setText(fullString);
            return;
        }
        String shown;
        String suffix;
        if (expanded) {
            shown = fullString;
            suffix = COLLAPSED_TEXT;
        } else {
            suffix = EXPANDED_TEXT;
            int end = layout.getLineEnd(COLLAPSED_LINES - 1);
            shown = fullString.substring(0, end).replaceAll("\\s+$", "") + "...";
            while (end > 0 && new StaticLayout(shown + suffix, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    1f, 0f, false).getLineCount() > COLLAPSED_LINES) {
                end--;
                shown = fullString.substring(0, end) + "...";
            }
        }
        SpannableStringBuilder text = new SpannableStringBuilder(shown).append(suffix);
        text.setSpan(new ForegroundColorSpan(SUFFIX_COLOR), shown.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
