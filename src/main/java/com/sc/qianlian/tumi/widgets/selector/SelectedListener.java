package com.sc.qianlian.tumi.widgets.selector;

import java.util.ArrayList;

/**
 * Told the chosen items, one a level in order, when the last level is chosen.
 */
public interface SelectedListener {
    void onAddressSelected(ArrayList<ISelectAble> selectAbles);
}
