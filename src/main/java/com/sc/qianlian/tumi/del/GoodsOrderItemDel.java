/*
 * Builds an order cell with a quantity stepper. crate hands the same ChangeNumListener to every
 * Holder it creates; each Holder's constructor wires the add and subtract buttons, and bindView
 * stores the unit price that those buttons use. Each tap changes num, shows the new count,
 * multiplies price by num through NumberUtil, and reports the total and the count to the listener.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassOrderInfoBean;
import com.sc.qianlian.tumi.callback.ChangeNumListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NumberUtil;

public class GoodsOrderItemDel {

    public static CreateHolderDelegate<ClassOrderInfoBean> crate(int spanSize, ChangeNumListener changeNumListener) {
        return new CreateHolderDelegate<ClassOrderInfoBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {

                return new Holder(v, changeNumListener);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_order_item;
            }
        };
    }

    public static class Holder extends BaseViewHolder<ClassOrderInfoBean> {


        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_lable)
        TextView tvLable;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.iv_sub)
        ImageView ivSub;
        @Bind(R.id.tv_goods_num)
        TextView tvGoodsNum;
        @Bind(R.id.iv_add)
        ImageView ivAdd;
        /**
         * num starts at 1 for each holder and only the buttons change it; bindView leaves it
         * untouched.
         */
        private int num = 1;
        /**
         * price is the unit price from the most recent bindView, and allPrice is the last total
         * sent to the listener.
         */
        private String price;
        private String allPrice;

        public Holder(View itemView, ChangeNumListener changeNumListener) {
            super(itemView);
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    num++;
                    tvGoodsNum.setText("" + num);
                    allPrice = NumberUtil.AmultiplyB(price, "" + num);
                    changeNumListener.onNumChange(allPrice, num);
                }
            });
            ivSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count never goes below 1: at 1, a toast is shown and the listener is not
                    // called. For example, starting from 3, two taps report totals for 2 and then
                    // 1, and a third tap only shows the toast.
                    if (num != 1) {
                        num--;
                        tvGoodsNum.setText("" + num);
                        allPrice = NumberUtil.AmultiplyB(price, "" + num);
                        changeNumListener.onNumChange(allPrice, num);
                    } else {
                        NToast.show("数量不能再减少了哦");
                    }
                }
            });
        }

        @Override
        protected void bindView(ClassOrderInfoBean orderInfoBean) {
            price = orderInfoBean.getD_price();
            GlideLoad.GlideLoadImgRadius(orderInfoBean.getImg(), ivImg);
            tvTitle.setText("" + orderInfoBean.getTitle());
            tvPrice.setText("￥" + price);
        }
    }
}
