/*
 * Provides the avatar row of a settings list. crate returns a delegate with a fixed span size that
 * inflates del_setting_userhead_lin and builds a Holder around one shared click listener. bindView
 * takes the avatar address as its String data, loads it as a circular image, and sets a fixed
 * title.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class SettingHeadLinDel {
    public static CreateHolderDelegate<String> crate(final int spanSize, final OnMyClickListener listener) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view, listener);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_setting_userhead_lin;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.iv_head)
        ImageView iv_head;

        /**
         * Every holder made by one delegate gets the same listener instance. The listener can
         * therefore tell rows apart only by the clicked view it receives.
         */
        public Holder(View view, OnMyClickListener listener) {
            super(view);
            view.setOnClickListener(listener);
        }

        @Override
        protected void bindView(String data) {
            tv_title.setText("头像");
            // The String item is passed straight to the circular-head loader as the image source.
            GlideLoad.GlideLoadCircleHead(data, iv_head);
        }
    }
}
