/*
 * Builds the order confirmation screen for five order kinds and submits the one chosen. initView
 * reads intentType and the ids from the launching Intent and picks one fetch: buy-now goods, cart,
 * 觅币 goods, activity goods, or the default class order keyed by cid. That fetch fills a fixed set
 * of CreateHolderDelegate rows in one shared BaseAdapter and then refreshes it. Bound rows write
 * values back into fields such as hid, aid, mib_aid, the remarks and the counts, which the
 * matching submit method later sends. A successful submit opens a CashierPop with the returned
 * order id, serial and price, and EventBus messages can refresh the page, change the address or
 * close the screen.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ActivityOrderBean;
import com.sc.qianlian.tumi.beans.AddressListBean;
import com.sc.qianlian.tumi.beans.CartGoodsOrderBean;
import com.sc.qianlian.tumi.beans.ClassOrderInfoBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.GoodsOrderInfoBuyNowBean;
import com.sc.qianlian.tumi.beans.MiBGoodsOrderBean;
import com.sc.qianlian.tumi.beans.OrderBuyNowSubmitBean;
import com.sc.qianlian.tumi.beans.OrderSn;
import com.sc.qianlian.tumi.callback.ChangeNumListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GoodsOrderItemDel;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.ShopTitleDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AppManager;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds all state for one confirmation session: the Intent ids, the last response bean of the
 * active order kind, and values written back by bound rows that the submit methods read. Each path
 * fetches only one kind, so at most one of the response bean fields becomes non-null, and
 * receiveEvent tests them in turn to decide which kind is active.
 */
