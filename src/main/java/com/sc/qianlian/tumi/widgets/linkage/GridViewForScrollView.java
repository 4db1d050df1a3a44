/*
 * A GridView that asks for as much height as it needs when measured, so it lays out every row at
 * once instead of scrolling inside a scrolling parent.
 */
package com.sc.qianlian.tumi.widgets.linkage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 测量整个View的高度, 用于ScrollView的嵌套, 使GridView呈完全展开的状态(无滚动条)
         * MeasureSpec.AT_MOST-大小不定，但有上限
         */
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) + 30;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
