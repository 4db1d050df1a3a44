/*
 * Builds one row from the del_mine_home_page_head layout. crate returns a delegate that supplies
 * the span size, layout and a Holder. The Holder has eight bound views, and bindView loads a fixed
 * image address into ivBg with center cropping.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class MineHomePageHeadDel {
    /**
     * spanSize is captured and returned by onSpanSize for every row this delegate creates.
     */
    public static CreateHolderDelegate<String> crate(int spanSize) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new Holder(v);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_home_page_head;
            }
        };
    }

    /**
     * Only ivHead and ivBg are touched in this class. ivHead gets a listener in the constructor,
     * and ivBg gets an image in bindView.
     */
    public static class Holder extends BaseViewHolder<String> {

        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.rl_head)
        RelativeLayout rlHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_shi)
        ImageView ivShi;
        @Bind(R.id.iv_cheng)
        ImageView ivCheng;
        @Bind(R.id.tv_care_num)
        TextView tvCareNum;
        @Bind(R.id.tv_fans_num)
        TextView tvFansNum;
        @Bind(R.id.iv_bg)
        ImageView ivBg;
        public Holder(View view) {
            super(view);
            // ivHead must already be non-null when super(view) returns, or this call throws a
            // NullPointerException.
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        protected void bindView(String bean) {
            // The bean argument is never read, so every bind shows the same background whatever
            // String the row receives. The other views are not set here.
            GlideLoad.GlideLoadImgCenterCrop("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531738712389&di=8262338ce43054d2c7f0959bba6a5a15&imgtype=0&src=http%3A%2F%2Fimg5.duitang.com%2Fuploads%2Fitem%2F201407%2F03%2F20140703164129_d3Fnr.thumb.700_0.jpeg",ivBg);
        }
    }
}
