/*
 * Shows the goods footprints as a grid of one-span cards by filling in the hooks of
 * ClassTrackFragment. getType selects the list, getItemLayout and getItemSpanSize shape each cell,
 * and bindItem fills one card and wires its tap. The long-press menu reaches onMoreItem, which
 * handles the cart entry itself and hands every other position to the parent. requestCollect
 * routes the parent's collect call to the goods endpoint.
 */
package com.sc.qianlian.tumi.fragments.track;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.NotAliveActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.beans.MyTrackListBean;
import com.sc.qianlian.tumi.callback.OnChangeNumListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.TrackChooseGoodsPop;

/**
 * Goods page of the footprints (getMyTrackList type 4), 20 a page. A tap opens the goods; a long
 * press opens TrackMorePop: add to cart (TrackChooseGoodsPop), collect or uncollect, or delete the
 * footprint (delMyTrack). Paging and deleting are the course page's.
 */
public class GoodsTrackFragment extends ClassTrackFragment {
    /**
     * Returned by getType; the parent uses it to ask for this tab's list.
     */
    private static final int TYPE = 4;

    public static Fragment create() {
        return new GoodsTrackFragment();
    }

    @Override
    protected int getType() {
        return TYPE;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.del_goods_item;
    }

    @Override
    protected int getItemSpanSize() {
        return 1;
    }

    @Override
    protected void bindItem(final View itemView, final MyTrackListBean.ListBean bean) {
        ImageView iv_img = itemView.findViewById(R.id.iv_img);
        TextView tv_title = itemView.findViewById(R.id.tv_title);
        TextView tv_lable = itemView.findViewById(R.id.tv_lable);
        TextView tv_like_count = itemView.findViewById(R.id.tv_like_count);
        TextView tv_price = itemView.findViewById(R.id.tv_price);
        // The shared goods-card layout has a coupon price that footprints never fill, so it is
        // hidden on every bind.
        itemView.findViewById(R.id.tv_coupons_price).setVisibility(View.GONE);
        ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
        ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);
        // Both sold-out overlays follow the same flag: shown only when getSoldOut() is 1 and
        // hidden otherwise, so a recycled card from a sold-out item does not keep them.
        iv_tag.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
        iv_tag2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
        // The overlay and the image get the same size call and are both made square, so the
        // overlay covers the picture exactly.
        ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_tag2, 2);
        ViewUtil.setWidthIsHeight(iv_tag2);
        ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_img, 2);
        ViewUtil.setWidthIsHeight(iv_img);
        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), iv_img);
        tv_title.setText(bean.getTitle() + "");
        tv_lable.setText("[" + bean.getNickname() + "]");
        // Footprints carry no like count, so the field is cleared rather than left with a recycled
        // value.
        tv_like_count.setText("");
        // The price text is the yuan sign followed by the raw price value, with no formatting.
        tv_price.setText("￥" + bean.getPrice());
        itemView.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Status 4 (no longer on sale) opens NotAliveActivity, as in 收藏.
                if (bean.getIs_commodity_Invalid() == 4) {
                    Intent intent = new Intent(getActivity(), NotAliveActivity.class);
                    intent.putExtra("intenttype", 2);
                    itemView.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                    // The goods id travels as follow_id under the class_id key, the same key
                    // IntentManage uses to open GoodsDetailsActivity.
                    intent.putExtra("class_id", bean.getFollow_id());
                    itemView.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Entry 0 adds the goods to the cart: the spec and quantity confirmed in TrackChooseGoodsPop
     * (addCart type 1). The others are the course page's.
     */
    @Override
    protected void onMoreItem(int position, final MyTrackListBean.ListBean bean) {
        if (position == 0) {
            // A fresh pop is built on each tap from the goods id and cover image, so no spec or
            // quantity choice carries over between items.
            final TrackChooseGoodsPop pop = new TrackChooseGoodsPop(getActivity(), bean.getFollow_id(), bean.getImg_one());
            pop.setListener(new OnChangeNumListener() {
                @Override
                public void onNumChange(String allPrice, int num, int sku_id, int position) {
                    // Only num and sku_id are used. The pop is closed first, and a loading dialog
                    // covers the request until onFinished closes it.
                    pop.dismiss();
                    LoadDialog.showDialog(getActivity());
                    ApiManager.addCart(bean.getFollow_id(), num, sku_id, 1, new OnRequestSubscribe<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean response) {
                            // The success toast shows the server's message, so its wording comes
                            // from the response.
                            NToast.show(response.getMessage());
                        }

                        @Override
                        public void onError(Exception e) {
                            ExceptionUtil.parsingException(e, getActivity());
                        }

                        @Override
                        public void onFinished() {
                            LoadDialog.checkDialog();
                        }
                    });
                }
            });
            // The pop is anchored on the list view inherited from the parent.
            pop.setShowWithView(recycle);
        } else {
            super.onMoreItem(position, bean);
        }
    }

    @Override
    protected void requestCollect(int followId, int type, OnRequestSubscribe<BaseBean> subscribe) {
        // collectionGoods takes the type first and the id second, the reverse of this hook's
        // parameter order.
        ApiManager.collectionGoods(type, followId, subscribe);
    }
}
