/*
 * Builds a bottom sheet where the user picks one SKU of a product and a quantity, then reports the
 * total, quantity and SKU id to an OnChangeNumListener. The constructor inflates the layout,
 * configures the window in initPop and starts the SKU request in getData, so the request can
 * finish before or after the sheet is shown. On success one tag view per SKU is created, the first
 * is selected through ctrl and change, and the quantity buttons and confirm button get their
 * handlers. The state that ties the handlers together is sku_id, kucun, num, goods_price and
 * allPrice.
 */
package com.sc.qianlian.tumi.widgets.pop;

import am.widget.wraplayout.WrapLayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.SkuListBean;
import com.sc.qianlian.tumi.callback.OnChangeNumListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：选择商品属性(选择尺码，颜色等)
 */

public class TrackChooseGoodsPop extends PopupWindow {
    private Context context;
    private ImageView close;
    private ImageView goods_cover;
    private TextView price;
    private TextView number;
    private TextView tv_tag;
    private WrapLayout wrapLayout;
    private TextView goods_number;
    /**
     * kucun holds the stock of the selected SKU and sku_id its id; both stay 0 until the first SKU
     * is selected after a successful request.
     */
    private int id, sku_id, kucun;
    /**
     * Quantity, kept by the add and subtract handlers between 1 and kucun while stock is positive.
     */
    private int num = 1;
    private ImageView ivAdd;
    private ImageView ivSub;
    private RadioButton rb1;
    private SkuListBean beanList;
    /**
     * The SKU tag views in creation order, each tagged with its sku_id, which changeView scans to
     * recolour them.
     */
    private List<TextView> list = new ArrayList<>();
    private String cover;
    private OnChangeNumListener listener;
    private String goods_price;
    /**
     * Last total string from getPrice, passed unchanged to the listener on confirm.
     */
    private String allPrice;
    private View view;
    private View line;
    private View tview;

    public void setListener(OnChangeNumListener listener) {
        this.listener = listener;
    }

    public TrackChooseGoodsPop(Context context, int id, String cover) {
        super(context);
        this.context = context;
        this.id = id;
        this.cover = cover;
        view = LayoutInflater.from(context).inflate(R.layout.pop_track_choose_goods, null);
        initPop();
        getData();
    }