public class SubmitOrderActivity extends AppCompatActivity {
    private BaseAdapter baseAdapter;
    private CartGoodsOrderBean cartGoodsOrderBean;
    /**
     * Values read from the launching Intent in initView, where an absent int extra becomes -1. aid
     * and mib_aid are not Intent values: aid is set by whichever address row or response was
     * handled last, and mib_aid only by mibiAddressDel, so a submit sends the address shown most
     * recently.
     */
    private int cid, goods_id, goods_type, goods_num, goods_sku_id, mib_goods_id, mib_aid, activity_goods_id, aid;
    /**
     * Last response of the 觅币 goods path, non-null only after getMibOrder succeeds; mibiRemarkDel
     * reads its info directly while binding.
     */
    private MiBGoodsOrderBean miBGoodsOrderBean;
    /**
     * Class order response from getData. itemDel's count listener overwrites its z_price, and
     * sumbitOrder hands that edited total to the cashier.
     */
    private ClassOrderInfoBean orderInfoBean;
    /**
     * Buy-now response; whether it is non-null is how couponsDel and receiveEvent tell the buy-now
     * path from the cart path.
     */
    private GoodsOrderInfoBuyNowBean orderInfoBuyNowBean;
    /**
     * shop_name is the title row text on the class order page; cart_id is the cart selection
     * string sent by the cart fetch, the cart submit and the coupon list Intent, and an empty
     * cart_id closes the screen.
     */
    private String shop_name, cart_id;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;
    @Bind(R.id.tv_final_price)
    TextView tvFinalPrice;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Created anew by each successful submit and null until then. The pay-control cases in
     * receiveEvent call it directly, and a NullPointerException there is caught and only logged.
     */
    CashierPop cashierPop;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right_sec)
    ImageView ivRightSec;
    @Bind(R.id.ll_icon_right_sec)
    LinearLayout llIconRightSec;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_icon_right)
    LinearLayout llIconRight;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_center)
    RelativeLayout llCenter;
    @Bind(R.id.iv_title_head)
    ImageView ivTitleHead;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @Bind(R.id.rg_serach)
    RadioGroup rgSerach;
    @Bind(R.id.ed_serach)
    EditText edSerach;
    @Bind(R.id.tv_serach)
    TextView tvSerach;
    @Bind(R.id.qq)
    RelativeLayout qq;
    @Bind(R.id.tv_add_care)
    TextView tvAddCare;
    @Bind(R.id.rv_add_care)
    RelativeLayout rvAddCare;
    @Bind(R.id.tv_final_price_lab)
    TextView tvFinalPriceLab;
    @Bind(R.id.tv_course)
    RadioButton tvCourse;
    @Bind(R.id.tv_mentor)
    RadioButton tvMentor;
    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    @Bind(R.id.ll_titlebar_parent)
    LinearLayout llTitlebarParent;
    /**
     * Selects the order kind: 1 buy now, 2 cart, 3 觅币 goods, 4 activity goods, and any other
     * value, including the -1 default, the class order keyed by cid. The same branch order appears
     * in initView, the submit click and the noData retry.
     */
    private int intentType;
    /**
     * Activity response; the item row's +/- buttons write a new z_price into it and re-feed it to
     * activityinfoDel, so it holds local edits as well as the server reply.
     */
    private ActivityOrderBean activityOrderBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NToast.log("onCreate" + this.getClass().getSimpleName());
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so the dark-icon status bar and the
        // white bar colors are only applied on those versions; older devices keep the theme's
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setNavigationBarColor(this, R.color.white);
        }
        // The layout must be inflated before ButterKnife.bind, which looks the @Bind fields up in
        // it, and binding must come before initView, which uses those fields at once.
        setContentView(R.layout.activity_submit_order);
        AppManager.addActivity(this);
        ButterKnife.bind(this);
        // Registered before any fetch starts so events sent while the page loads reach
        // receiveEvent; onDestroy unregisters it.
        EventBusUtil.register(this);
        initView();

    }

    private void initView() {
        // Marks that no fetch has succeeded yet; the error callbacks only swap in the load-error
        // row and hide the bottom bar while this is still true, so a failed refresh later keeps
        // the page already shown.
        isFrist = true;
        // Shown before the fetch chosen below and dismissed through LoadDialog.checkDialog in that
        // fetch's onFinished, on success and failure alike.
        LoadDialog.showDialog(this);
        ivLeft.setBackgroundResource(R.mipmap.icon_black_back);
        tvLeft.setText("");
        tvTitle.setText("确认订单");
        tvTitle.setVisibility(View.VISIBLE);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Missing int extras become -1 and missing string extras null; the -1 values are what the
        // parameter checks further down test.
        intentType = getIntent().getIntExtra("intentType", -1);
        cid = getIntent().getIntExtra("cid", -1);
        shop_name = getIntent().getStringExtra("shop_name");
        goods_id = getIntent().getIntExtra("goods_id", -1);
        goods_type = getIntent().getIntExtra("goods_type", -1);
        goods_num = getIntent().getIntExtra("goods_num", -1);
        goods_sku_id = getIntent().getIntExtra("goods_sku_id", -1);
        cart_id = getIntent().getStringExtra("cart_id");
        mib_goods_id = getIntent().getIntExtra("mib_goods_id", -1);
        // This replaces the field's initial value of 1, which field initializers set before
        // onCreate runs, so a missing mib_goods_num extra leaves -1 here.
        mib_number = getIntent().getIntExtra("mib_goods_num", -1);
        // The activity goods id is read from the activity_sku_id key and sent as the goods id by
        // both activity requests.
        activity_goods_id = getIntent().getIntExtra("activity_sku_id", -1);
        // Submit dispatch follows the same intentType mapping as the fetch below, so each kind
        // posts the state its own fetch and rows collected.
        tvSumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (intentType == 1) {
                    submitOrderBuyNow();
                } else if (intentType == 2) {
                    //购物车结算
                    if (cartRemark.length() > 0) {
                        // Reached when any remark text has been collected; otherwise an empty
                        // remark is sent. hid travels as a decimal string, "-1" until a totals row
                        // or event 17895713 sets it.
                        submitCartGoodsOrder(cart_id, "" + hid, cartRemark.toString());

                    } else {
                        submitCartGoodsOrder(cart_id, "" + hid, "");

                    }
                } else if (intentType == 3) {
                    submitMiBGoodsOrder();
                } else if (intentType == 4) {
                    submittActivityGoodsOrder();

                } else {
                    // Any intentType other than 1 to 4, including the -1 default, submits the
                    // class order.
                    sumbitOrder();
                }
            }
        });
        // Must run before the fetch below, because the fetch callbacks fill delegates that initDel
        // creates and refresh the adapter it installs.
        initDel();
        // This fetch choice is repeated in the noData retry click inside initDel; changing one
        // without the other makes a retry load a different page.
        if (intentType == 1) {

            //商品详情过来的  立即购买
            if (goods_id != -1) {
                // Buy now requires goods_id; the count, sku and goods_type extras are sent as
                // read, even when they are -1.
                getGoodsInfoBuyNowData();
            } else {
                NToast.show("糟糕！参数错误，请刷新试试");
                finish();
            }
        } else if (intentType == 2) {

            // A present but empty cart_id is rejected here and the screen closes with a toast.
            if (!cart_id.equals("")) {
                //购物车过来
                getCartGoodsData();
            } else {
                NToast.show("糟糕！参数错误，请刷新试试");
                finish();
            }
        } else if (intentType == 3) {
            // Passing 2 fetches with mib_number unchanged; 1 and 0 would first add or remove one
            // unit.
            getMibOrder(2);
        } else if (intentType == 4) {
            // Same count rule as getMibOrder, applied to activity_number.
            getActivityOrder(2);
        } else {
            // The class order path needs cid; without it the screen shows a toast and closes
            // before any request.
            if (cid != -1) {
                //课程详情过来立即购买
                getData();
            } else {
                NToast.show("糟糕！参数错误，请刷新试试");
                finish();
            }
        }


    }

    /*加载失败*/
    private CreateHolderDelegate<String> noData;
    /*店铺名称*/
    private CreateHolderDelegate<String> shopTitleDel;
    /*物品*/
    private CreateHolderDelegate<ClassOrderInfoBean> itemDel;
    /**
     * Gray separator rows; each path fills both with an empty string when it has data and clears
     * them when the response is empty.
     */
    private CreateHolderDelegate<String> line1, line2;
    /**
     * num is the class order quantity, set by itemDel's count listener and sent by sumbitOrder.
     * hid starts at -1 and is overwritten whenever buyNowInfoDel or cartInfoDel binds, or by event
     * 17895713; buy-now and cart fetches and submits send it.
     */
    private int num = 1, hid = -1;
    /**
     * Buy-now remark, replaced with the box's full text on every edit so submitOrderBuyNow sends
     * the latest value.
     */
    private String remark = "";
    /**
     * Cart remark buffer filled from the remark boxes of the cart shop rows, with "_*,#_" written
     * after each piece; the submit click sends its content only when it is non-empty.
     */
    private StringBuilder cartRemark = new StringBuilder();
    /**
     * Latest remark typed for each cart shop, keyed by the shop's index in cart_data.
     */
    private SparseArray<String> cartShopRemarks = new SparseArray<>();

    private void rebuildCartRemark() {
        cartRemark.setLength(0);
        for (int i = 0; i < cartGoodsOrderBean.getCart_data().size(); i++) {
            cartRemark.append(cartShopRemarks.get(i, "")).append("_*,#_");
        }
    }


    /*订单详情*/
    private CreateHolderDelegate<ClassOrderInfoBean> infoDel = new CreateHolderDelegate<ClassOrderInfoBean>() {

        // Class order totals row showing only z_price; itemDel's listener re-feeds it with the
        // edited orderInfoBean so the price follows the chosen quantity.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<ClassOrderInfoBean>(view) {
                @Override
                protected void bindView(final ClassOrderInfoBean data) {
                    TextView tv_price = itemView.findViewById(R.id.tv_price);
                    tv_price.setText("￥" + data.getZ_price());
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_order_info;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
    /*订单详情*/
    private CreateHolderDelegate<GoodsOrderInfoBuyNowBean.OrderInfoBean> buyNowInfoDel = new CreateHolderDelegate<GoodsOrderInfoBuyNowBean.OrderInfoBean>() {

        // Buy-now totals row: subtotal, postage added, red_envelopes deducted and the 觅币
        // deduction, all shown as the server sent them with no arithmetic on the device.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<GoodsOrderInfoBuyNowBean.OrderInfoBean>(view) {
                @Override
                protected void bindView(final GoodsOrderInfoBuyNowBean.OrderInfoBean data) {
                    TextView tv_price = itemView.findViewById(R.id.tv_price);
                    TextView tv_yunfei = itemView.findViewById(R.id.tv_yunfei);
                    TextView tv_all_price = itemView.findViewById(R.id.tv_all_price);
                    TextView tv_mibi_desc = itemView.findViewById(R.id.tv_mibi_desc);
                    RelativeLayout rl_yunfei = itemView.findViewById(R.id.rl_yunfei);
                    tv_price.setText("￥" + data.getZ_price());
                    rl_yunfei.setVisibility(View.VISIBLE);
                    tv_yunfei.setText("+ ￥" + data.getZ_postage());
                    tv_all_price.setText("- ￥" + data.getRed_envelopes());
                    // The deduction line is hidden when mibiToMoney is zero or negative, the same
                    // test getGoodsInfoBuyNowData uses to leave out the 觅币 row.
                    if (data.getMibiToMoney() <= 0) {
                        tv_mibi_desc.setVisibility(View.GONE);
                    }
                    tv_mibi_desc.setText("- ￥ " + data.getMibiToMoney());
                    // Binding records the server's hid, so submitOrderBuyNow and the next buy-now
                    // fetch send the value from the most recently bound totals row.
                    hid = data.getHid();
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_order_info;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
    /*物品*/
    private CreateHolderDelegate<GoodsOrderInfoBuyNowBean.CartDataBean.ContBean> buyNowItemDel = new CreateHolderDelegate<GoodsOrderInfoBuyNowBean.CartDataBean.ContBean>() {

        // Buy-now item row: the quantity stepper is hidden and the count is shown as "×n", because
        // the count sent on submit is the goods_num extra, not something edited on this screen.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<GoodsOrderInfoBuyNowBean.CartDataBean.ContBean>(view) {
                @Override
                protected void bindView(final GoodsOrderInfoBuyNowBean.CartDataBean.ContBean data) {
                    ImageView iv_img = itemView.findViewById(R.id.iv_img);
                    TextView tv_title = itemView.findViewById(R.id.tv_title);
                    TextView tv_goods_num = itemView.findViewById(R.id.tv_cart_goods_num);
                    TextView tv_lable = itemView.findViewById(R.id.tv_lable);
                    TextView tv_price = itemView.findViewById(R.id.tv_price);
                    LinearLayout ll_ctrl_num = itemView.findViewById(R.id.ll_ctrl_num);
                    ll_ctrl_num.setVisibility(View.GONE);
                    tv_goods_num.setVisibility(View.VISIBLE);
                    // The +"" concatenations print "null" instead of throwing when a name or spec
                    // field is missing.
                    GlideLoad.GlideLoadImgRadius(data.getS_img(), iv_img);
                    tv_title.setText(data.getS_name() + "");
                    tv_goods_num.setText("×" + data.getS_number());
                    tv_price.setText("￥" + data.getS_price());
                    tv_lable.setVisibility(View.VISIBLE);
                    // The spec label is always shown for buy-now items, while the cart item rows
                    // leave it as the layout has it.
                    tv_lable.setText("" + data.getS_specifications());

                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_new_goods_order_item;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
    /*店铺备注*/
    private CreateHolderDelegate<GoodsOrderInfoBuyNowBean.OrderInfoBean> orderinfoDel = new CreateHolderDelegate<GoodsOrderInfoBuyNowBean.OrderInfoBean>() {

        // Shop subtotal and item count row for buy now; its remark box is the only source of the
        // remark field.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<GoodsOrderInfoBuyNowBean.OrderInfoBean>(view) {
                @Override
                protected void bindView(final GoodsOrderInfoBuyNowBean.OrderInfoBean data) {
                    TextView tv_yunfei = itemView.findViewById(R.id.tv_yunfei);
                    final EditText ed_remark = itemView.findViewById(R.id.ed_remark);
                    TextView tv_number = itemView.findViewById(R.id.tv_number);
                    TextView tv_xiaoji = itemView.findViewById(R.id.tv_xiaoji);
                    tv_xiaoji.setText("￥" + data.getZ_price());
                    tv_number.setText("共" + data.getZ_number() + "件商品");
                    // onTextChanged copies the whole box text, not just the changed range, so
                    // remark holds the full current remark after every keystroke.
                    ed_remark.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            remark = ed_remark.getText().toString();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_goods_shop_remark;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
    /*物品*/
    private CreateHolderDelegate<ActivityOrderBean> activityitemDel = new CreateHolderDelegate<ActivityOrderBean>() {

        // Activity item row with a quantity stepper that works on the device: each change
        // multiplies the unit price locally and sends no request.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<ActivityOrderBean>(view) {
                // Quantity lives in the holder, starting at 1, and is copied into activity_number
                // on every change because submittActivityGoodsOrder reads that field, not the
                // holder.
                private int num = 1;
                private String price,allPrice;
                @Override
                protected void bindView(final ActivityOrderBean data) {
                    ImageView iv_img = itemView.findViewById(R.id.iv_img);
                    TextView tv_title = itemView.findViewById(R.id.tv_title);
                    TextView tv_lable = itemView.findViewById(R.id.tv_lable);
                    TextView tv_price = itemView.findViewById(R.id.tv_price);
                    ImageView iv_sub = itemView.findViewById(R.id.iv_sub);
                    TextView tvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
                    ImageView iv_add = itemView.findViewById(R.id.iv_add);
                    // Unit price string d_price, kept for the multiplications below; the row keeps
                    // showing it unchanged while the totals move.
                    price = data.getD_price();
                    GlideLoad.GlideLoadImgRadius(data.getImg(), iv_img);
                    tv_title.setText(data.getD_title());

                    tv_lable.setVisibility(View.VISIBLE);
                    tv_lable.setText("" + data.getTitle());
                    tv_price.setText("￥" + price);
                    // Increment: num goes from 1 to 2, NumberUtil.AmultiplyB receives the unit
                    // price and "2", and its result becomes z_price on activityOrderBean, the
                    // totals row data and the bottom price, so all three show the same value. No
                    // upper limit is checked.
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            num++;
                            tvGoodsNum.setText(num + "");
                            allPrice= NumberUtil.AmultiplyB(price,num+"");
                            activity_number=num;
                            activityOrderBean.setZ_price(allPrice);
                            activityinfoDel.cleanAfterAddData(activityOrderBean);
                            tvFinalPrice.setText("￥" + allPrice);
                            // A full refresh rebinds activityinfoDel, whose row then reads the new
                            // z_price.
                            baseAdapter.notifyDataSetChanged();
                        }
                    });
                    iv_sub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Quantity cannot drop below 1; at 1 only a toast appears and nothing
                            // else changes.
                            if (num != 1) {
                                num--;
                                tvGoodsNum.setText(num + "");
                                allPrice= NumberUtil.AmultiplyB(price,num+"");
                                activity_number=num;
                                activityOrderBean.setZ_price(allPrice);
                                activityinfoDel.cleanAfterAddData(activityOrderBean);
                                tvFinalPrice.setText("￥" + allPrice);
                                baseAdapter.notifyDataSetChanged();
                            } else
                                NToast.show("数量不能再减少了哦");
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_new_goods_order_item;
        }
    };
    /*订单详情*/
    private CreateHolderDelegate<ActivityOrderBean> activityinfoDel = new CreateHolderDelegate<ActivityOrderBean>() {

        // Activity totals row, showing z_price as last written either by getActivityOrder or by
        // the item row's stepper.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<ActivityOrderBean>(view) {
                @Override
                protected void bindView(final ActivityOrderBean data) {
                    TextView tv_price = itemView.findViewById(R.id.tv_price);
                    tv_price.setText("￥" + data.getZ_price());
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_order_info;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
    private CreateHolderDelegate<String> couponsDel = new CreateHolderDelegate<String>() {

        // Coupon row showing a ready-made string such as "￥" plus red_envelopes; tapping it opens
        // CouponsListActivity with the data of the current path.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<String>(view) {
                @Override
                protected void bindView(final String data) {

                    TextView tv_price = itemView.findViewById(R.id.tv_price);
                    tv_price.setText(data);
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(SubmitOrderActivity.this, CouponsListActivity.class);
                            // A non-null orderInfoBuyNowBean marks the buy-now path; the first
                            // item of the first shop supplies the sid, so the buy-now response
                            // must carry at least one shop with one item. type 1 is sent only in
                            // this mode.
                            if (orderInfoBuyNowBean != null) {
                                intent.putExtra("id", orderInfoBuyNowBean.getCart_data().get(0).getCont().get(0).getSid());
                                intent.putExtra("num", goods_num);
                                intent.putExtra("sku_id", goods_sku_id);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            } else {
                                // Otherwise the cart path passes its cart_id string as cids.
                                intent.putExtra("cids", cart_id);
                                startActivity(intent);

                            }
                        }
                    });


                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_coupons;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
    private CreateHolderDelegate<GoodsOrderInfoBuyNowBean.OrderInfoBean> miBiDel = new CreateHolderDelegate<GoodsOrderInfoBuyNowBean.OrderInfoBean>() {

        // Checkbox row for applying 觅币; both submit methods read its state straight from the view
        // tree instead of from a field.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<GoodsOrderInfoBuyNowBean.OrderInfoBean>(view) {
                @Override
                protected void bindView(final GoodsOrderInfoBuyNowBean.OrderInfoBean data) {
                    TextView tv_mibi = itemView.findViewById(R.id.tv_mibi);
                    CheckBox cb_mibi = itemView.findViewById(R.id.cb_mibi);
                    // Label built from the 觅币 count offered and its cash value, both as the server
                    // sent them.
                    tv_mibi.setText("可用" + data.getMibi_count() + "觅币抵扣" + data.getMibiToMoney() + "元");
                    cb_mibi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Activity.findViewById searches the whole window, so this finds the
                            // deduction text inside the bound totals row, or null if that row is
                            // not attached.
                            TextView tv_mibi_desc = findViewById(R.id.tv_mibi_desc);
                            if (isChecked) {
                                if (tv_mibi_desc != null)
                                    tv_mibi_desc.setText("- ￥" + data.getMibiToMoney());
                                String z_price = data.getZ_price();
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                // Worked example: a total of "99.9" parses to the float 99.9000015…,
                                // minus mibiToMoney 5 gives about 94.9000015, and
                                // DecimalFormat("0.00") prints "94.90", so the float rounding does
                                // not show. This total is written without the "￥" prefix.
                                double total = Float.parseFloat(data.getTotal()) - data.getMibiToMoney();
                                tvFinalPrice.setText(decimalFormat.format(total));
                            } else {
                                if (tv_mibi_desc != null)
                                    tv_mibi_desc.setText("- ￥ 0");
                                // Unchecking restores the server's total text unchanged.
                                tvFinalPrice.setText(data.getTotal());
                            }
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_mibi;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
    /*物品*/
    private CreateHolderDelegate<CartGoodsOrderBean.CartDataBean> cartShopDel = new CreateHolderDelegate<CartGoodsOrderBean.CartDataBean>() {

        // One row per shop in the cart response, each holding its own nested RecyclerView of that
        // shop's items plus the shop's subtotal, postage, count and remark box.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<CartGoodsOrderBean.CartDataBean>(view) {
                private TextWatcher remarkWatcher;
                @Override
                protected void bindView(final CartGoodsOrderBean.CartDataBean data) {
                    ImageView iv_check = itemView.findViewById(R.id.rb);
                    TextView tv_text = itemView.findViewById(R.id.iv_text);
                    RelativeLayout rl_button = itemView.findViewById(R.id.rl_button);
                    RecyclerView recycle = itemView.findViewById(R.id.recycle);
                    TextView tv_yunfei = itemView.findViewById(R.id.tv_yunfei);
                    EditText ed_remark = itemView.findViewById(R.id.ed_remark);
                    TextView tv_number = itemView.findViewById(R.id.tv_number);
                    TextView tv_xiaoji = itemView.findViewById(R.id.tv_xiaoji);
                    // Per-shop subtotal, postage and count come straight from the shop entry.
                    tv_xiaoji.setText("￥" + data.getPrice());
                    tv_yunfei.setText("￥" + data.getPostage());
                    tv_number.setText("共" + data.getNumber() + "件商品");
                    if (remarkWatcher != null) ed_remark.removeTextChangedListener(remarkWatcher);
                    final int shopIndex = cartGoodsOrderBean.getCart_data().indexOf(data);
                    remarkWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            cartShopRemarks.put(shopIndex, s.toString());
                            rebuildCartRemark();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    ed_remark.addTextChangedListener(remarkWatcher);
                    // The selection mark of the shop layout is hidden on this screen.
                    iv_check.setVisibility(View.GONE);
                    tv_text.setText("" + data.getTitle());
                    // A fresh adapter and item delegate are built on every bind, so a recycled
                    // shop row never keeps the items of the shop it showed before.
                    final BaseAdapter adapter = BaseAdapter.createBaseAdapter();
                    recycle.removeAllViews();
                    adapter.injectHolderDelegate(new CreateHolderDelegate<CartGoodsOrderBean.CartDataBean.ContBean>() {

                        @Override
                        protected BaseViewHolder onCreateHolder(View view) {
                            return new BaseViewHolder<CartGoodsOrderBean.CartDataBean.ContBean>(view) {
                                @Override
                                protected void bindView(final CartGoodsOrderBean.CartDataBean.ContBean data) {
                                    ImageView iv_img = itemView.findViewById(R.id.iv_img);
                                    TextView tv_title = itemView.findViewById(R.id.tv_title);
                                    TextView tv_lable = itemView.findViewById(R.id.tv_lable);
                                    TextView tv_goods_num = itemView.findViewById(R.id.tv_cart_goods_num);
                                    TextView tv_price = itemView.findViewById(R.id.tv_price);
                                    ImageView iv_sub = itemView.findViewById(R.id.iv_sub);
                                    TextView tv_goods_num_ = itemView.findViewById(R.id.tv_goods_num);
                                    ImageView iv_add = itemView.findViewById(R.id.iv_add);
                                    LinearLayout ll_ctrl_num = itemView.findViewById(R.id.ll_ctrl_num);
                                    // Cart items are read-only here: the stepper is hidden and the
                                    // count shown as "×n".
                                    ll_ctrl_num.setVisibility(View.GONE);
                                    tv_goods_num.setVisibility(View.VISIBLE);
                                    GlideLoad.GlideLoadImgRadius(data.getS_img(), iv_img);
                                    tv_title.setText(data.getS_name() + "");
                                    tv_goods_num.setText("×" + data.getS_number());
                                    tv_price.setText("￥" + data.getS_price());
                                }
                            };
                        }

                        @Override
                        protected int getLayoutRes() {
                            return R.layout.del_goods_order_item;
                        }


                    }.cleanAfterAddAllData(data.getCont()));
                    adapter.setLayoutManager(recycle);
                    recycle.setAdapter(adapter);
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_submit_cart_list_shop;
        }
    };
    /**
     * Cart totals row; like buyNowInfoDel it records hid when bound, but it always shows the 觅币
     * deduction line, even at zero.
     */
    private CreateHolderDelegate<CartGoodsOrderBean.OrderInfoBean> cartInfoDel = new CreateHolderDelegate<CartGoodsOrderBean.OrderInfoBean>() {

        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<CartGoodsOrderBean.OrderInfoBean>(view) {
                @Override
                protected void bindView(final CartGoodsOrderBean.OrderInfoBean data) {
                    TextView tv_price = itemView.findViewById(R.id.tv_price);
                    TextView tv_yunfei = itemView.findViewById(R.id.tv_yunfei);
                    TextView tv_all_price = itemView.findViewById(R.id.tv_all_price);
                    TextView tv_mibi_desc = itemView.findViewById(R.id.tv_mibi_desc);
                    RelativeLayout rl_yunfei = itemView.findViewById(R.id.rl_yunfei);
                    tv_price.setText("￥" + data.getZ_price());
                    rl_yunfei.setVisibility(View.VISIBLE);
                    tv_yunfei.setText("+ ￥" + data.getZ_postage());
                    tv_all_price.setText("- ￥" + data.getRed_envelopes());
                    tv_mibi_desc.setText("- ￥" + data.getMibiToMoney());
                    hid = data.getHid();
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_order_info;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
   /*地址*/
    private CreateHolderDelegate<GoodsOrderInfoBuyNowBean.AddressBean> addressDel = new CreateHolderDelegate<GoodsOrderInfoBuyNowBean.AddressBean>() {

        // Buy-now address row. A bean flagged isNull shows the empty prompt and leaves aid as it
        // was; otherwise the row shows the address and records its id in aid. Tapping opens
        // AddressActivity, and receiveEvent's 17895712 case carries a changed address back here.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<GoodsOrderInfoBuyNowBean.AddressBean>(view) {
                @Override
                protected void bindView(final GoodsOrderInfoBuyNowBean.AddressBean data) {
                    TextView tv_null = itemView.findViewById(R.id.tv_null);
                    LinearLayout ll_address = itemView.findViewById(R.id.ll_address);
                    if (data.isNull() == false) {
                        tv_null.setVisibility(View.GONE);
                        ll_address.setVisibility(View.VISIBLE);
                        aid = data.getId();
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_phone = itemView.findViewById(R.id.tv_phone);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        tv_name.setText(data.getName() + "");
                        // Masks an 11-digit run: "12345678901" becomes "123****8901"; a mobile
                        // string without 11 consecutive digits is shown unchanged.
                        tv_phone.setText("(" + data.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + ")");
                        tv_address.setText(data.getAddress() + "");
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                        ll_address.setVisibility(View.GONE);
                    }
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(SubmitOrderActivity.this, AddressActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_new_address;
        }
    };
    /*地址*/
    private CreateHolderDelegate<CartGoodsOrderBean.AddressBean> cartAddressDel = new CreateHolderDelegate<CartGoodsOrderBean.AddressBean>() {

        // Cart address row, the same as addressDel apart from the bean type it binds.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<CartGoodsOrderBean.AddressBean>(view) {
                @Override
                protected void bindView(final CartGoodsOrderBean.AddressBean data) {
                    TextView tv_null = itemView.findViewById(R.id.tv_null);
                    LinearLayout ll_address = itemView.findViewById(R.id.ll_address);
                    if (data.isNull() == false) {
                        tv_null.setVisibility(View.GONE);
                        ll_address.setVisibility(View.VISIBLE);
                        aid = data.getId();
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_phone = itemView.findViewById(R.id.tv_phone);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        tv_name.setText(data.getName() + "");
                        tv_phone.setText("(" + data.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + ")");
                        tv_address.setText(data.getAddress() + "");
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                        ll_address.setVisibility(View.GONE);
                    }
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(SubmitOrderActivity.this, AddressActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_new_address;
        }
    };
    private CreateHolderDelegate<MiBGoodsOrderBean.AddressBean> mibiAddressDel = new CreateHolderDelegate<MiBGoodsOrderBean.AddressBean>() {

        // 觅币 goods address row; besides aid it sets mib_aid, the only address value
        // submitMiBGoodsOrder sends.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<MiBGoodsOrderBean.AddressBean>(view) {
                @Override
                protected void bindView(final MiBGoodsOrderBean.AddressBean data) {
                    TextView tv_null = itemView.findViewById(R.id.tv_null);
                    LinearLayout ll_address = itemView.findViewById(R.id.ll_address);
                    if (data.isNull() == false) {
                        tv_null.setVisibility(View.GONE);
                        ll_address.setVisibility(View.VISIBLE);
                        aid = data.getId();
                        mib_aid = data.getId();

                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_phone = itemView.findViewById(R.id.tv_phone);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        tv_name.setText(data.getName() + "");
                        tv_phone.setText("(" + data.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + ")");
                        tv_address.setText(data.getAddress() + "");
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                        ll_address.setVisibility(View.GONE);
                    }
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(SubmitOrderActivity.this, AddressActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_new_address;
        }
    };
    /*物品*/
    private CreateHolderDelegate<MiBGoodsOrderBean.InfoBean> mibiItemDel = new CreateHolderDelegate<MiBGoodsOrderBean.InfoBean>() {

        // 觅币 goods item row: the price is shown as 觅币 plus optional cash, with the 觅币 icon in
        // front, and the stepper is hidden because the count comes from mib_number.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<MiBGoodsOrderBean.InfoBean>(view) {
                @Override
                protected void bindView(final MiBGoodsOrderBean.InfoBean data) {
                    ImageView iv_img = itemView.findViewById(R.id.iv_img);
                    TextView tv_title = itemView.findViewById(R.id.tv_title);
                    TextView tv_lable = itemView.findViewById(R.id.tv_lable);
                    TextView tv_goods_num = itemView.findViewById(R.id.tv_cart_goods_num);
                    TextView tv_price = itemView.findViewById(R.id.tv_price);
                    ImageView iv_sub = itemView.findViewById(R.id.iv_sub);
                    TextView tv_goods_num_ = itemView.findViewById(R.id.tv_goods_num);
                    ImageView iv_add = itemView.findViewById(R.id.iv_add);
                    LinearLayout ll_ctrl_num = itemView.findViewById(R.id.ll_ctrl_num);
                    ll_ctrl_num.setVisibility(View.GONE);
                    tv_goods_num.setVisibility(View.VISIBLE);
                    tv_goods_num.setText("×" + data.getNum());

                    tv_price.setTextColor(getResources().getColor(R.color.black));
                    GlideLoad.GlideLoadImgRadius(data.getS_img(), iv_img);
                    tv_title.setText(data.getS_title() + "");
                    tv_goods_num_.setText("×" + data.getNum());

                    Drawable kechen = getResources().getDrawable(R.mipmap.icon_mib_big);
                    // setCompoundDrawables draws with the drawable's existing bounds, so they are
                    // set to its minimum size first; without bounds the icon would not appear.
                    kechen.setBounds(0, 0, kechen.getMinimumWidth(), kechen.getMinimumHeight());
                    tv_price.setCompoundDrawables(kechen, null, null, null);
                    // 6dp converted to pixels for the gap between the icon and the price.
                    tv_price.setCompoundDrawablePadding(ScreenUtil.dp2px(SubmitOrderActivity.this, 6));



                    // Examples: required 200 with s_price "10" shows "200觅币 + ￥10"; with s_price
                    // "0" only "200觅币"; an empty s_price or a required value of 0 goes to the else
                    // branch, for example "0觅币".
                    if (!TextUtils.isEmpty(data.getS_price()) && data.getS_required_integral() != 0) {
                        String integralText = data.getS_required_integral() + "觅币";
                        String priceText = Double.parseDouble(data.getS_price()) == 0 ? "" : " + ￥" + data.getS_price();
                        tv_price.setText(new SpannableStringBuilder(integralText + priceText));
                    } else {
                        tv_price.setText(data.getS_required_integral() + "觅币");
                    }
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_new_goods_order_item;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
    /*备注*/
    private CreateHolderDelegate<String> mibiRemarkDel = new CreateHolderDelegate<String>() {

        // Remark row for 觅币 goods. It ignores its bound string and reads count and total from
        // miBGoodsOrderBean, so it may only be filled after that field is set, as getMibOrder
        // does.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<String>(view) {
                @Override
                protected void bindView(final String data) {
                    final EditText ed_remark = itemView.findViewById(R.id.ed_remark);
                    TextView tv_number = itemView.findViewById(R.id.tv_number);
                    TextView tv_xiaoji = itemView.findViewById(R.id.tv_xiaoji);
                    tv_number.setText("共计" + miBGoodsOrderBean.getInfo().getNum() + "件商品，");
                    tv_xiaoji.setText("￥" + miBGoodsOrderBean.getInfo().getZ_price());
                    ed_remark.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Stored after each edit; submitMiBGoodsOrder sends this value.
                            mib_remark = ed_remark.getText().toString();
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_mib_goods_remark;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
    /**
     * Remark for 觅币 goods orders, empty until the user types one.
     */
    private String mib_remark = "";

    /**
     * Creates the delegates that need factories or listeners, then the adapter. The other
     * delegates are field initializers and already exist, but noData, shopTitleDel, itemDel, line1
     * and line2 are only assigned here, so createAdapter must come after them or it would inject
     * nulls.
     */
    private void initDel() {
        // The load-error row's retry repeats initView's fetch choice and reopens the loading
        // dialog, which the fetch's onFinished closes again.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(SubmitOrderActivity.this);
                if (intentType == 1) {

                    //商品详情过来的  立即购买
                    if (goods_id != -1) {
                        getGoodsInfoBuyNowData();
                    } else {
                        NToast.show("糟糕！参数错误，请刷新试试");
                        finish();
                    }
                } else if (intentType == 2) {
                    if (!cart_id.equals("")) {
                        //购物车过来
                        getCartGoodsData();
                    } else {
                        NToast.show("糟糕！参数错误，请刷新试试");
                        finish();
                    }
                } else if (intentType == 3) {
                    getMibOrder(2);
                } else if (intentType == 4) {

                    getActivityOrder(2);
                } else {
                    if (cid != -1) {
                        getData();
                    } else {
                        NToast.show("糟糕！参数错误，请刷新试试");
                        finish();
                    }
                }
            }
        });
        shopTitleDel = ShopTitleDel.crate(1);
        // GoodsOrderItemDel reports quantity changes with the new total price; the listener keeps
        // the count for sumbitOrder, writes the price into orderInfoBean, re-feeds infoDel,
        // updates the bottom price and refreshes the list.
        itemDel = GoodsOrderItemDel.crate(1, new ChangeNumListener() {
            @Override
            public void onNumChange(String price, int num) {
                SubmitOrderActivity.this.num = num;
                orderInfoBean.setZ_price(price);
                infoDel.cleanAfterAddData(orderInfoBean);
                tvFinalPrice.setText("￥" + price);
                baseAdapter.notifyDataSetChanged();
            }

            // Float price changes are ignored on this screen.
            @Override
            public void onFloatChange(float price) {


            }
        });
        line1 = GrayLineDel.crate(1);
        line2 = GrayLineDel.crate(1);
        // One adapter hosts every delegate for all order kinds; each path fills only the delegates
        // of its own kind, so the rows of other kinds stay empty.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers every delegate, for all order kinds, with one new adapter bound to the page
     * RecyclerView.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(addressDel);
        baseAdapter.injectHolderDelegate(cartAddressDel);
        baseAdapter.injectHolderDelegate(mibiAddressDel);
        baseAdapter.injectHolderDelegate(line1);
        baseAdapter.injectHolderDelegate(line2);
        baseAdapter.injectHolderDelegate(shopTitleDel);
        baseAdapter.injectHolderDelegate(cartShopDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(activityitemDel);
        baseAdapter.injectHolderDelegate(mibiItemDel);
        baseAdapter.injectHolderDelegate(buyNowItemDel);
        baseAdapter.injectHolderDelegate(mibiRemarkDel);
        baseAdapter.injectHolderDelegate(orderinfoDel);
        baseAdapter.injectHolderDelegate(infoDel);
        baseAdapter.injectHolderDelegate(activityinfoDel);
        baseAdapter.injectHolderDelegate(couponsDel);
        baseAdapter.injectHolderDelegate(miBiDel);
        baseAdapter.injectHolderDelegate(buyNowInfoDel);
        baseAdapter.injectHolderDelegate(cartInfoDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private boolean isFrist;

    /**
     * Class order fetch by cid. With data it shows shop_name from the Intent as the title, the
     * item with its quantity control and the total; with an empty response it shows only the
     * load-error row.
     */
    private void getData() {
        ApiManager.getOrderInfo(cid, new OnRequestSubscribe<BaseBean<ClassOrderInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassOrderInfoBean> data) {
                // The bottom bar is shown on any success, including an empty one; only errors
                // before the first success hide it.
                rlBottom.setVisibility(View.VISIBLE);
                isFrist = false;
                // The error row is removed first and re-added only when data is null, so an old
                // error row never stays above real content.
                noData.clearAll();
                ClassOrderInfoBean bean = data.getData();
                if (bean != null) {
                    orderInfoBean = bean;
                    tvFinalPrice.setText("￥" + orderInfoBean.getZ_price());
                    line1.cleanAfterAddData("");
                    line2.cleanAfterAddData("");
                    shopTitleDel.cleanAfterAddData(shop_name);
                    itemDel.cleanAfterAddData(orderInfoBean);
                    infoDel.cleanAfterAddData(orderInfoBean);

                } else {
                    noData.cleanAfterAddData("");
                    line1.clearAll();
                    line2.clearAll();
                    shopTitleDel.clearAll();
                    itemDel.clearAll();
                    infoDel.clearAll();
                }
                // One refresh after all delegates have changed.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
                // After the first success, failures only show a toast and leave the page as it is.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                // Closes the dialog opened by initView or the retry click, whichever started this
                // request.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Submits the class order with an empty first argument, cid and num; on success the cashier
     * popup gets the returned sn and id, the edited orderInfoBean total as price, and
     * useMd5str(0).
     */
    private void sumbitOrder() {
        LoadDialog.showDialog(this);
        ApiManager.sumbitClassOrder("", cid, num, new OnRequestSubscribe<BaseBean<OrderSn>>() {
            @Override
            public void onSuccess(BaseBean<OrderSn> data) {

                cashierPop = new CashierPop(SubmitOrderActivity.this);
                cashierPop.setClass_sn(data.getData().getSn());
                // The price comes from orderInfoBean, which itemDel's listener keeps in step with
                // num, not from the submit response.
                cashierPop.setPrice(orderInfoBean.getZ_price());
                cashierPop.useMd5str(0);
                cashierPop.setOrder_id(data.getData().getId());
                cashierPop.setTurn(true);
                cashierPop.show();

            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 立即购买获取
     */
    private void getGoodsInfoBuyNowData() {
        // Requests the buy-now preview with goods_id, goods_num, goods_sku_id, the current hid,
        // goods_type and 1; hid is -1 on the first call and the value from event 17895713 on a
        // refresh.
        ApiManager.getGoodsOrderInfoBuyNow(goods_id, goods_num, goods_sku_id, hid, goods_type, 1, new OnRequestSubscribe<BaseBean<GoodsOrderInfoBuyNowBean>>() {

            @Override
            public void onSuccess(BaseBean<GoodsOrderInfoBuyNowBean> data) {
                rlBottom.setVisibility(View.VISIBLE);
                isFrist = false;
                noData.clearAll();
                GoodsOrderInfoBuyNowBean bean = data.getData();
                if (bean != null) {
                    orderInfoBuyNowBean = bean;
                    // A missing address is replaced by a bean flagged isNull, so addressDel shows
                    // the empty prompt instead of binding nulls; aid is only set when an address
                    // exists.
                    if (orderInfoBuyNowBean.getAddress() != null) {
                        aid = orderInfoBuyNowBean.getAddress().getId();
                        addressDel.cleanAfterAddData(orderInfoBuyNowBean.getAddress());
                    } else {
                        GoodsOrderInfoBuyNowBean.AddressBean addressBean = new GoodsOrderInfoBuyNowBean.AddressBean();
                        addressBean.setNull(true);
                        addressDel.cleanAfterAddData(addressBean);
                    }
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // The bottom price subtracts the 觅币 value up front: total "58" with
                    // mibiToMoney 3 gives 55.0, printed as "￥55.00".
                    double total = Float.parseFloat(orderInfoBuyNowBean.getOrder_info().getTotal()) - orderInfoBuyNowBean.getOrder_info().getMibiToMoney();
                    tvFinalPrice.setText("￥" + decimalFormat.format(total));
                    line1.cleanAfterAddData("");
                    line2.cleanAfterAddData("");
                    // Only the first shop of cart_data supplies the title and items; any further
                    // shops are not shown.
                    shopTitleDel.cleanAfterAddData(orderInfoBuyNowBean.getCart_data().get(0).getTitle());
                    buyNowItemDel.cleanAfterAddAllData(orderInfoBuyNowBean.getCart_data().get(0).getCont());

                    orderinfoDel.cleanAfterAddData(orderInfoBuyNowBean.getOrder_info());
                    // The coupon row's text is the current red_envelopes amount.
                    couponsDel.cleanAfterAddData("￥" + orderInfoBuyNowBean.getOrder_info().getRed_envelopes());
                    buyNowInfoDel.cleanAfterAddData(orderInfoBuyNowBean.getOrder_info());
                    GoodsOrderInfoBuyNowBean.OrderInfoBean orderInfo = orderInfoBuyNowBean.getOrder_info();
                    // The 觅币 row exists only when there is something to deduct; without it no
                    // cb_mibi is in the view tree and submitOrderBuyNow sends 0.
                    if (orderInfo.getMibiToMoney() > 0) {
                        miBiDel.cleanAfterAddData(orderInfo);
                    } else {
                        miBiDel.clearAll();

                    }

                } else {
                    // Empty response: show only the error row and clear every buy-now delegate.
                    noData.cleanAfterAddData("");
                    addressDel.clearAll();
                    line1.clearAll();
                    line2.clearAll();
                    shopTitleDel.clearAll();
                    buyNowItemDel.clearAll();

                    orderinfoDel.clearAll();
                    couponsDel.clearAll();
                    miBiDel.clearAll();
                    buyNowInfoDel.clearAll();
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
                // Errors only replace the page before the first success; a failed refresh after
                // event 17895713 leaves the previous preview on screen.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 立即购买
     */
    private void submitOrderBuyNow() {
        // Submits the buy-now order with aid, hid, the goods id, count, remark, sku, 1 and the 觅币
        // flag.
        LoadDialog.showDialog(SubmitOrderActivity.this);
        // Activity.findViewById searches the whole window and so reaches the checkbox inside the
        // RecyclerView's 觅币 row; when that row is not attached the result is null and the flag
        // stays 0.
        CheckBox cb_mibi = findViewById(R.id.cb_mibi);
        int mibi = 0;
        if (cb_mibi != null) {
            if (cb_mibi.isChecked()) mibi = 1;
            else
                mibi = 0;
        }
        ApiManager.submitGoodsOrderBuyNow(aid, hid, goods_id, goods_num, remark, goods_sku_id, 1, mibi, new OnRequestSubscribe<BaseBean<OrderBuyNowSubmitBean>>() {
            @Override
            public void onSuccess(BaseBean<OrderBuyNowSubmitBean> data) {
                cashierPop = new CashierPop(SubmitOrderActivity.this);
                cashierPop.setClass_sn(data.getData().getOrder_code());
                // The cashier shows the total from the submit response, not the bottom price text.
                cashierPop.setPrice(data.getData().getTotal());
                cashierPop.useMd5str(2);
                cashierPop.setOrder_id(data.getData().getId());
                cashierPop.setTurn(true);
                cashierPop.show();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Fetches the cart preview for cart_id with the current hid and 1, then fills the cart
     * address, per-shop rows, coupon text, totals row and 觅币 row.
     */
    private void getCartGoodsData() {
        ApiManager.getCartGoodsOrder(cart_id, hid, 1, new OnRequestSubscribe<BaseBean<CartGoodsOrderBean>>() {
            @Override
            public void onSuccess(BaseBean<CartGoodsOrderBean> data) {
                rlBottom.setVisibility(View.VISIBLE);
                isFrist = false;
                noData.clearAll();
                CartGoodsOrderBean bean = data.getData();
                if (bean != null) {
                    cartGoodsOrderBean = bean;
                    if (cartGoodsOrderBean.getAddress() != null) {
                        aid = cartGoodsOrderBean.getAddress().getId();
                        cartAddressDel.cleanAfterAddData(cartGoodsOrderBean.getAddress());
                    } else {
                        CartGoodsOrderBean.AddressBean addressBean = new CartGoodsOrderBean.AddressBean();
                        addressBean.setNull(true);
                        cartAddressDel.cleanAfterAddData(addressBean);
                    }
                    // Unlike buy now, the bottom price is the server's total as sent, with no 觅币
                    // value subtracted.
                    tvFinalPrice.setText("￥" + cartGoodsOrderBean.getOrder_info().getTotal());
                    line1.cleanAfterAddData("");
                    line2.cleanAfterAddData("");
                    // Every shop is shown, one cartShopDel row each.
                    cartShopDel.cleanAfterAddAllData(cartGoodsOrderBean.getCart_data());
                    couponsDel.cleanAfterAddData("￥" + cartGoodsOrderBean.getOrder_info().getRed_envelopes());
                    cartInfoDel.cleanAfterAddData(cartGoodsOrderBean.getOrder_info());
                    // miBiDel binds the buy-now info bean type, so the cart's 觅币 count, cash
                    // value, subtotal and total are copied into a new bean of that type.
                    GoodsOrderInfoBuyNowBean.OrderInfoBean orderInfoBean=new GoodsOrderInfoBuyNowBean.OrderInfoBean();
                    orderInfoBean.setMibi_count(cartGoodsOrderBean.getOrder_info().getMibi_count());
                    orderInfoBean.setMibiToMoney(cartGoodsOrderBean.getOrder_info().getMibiToMoney());
                    orderInfoBean.setZ_price(cartGoodsOrderBean.getOrder_info().getZ_price());
                    orderInfoBean.setTotal(cartGoodsOrderBean.getOrder_info().getTotal());
                    if (cartGoodsOrderBean.getOrder_info().getMibiToMoney() > 0) {
                        miBiDel.cleanAfterAddData(orderInfoBean);
                    } else {
                        miBiDel.clearAll();
                    }

                } else {
                    // Empty response clears the cart delegates and shows only the error row.
                    noData.cleanAfterAddData("");
                    cartAddressDel.clearAll();
                    line1.clearAll();
                    line2.clearAll();
                    cartShopDel.clearAll();
                    couponsDel.clearAll();
                    cartInfoDel.clearAll();
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 购物车结算
     */
    private void submitCartGoodsOrder(String cart_id, String hid, String remark) {
        // The parameters hide the cart_id and hid fields; the click handler passes the field
        // values, with hid already turned into a string.
        LoadDialog.showDialog(this);
        CheckBox cb_mibi = findViewById(R.id.cb_mibi);
        int mibi = 0;
        if (cb_mibi != null) {
            if (cb_mibi.isChecked()) mibi = 1;
            else
                mibi = 0;
        }
        ApiManager.submitCartGoodsOrder(aid, cart_id, hid, remark, mibi, new OnRequestSubscribe<BaseBean<OrderBuyNowSubmitBean>>() {
            @Override
            public void onSuccess(BaseBean<OrderBuyNowSubmitBean> data) {
                // Event code 17895729 is posted before the cashier opens; receiveEvent in this
                // class has no case for it.
                EventBusUtil.sendEvent(new Event<>(17895729));

                cashierPop = new CashierPop(SubmitOrderActivity.this);
                cashierPop.setClass_sn(data.getData().getOrder_code());
                cashierPop.setPrice(data.getData().getTotal());
                cashierPop.useMd5str(4);
                cashierPop.setOrder_id(data.getData().getId());
                cashierPop.setTurn(true);
                cashierPop.show();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * type 1 adds one unit and type 0 removes one before the request, any other value keeps
     * mib_number; onError undoes the change, so a failed step from 3 to 4 leaves 3.
     */
    private void getMibOrder(final int type) {
        if (type == 1) mib_number++;
        else if (type == 0) mib_number--;
        ApiManager.getMiBGoodsOrder(mib_goods_id, mib_number, new OnRequestSubscribe<BaseBean<MiBGoodsOrderBean>>() {
            @Override
            public void onSuccess(BaseBean<MiBGoodsOrderBean> data) {
                rlBottom.setVisibility(View.VISIBLE);
                isFrist = false;
                noData.clearAll();
                MiBGoodsOrderBean bean = data.getData();
                if (bean != null) {
                    miBGoodsOrderBean = bean;
                    if (miBGoodsOrderBean.getAddress() == null) {
                        MiBGoodsOrderBean.AddressBean addressBean = new MiBGoodsOrderBean.AddressBean();
                        addressBean.setNull(true);
                        mibiAddressDel.cleanAfterAddData(addressBean);
                    } else {
                        mibiAddressDel.cleanAfterAddData(miBGoodsOrderBean.getAddress());
                    }
                    // A non-empty cash total is shown in yuan, for example "15元"; otherwise the
                    // bottom price is the required 觅币 count, for example "300觅币".
                    if (miBGoodsOrderBean.getInfo().getZ_price() != null && !miBGoodsOrderBean.getInfo().getZ_price().equals("")) {
                        tvFinalPrice.setText(miBGoodsOrderBean.getInfo().getZ_price() + "元");

                    } else {
                        tvFinalPrice.setText(miBGoodsOrderBean.getInfo().getZ_required_integral() + "觅币");

                    }
                    line1.cleanAfterAddData("");
                    line2.cleanAfterAddData("");
                    shopTitleDel.cleanAfterAddData(miBGoodsOrderBean.getInfo().getD_name());
                    mibiItemDel.cleanAfterAddData(miBGoodsOrderBean.getInfo());
                    // mibiRemarkDel gets a placeholder string; it reads miBGoodsOrderBean, which
                    // was set above.
                    mibiRemarkDel.cleanAfterAddData("");
                    if (orderInfoBean != null) {
                        infoDel.cleanAfterAddData(orderInfoBean);
                    } else {
                        infoDel.clearAll();
                    }
                } else {
                    noData.cleanAfterAddData("");
                    mibiAddressDel.clearAll();
                    line1.clearAll();
                    line2.clearAll();
                    shopTitleDel.clearAll();
                    mibiItemDel.clearAll();
                    mibiRemarkDel.clearAll();
                    infoDel.clearAll();
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Rolls back the step taken before the request, so mib_number again matches the
                // last preview that loaded.
                if (type == 1) mib_number--;
                else if (type == 0) mib_number++;
                NToast.show(e.getMessage());
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Quantity for 觅币 goods; initView replaces it with the mib_goods_num extra, and only
     * getMibOrder steps it.
     */
    private int mib_number = 1;

    /**
     * Submits 觅币 goods with the goods id, mib_aid from the bound address row, mib_number and
     * mib_remark.
     */
    private void submitMiBGoodsOrder() {
        LoadDialog.showDialog(this);
        ApiManager.submitMiBGoods(mib_goods_id, mib_aid, mib_number, mib_remark, new OnRequestSubscribe<BaseBean<OrderSn>>() {
            @Override
            public void onSuccess(BaseBean<OrderSn> data) {

                cashierPop = new CashierPop(SubmitOrderActivity.this);
                // The order id also serves as the serial passed to setClass_sn.
                cashierPop.setClass_sn(data.getData().getId() + "");
                String price;
                // Price label: pay_integral 200 with pay_money "10" gives "200觅币+10元"; a null or
                // empty pay_money gives "200觅币".
                if (data.getData().getPay_money() != null && !data.getData().getPay_money().equals("")) {
                    price = data.getData().getPay_integral() + "觅币+" + data.getData().getPay_money() + "元";
                } else {
                    price = data.getData().getPay_integral() + "觅币";
                }
                cashierPop.setOrder_id(data.getData().getId());
                cashierPop.useMd5str(3);
                cashierPop.setPrice(price);
                cashierPop.setTurn(true);
                cashierPop.show();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Activity quantity; starts at 1, stepped by getActivityOrder types 1 and 0 and overwritten by
     * the item row's stepper.
     */
    private int activity_number = 1;

    /**
     * Activity preview for activity_goods_id and activity_number with the same step and rollback
     * rule as getMibOrder; the title row shows the response's nickname.
     */
    private void getActivityOrder(final int type) {
        if (type == 1) activity_number++;
        else if (type == 0) activity_number--;
        ApiManager.getActivitySureOrderInfo(activity_goods_id, activity_number, new OnRequestSubscribe<BaseBean<ActivityOrderBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityOrderBean> data) {
                rlBottom.setVisibility(View.VISIBLE);
                isFrist = false;
                noData.clearAll();
                ActivityOrderBean bean = data.getData();
                if (bean != null) {
                    activityOrderBean = bean;
                    tvFinalPrice.setText("￥" + activityOrderBean.getZ_price());
                    line1.cleanAfterAddData("");
                    line2.cleanAfterAddData("");
                    shopTitleDel.cleanAfterAddData(activityOrderBean.getNickname());
                    activityitemDel.cleanAfterAddData(activityOrderBean);
                    activityinfoDel.cleanAfterAddData(activityOrderBean);


                } else {
                    noData.cleanAfterAddData("");
                    line1.clearAll();
                    line2.clearAll();
                    shopTitleDel.clearAll();
                    activityitemDel.clearAll();
                    activityinfoDel.clearAll();
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Rolls back the step so activity_number matches the last preview that loaded.
                if (type == 1) activity_number--;
                else if (type == 0) activity_number++;
                NToast.show(e.getMessage());
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Submits the activity order with the current activity_number; the cashier price is the
     * response's pay_money, not the total computed on the device.
     */
    private void submittActivityGoodsOrder() {
        LoadDialog.showDialog(this);
        ApiManager.submitActivityOrderInfo(activity_goods_id, activity_number, new OnRequestSubscribe<BaseBean<OrderSn>>() {
            @Override
            public void onSuccess(BaseBean<OrderSn> data) {

                cashierPop = new CashierPop(SubmitOrderActivity.this);
                cashierPop.setClass_sn(data.getData().getSn());
                cashierPop.setOrder_id(data.getData().getId());
                cashierPop.useMd5str(5);
                cashierPop.setPrice(data.getData().getPay_money());
                cashierPop.setTurn(true);
                cashierPop.show();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Unregisters from EventBus to balance onCreate, and removes this activity from AppManager,
     * where onCreate added it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        AppManager.finishActivity(this);
    }

    /**
     * EventBus用于接收消息的方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event eventBusData) {
        // Runs on the main thread. A null event is ignored, and any exception from a case, such as
        // a null cashierPop or a payload of the wrong type, is caught and logged so the screen
        // stays open.
        if (eventBusData == null) return;
        try {
            switch (eventBusData.getCode()) {
                // Codes 17895704 and 17895730 both close the screen.
                case 17895704:
                    finish();
                    break;
                case 17895730:
                    finish();
                    break;
                // Codes 17895745 and 17895746 pass 1 and 0 to a control method of the current
                // cashier popup.
                case 17895745:
                    cashierPop.ctrlWechatPay(1);
                    break;
                case 17895746:
                    cashierPop.ctrlWechatPay(0);
                    break;
                case 17895713:
                    // The payload is unboxed as an Integer into hid; a non-Integer payload throws
                    // ClassCastException into the catch below and no refresh happens.
                    hid = (int) eventBusData.getData();

                    // The refresh goes to buy now when its bean exists and otherwise to the cart
                    // fetch; both send the new hid.
                    if (orderInfoBuyNowBean != null) {
                        getGoodsInfoBuyNowData();
                    } else {
                        getCartGoodsData();
                    }
                    break;
                case 17895712:
                    //更换地址了
                    AddressListBean.ListBean addressBean = (AddressListBean.ListBean) eventBusData.getData();
                    if (addressBean != null) {
                        // The active kind is checked in the order buy now, 觅币 goods, then cart;
                        // that response's address is replaced by a new bean copied from the name,
                        // mobile, address and id.
                        if (null != orderInfoBuyNowBean) {
                            GoodsOrderInfoBuyNowBean.AddressBean addressBean1 = new GoodsOrderInfoBuyNowBean.AddressBean();
                            addressBean1.setAddress(addressBean.getAddress());
                            addressBean1.setId(addressBean.getId());
                            addressBean1.setMobile(addressBean.getMobile());
                            addressBean1.setName(addressBean.getName());
                            addressBean1.setNull(false);
                            orderInfoBuyNowBean.setAddress(addressBean1);
                            // Rebinding the row writes the new id into aid inside bindView, which
                            // is how the next submit picks up the change.
                            addressDel.cleanAfterAddData(orderInfoBuyNowBean.getAddress());
                            baseAdapter.notifyDataSetChanged();
                        } else if (null != miBGoodsOrderBean) {
                            MiBGoodsOrderBean.AddressBean addressBean1 = new MiBGoodsOrderBean.AddressBean();
                            addressBean1.setAddress(addressBean.getAddress());
                            addressBean1.setId(addressBean.getId());
                            addressBean1.setMobile(addressBean.getMobile());
                            addressBean1.setName(addressBean.getName());
                            addressBean1.setNull(false);
                            miBGoodsOrderBean.setAddress(addressBean1);
                            // For 觅币 goods the rebind also sets mib_aid, the address
                            // submitMiBGoodsOrder sends.
                            mibiAddressDel.cleanAfterAddData(miBGoodsOrderBean.getAddress());
                            baseAdapter.notifyDataSetChanged();
                        } else {
                            CartGoodsOrderBean.AddressBean addressBean1 = new CartGoodsOrderBean.AddressBean();
                            addressBean1.setAddress(addressBean.getAddress());
                            addressBean1.setId(addressBean.getId());
                            addressBean1.setMobile(addressBean.getMobile());
                            addressBean1.setName(addressBean.getName());
                            addressBean1.setNull(false);
                            cartGoodsOrderBean.setAddress(addressBean1);
                            cartAddressDel.cleanAfterAddData(cartGoodsOrderBean.getAddress());
                            baseAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // With no address, the active path's row gets an isNull bean; aid keeps
                        // its previous value, because the address rows only write it for real
                        // addresses.
                        if (null != orderInfoBuyNowBean) {
                            GoodsOrderInfoBuyNowBean.AddressBean addressBean1 = new GoodsOrderInfoBuyNowBean.AddressBean();
                            addressBean1.setNull(true);
                            orderInfoBuyNowBean.setAddress(addressBean1);
                            addressDel.cleanAfterAddData(addressBean1);
                            baseAdapter.notifyDataSetChanged();
                        } else if (null != miBGoodsOrderBean) {
                            MiBGoodsOrderBean.AddressBean addressBean1 = new MiBGoodsOrderBean.AddressBean();
                            addressBean1.setNull(true);
                            miBGoodsOrderBean.setAddress(addressBean1);
                            mibiAddressDel.cleanAfterAddData(addressBean1);
                            baseAdapter.notifyDataSetChanged();
                        } else {
                            CartGoodsOrderBean.AddressBean addressBean1 = new CartGoodsOrderBean.AddressBean();
                            addressBean1.setNull(true);
                            cartAddressDel.cleanAfterAddData(addressBean1);
                            baseAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            NToast.log(e.toString());
        }
    }


}
