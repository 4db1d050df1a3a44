package com.sc.qianlian.tumi.widgets;

import android.content.Context;

/**
 * The app's pull-down header of the lists: spinner with the state text.
 */
public class MyTopRefreshHeader extends MyRefreshHeader {

    public MyTopRefreshHeader(Context context) {
        super(context, false);
    }
}
