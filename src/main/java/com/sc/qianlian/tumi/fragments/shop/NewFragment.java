package com.sc.qianlian.tumi.fragments.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * "新品" tab of NewShopDetailsActivity: the product grid of ItemFragment for list type 1 (new
 * goods), which sends none of the activity's filters. refresh() is ItemFragment's.
 */
public class NewFragment extends ItemFragment {

    public static Fragment create() {
        NewFragment f = new NewFragment();
        Bundle b = new Bundle();
        b.putInt("circle_id", 1);
        f.setArguments(b);
        return f;
    }
}
