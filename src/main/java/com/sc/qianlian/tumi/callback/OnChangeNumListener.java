/*
 * Callback reporting a price string, a count, a sku id and a type together.
 */
package com.sc.qianlian.tumi.callback;

public interface OnChangeNumListener {
    void onNumChange(String price, int num, int skuId, int type);
}
