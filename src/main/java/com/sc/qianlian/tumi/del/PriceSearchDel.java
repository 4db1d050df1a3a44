/*
 * Provides a list row with two edit fields, ed_down and ed_up, for entering a price range, built
 * from del_price_search at a given span size. The Holder only exposes the two fields to its owner.
 * bindView writes nothing, so whatever the user typed stays in the fields.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

public class PriceSearchDel {


    /**
     * spanSize is captured and returned from onSpanSize for each row of this type.
     */
    public static CreateHolderDelegate<String> crate(final int spanSize) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_price_search;
            }
        };
    }


    /**
     * The fields are package-visible so that the ViewBinder, and any code in the same package, can
     * read the entered bounds directly.
     */
    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.ed_up)
        EditText ed_up;
        @Bind(R.id.ed_down)
        EditText ed_down;

        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * The item is ignored, so a recycled holder keeps the previous text in both fields.
         */
        @Override
        protected void bindView(String item) {

        }
    }
}
