/*
 * Shows the signed-in user's shopping cart grouped by shop, lets the user check items, change
 * counts, delete or collect them, and appends a paged list of recommended goods below. All rows
 * live in one outer BaseAdapter fed by four delegates: an empty-cart placeholder, shop rows that
 * each build a nested adapter for their items, a section label and recommendation cells. getData
 * loads the cart into mCartListBean and, when it finishes, calls getULike(true) to restart the
 * recommendations. Clicks change the checked flags inside mCartListBean directly and then call
 * getPrice, which sums the checked lines and, through refreshRb and getNum, updates the select-all
 * icon, the checkout count and isAll. Server-side changes show locally only after their request
 * succeeds, and a delete reloads the whole cart.
 */
package com.sc.qianlian.tumi.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.SubmitOrderActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.CartListBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.ULikeBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LabelDel;
import com.sc.qianlian.tumi.del.NullCarDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.RadiusBackgroundSpan;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The bound view fields below are set by ButterKnife.bind in onCreateView and nulled by
 * ButterKnife.unbind in onDestroyView, so they may be used only between those two calls.
 */
public class CarFragment extends BaseFragment {
    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    @Bind(R.id.ed_serach)
    EditText edSerach;
    @Bind(R.id.tv_serach)
    TextView tvSerach;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.tv_course)
    RadioButton tvCourse;
    @Bind(R.id.tv_mentor)
    RadioButton tvMentor;
    @Bind(R.id.rg_serach)
    RadioGroup rgSerach;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_head)
    ImageView ivTitleHead;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @Bind(R.id.ll_center)
    RelativeLayout llCenter;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_add_care)
    TextView tvAddCare;
    @Bind(R.id.rv_add_care)
    RelativeLayout rvAddCare;
    @Bind(R.id.iv_right_sec)
    ImageView ivRightSec;
    @Bind(R.id.ll_icon_right_sec)
    LinearLayout llIconRightSec;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_icon_right)
    LinearLayout llIconRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_titlebar_parent)
    LinearLayout llTitlebarParent;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rb)
    ImageView rb;
    @Bind(R.id.rl_button)
    LinearLayout rlButton;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;
    @Bind(R.id.bottombar)
    RelativeLayout bottombar;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;

    //数据
    private CartListBean mCartListBean;
    /**
     * Holds the recommendations gathered so far: a refresh replaces it, and each later page is
     * appended to its you_like list, which likeDel then shows in full.
     */
    private ULikeBean mULikeBean;
    //Adapter
    private CreateHolderDelegate<String> nullCarDel = NullCarDel.crate(2);
    /**
     * One row per shop in mCartListBean.getList(). Every bind builds a fresh nested BaseAdapter
     * over that shop's items, so notifying the outer adapter is how any item change reaches the
     * screen.
     */
    private CreateHolderDelegate<CartListBean.ListBean> shopDel = new CreateHolderDelegate<CartListBean.ListBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_cart_list_shop;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View v) {
            return new BaseViewHolder<CartListBean.ListBean>(v) {
                @Override
                protected void bindView(final CartListBean.ListBean obj) {
                    // These ids are looked up inside the row's own view, so they never collide
                    // with the fragment's fields bound to the same ids.
                    ImageView shopCheckIcon = (ImageView) itemView.findViewById(R.id.rb);
                    TextView shopTitle = (TextView) itemView.findViewById(R.id.iv_text);
                    RelativeLayout shopCheckLayout = (RelativeLayout) itemView.findViewById(R.id.rl_button);
                    RecyclerView goodsRecycle = (RecyclerView) itemView.findViewById(R.id.recycle);

                    //赋值
                    shopTitle.setText("" + obj.getTitle());
                    // cleanAfterAddAllData returns a delegate that injectHolderDelegate accepts,
                    // so the item delegate is filled with this shop's items and injected in one
                    // expression.
                    BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(new CreateHolderDelegate<CartListBean.ListBean.ContBean>() {
                        @Override
                        protected int getLayoutRes() {
                            return R.layout.del_cart_item;
                        }

                        @Override
                        protected BaseViewHolder onCreateHolder(View v) {
                            return new BaseViewHolder<CartListBean.ListBean.ContBean>(v) {
                                @Override
                                protected void bindView(final CartListBean.ListBean.ContBean obj) {
                                    ImageView goodsCheckIcon = (ImageView) itemView.findViewById(R.id.rb);
                                    TextView goodsName = (TextView) itemView.findViewById(R.id.tv_name);
                                    ImageView goodsImg = (ImageView) itemView.findViewById(R.id.iv_img);
                                    TextView goodsType = (TextView) itemView.findViewById(R.id.tv_type);
                                    TextView goodsPrice = (TextView) itemView.findViewById(R.id.tv_price);
                                    TextView goodsDel = (TextView) itemView.findViewById(R.id.tv_del);
                                    RelativeLayout goodsCheckLayout = (RelativeLayout) itemView.findViewById(R.id.rl_button);
                                    RelativeLayout goodsBoxLayout = (RelativeLayout) itemView.findViewById(R.id.rl_box);
                                    final TextView tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
                                    ImageView goodsSub = (ImageView) itemView.findViewById(R.id.iv_sub);
                                    ImageView goodsAdd = (ImageView) itemView.findViewById(R.id.iv_add);
                                    final TextView goodsCollect = (TextView) itemView.findViewById(R.id.tv_collect);
                                    final LinearLayout ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
                                    final LinearLayout ll2 = (LinearLayout) itemView.findViewById(R.id.ll2);

                                    //赋值
                                    GlideLoad.GlideLoadImgRadius(obj.getS_img(), goodsImg);
                                    goodsName.setText("" + obj.getS_name());
                                    goodsType.setText("" + obj.getS_specifications());
                                    goodsPrice.setText("￥" + obj.getS_price());
                                    tv_goods_num.setText("" + obj.getS_number());

                                    //监听
                                    if (obj.isChecked()) {
                                        goodsCheckIcon.setBackgroundResource(R.mipmap.icon_select);
                                    } else {
                                        goodsCheckIcon.setBackgroundResource(R.mipmap.icon_unselect);
                                    }

                                    // The check icon above follows the bean's flag on every bind,
                                    // so changing the flag and notifying the outer adapter is
                                    // enough to redraw it.
                                    goodsCheckLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // An is_commodity_Invalid of 1 makes the tap offer
                                            // deletion instead of toggling. Otherwise the flag
                                            // flips and getPrice(1) recomputes the total and sets
                                            // the shop's flag from its items. For example,
                                            // checking the last unchecked item of 3 gives 3
                                            // checked out of 3, so the shop becomes checked too.
                                            if (obj.getIs_commodity_Invalid() == 1) {
                                                showDialog(obj.getCid());
                                            } else {
                                                obj.setChecked(!obj.isChecked());
                                                // CarFragment.this is needed because the shop row's
                                                // local baseAdapter shadows the field. Notifying the
                                                // outer adapter rebinds the shop rows and so
                                                // rebuilds this nested list as well.
                                                CarFragment.this.baseAdapter.notifyDataSetChanged();
                                                getPrice(1);
                                            }
                                        }
                                    });

                                    goodsAdd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The count is read back from the TextView, not from
                                            // the bean, so repeated taps build on the displayed
                                            // value; a changed count is sent to the server, and
                                            // changeGoodsNum writes it to s_number on success.
                                            int num = Integer.parseInt(tv_goods_num.getText().toString());

                                            // A xiangou of 0 lets only kucun cap the count; any
                                            // other value caps it at xiangou, whatever kucun is.
                                            // At the cap the shown count stays and a message
                                            // appears. For example, with xiangou 2 and 2 shown,
                                            // the count stays 2, and the request is skipped only
                                            // when 2 already equals s_number.
                                            if (obj.getXiangou() == 0) {
                                                if (num < obj.getKucun()) {
                                                    num++;
                                                } else {
                                                    ((BaseActivity) getActivity()).showMessage("库存不足", null, null);
                                                }
                                            } else {
                                                if (num < obj.getXiangou()) {
                                                    num++;
                                                } else {
                                                    ((BaseActivity) getActivity()).showMessage("超出该商品限购数量", null, null);
                                                }

                                            }
                                            tv_goods_num.setText("" + num);
                                            if (num != obj.getS_number()) {
                                                changeGoodsNum(obj, num, ll1, ll2);
                                            }
                                        }
                                    });

                                    goodsSub.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int num = Integer.parseInt(tv_goods_num.getText().toString());
                                            // The count never goes below 1. At 1 the tap only
                                            // shows a hint and sends nothing, so an item has to be
                                            // removed through delete. Any other tap lowers the
                                            // shown count and always sends it.
                                            if (num > 1) {
                                                num--;
                                            } else {
                                                ((BaseActivity) getActivity()).showMessage("右滑可以删除该商品哦~", null, null);
                                                return;
                                            }
                                            tv_goods_num.setText("" + num);
                                            changeGoodsNum(obj, num, ll1, ll2);
                                        }
                                    });

                                    goodsImg.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // The image and the rl_box area both open the details
                                            // screen with the item's sid as class_id.
                                            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                            intent.putExtra("class_id", obj.getSid());
                                            startActivity(intent);
                                        }
                                    });

                                    goodsBoxLayout.setOnClickListener(new OnMyClickListener() {

                                        @Override
                                        public void singleClick(View v) {
                                            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                            intent.putExtra("class_id", obj.getSid());
                                            startActivity(intent);
                                        }
                                    });

                                    //删除
                                    goodsDel.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // The delete is sent at once with no confirmation; on
                                            // success deleteGoods reloads the whole cart.
                                            deleteGoods(obj.getCid());
                                        }
                                    });

                                    //移入收藏
                                    goodsCollect.setText(obj.getIs_Collection() == 1 ? "取消\n收藏" : "移入\n收藏");
                                    // An is_Collection of 1 means collected, so the tap asks
                                    // careGoods for type 0 to undo it and type 1 otherwise. The
                                    // label and the flag change only once the server agrees.
                                    goodsCollect.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            careGoods(obj, obj.getIs_Collection() == 1 ? 0 : 1, goodsCollect);
                                        }
                                    });
                                }
                            };
                        }

                        @Override
                        protected int onSpanSize() {
                            return 2;
                        }
                    }.cleanAfterAddAllData(obj.getCont()));
                    baseAdapter.setLayoutManager(goodsRecycle);
                    goodsRecycle.setAdapter(baseAdapter);

                    //监听
                    if (obj.isChecked()) {
                        shopCheckIcon.setBackgroundResource(R.mipmap.icon_select);
                    } else {
                        shopCheckIcon.setBackgroundResource(R.mipmap.icon_unselect);
                    }

                    // Only invalid items of this shop are gathered, because the identity test
                    // against obj skips every other shop. If any exist, a dialog offers to delete
                    // them and nothing is toggled. Otherwise the items take the negation of the
                    // shop's old flag before the shop flag itself flips, so both end up equal.
                    // getPrice(0) then sums without recomputing shop flags and keeps the flag just
                    // set; getPrice(1) would, for instance, mark a shop with no items as checked
                    // again.
                    shopCheckLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Integer> cids = new ArrayList<>();
                            List<String> names = new ArrayList<>();
                            //收集失效商品
                            for (int i = 0; i < mCartListBean.getList().size(); i++) {
                                for (int j = 0; j < mCartListBean.getList().get(i).getCont().size(); j++) {
                                    if (mCartListBean.getList().get(i) == obj && mCartListBean.getList().get(i).getCont().get(j).getIs_commodity_Invalid() == 1) {
                                        cids.add(mCartListBean.getList().get(i).getCont().get(j).getCid());
                                        names.add(mCartListBean.getList().get(i).getCont().get(j).getS_name());
                                    }
                                }
                            }

                            if (names.size() > 0 && cids.size() > 0) {
                                showMultipleDialog(cids, names);
                            } else {
                                changeGoodsChecked(obj.getCont(), !obj.isChecked());
                                obj.setChecked(!obj.isChecked());
                                CarFragment.this.baseAdapter.notifyDataSetChanged();
                                getPrice(0);
                            }
                        }
                    });
                }
            };
        }

        @Override
        protected int onSpanSize() {
            return 2;
        }
    };
    private CreateHolderDelegate<String> lableDel = LabelDel.crate(2);
    /**
     * One cell per entry of mULikeBean's you_like list. A tap opens the details screen for the
     * entry's id and passes its first image as transitionName.
     */
    private CreateHolderDelegate<ULikeBean.YouLikeBean> likeDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_goods_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View v) {
            return new BaseViewHolder<ULikeBean.YouLikeBean>(v) {
                @Override
                protected void bindView(final ULikeBean.YouLikeBean obj) {
                    ImageView likeImg = (ImageView) itemView.findViewById(R.id.iv_img);
                    TextView likeTitle = (TextView) itemView.findViewById(R.id.tv_title);
                    TextView likeLable = (TextView) itemView.findViewById(R.id.tv_lable);
                    TextView likeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
                    TextView likePrice = (TextView) itemView.findViewById(R.id.tv_price);
                    ImageView likeTag = (ImageView) itemView.findViewById(R.id.iv_tag);
                    ImageView likeTag2 = (ImageView) itemView.findViewById(R.id.iv_tag2);
                    TextView likeCouponsPrice = (TextView) itemView.findViewById(R.id.tv_coupons_price);

                    //库存标签
                    likeTag2.setVisibility(obj.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    // Both tags depend only on soldOut being 1, so a recycled cell hides them
                    // again for entries that are not sold out.
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), likeTag2, 2);
                    ViewUtil.setWidthIsHeight(likeTag2);

                    likeTag.setVisibility(obj.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), likeImg, 2);
                    ViewUtil.setWidthIsHeight(likeImg);

                    int class_id = obj.getId();
                    final String transitionName = obj.getImg_one();

                    //赋值
                    GlideLoad.GlideLoadImgCenterCrop(obj.getImg_one(), likeImg);
                    likeTitle.setText("" + obj.getTitle());
                    likeCount.setText("" + obj.getPlace_of_delivery());
                    likeLable.setText("" + obj.getNickname());

                    // The coupon view is hidden for every entry, and all price variants are
                    // written into tv_price instead.
                    likeCouponsPrice.setVisibility(View.GONE);
                    //显示价格
                    if (obj.getCou_type() == 3 && !TextUtils.isEmpty(obj.getCoupons_price()) && Double.parseDouble(obj.getCoupons_price()) != 0) {
                        // Coupon type 3 is chosen only when coupons_price is non-empty and parses
                        // to a non-zero number; the isEmpty test comes first, so parseDouble runs
                        // only on a non-empty string. The span covers the first three characters,
                        // the label in front of the price.
                        SpannableStringBuilder style = new SpannableStringBuilder("券后价 ￥" + obj.getCoupons_price());
                        style.setSpan(new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#0FA35E"), 22), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        likePrice.setTextColor(Color.parseColor("#0FA35E"));
                        likePrice.setText(style);
                    }
                    //显示团购价
                    else if (obj.getCou_type() == 2) {
                        // Type 2 shows the group price without the emptiness and zero tests used
                        // for type 3, so whatever coupons_price holds is printed.
                        SpannableStringBuilder style = new SpannableStringBuilder("团购价 ￥" + obj.getCoupons_price());
                        style.setSpan(new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#F75C3D"), 22), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        likePrice.setTextColor(Color.parseColor("#F75C3D"));
                        likePrice.setText(style);
                    }
                    //显示正常价格
                    else {
                        // Every branch sets the text colour, so a recycled view never keeps an
                        // earlier one.
                        likePrice.setText(obj.getPrice());
                        likePrice.setTextColor(Color.parseColor("#0FA35E"));
                    }

                    //监听
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                            // class_id and transitionName are captured at bind time, so the intent
                            // carries the values of the entry this cell was last bound to.
                            intent.putExtra("class_id", class_id);
                            intent.putExtra("transitionName", transitionName);
                            itemView.getContext().startActivity(intent);
                        }
                    });

                }
            };
        }

        @Override
        protected int onSpanSize() {
            // Recommendation cells return 1 where shop rows return 2, so each cell takes half the
            // span size of a shop row.
            return 1;
        }
    };
    /**
     * The outer adapter, created once in initDel. Every delegate above changes only its own data,
     * and this adapter is then notified to redraw.
     */
    private BaseAdapter baseAdapter;
    //是否首次加载
    private boolean isLoadFrist;

    //标志是否全选
    private boolean isAll;

    /**
     * Stores isNotShowTitle in the arguments; initView reads it back through getArguments(), so
     * the fragment is expected to be built through this method.
     */
    public static CarFragment create(boolean isNotShowTitle) {
        CarFragment carFragment = new CarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNotShowTitle", isNotShowTitle);
        carFragment.setArguments(bundle);
        return carFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to come before initView, which uses the bound fields at once. Registering
        // with EventBus here pairs with unregistering in onDestroyView, so events arrive only
        // while the views exist.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_car, null);
        ButterKnife.bind(this, inflate);
        EventBusUtil.register(this);
        initView();
        return inflate;
    }

    private void initView() {
        // true hides the whole title bar; its left and right parts are hidden further down in
        // either case.
        llTitlebarParent.setVisibility(getArguments().getBoolean("isNotShowTitle") ? View.GONE : View.VISIBLE);

        //拦截点击
        llErro.setOnClickListener(new OnMyClickListener() {
            // The empty handler lets the error layer take every tap, so the list under it can't be
            // clicked while it shows.
            @Override
            public void singleClick(View v) {

            }
        });

        llErro.setVisibility(View.GONE);

        // isLoadFrist stays true until the first cart load succeeds; getData's onError uses it to
        // choose between the full error layer and the empty-cart placeholder.
        isLoadFrist = true;

        WindowUtil.addStatusBarHeight(getActivity(), llBar);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load more stays off until getULike receives a non-empty page.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only a signed-in user reloads, and the header is finished at once in every case
                // without waiting for the request.
                if (LoginUtil.isLogin()) {
                    getData();
                }
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (LoginUtil.isLogin()) {
                    // Load more asks for the next recommendation page and finishes the footer at
                    // once in the same way.
                    getULike(false);
                }
                refreshLayout.finishLoadMore();
            }
        });

        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (LoginUtil.isLogin()) {
                    // The dialog opened here is closed by LoadDialog.checkDialog in getULike's
                    // onFinished, which getData's onFinished leads to, so it stays up until the
                    // recommendations request ends.
                    LoadDialog.showDialog(getActivity());
                    getData();
                }

            }
        });
        // isAll, last set by getNum, decides the direction. Clearing needs no checks. Selecting
        // first gathers every invalid item across all shops and, if any exist, only offers to
        // delete them, so an invalid item is never checked here. Shop flags are not set directly:
        // getPrice(1) recomputes them from the items, and its refreshRb call then sets the icon.
        rlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //都选
                if (isAll) {
                    //遍历选中状态
                    for (int i = 0; i < mCartListBean.getList().size(); i++) {
                        changeGoodsChecked(mCartListBean.getList().get(i).getCont(), false);
                    }
                    isAll = false;
                    baseAdapter.notifyDataSetChanged();
                    refreshRb();
                    getPrice(1);
                } else {
                    List<Integer> cids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    //收集失效商品
                    for (int i = 0; i < mCartListBean.getList().size(); i++) {
                        for (int j = 0; j < mCartListBean.getList().get(i).getCont().size(); j++) {
                            if (mCartListBean.getList().get(i).getCont().get(j).getIs_commodity_Invalid() == 1) {
                                cids.add(mCartListBean.getList().get(i).getCont().get(j).getCid());
                                names.add(mCartListBean.getList().get(i).getCont().get(j).getS_name());
                            }
                        }
                    }

                    if (names.size() > 0 && cids.size() > 0) {
                        showMultipleDialog(cids, names);
                    } else {
                        //遍历选中状态
                        for (int i = 0; i < mCartListBean.getList().size(); i++) {
                            changeGoodsChecked(mCartListBean.getList().get(i).getCont(), true);
                        }
                        isAll = true;
                        baseAdapter.notifyDataSetChanged();
                        refreshRb();
                        getPrice(1);
                    }
                }
            }
        });
        tvSumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                baseAdapter.notifyDataSetChanged();

                // An empty id string means no item is checked, so a message is shown in place of
                // opening the order screen.
                String cart_id = getIdStr();
                if (cart_id != null && !cart_id.equals("")) {
                    Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                    intent.putExtra("cart_id", cart_id);
                    intent.putExtra("intentType", 2);
                    startActivity(intent);
                } else {
                    ((BaseActivity) getActivity()).showMessage("请先选择商品后再结算哦~", null, null);
                }
            }
        });

        llLeft.setVisibility(View.GONE);
        llRight.setVisibility(View.GONE);
        tvTitle.setText("购物车(0)");
        tvTitle.setVisibility(View.VISIBLE);

        initDel();
        if (LoginUtil.isLogin()) {
            getData();
        }
    }

    private void initDel() {
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * All four delegates share this one adapter, injected in this order, and each keeps its own
     * data list; the adapter is also given the outer recycle view for its layout manager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(nullCarDel);
        baseAdapter.injectHolderDelegate(shopDel);
        baseAdapter.injectHolderDelegate(lableDel);
        baseAdapter.injectHolderDelegate(likeDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData() {
        ApiManager.getCartList(new OnRequestSubscribe<BaseBean<CartListBean>>() {
            @Override
            public void onSuccess(BaseBean<CartListBean> result) {
                if (refreshLayout == null) return;
                isLoadFrist = false;
                // The placeholder is cleared first so that only the empty branch below adds it
                // back. shopDel is then refilled or cleared, and the title count comes from
                // getList_count, not from the list size.
                nullCarDel.clearAll();
                //显示列表
                llErro.setVisibility(View.GONE);

                mCartListBean = result.getData();
                if (mCartListBean != null && mCartListBean.getList() != null && mCartListBean.getList().size() > 0) {
                    tvTitle.setText("购物车(" + mCartListBean.getList_count() + ")");
                    bottombar.setVisibility(View.VISIBLE);
                    shopDel.cleanAfterAddAllData(mCartListBean.getList());
                } else {
                    shopDel.clearAll();
                    nullCarDel.cleanAfterAddData("");
                    bottombar.setVisibility(View.GONE);
                    tvTitle.setText("购物车(0)");
                }
                baseAdapter.notifyDataSetChanged();

                // Recomputes the total and the shop flags. On the empty branch a null data object
                // or list counts as an empty cart.
                getPrice(1);
            }

            @Override
            public void onError(Exception e) {
                if (refreshLayout == null) return;
                // Before the first success, the error layer with its retry button covers the list.
                // Later failures keep the old shop rows and add the empty placeholder alongside
                // them.
                if (isLoadFrist) {
                    llErro.setVisibility(View.VISIBLE);
                    bottombar.setVisibility(View.GONE);
                } else {
                    nullCarDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                // Runs after success and failure alike, so every cart load also restarts the
                // recommendations from page 1.
                getULike(true);
            }
        });
    }

    /**
     * 猜你喜欢
     */
    private int page = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size sent with every recommendations request; cityid is read again from SPUtil on each
     * call.
     */
    private int rows = 10;
    private int cityid;

    private void getULike(boolean isRefresh) {
        // A refresh resets page to 1 and raises refreshGen; load more first advances page, so the
        // request asks for the page about to be shown. lastPage and gen keep the state this call
        // started from for the callbacks below. For example, at page 3 a refresh sends page 1, and
        // if it fails page goes back to 3.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
            refreshGen++;
        } else {
            page++;
        }
        final int gen = refreshGen;
        cityid = (Integer) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getCartYouLike(cityid, page, rows, new OnRequestSubscribe<BaseBean<ULikeBean>>() {
            @Override
            public void onSuccess(BaseBean<ULikeBean> result) {
                // For example, a load more is sent while refreshGen is 4 and a refresh then raises
                // it to 5: the late page is dropped instead of being appended after the new first
                // page. A refresh answer is never dropped this way.
                if (refreshLayout == null || (!isRefresh && gen != refreshGen)) {
                    return;
                }
                ULikeBean uLikeBean = result.getData();
                if (uLikeBean != null && uLikeBean.getYou_like() != null && uLikeBean.getYou_like().size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    lableDel.cleanAfterAddData("猜你喜欢");

                    if (isRefresh) {
                        mULikeBean = uLikeBean;
                    } else {
                        // Later pages are appended to the list kept in mULikeBean, and likeDel is
                        // refilled with the whole list gathered so far.
                        mULikeBean.getYou_like().addAll(uLikeBean.getYou_like());
                    }
                    likeDel.cleanAfterAddAllData(mULikeBean.getYou_like());
                } else {
                    // An empty or missing page turns load more off; the notice appears only for a
                    // refresh.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        ((BaseActivity) getActivity()).showMessage("暂无推荐商品", null, null);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed load more undoes its increment unless a refresh has reset page since
                // then, in which case the current value belongs to that refresh. A failed refresh
                // restores the page number it replaced, so the next load more continues from
                // there.
                if (!isRefresh) {
                    if (gen == refreshGen) {
                        page--;
                    }
                } else {
                    page = lastPage;
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 收藏
     */
    private void careGoods(final CartListBean.ListBean.ContBean obj, final int type, final TextView goodsCollect) {
        // type 1 adds the goods to the collection and 0 removes them, keyed by sid. The server's
        // message is toasted, and the label and is_Collection change only in onSuccess, so a
        // failed request leaves both as they were.
        LoadDialog.showDialog(getActivity());
        ApiManager.collectionGoods(type, obj.getSid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                NToast.show(result.getMessage());
                if (type == 1) {
                    goodsCollect.setText("取消\n收藏");
                    obj.setIs_Collection(1);
                } else {
                    goodsCollect.setText("移入\n收藏");
                    obj.setIs_Collection(0);
                }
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

    /**
     * 修改商品数量
     */
    private void changeGoodsNum(final CartListBean.ListBean.ContBean obj, final int num, final LinearLayout ll1, final LinearLayout ll2) {
        // Sends the new count for the cart line cid. On success the bean takes num, ll1 is shown,
        // ll2 is hidden, and getPrice(1) updates the totals. On failure the outer adapter is still
        // notified, which rebinds the row from the unchanged s_number and undoes the count already
        // written into the TextView; for example, a 3 shown after a tap returns to 2.
        LoadDialog.showDialog(getActivity());
        ApiManager.changeCartGoods(obj.getCid(), num, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);

                obj.setS_number(num);
                baseAdapter.notifyDataSetChanged();

                getPrice(1);
            }

            @Override
            public void onError(Exception e) {
                baseAdapter.notifyDataSetChanged();
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 拿到商品id
     */
    private String getIdStr() {
        // Walks every shop and item in list order, joins the cid of each checked item with commas
        // and drops the trailing comma; checked cids 5 and 9 give "5,9". With no checked item the
        // result is empty, which the checkout button treats as nothing selected.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mCartListBean.getList().size(); i++) {
            for (int j = 0; j < mCartListBean.getList().get(i).getCont().size(); j++) {
                if (mCartListBean.getList().get(i).getCont().get(j).isChecked()) {
                    stringBuilder.append(mCartListBean.getList().get(i).getCont().get(j).getCid() + ",");
                }
            }
        }

        //去除最后一个","
        if (stringBuilder.toString().endsWith(",")) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * 设置底部个数
     */
    private void getNum() {
        // clickCount counts checked lines and serverCount adds their s_number, so two checked
        // lines with counts 3 and 1 show a checkout count of 4. isAll becomes true only when the
        // number of checked lines equals getList_count from the server, and the button background
        // depends only on whether serverCount is above 0.
        int clickCount = 0;
        int serverCount = 0;
        for (int i = 0; i < mCartListBean.getList().size(); i++) {
            for (int j = 0; j < mCartListBean.getList().get(i).getCont().size(); j++) {
                if (mCartListBean.getList().get(i).getCont().get(j).isChecked()) {
                    clickCount++;
                    serverCount += mCartListBean.getList().get(i).getCont().get(j).getS_number();
                }
            }
        }

        tvSumbit.setText("去结算(" + serverCount + ")");

        if (clickCount != mCartListBean.getList_count()) {
            isAll = false;
        } else {
            isAll = true;
        }

        if (serverCount > 0) {
            tvSumbit.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_green_radius20));
        } else {
            tvSumbit.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_gray_radius20));
        }

    }

    /**
     * The select-all icon counts shops, not items: it shows as selected only when every shop flag
     * is set, so it depends on those flags being current. For an empty or missing list nothing
     * here runs, including the getNum call that would set the checkout label.
     */
    private void refreshRb() {
        //全选判断
        if (mCartListBean != null && mCartListBean.getList() != null && mCartListBean.getList().size() > 0) {
            int count = 0;
            for (int j = 0; j < mCartListBean.getList().size(); j++) {
                if (mCartListBean.getList().get(j).isChecked()) {
                    count++;
                }
            }
            //判断是否全选
            if (count == mCartListBean.getList().size()) {
                rb.setBackgroundResource(R.mipmap.icon_select);
            } else {
                rb.setBackgroundResource(R.mipmap.icon_unselect);
            }

            getNum();
        }
    }

    /**
     * 删除商品
     */
    private void deleteGoods(int cid) {
        // Deletes one cart line by cid; success reloads the cart through getData, which also
        // rebuilds the totals and restarts the recommendations.
        LoadDialog.showDialog(getActivity());
        ApiManager.deleteCartGoods(cid, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                getData();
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

    /**
     * Sets every item of one shop and then calls refreshRb. Shop flags are not touched here, so
     * that refreshRb may still read the old ones; each caller follows up with getPrice, whose own
     * refreshRb runs after the flags are settled.
     */
    private void changeGoodsChecked(List<CartListBean.ListBean.ContBean> cont, boolean checked) {
        for (int i = 0; i < cont.size(); i++) {
            cont.get(i).setChecked(checked);
        }
        refreshRb();
    }

    /**
     * type 1 also rewrites each shop's flag from its items; type 0 leaves shop flags as they are.
     * The total starts as the string "0" and grows, through NumberUtil, by AmultiplyB of each
     * checked line's price and count, so amounts stay strings. Under type 1 a shop with no items
     * counts as fully checked, since 0 checked equals 0 items, and a missing cart sums nothing and
     * shows ￥0.
     */
    private void getPrice(int type) {
        List<CartListBean.ListBean> list = mCartListBean != null && mCartListBean.getList() != null ? mCartListBean.getList() : new ArrayList<CartListBean.ListBean>();
        String total = "0";
        for (int i = 0; i < list.size(); i++) {
            if (type == 1) {
                List<CartListBean.ListBean.ContBean> cont = list.get(i).getCont();
                int checkedCount = 0;
                for (int k = 0; k < cont.size(); k++) {
                    if (cont.get(k).isChecked()) {
                        checkedCount++;
                        total = NumberUtil.add(total, NumberUtil.AmultiplyB(cont.get(k).getS_price(), cont.get(k).getS_number()+""));
                    }
                }
                if (checkedCount == cont.size()) {
                    list.get(i).setChecked(true);
                } else {
                    list.get(i).setChecked(false);
                }
            } else {
                List<CartListBean.ListBean.ContBean> cont = list.get(i).getCont();
                for (int k = 0; k < cont.size(); k++) {
                    if (cont.get(k).isChecked()) {
                        total = NumberUtil.add(total, NumberUtil.AmultiplyB(cont.get(k).getS_price(), cont.get(k).getS_number()+""));
                    }
                }
            }
        }
        tvPrice.setText("￥" + total);
        refreshRb();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released here, and events are unregistered just after; the list callbacks
        // check refreshLayout, so a late answer finds no null field.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Delivered on the main thread. Each of the four listed codes reloads the cart, any other
        // code does nothing, and an exception thrown while starting the reload is caught and
        // dropped.
        if (event == null) {
            return;
        }

        try {
            switch (event.getCode()) {
                case 17895704:
                case 17895714:
                case 17895715:
                case 17895729:
                    getData();
                    break;
            }
        } catch (Exception e) {

        }
    }

    private void showDialog(final int cid) {
        // Confirming deletes the single line; cancelling only closes the dialog, and the item
        // stays unchecked.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请注意");
        builder.setMessage("您选择的商品已失效或下架，是否删除该商品？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteGoods(cid);
            }
        });
        builder.show();
    }

    private void showMultipleDialog(final List<Integer> cids, final List<String> names) {
        // Puts each name on its own line under the question. Confirming sends one delete request
        // per cid in list order, and each success calls getData, so the cart can reload once for
        // every deleted line.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            stringBuilder.append(names.get(i) + "\n");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请注意");
        builder.setMessage("您选择的商品已失效或下架，是否删除以下商品？\n\n" + stringBuilder.toString());
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i = 0; i < cids.size(); i++) {
                    deleteGoods(cids.get(i));
                }
            }
        });
        builder.show();
    }
}
