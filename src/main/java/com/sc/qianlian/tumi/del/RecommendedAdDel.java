/*
 * Builds a recommended-ad card that shows an ad image, the poster's circular avatar and nickname,
 * and opens UserHomeActivity when tapped. crate captures a span size into a delegate that inflates
 * del_recommended_ad and creates a Holder. bindView pulls everything from item.getAd() and stores
 * the user id. The click listener, set once in the constructor, reads that id at tap time.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.AdBannerBean;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class RecommendedAdDel {
    /**
     * Each call returns a new delegate; onSpanSize always gives back the captured spanSize.
     */
    public static CreateHolderDelegate<AdBannerBean> crate(final int spanSize) {
        return new CreateHolderDelegate<AdBannerBean>() {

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
                return R.layout.del_recommended_ad;
            }
        };
    }


    public static class Holder extends BaseViewHolder<AdBannerBean> {

        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_shi)
        ImageView ivShi;
        @Bind(R.id.ll_img)
        LinearLayout llImg;
        @Bind(R.id.tv_sign)
        TextView tvSign;
        @Bind(R.id.ll_user_info)
        LinearLayout llUserInfo;
        @Bind(R.id.iv_ad)
        ImageView ivAd;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.cardView)
        CardView cardView;

        /**
         * Updated on every bind and read by the click listener, so a tap opens the user of the ad
         * currently shown, not the one shown when the holder was created.
         */
        private int user_id;
        private int jid;

        public Holder(final View itemView) {
            super(itemView);


            // itemView is final so that the anonymous listener can use it for both the Context and
            // startActivity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), UserHomeActivity.class);
                    intent.putExtra("user_id", user_id);
                    itemView.getContext().startActivity(intent);

                }
            });
        }

        @Override
        protected void bindView(AdBannerBean item) {

            // The ad's getObject() value is what is sent as "user_id"; getAd() must not return
            // null, or every line here throws.
            user_id = item.getAd().getObject();
            jid = item.getAd().getJid();
            // Only the ad image, avatar and nickname are filled here; tvSign, tvType, ivShi and
            // the layouts keep whatever the layout gives them.
            GlideLoad.GlideLoadImgCenterCrop(item.getAd().getImg(), ivAd);
            GlideLoad.GlideLoadCircleHeadWithBorder(item.getAd().getHead(), ivHead);
            // Appending "" shows a null nickname as the text "null" rather than failing.
            tvName.setText(item.getAd().getNickname() + "");

        }
    }
}
