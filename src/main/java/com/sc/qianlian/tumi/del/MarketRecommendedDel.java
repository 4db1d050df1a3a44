/*
 * Builds one market-list row with three image slots. crate returns a delegate that supplies a span
 * size, the del_market_recommended layout and a Holder. The Holder fills the slots from the first
 * three entries of MarketIndexBean.getIco(). Slot one opens ToDaySeckillActivity. Slots two and
 * three pick their click action from the entry's type: either ZeroPriceSkillActivity behind a
 * login check, or a server request whose returned URL goes to an IntentManage starter. The two
 * request methods show LoadDialog first and close it in the callback's onFinished.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ToDaySeckillActivity;
import com.sc.qianlian.tumi.activities.ZeroPriceSkillActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MarketIndexBean;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class MarketRecommendedDel {

    /**
     * spanSize is captured by the anonymous delegate and returned on every onSpanSize call, so
     * each crate call yields its own fixed-span delegate.
     */
    public static CreateHolderDelegate<MarketIndexBean> crate(int spanSize) {
        return new CreateHolderDelegate<MarketIndexBean>() {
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
                return R.layout.del_market_recommended;
            }
        };
    }

    /**
     * On every bind, bindView sets the image and click listener of each slot whose entry type it
     * handles. A reused holder therefore clicks according to the most recent bean for those slots.
     */
    public static class Holder extends BaseViewHolder<MarketIndexBean> {

        @Bind(R.id.iv_img1)
        ImageView iv_img1;
        @Bind(R.id.iv_img2)
        ImageView iv_img2;
        @Bind(R.id.iv_img3)
        ImageView iv_img3;

        public Holder(View view) {
            super(view);
        }

        @Override
        protected void bindView(final MarketIndexBean bean) {

            // The loop always runs three times, reading indices 0, 1 and 2. getIco() must be
            // non-null and hold at least three entries, or get(i) throws
            // IndexOutOfBoundsException. Entries beyond index 2 are never read.
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    // The first entry's type is never checked: its ico_2 image always goes to
                    // iv_img1, and a click always opens ToDaySeckillActivity.
                    GlideLoad.GlideLoadImgCenterCropNoPlaceholder(bean.getIco().get(i).getIco_2(), iv_img1);
                    iv_img1.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            Intent intent = new Intent(itemView.getContext(), ToDaySeckillActivity.class);
                            itemView.getContext().startActivity(intent);
                        }
                    });
                } else if (i == 1) {
                    // Type 4 opens the zero-price screen for a logged-in user, type 2 calls
                    // getFamousSelectionUrl and type 3 calls getGoodThingsUrl. Any other type
                    // leaves iv_img2's image and listener as they were. For example, an entry at
                    // index 1 with type 3 loads its ico_2 into iv_img2, and a click starts the
                    // good-things request.
                    if (bean.getIco().get(i).getType() == 4) {
                        GlideLoad.GlideLoadImgCenterCropNoPlaceholder(bean.getIco().get(i).getIco_2(), iv_img2);
                        iv_img2.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // A user who is not logged in is sent to the login screen, and the
                                // return keeps ZeroPriceSkillActivity from starting on this click.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                Intent intent = new Intent(itemView.getContext(), ZeroPriceSkillActivity.class);
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    } else if (bean.getIco().get(i).getType() == 2) {
                        GlideLoad.GlideLoadImgCenterCropNoPlaceholder(bean.getIco().get(i).getIco_2(), iv_img2);
                        iv_img2.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                getFamousSelectionUrl();
                            }
                        });
                    } else if (bean.getIco().get(i).getType() == 3) {
                        GlideLoad.GlideLoadImgCenterCropNoPlaceholder(bean.getIco().get(i).getIco_2(), iv_img2);
                        iv_img2.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                getGoodThingsUrl();
                            }
                        });
                    }
                } else {
                    // Index 2 uses the same type dispatch as index 1 (4, 2 or 3), applied to
                    // iv_img3. Other types again leave the view untouched.
                    if (bean.getIco().get(i).getType() == 4) {
                        GlideLoad.GlideLoadImgCenterCropNoPlaceholder(bean.getIco().get(i).getIco_2(), iv_img3);
                        iv_img3.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                Intent intent = new Intent(itemView.getContext(), ZeroPriceSkillActivity.class);
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    } else if (bean.getIco().get(i).getType() == 2) {
                        GlideLoad.GlideLoadImgCenterCropNoPlaceholder(bean.getIco().get(i).getIco_2(), iv_img3);
                        iv_img3.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                getFamousSelectionUrl();
                            }
                        });
                    } else if (bean.getIco().get(i).getType() == 3) {
                        GlideLoad.GlideLoadImgCenterCropNoPlaceholder(bean.getIco().get(i).getIco_2(), iv_img3);
                        iv_img3.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                getGoodThingsUrl();
                            }
                        });
                    }
                }
            }
        }

        /**
         * 跳转至 精选好物
         */
        private void getGoodThingsUrl() {
            // The load dialog is shown before the request and closed in onFinished, on success or
            // error.
            LoadDialog.showDialog(itemView.getContext());
            // The callback fires after the request completes, so itemView's context is read then,
            // not at the moment of the click.
            ApiManager.goodThings(new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
                @Override
                public void onFinished() {
                    LoadDialog.checkDialog();
                }

                @Override
                public void onError(Exception e) {
                    // Errors are only handed to NToast.parsingException, and no screen is opened.
                    NToast.parsingException(e);
                }

                @Override
                public void onSuccess(BaseBean<ZiShuBean> bean) {
                    // bean.getData() must be non-null on success, or this line throws before
                    // navigation.
                    IntentManage.startH5ActivityByGoodThings(itemView.getContext(), bean.getData().getUrl());
                }
            });
        }


        /**
         * 跳转至 名家精选
         */
        private void getFamousSelectionUrl() {
            // Same flow as getGoodThingsUrl, but it calls ApiManager.famousSelection and passes
            // the URL to the famous-selection starter.
            LoadDialog.showDialog(itemView.getContext());
            ApiManager.famousSelection(new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
                @Override
                public void onFinished() {
                    LoadDialog.checkDialog();
                }

                @Override
                public void onError(Exception e) {
                    NToast.parsingException(e);
                }

                @Override
                public void onSuccess(BaseBean<ZiShuBean> bean) {
                    // As in the good-things path, a success response with null data would throw
                    // here instead of navigating.
                    IntentManage.startH5ActivityByFamouseSelection(itemView.getContext(), bean.getData().getUrl());
                }
            });
        }
    }
}
