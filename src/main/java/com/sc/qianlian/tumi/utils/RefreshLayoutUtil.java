package com.sc.qianlian.tumi.utils;

import android.content.Context;

import com.sc.qianlian.tumi.widgets.MyBottomRefreshFooter;
import com.sc.qianlian.tumi.widgets.MyTopRefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Gives a refresh layout the app's pull-down header and pull-up footer.
 */
public class RefreshLayoutUtil {

    public static void setLayoutHasFooterAndHeader(RefreshLayout refreshLayout, Context context) {
        refreshLayout.setRefreshHeader(new MyTopRefreshHeader(context));
        refreshLayout.setRefreshFooter(new MyBottomRefreshFooter(context));
    }

    /**
     * As above, with header and footer painted in the given colour (an ARGB int, e.g. -1 white).
     */
    public static void setLayoutHasFooterAndHeader(RefreshLayout refreshLayout, int color, Context context) {
        setLayoutHasFooterAndHeader(refreshLayout, context);
        refreshLayout.setPrimaryColors(color);
    }
}
