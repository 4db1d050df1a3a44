/*
 * Shows one market commodity as an image card with title, delivery place, price and nickname, and
 * routes taps to one of two detail screens. crate builds the delegate; Holder.bindView looks up
 * each view by id on every bind, applies sold-out tags and sizing, fills the texts and replaces
 * the click listener with one chosen by the item's second-kill flag.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.ToDaySeckillGoodsDetailsActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.TutorPageBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.ViewUtil;

public class GoodsDel {
    public static CreateHolderDelegate<TutorPageBean.MarketCommodityDataBean.DataBeanX> crate(final int spanSize) {
        return new CreateHolderDelegate<TutorPageBean.MarketCommodityDataBean.DataBeanX>() {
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
                return R.layout.del_goods_item;
            }
        };
    }

    public static class Holder extends BaseViewHolder<TutorPageBean.MarketCommodityDataBean.DataBeanX> {
        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(final TutorPageBean.MarketCommodityDataBean.DataBeanX data) {
            // Views are fetched from itemView on every bind; no fields hold them.
            ImageView ivImg = itemView.findViewById(R.id.iv_img);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView tvLable = itemView.findViewById(R.id.tv_lable);
            TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            TextView tvPrice = itemView.findViewById(R.id.tv_price);
            ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
            ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);
            // Both tags show only when getSoldOut() is 1; any other value hides them, which also
            // resets a recycled holder.
            iv_tag2.setVisibility(data.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
            // iv_tag2 gets the same two ViewUtil calls as ivImg, so both are sized the same way.
            ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_tag2, 2);
            ViewUtil.setWidthIsHeight(iv_tag2);
            iv_tag.setVisibility(data.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
            ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
            ViewUtil.setWidthIsHeight(ivImg);
            // id and the first image are copied into finals for the listener, so each click uses
            // the values from the bind that set it.
            final int id = data.getId();
            final String transitionName = data.getImg_one();
            GlideLoad.GlideLoadImgCenterCrop(data.getImg_one(), ivImg);
            tvTitle.setText("" + data.getTitle());
            // tvLikeCount shows the delivery place and tvLable the nickname, as the layout ids
            // stand.
            tvLikeCount.setText("" + data.getPlace_of_delivery());
            tvPrice.setText("￥" + data.getCommodity_price());
            tvLable.setText("" + data.getNickname());
            // A second-kill value of exactly 2 opens the seckill detail screen with goods_id;
            // every other value opens GoodsDetailsActivity with class_id.
            if (data.getIs_second_kill() == 2) {
                itemView.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        Intent intent = new Intent(itemView.getContext(), ToDaySeckillGoodsDetailsActivity.class);
                        intent.putExtra("goods_id", id);
                        itemView.getContext().startActivity(intent);
                    }
                });
            } else {
                itemView.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                        intent.putExtra("class_id", id);
                        // The first image string is also sent as transitionName.
                        intent.putExtra("transitionName", transitionName);
                        itemView.getContext().startActivity(intent);
                    }
                });
            }
        }
    }
}
