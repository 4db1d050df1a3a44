/*
 * Builds the list cell for one market commodity. crate returns a delegate that supplies the
 * layout, the span size and a Holder, and Holder.bindView fills the cell from a CommodityBean on
 * each bind. bindView shows the sold-out tags, loads the image, picks one of three price styles
 * from the coupon type, shows either a deduction label or a shortened nickname, and sets a click
 * that opens one of two detail screens. The ids the click uses are copied into holder fields, so a
 * reused holder opens the item it last showed.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.ToDaySeckillGoodsDetailsActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MarketIndexBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.RadiusBackgroundSpan;

public class GoodsItemDel {

    /**
     * The delegate captures spanSize and returns it unchanged, so every cell made by one delegate
     * reports the same span.
     */
    public static CreateHolderDelegate<MarketIndexBean.CommodityBean> crate(int spanSize) {
        return new CreateHolderDelegate<MarketIndexBean.CommodityBean>() {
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
                return R.layout.del_goods_item;
            }
        };
    }

    public static class Holder extends BaseViewHolder<MarketIndexBean.CommodityBean> {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_lable)
        TextView tvLable;
        @Bind(R.id.tv_like_count)
        TextView tvLikeCount;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_coupons_price)
        TextView tv_coupons_price;
        /**
         * class_id, jid and transitionName are refreshed on each bind. The click listeners read
         * them when the tap happens, not when the listener is created.
         */
        private int class_id;
        private int jid;
        private String transitionName;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(MarketIndexBean.CommodityBean commodityBean) {
            // The two tag views have no bound fields, so they are looked up on every bind. Both
            // are shown only when getSoldOut() is 1; any other value hides them.
            ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
            ImageView iv_tag2 = (ImageView) itemView.findViewById(R.id.iv_tag2);
            iv_tag.setVisibility(commodityBean.getSoldOut() == 1? View.VISIBLE : View.GONE);
            iv_tag2.setVisibility(commodityBean.getSoldOut() == 1? View.VISIBLE:View.GONE);

            // ivImg and iv_tag2 get the same sizing call and are both made square, so the second
            // tag always matches the main image.
            ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
            ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_tag2, 2);
            ViewUtil.setWidthIsHeight(ivImg);
            ViewUtil.setWidthIsHeight(iv_tag2);
            class_id = commodityBean.getId();
            jid = commodityBean.getJid();
            transitionName = commodityBean.getImg_one();
            GlideLoad.GlideLoadImgCenterCrop(commodityBean.getImg_one(), ivImg);
            tvTitle.setText("" + commodityBean.getTitle());
            tvLikeCount.setText("" + commodityBean.getPlace_of_delivery());
            // Hidden on every bind; no branch below shows it again.
            tv_coupons_price.setVisibility(View.GONE);
            // Type 3 takes this branch only when the coupon price is non-empty and non-zero. For
            // example, type 3 with "0" fails here, also fails the type 2 test, and falls through
            // to the plain commodity price.
            if (commodityBean.getCou_type() == 3 && !TextUtils.isEmpty(commodityBean.getCoupons_price()) && (Double.parseDouble(commodityBean.getCoupons_price()) != 0)) {
                SpannableStringBuilder builder = new SpannableStringBuilder("券后价 ￥" + commodityBean.getCoupons_price());
                RadiusBackgroundSpan labelSpan = new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#0FA35E"), 22);
                // The span covers characters 0 to 3, which is exactly the three-character label
                // before the space and ￥.
                builder.setSpan(labelSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvPrice.setTextColor(Color.parseColor("#0FA35E"));
                tvPrice.setText(builder);
            }
            else if (commodityBean.getCou_type() == 2) {
                // Type 2 shows getCoupons_price() as it stands, under a group-buy label.
                SpannableStringBuilder builder = new SpannableStringBuilder("团购价 ￥" + commodityBean.getCoupons_price());
                RadiusBackgroundSpan labelSpan = new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#F75C3D"), 22);
                builder.setSpan(labelSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Type 2 sets its own text colour, as the type 3 branch does, so a recycled
                // view never keeps the colour it last had.
                tvPrice.setTextColor(Color.parseColor("#F75C3D"));
                tvPrice.setText(builder);
            } else {
                // All other cases show the commodity price with no label. The colour is set again
                // because a reused view may still carry the type 2 colour.
                tvPrice.setText("￥" + commodityBean.getCommodity_price());
                tvPrice.setTextColor(Color.parseColor("#0FA35E"));
            }

            //兑现金标签
            String mibiToMoney = commodityBean.getMibiToMoney();
            // parseDouble also takes a value that is not an integer, such as "1.5".
            if (!TextUtils.isEmpty(mibiToMoney) && Double.parseDouble(mibiToMoney) != 0) {
                // A non-zero amount such as "5" gives the small orange label 觅币抵扣5元. An empty or
                // zero amount goes to the nickname branch instead.
                tvLable.setText("觅币抵扣" + commodityBean.getMibiToMoney() + "元");
                tvLable.setTextSize(9);
                tvLable.setTextColor(tvLable.getContext().getResources().getColor(R.color.orange));
                tvLable.setBackground(tvLable.getContext().getResources().getDrawable(R.drawable.bg_little_orange));
            } else {
                String nickname = commodityBean.getNickname();
                String showNickname = "";
                // A nickname of 10 or more characters keeps its first four and last four
                // characters with ... between them; for example, "abcdefghijkl" becomes
                // "abcd...ijkl". Shorter nicknames are shown whole.
                if (!TextUtils.isEmpty(nickname) && nickname.length() >= 10) {
                    showNickname = nickname.substring(0, 4) + "..." + nickname.substring(nickname.length() - 4);
                } else {
                    showNickname = nickname;
                }
                tvLable.setText("[" + showNickname + "]");
                tvLable.setTextColor(tvLable.getContext().getResources().getColor(R.color.black));
                tvLable.setBackground(null);
                tvLable.setTextSize(13);
            }
            //2标注为今日秒杀
            if (commodityBean.getIs_second_kill() == 2) {
                // On a seckill item the tap opens the seckill screen and passes only the item id,
                // under the key goods_id.
                itemView.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        Intent intent = new Intent(itemView.getContext(), ToDaySeckillGoodsDetailsActivity.class);
                        intent.putExtra("goods_id", class_id);
                        itemView.getContext().startActivity(intent);
                    }
                });
            } else {
                itemView.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        // Every other item opens the normal detail screen with the id, the jid and
                        // the image URL as transitionName.
                        Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                        intent.putExtra("class_id", class_id);
                        intent.putExtra("jid", jid);
                        intent.putExtra("transitionName", transitionName);
                        itemView.getContext().startActivity(intent);
                    }
                });
            }

        }

    }
}