    private void initPop() {
        setFocusable(true);
        // The context is cast to Activity here and to BaseActivity in the confirm handler, so the
        // popup must be created from such an activity.
        setWidth(((Activity) context).getWindowManager().getDefaultDisplay().getWidth());
        // A background drawable is set so the popup has one at all; it is transparent so only the
        // inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();

        tview = view.findViewById(R.id.view);
        close = view.findViewById(R.id.iv_close);
        close = view.findViewById(R.id.iv_close);
        goods_cover = view.findViewById(R.id.iv_goods);// 商品图片
        price = view.findViewById(R.id.tv_price);
        number = view.findViewById(R.id.tv_number);
        tv_tag = view.findViewById(R.id.tv_tag);
        line = view.findViewById(R.id.line);
        ivAdd = view.findViewById(R.id.iv_add);
        ivSub = view.findViewById(R.id.iv_sub);
        rb1 = view.findViewById(R.id.rb1);
        wrapLayout = view.findViewById(R.id.m_wraplayout);
        goods_number = view.findViewById(R.id.tv_goods_num);
        // The cover comes from the constructor argument, not from the SKU response, so it is shown
        // before the request returns.
        GlideLoad.GlideLoadImgRadius(cover, goods_cover);


        // Both the area outside the panel and the close icon only dismiss, without calling the
        // listener.
        tview.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        close.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });

    }

    public void setShowWithView(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Copies the unit price and stock of the SKU with this id into goods_price and kucun, shows the
     * stock, keeps num within it and refreshes the total. If no SKU matches, the fields and labels
     * keep their previous values.
     */
    private void change(int sku_id) {
        for (int i = 0; i < beanList.getSku().size(); i++) {
            if (sku_id == beanList.getSku().get(i).getSku_id()) {
                goods_price = beanList.getSku().get(i).getPrice();
                price.setText("￥" + goods_price);
                kucun = beanList.getSku().get(i).getNumber();
                number.setText("库存" + kucun + "件");
                // Clamps only when stock is positive: with num 5 and kucun 3 the quantity becomes
                // 3, but with kucun 0 it stays 5 and the confirm handler refuses instead.
                if (num > kucun && kucun > 0) {
                    num = kucun;
                }
                // The label set just above is overwritten here with the unit price times the
                // current quantity.
                getPrice(num);
            }
        }
    }

    /**
     * Shows num in the quantity field and passes the unit price and num, both as strings, to
     * NumberUtil.AmultiplyB; the result becomes allPrice and the price label, so goods_price must
     * already be set by change.
     */
    private void getPrice(int num) {
        goods_number.setText(num + "");
        allPrice = NumberUtil.AmultiplyB(goods_price, num + "");
        price.setText("￥" + allPrice);
    }

    /**
     * Marks the given sku as checked and highlights its tag.
     */
    private void ctrl(int sku_id) {
        this.sku_id = sku_id;
        for (int i = 0; i < beanList.getSku().size(); i++) {
            if (beanList.getSku().get(i).getSku_id() == sku_id) {
                beanList.getSku().get(i).setChecked(true);
            } else {
                beanList.getSku().get(i).setChecked(false);
            }
        }

        // Called after the checked flags are updated so the tag colours match the stored
        // selection.
        changeView(sku_id);
    }

    /**
     * Compares each view's tag, the Integer sku_id set when it was built, with checkId; the match
     * gets the green background and white text, every other tag the gray background and dark text.
     */
    private void changeView(int checkId) {
        for (int i = 0; i < list.size(); i++) {
            if ((int) list.get(i).getTag() == checkId) {
                list.get(i).setBackground(context.getResources().getDrawable(R.drawable.bg_green_radius20));
                list.get(i).setTextColor(context.getResources().getColor(R.color.white));
            } else {
                list.get(i).setBackground(context.getResources().getDrawable(R.drawable.bg_gray2_radius20));
                list.get(i).setTextColor(context.getResources().getColor(R.color.black_333));
            }
        }
    }

    /**
     * The listeners for confirm, add and subtract are only attached in onSuccess, so before a
     * successful response or after an error those buttons have no handlers from this class.
     */
    private void getData() {
        LoadDialog.showDialog(context);
        ApiManager.getGoodsSku(id, new OnRequestSubscribe<BaseBean<SkuListBean>>() {
            @Override
            public void onSuccess(BaseBean<SkuListBean> skuListBeanBaseBean) {
                // Requires data and a non-empty SKU list; otherwise the popup is dismissed and an
                // error toast is shown.
                if (skuListBeanBaseBean.getData() != null && skuListBeanBaseBean.getData().getSku() != null && skuListBeanBaseBean.getData().getSku().size() > 0) {
                    beanList = skuListBeanBaseBean.getData();
                    rb1.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            if (listener != null) {
                                // Confirm only reports when the selected SKU has stock; at zero
                                // stock it dismisses and shows a message through the hosting
                                // BaseActivity instead. Nothing happens if no listener was set.
                                if (kucun > 0) {
                                    listener.onNumChange(allPrice, num, sku_id, 0);
                                } else {
                                    dismiss();
                                    ((BaseActivity) context).showMessage("库存不足", null, null);
                                }
                            }
                        }
                    });
                    wrapLayout.removeAllViews();
                    if (beanList != null && beanList.getSku().size() > 0) {
                        wrapLayout.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        tv_tag.setVisibility(View.VISIBLE);
                        for (int i = 0; i < beanList.getSku().size(); i++) {
                            TextView mTxtView = new TextView(context);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(context, 30));
                            mTxtView.setTextSize(13);
                            mTxtView.setGravity(Gravity.CENTER);
                            mTxtView.setPadding(ScreenUtil.dp2px(context, 16), 0, ScreenUtil.dp2px(context, 16), 0);
                            mTxtView.setBackground(context.getResources().getDrawable(R.drawable.bg_gray2_radius20));
                            // The sku_id is stored as the view's tag so the click handler and
                            // changeView can recover which SKU a tag stands for.
                            mTxtView.setTag(beanList.getSku().get(i).getSku_id());
                            mTxtView.setText(beanList.getSku().get(i).getSpecifications());
                            mTxtView.setTextColor(context.getResources().getColor(R.color.black_333));
                            mTxtView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ctrl runs before change so sku_id and the highlight are
                                    // updated before price, stock and quantity are recalculated.
                                    ctrl((Integer) v.getTag());
                                    change((Integer) v.getTag());
                                }
                            });
                            // Added to list before the first SKU is selected below, so changeView
                            // can find and highlight it; later tags keep the gray style they were
                            // built with.
                            list.add(mTxtView);
                            if (i == 0) {
                                ctrl(beanList.getSku().get(i).getSku_id());
                                change(beanList.getSku().get(i).getSku_id());
                            }
                            wrapLayout.addView(mTxtView, params);
                        }
                    }else{//没有规格信息，就隐藏
                        wrapLayout.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        tv_tag.setVisibility(View.GONE);
                    }
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Adding stops at the stock: with kucun 3 and num 3 the toast is shown
                            // instead, and with kucun 0 no increment is possible.
                            if (num < kucun) {
                                num++;
                                getPrice(num);
                            } else {
                                NToast.show("抱歉，库存不足哦");
                            }
                        }
                    });
                    ivSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The quantity never goes below 1, its starting value.
                            if (num != 1) {
                                num--;
                                getPrice(num);
                            } else {
                                NToast.show("数量不能再减少了哦");
                            }
                        }
                    });
                } else {
                    dismiss();
                    NToast.show("获取商品信息出错");
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                // Runs after either outcome; checkDialog is the counterpart to the showDialog call
                // made before the request.
                LoadDialog.checkDialog();
            }
        });
    }
}
