package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The app's plain video player (JzvdStd with its standard controls).
 */
public class TuMiVideoPlayer extends JzvdStd {

    public TuMiVideoPlayer(Context context) {
        super(context);
    }

    public TuMiVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
