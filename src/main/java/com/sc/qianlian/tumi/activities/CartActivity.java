/*
 * Shows the user's shopping cart as one RecyclerView built from several row delegates: an
 * empty-cart placeholder, one row per shop that nests its own list of goods, a recommendation
 * label and a grid of recommended goods. getData loads the cart; when it finishes, whether it
 * succeeded or failed, getULike loads page 1 of recommendations, and its onFinished closes the
 * loading dialog opened in onCreate. Check state lives on the beans themselves, and getPrice,
 * refreshRb and getNum walk mCartListBean to derive the total, the shop and select-all marks, the
 * submit count and isAll. Quantity edits and deletions go to the server first, then update the
 * bean or reload the whole cart.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.CartListBean;
import com.sc.qianlian.tumi.beans.ULikeBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LabelDel;
import com.sc.qianlian.tumi.del.NullCarDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CartActivity extends BaseActivity {

    /**
     * Last cart payload. It is null until the first successful load, and the check-mark and price
     * helpers read its nested lists directly.
     */
    private CartListBean mCartListBean;
    /**
     * Accumulated recommendations. Page 1 replaces it and later pages append to its list, so
     * likeDel always holds every page loaded so far.
     */
    private ULikeBean mULikeBean;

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
    /**
     * Top-level adapter created in initDel; every callback that changes cart or recommendation
     * data calls notifyDataSetChanged on it.
     */
    private BaseAdapter baseAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // The dialog opened here stays up through getData and getULike until getULike's onFinished
        // calls LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        // Binding must happen before initView, which uses the bound fields such as refreshLayout,
        // recycle and tvRefresh.
        ButterKnife.bind(this);
        initView();
    }

    //空cart
    private CreateHolderDelegate<String> nullCarDel = NullCarDel.crate(2);

    //商铺
    private CreateHolderDelegate<CartListBean.ListBean> shopDel = new CreateHolderDelegate<CartListBean.ListBean>() {
        // Builds the holder for a shop row. Every bind rebuilds the nested goods list from
        // scratch.
        @Override
        protected BaseViewHolder<CartListBean.ListBean> onCreateHolder(View itemView) {
            return new BaseViewHolder<CartListBean.ListBean>(itemView) {
                @Override
                protected void bindView(final CartListBean.ListBean bean) {
                    ImageView rb = (ImageView) itemView.findViewById(R.id.rb);
                    TextView tv_text = (TextView) itemView.findViewById(R.id.iv_text);
                    RelativeLayout rl_button = (RelativeLayout) itemView.findViewById(R.id.rl_button);
                    RecyclerView recycle = (RecyclerView) itemView.findViewById(R.id.recycle);
                    tv_text.setText("" + bean.getTitle());
                    // A new goods delegate is filled with this shop's items and injected
                    // into a fresh adapter for the nested RecyclerView on every bind.
                    BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(createGoodsDel().cleanAfterAddAllData(bean.getCont()));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                    // The shop mark reflects ListBean.isChecked, which getPrice(1) keeps in step
                    // with the shop's items.
                    if (bean.isChecked()) {
                        rb.setBackgroundResource(R.mipmap.icon_select);
                    } else {
                        rb.setBackgroundResource(R.mipmap.icon_unselect);
                    }
                    rl_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Items are flipped first, then the shop itself. getPrice(0) then
                            // totals without rederiving shop flags from items, so the shop flag
                            // set here stands.
                            changeGoodsChecked(bean.getCont(), !bean.isChecked());
                            bean.setChecked(!bean.isChecked());
                            // Named through CartActivity.this because the local baseAdapter
                            // declared above would otherwise shadow the field.
                            CartActivity.this.baseAdapter.notifyDataSetChanged();
                            getPrice(0);
                        }
                    });
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_cart_list_shop;
        }

        @Override
        protected int onSpanSize() {
            return 2;
        }
    };

    //商品
    private CreateHolderDelegate<CartListBean.ListBean.ContBean> goodsDel = createGoodsDel();

    private CreateHolderDelegate<CartListBean.ListBean.ContBean> createGoodsDel() {
        return new CreateHolderDelegate<CartListBean.ListBean.ContBean>() {
        // Each goods row has a display panel ll1 and an edit panel ll2. The edit button swaps
        // them, and tv_goods_num holds the pending quantity until tv_finish sends it.
        @Override
        protected BaseViewHolder<CartListBean.ListBean.ContBean> onCreateHolder(final View itemView) {
            return new BaseViewHolder<CartListBean.ListBean.ContBean>(itemView) {
                @Override
                protected void bindView(final CartListBean.ListBean.ContBean bean) {
                    ImageView rb = (ImageView) itemView.findViewById(R.id.rb);
                    TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                    ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                    ImageView iv_bianji = (ImageView) itemView.findViewById(R.id.iv_bianji);
                    TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                    TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                    final TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                    TextView tv_del = (TextView) itemView.findViewById(R.id.tv_del);
                    TextView tv_collect = (TextView) itemView.findViewById(R.id.tv_collect);
                    RelativeLayout rl_button = (RelativeLayout) itemView.findViewById(R.id.rl_button);
                    TextView tv_name2 = (TextView) itemView.findViewById(R.id.tv_name2);
                    final TextView tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
                    TextView tv_finish = (TextView) itemView.findViewById(R.id.tv_finish);
                    ImageView iv_sub = (ImageView) itemView.findViewById(R.id.iv_sub);
                    ImageView iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
                    final LinearLayout ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
                    final LinearLayout ll2 = (LinearLayout) itemView.findViewById(R.id.ll2);
                    GlideLoad.GlideLoadImgRadius(bean.getS_img(), iv_img);
                    tv_name.setText("" + bean.getS_name());
                    tv_name2.setText("" + bean.getS_name());
                    tv_type.setText("" + bean.getS_specifications());
                    tv_price.setText("￥" + bean.getS_price());
                    tv_number.setText("×" + bean.getS_number());
                    tv_goods_num.setText("" + bean.getS_number());
                    if (bean.isChecked()) {
                        rb.setBackgroundResource(R.mipmap.icon_select);
                    } else {
                        rb.setBackgroundResource(R.mipmap.icon_unselect);
                    }

                    // Toggling one item flips only its own flag. getPrice(1) then rederives the
                    // shop's flag from all its items and updates the total.
                    rl_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bean.setChecked(!bean.isChecked());
                            baseAdapter.notifyDataSetChanged();
                            getPrice(1);
                        }
                    });
                    iv_bianji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Entering edit mode only swaps the panels; nothing is sent to the
                            // server until tv_finish.
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.VISIBLE);
                        }
                    });
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The pending count is parsed back from the label, so the label is the
                            // only place the edited quantity is kept. Example: with stock 3 and
                            // the label at "3", the count stays at 3 and the stock message is
                            // shown.
                            int num = Integer.parseInt(tv_goods_num.getText().toString());
                            if (num < bean.getKucun()) {
                                num += 1;
                            } else {
                                showMessage("库存不够啦！", null, null);
                            }
                            tv_goods_num.setText("" + num);
                        }
                    });
                    iv_sub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // At 1 the count drops to 0 and a warning says that finishing will
                            // delete the item. At 0 nothing changes, so the count never goes below
                            // zero.
                            int num = Integer.parseInt(tv_goods_num.getText().toString());
                            if (num == 1) {
                                tv_goods_num.setText("0");
                                showMessage("请注意！该商品数量已为0，完成将删除该商品！", null, null);
                            } else if (num > 1) {
                                num -= 1;
                                tv_goods_num.setText("" + num);
                            }
                        }
                    });
                    tv_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A pending 0 deletes the cart line, and any other value is sent as
                            // the new quantity. Example: lowering 2 to 1 calls
                            // changeGoodsNum(bean, 1, ll1, ll2).
                            int num = Integer.parseInt(tv_goods_num.getText().toString());
                            if (num == 0) {
                                deleteGoods(bean.getCid());
                            } else {
                                changeGoodsNum(bean, num, ll1, ll2);
                            }
                        }
                    });
                    iv_img.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // Opens the product page with the item's sid passed as "class_id".
                            Intent intent = new Intent(CartActivity.this, GoodsDetailsActivity.class);
                            intent.putExtra("class_id", bean.getSid());
                            startActivity(intent);
                        }
                    });
                    tv_del.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            // Deletes right away without going through the edit panel; deleteGoods
                            // reloads the cart on success.
                            deleteGoods(bean.getCid());
                        }
                    });
                    tv_collect.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_cart_item;
        }

        @Override
        protected int onSpanSize() {
            return 2;
        }
    };
    }

    //标签
    private CreateHolderDelegate<String> lableDel = LabelDel.crate(2);

    //您可以喜欢
    private CreateHolderDelegate<ULikeBean.YouLikeBean> likeDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
        // Builds a recommendation tile, which takes one span while the shop, label and empty rows
        // take two.
        @Override
        protected BaseViewHolder<ULikeBean.YouLikeBean> onCreateHolder(View itemView) {
            return new BaseViewHolder<ULikeBean.YouLikeBean>(itemView) {
                @Override
                protected void bindView(final ULikeBean.YouLikeBean bean) {
                    ImageView img = (ImageView) itemView.findViewById(R.id.iv_img);
                    TextView title = (TextView) itemView.findViewById(R.id.tv_title);
                    TextView lable = (TextView) itemView.findViewById(R.id.tv_lable);
                    TextView likeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
                    TextView price = (TextView) itemView.findViewById(R.id.tv_price);
                    ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                    ImageView iv_tag2 = (ImageView) itemView.findViewById(R.id.iv_tag2);
                    // Both tag images are shown only when getSoldOut() is 1.
                    iv_tag2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    // The tag and the main image are sized from the screen width through ViewUtil
                    // and then made square.
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_tag2, 2);
                    ViewUtil.setWidthIsHeight(iv_tag2);
                    iv_tag.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), img, 2);
                    ViewUtil.setWidthIsHeight(img);
                    // Copied into finals so the click listener keeps this bind's id and image.
                    final int class_id = bean.getId();
                    final String transitionName = bean.getImg_one();
                    GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), img);
                    title.setText("" + bean.getTitle());
                    likeCount.setText("" + bean.getPlace_of_delivery());
                    price.setText("￥" + bean.getCommodity_price());
                    lable.setText("" + bean.getNickname());
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                            intent.putExtra("class_id", class_id);
                            intent.putExtra("transitionName", transitionName);
                            itemView.getContext().startActivity(intent);
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_goods_item;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };

    private void initDel() {
        // initDel runs before getData in initView, so network callbacks always find baseAdapter
        // set.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the top-level row delegates. goodsDel is not registered here because goods rows
     * live in each shop's nested adapter.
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

    private void initView() {
        // Marks the first load, so a failure in getData shows the full error panel instead of an
        // empty cart.
        isLoadFrist = true;
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(true);
        setTitle("购物车(0)");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load more stays off until getULike returns a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh is called right after starting getData, not from getData's
                // callbacks.
                getData();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next recommendations page. getULike rolls page back if that request
                // fails.
                getULike(false);
            }
        });
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(CartActivity.this);
                getData();
            }
        });
        // Select-all uses isAll to choose the direction: every item in every shop is set to the
        // opposite state, then getPrice(1) resyncs the shop flags and the total.
        rlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAll) {
                    for (int i = 0; i < mCartListBean.getList().size(); i++) {
                        changeGoodsChecked(mCartListBean.getList().get(i).getCont(), false);
                    }
                    isAll = false;
                } else {
                    for (int i = 0; i < mCartListBean.getList().size(); i++) {
                        changeGoodsChecked(mCartListBean.getList().get(i).getCont(), true);
                    }
                    isAll = true;
                }
                baseAdapter.notifyDataSetChanged();
                // refreshRb also runs getNum, which recomputes isAll from the actual counts after
                // this toggle.
                refreshRb();
                getPrice(1);
            }
        });
        initDel();
        getData();
    }

    /**是否全选*/
    private boolean isAll;

    /**是否首次加载*/
    private boolean isLoadFrist;

    private void getData() {
        ApiManager.getCartList(new OnRequestSubscribe<BaseBean<CartListBean>>() {
            @Override
            public void onSuccess(BaseBean<CartListBean> entity) {
                // Any success ends first-load mode, so later failures fall back to the empty
                // placeholder instead of the error panel.
                isLoadFrist = false;
                // Clears the placeholder first, so it only reappears when this result is empty.
                nullCarDel.clearAll();
                llErro.setVisibility(View.GONE);
                mCartListBean = entity.getData();
                // A null payload, a null list or an empty list all count as an empty cart: shops
                // are cleared, the placeholder is shown and the bottom bar is hidden.
                if (mCartListBean == null
                        || mCartListBean.getList() == null
                        || mCartListBean.getList().size() <= 0) {
                    shopDel.clearAll();
                    nullCarDel.cleanAfterAddData("");
                    bottombar.setVisibility(View.GONE);
                    setTitle("购物车(0)");
                } else {
                    // The title shows getList_count in parentheses.
                    setTitle("购物车(" + mCartListBean.getList_count() + ")");
                    bottombar.setVisibility(View.VISIBLE);
                    shopDel.cleanAfterAddAllData(mCartListBean.getList());
                }
                baseAdapter.notifyDataSetChanged();
                // getPrice(1) also rederives the shop check flags from the freshly loaded items.
                getPrice(1);
            }

            @Override
            public void onError(Exception e) {
                // On first load the error panel with its retry button is shown. Later failures
                // keep the list usable by showing the empty placeholder.
                if (isLoadFrist) {
                    llErro.setVisibility(View.VISIBLE);
                    bottombar.setVisibility(View.GONE);
                } else {
                    nullCarDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, CartActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, so recommendations restart from page 1
                // after every cart load, and their onFinished closes the dialog.
                getULike(true);
            }
        });
    }

    /**
     * page is 1-based; rows is the page size sent to getCartYouLike.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;

    private int cityid;

    /**
     * With isFrist set, it resets to page 1 and replaces mULikeBean. Otherwise it advances page
     * and appends the new results.
     */
    private void getULike(boolean isFrist) {
        final int lastPage = page;
        if (isFrist) {
            page = 1;
            refreshGen++;
        } else {
            page += 1;
        }
        final int gen = refreshGen;
        // cityid is read again from SPUtil on every call.
        cityid = (int) (SPUtil.get("cityid", SPUtil.Type.INT));
        ApiManager.getCartYouLike(cityid, page, rows, new OnRequestSubscribe<BaseBean<ULikeBean>>() {
            @Override
            public void onSuccess(BaseBean<ULikeBean> entity) {
                if (!isFrist && gen != refreshGen) {
                    return;
                }
                ULikeBean ulikeBean = entity.getData();
                if (ulikeBean == null
                        || ulikeBean.getYou_like() == null
                        || ulikeBean.getYou_like().size() <= 0) {
                    // An empty page turns load more off, and the no-recommendation message is
                    // shown only for page 1.
                    refreshLayout.setEnableLoadMore(false);
                    if (isFrist) {
                        lableDel.clearAll();
                        likeDel.clearAll();
                        showMessage("暂无推荐商品", null, null);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    // The label row is filled only when at least one recommendation exists.
                    lableDel.cleanAfterAddData("为你推荐");
                    if (isFrist) {
                        mULikeBean = ulikeBean;
                    } else {
                        // Later pages are appended to mULikeBean's list, and then the whole list
                        // is handed to likeDel. Example: pages of 10 and 4 leave 14 tiles with
                        // load more still on.
                        mULikeBean.getYou_like().addAll(ulikeBean.getYou_like());
                    }
                    likeDel.cleanAfterAddAllData(mULikeBean.getYou_like());
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Rolls back the advance made above. Example: a failed load of page 3 sets page
                // back to 2, so the next load-more asks for page 3 again.
                if (!isFrist && gen == refreshGen) {
                    page--;
                } else if (isFrist) {
                    page = lastPage;
                }
                ExceptionUtil.parsingException(e, CartActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isFrist) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**修改商品数量*/
    private void changeGoodsNum(final CartListBean.ListBean.ContBean bean, final int num, final LinearLayout ll1, final LinearLayout ll2) {
        // Only on success are the panels swapped back and the bean's count updated. On failure the
        // edit panel stays open with the pending value.
        LoadDialog.showDialog(this);
        ApiManager.changeCartGoods(bean.getCid(), num, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean entity) {
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                bean.setS_number(num);
                baseAdapter.notifyDataSetChanged();
                getPrice(1);
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, CartActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Counts checked items (j) and sums their quantities (num) across all shops for the submit
     * label, then sets isAll by comparing j with getList_count. Example: five items, all checked,
     * with quantities 1,1,2,1,1 show 6; isAll is true if getList_count is 5.
     */
    private void getNum() {
        int j = 0;
        int num = 0;
        for (int i = 0; i < mCartListBean.getList().size(); i++) {
            for (int k = 0; k < mCartListBean.getList().get(i).getCont().size(); k++) {
                if (mCartListBean.getList().get(i).getCont().get(k).isChecked()) {
                    j += 1;
                    num += mCartListBean.getList().get(i).getCont().get(k).getS_number();
                }
            }
        }
        tvSumbit.setText("去结算(" + num + ")");
        if (j != mCartListBean.getList_count()) {
            isAll = false;
        } else {
            isAll = true;
        }
    }

    /**
     * Marks the select-all icon when every shop is checked, counting shop flags rather than items.
     * It does nothing, including skipping getNum, when the cart is null or empty.
     */
    private void refreshRb() {
        if (mCartListBean != null
                && mCartListBean.getList() != null
                && mCartListBean.getList().size() > 0) {
            int j = 0;
            for (int i = 0; i < mCartListBean.getList().size(); i++) {
                if (mCartListBean.getList().get(i).isChecked()) {
                    j += 1;
                }
            }
            if (j == mCartListBean.getList().size()) {
                rb.setBackgroundResource(R.mipmap.icon_select);
            } else {
                rb.setBackgroundResource(R.mipmap.icon_unselect);
            }
            getNum();
        }
    }

    /**删除商品*/
    private void deleteGoods(int cid) {
        // On success the cart is reloaded through autoRefresh, which fires the refresh listener
        // and getData, instead of removing the row locally.
        LoadDialog.showDialog(this);
        ApiManager.deleteCartGoods(cid, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean entity) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, CartActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**修改商品选中状态*/
    private void changeGoodsChecked(List<CartListBean.ListBean.ContBean> cont, boolean isChecked) {
        // Sets every item's flag, then calls refreshRb. In the select-all handler this therefore
        // runs once per shop.
        for (int i = 0; i < cont.size(); i++) {
            cont.get(i).setChecked(isChecked);
        }
        refreshRb();
    }

    /**
     * Totals the checked items' price times quantity through NumberUtil.AmultiplyB and
     * NumberUtil.add, keeping the running amount as a string that starts at "0". With t == 1 it
     * also sets each shop's flag to whether all its items are checked; any other t only totals.
     */
    private void getPrice(int t) {
        String price = "0";
        // With no cart loaded, the total shows 0 and no check marks are touched.
        if (mCartListBean == null || mCartListBean.getList() == null) {
            tvPrice.setText("￥" + price);
            return;
        }
        List<CartListBean.ListBean> list = mCartListBean.getList();
        for (int i = 0; i < list.size(); i++) {
            if (t == 1) {
                List<CartListBean.ListBean.ContBean> cont = list.get(i).getCont();
                int j = 0;
                for (int k = 0; k < cont.size(); k++) {
                    if (cont.get(k).isChecked()) {
                        j += 1;
                        price = NumberUtil.add(price, NumberUtil.AmultiplyB(cont.get(k).getS_price(), "" + cont.get(k).getS_number()));
                    }
                }
                // Example: a shop with 3 items and 2 of them checked gives j = 2, so the shop is
                // unchecked. An empty item list gives 0 == 0, so the shop counts as checked.
                if (j == cont.size()) {
                    list.get(i).setChecked(true);
                } else {
                    list.get(i).setChecked(false);
                }
            } else {
                List<CartListBean.ListBean.ContBean> cont2 = list.get(i).getCont();
                for (int k = 0; k < cont2.size(); k++) {
                    if (cont2.get(k).isChecked()) {
                        price = NumberUtil.add(price, NumberUtil.AmultiplyB(cont2.get(k).getS_price(), "" + cont2.get(k).getS_number()));
                    }
                }
            }
        }
        tvPrice.setText("￥" + price);
        // Refreshes the select-all mark and the submit count, since the shop flags may have just
        // changed.
        refreshRb();
    }
}
