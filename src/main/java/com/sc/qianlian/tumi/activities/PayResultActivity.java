/*
 * Shows the screen after a payment: a header row with "view order" and "back" buttons, a section
 * title, and a paged grid of recommendations from the server. The intent's "type" picks the data
 * source and the row delegate. Types 1, 2 and 3 go through getData and fill the course, goods or
 * coin-mall delegate. Type 4 goes through getActivityData and fills the activity delegate. All
 * delegates sit in one BaseAdapter built by createAdapter, and each callback refills the matching
 * delegate before notifying the adapter. The page counter p, the isFrist flag and the accumulated
 * beans are shared by both fetch paths and by the refresh and load-more listeners.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ActivityGuessYouLikeBean;
import com.sc.qianlian.tumi.beans.ULikeBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AppManager;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PayResultActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays true until the first successful response. While it is true, a success adds the header
     * and title rows once and a failure shows the retry row. Errors leave it true, so a later
     * successful retry still adds the header.
     */
    private boolean isFrist;

    private BaseAdapter baseAdapter;
    /**
     * Retry row, shown only when the very first fetch fails. Tapping it shows the load dialog and
     * repeats a refresh fetch for the current type.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Read only for type 2, where it chooses between the order list and a single order's details.
     */
    private boolean isCart;

    /**
     * Result of the last refresh for types 1 to 3. Its you_like list is the running list that
     * load-more pages are appended to, so a refresh must succeed with data before a load-more can
     * append.
     */
    private ULikeBean bean;
    /**
     * One-based page number shared by both fetch paths. A refresh resets it to 1, a load-more
     * raises it before the request, and a failed load-more lowers it again. Each request asks for
     * rows (20) items.
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    /**
     * Empty-state row, added when a refresh returns no items.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * Plays the same role as bean for type 4: it holds the refreshed activity list that later
     * pages are appended to.
     */
    private ActivityGuessYouLikeBean activityGuessYouLikeBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        initView();

    }

    /**
     * Set to -1 when the extra is absent. Any value other than 4 goes through getData, but only 1
     * to 3 put items in a list; 4 selects activity recommendations.
     */
    private int intenttype;//从订单页面进入支付：1课程、2商品、3弥币商城商品订单
    /**
     * Forwarded to the order detail screens; -1 when the extra is absent.
     */
    private int order_id;
    /**
     * Reads the extras, wires both listeners, builds the adapter, then starts the first refresh
     * fetch for the chosen type.
     */
    private void initView() {
        isCart = getIntent().getBooleanExtra("isCart", false);
        intenttype = getIntent().getIntExtra("type", -1);
        order_id = getIntent().getIntExtra("order_id", -1);
        isFrist = true;
        setTitle("支付结果");
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (intenttype != 4) {
                    getData(false);
                } else {
                    getActivityData(false);
                }
                // Runs right after the request is issued, so the footer closes before the response
                // arrives. The new rows appear later, when the success callback notifies the
                // adapter.
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (intenttype != 4) {
                    getData(true);
                } else {
                    getActivityData(true);
                }
                refreshLayout.finishRefresh();
            }
        });
        // Load-more stays off until a refresh succeeds, so a pull-up cannot request page 2 before
        // page 1 exists.
        refreshLayout.setEnableLoadMore(false);
        // Must run before the first fetch, because the callbacks fill these delegates and call
        // baseAdapter.notifyDataSetChanged, which needs the adapter to exist.
        initDel();
        if (intenttype != 4) {
            getData(true);
        } else {
            getActivityData(true);
        }
    }

    private void initDel() {
        // The retry and empty delegates must exist before createAdapter runs, because
        // createAdapter injects them.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(PayResultActivity.this);
                if (intenttype != 4) {
                    getData(true);
                } else {
                    getActivityData(true);
                }
            }
        });
        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * 页面头部的样色和支付结果
     */
    private CreateHolderDelegate<String> topDel = new CreateHolderDelegate<String>() {
        // The bound String is only the empty placeholder passed by the fetch callbacks. The row
        // exists to carry the two buttons' click handling.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {

            return new BaseViewHolder<String>(view) {
                @Override
                protected void bindView(String s) {
                    TextView tvCheckOrder = itemView.findViewById(R.id.tv_check_order);
                    TextView tvBackIndex = itemView.findViewById(R.id.tv_back_index);

                    tvBackIndex.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // Closes every activity except the main one. For type 3, MyMiBActivity
                            // is then opened on top of the main screen.
                            AppManager.finishExceptMainActivity();
                            if (intenttype == 3) {
                                startActivity(new Intent(PayResultActivity.this, MyMiBActivity.class));
                            }
                        }
                    });
                    //查看订单
                    tvCheckOrder.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // For type 2, a cart payment opens the order list and any other
                            // payment opens that order's details. Types 1, 3 and 4 each open their
                            // own detail screen with order_id.
                            Intent intent = new Intent();
                            if (intenttype == 2) {//商品订单
                                if (isCart) {//是从购物车去支付的订单
                                    intent.setClass(PayResultActivity.this, MarketOrderListActivity.class);
                                } else {
                                    intent.setClass(PayResultActivity.this, MarketOrderDetailsActivity.class);
                                    intent.putExtra("order_id", order_id);
                                }
                            } else if (intenttype == 1) {//课程订单
                                intent.setClass(PayResultActivity.this, ClassOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            } else if (intenttype == 3) {//觅币商城订单
                                intent.setClass(PayResultActivity.this, MibOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            } else if (intenttype == 4) {//活动订单
                                intent.setClass(PayResultActivity.this, ActivityOrderDetailsActivity.class);
                                intent.putExtra("order_id", order_id);
                            }
                            startActivity(intent);
                            // Closes the result screen so that Back from the order screen does not
                            // land here again.
                            finish();
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_pay_success;
        }

        // Returns 2, the same span as the title and activity rows, while each product card returns
        // 1, so two cards share a row.
        @Override
        protected int onSpanSize() {
            return 2;
        }
    };

    //显示推荐标题
    private CreateHolderDelegate<String> textTitleDel = new CreateHolderDelegate<String>() {
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<String>(view) {
                @Override
                protected void bindView(String s) {
                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                    tvTitle.setText(s);
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_text_label;
        }

        @Override
        protected int onSpanSize() {
            return 2;
        }
    };

    /**
     * 你可能还喜欢的课程的 展示item
     */
    private CreateHolderDelegate<ULikeBean.YouLikeBean> classItemDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
        // Binds a course card. Clicking it opens the course details with the item's id and image
        // URL.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<ULikeBean.YouLikeBean>(view) {
                @Override
                protected void bindView(ULikeBean.YouLikeBean entity) {
                    ImageView ivImg = itemView.findViewById(R.id.iv_img);
                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                    TextView tvLable = itemView.findViewById(R.id.tv_lable);
                    TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                    TextView tvPrice = itemView.findViewById(R.id.tv_price);
                    GlideLoad.GlideLoadImgCenterCrop(entity.getImg_one(), ivImg);
                    tvLable.setText("[" + entity.getNickname() + "]");
                    tvPrice.setText("￥" + entity.getPrice());
                    tvLikeCount.setText(entity.getCollection_num() + "人喜欢");
                    tvTitle.setText("" + entity.getTitle());
                    // The image width is derived from the screen width and a divisor of 2, and the
                    // next call makes its height equal to that width, so the image is square.
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                    ViewUtil.setWidthIsHeight(ivImg);
                    String transitionName = entity.getImg_one();
                    // setTransitionName exists only from API 21, so older devices skip it. The
                    // image URL serves as the shared-element name that is also passed to the
                    // detail screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ivImg.setTransitionName(transitionName);
                    }
                    final int class_id = entity.getId();
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(itemView.getContext(), NewCourseDetailsActivity.class);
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
            return R.layout.del_recommended_item;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };

    /**
     * 你可能还喜欢的商品的 展示item
     */
    private CreateHolderDelegate<ULikeBean.YouLikeBean> goodsItemDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
        // Binds a goods card with the same square-image sizing as the course card.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<ULikeBean.YouLikeBean>(view) {
                @Override
                protected void bindView(ULikeBean.YouLikeBean entity) {
                    ImageView ivImg = itemView.findViewById(R.id.iv_img);
                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                    TextView tvLable = itemView.findViewById(R.id.tv_lable);
                    TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                    TextView tvPrice = itemView.findViewById(R.id.tv_price);
                    ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
                    ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);
                    // Both sold-out markers show only when soldOut equals 1; any other value hides
                    // them.
                    iv_tag2.setVisibility(entity.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_tag2, 2);
                    ViewUtil.setWidthIsHeight(iv_tag2);
                    iv_tag.setVisibility(entity.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    GlideLoad.GlideLoadImgCenterCrop(entity.getImg_one(), ivImg);
                    tvTitle.setText("" + entity.getTitle());
                    // The field named for a like count shows the place of delivery here instead.
                    tvLikeCount.setText("" + entity.getPlace_of_delivery());
                    tvPrice.setText("￥" + entity.getPrice());
                    tvLable.setText("" + entity.getNickname());
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                    ViewUtil.setWidthIsHeight(ivImg);
                    String transitionName = entity.getImg_one();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ivImg.setTransitionName(transitionName);
                    }
                    final int class_id = entity.getId();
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

    /**
     * 你可能还喜欢的觅币商城商品的 展示item
     */
    private CreateHolderDelegate<ULikeBean.YouLikeBean> mibGoodsItemDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
        // Binds a coin-mall goods card. Clicking it opens MiBMallGoodsDetailsActivity with the
        // item id as goods_id.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<ULikeBean.YouLikeBean>(view) {
                @Override
                protected void bindView(ULikeBean.YouLikeBean entity) {
                    ImageView ivImg = itemView.findViewById(R.id.iv_img);
                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                    TextView tvLable = itemView.findViewById(R.id.tv_lable);
                    TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                    TextView tvPrice = itemView.findViewById(R.id.tv_price);
                    ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
                    ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);
                    iv_tag2.setVisibility(entity.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_tag2, 2);
                    ViewUtil.setWidthIsHeight(iv_tag2);
                    iv_tag.setVisibility(entity.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                    ViewUtil.setWidthIsHeight(ivImg);
                    GlideLoad.GlideLoadImgCenterCrop(entity.getImg_one(), ivImg);
                    tvTitle.setText("" + entity.getTitle());
                    // Here the count field shows the collection number as the exchanged count.
                    tvLikeCount.setText("已兑换" + entity.getCollection_num());
                    // A null or empty price means a coin-only item. For example, integral 100 with
                    // no price shows "100觅币", and with price "5" it shows "100觅币+5元".
                    if (entity.getPrice() == null || entity.getPrice().equals("")) {
                        tvPrice.setText(entity.getS_required_integral() + "觅币");
                    } else {
                        tvPrice.setText(entity.getS_required_integral() + "觅币+" + entity.getPrice() + "元");
                    }
                    // Clears the label, because a recycled holder may still hold text from
                    // earlier.
                    tvLable.setText("");
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(itemView.getContext(), MiBMallGoodsDetailsActivity.class);
                            intent.putExtra("goods_id", entity.getId());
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

    /**
     * 你可能还喜欢的活动列表item
     */
    private CreateHolderDelegate<ActivityGuessYouLikeBean.ListBean> activityItemDel = new CreateHolderDelegate<ActivityGuessYouLikeBean.ListBean>() {
        // Binds a full-width activity card with a rounded image. Clicking it opens
        // ActivityDetailsActivity with activity_id.
        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<ActivityGuessYouLikeBean.ListBean>(view) {
                @Override
                protected void bindView(ActivityGuessYouLikeBean.ListBean entity) {
                    ImageView ivImg = itemView.findViewById(R.id.iv_img);
                    TextView tvName = itemView.findViewById(R.id.tv_name);
                    TextView tvTime = itemView.findViewById(R.id.tv_time);
                    TextView tvAddress = itemView.findViewById(R.id.tv_address);
                    TextView tvPrice = itemView.findViewById(R.id.tv_price);
                    ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
                    ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);
                    // Both markers are visible only when soldOut equals 1.
                    iv_tag.setVisibility(entity.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    iv_tag2.setVisibility(entity.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                    GlideLoad.GlideLoadImgRadius(entity.getImg_one(), ivImg);
                    tvName.setText("" + entity.getTitle());
                    tvTime.setText("" + entity.getActivity_time());
                    tvAddress.setText("" + entity.getSite());
                    tvPrice.setText("" + entity.getPrice());

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PayResultActivity.this, ActivityDetailsActivity.class);
                            intent.putExtra("activity_id", entity.getId());
                            startActivity(intent);
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_activity_item;
        }

        @Override
        protected int onSpanSize() {
            return 2;
        }
    };


    /**
     * 获取数据
     *
     * @param isRefresh
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        // A refresh restarts at page 1 and a load-more asks for the next page. The callbacks then
        // either replace or extend bean and refill the delegate for the current type.
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        // The current type goes with the request, so the server returns recommendations for the
        // same kind of order.
        ApiManager.getTuijian(p, rows, intenttype, new OnRequestSubscribe<BaseBean<ULikeBean>>() {
            @Override
            public void onSuccess(BaseBean<ULikeBean> entity) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // The header and title rows are added only on the first success, so later
                // refreshes and pages keep exactly one copy.
                if (isFrist) {// 第一次：给头部
                    noData.cleanAfterAddAllData(new ArrayList<String>());
                    topDel.cleanAfterAddData("");
                    textTitleDel.cleanAfterAddData("你可能还想买");
                }
                isFrist = false;
                ULikeBean bean1 = entity.getData();
                if (bean1 != null) {
                    // A refresh replaces the kept data and turns load-more on even when the list
                    // is empty.
                    if (isRefresh) {
                        bean = bean1;
                        refreshLayout.setEnableLoadMore(true);
                        // With data present, only types 1 to 3 fill a delegate. Any other type
                        // leaves the grid with just the header and title.
                        if (bean.getYou_like() != null && bean.getYou_like().size() > 0) {
                            noData2.cleanAfterAddAllData(new ArrayList<String>());
                            if (intenttype == 1) {//课程
                                classItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 2) {//商品
                                goodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 3) {//觅币商城商品
                                mibGoodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            }
                        } else {
                            classItemDel.cleanAfterAddAllData(new ArrayList<ULikeBean.YouLikeBean>());
                            goodsItemDel.cleanAfterAddAllData(new ArrayList<ULikeBean.YouLikeBean>());
                            mibGoodsItemDel.cleanAfterAddAllData(new ArrayList<ULikeBean.YouLikeBean>());
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // The new page's list is checked, not the kept one, to decide whether more
                        // pages may exist.
                        if (bean1.getYou_like() != null && bean1.getYou_like().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The new page is appended to the kept list, and the whole list is set
                            // into the delegate again. For example, a first page of 20 followed by
                            // 20 more leaves 40 rows.
                            bean.getYou_like().addAll(bean1.getYou_like());
                            if (intenttype == 1) {//课程
                                classItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 2) {//商品
                                goodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 3) {//觅币商城商品
                                mibGoodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            }
                        } else {
                            // An empty page turns load-more off, so the user can go no further
                            // until the next refresh.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
                // Runs even when the response data is null, so any header rows added above are
                // shown.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The retry row appears only before any success. Later failures only show the
                // parsed error.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more moves p back, so the next attempt asks for the same page
                // again. For example, p goes from 2 to 3, the request fails, and p returns to 2.
                if (!isRefresh) {
                    if (gen == refreshGen) {
                        p--;
                    }
                } else {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, PayResultActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the load dialog opened by a retry tap; it runs after both success and
                // error.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 你可能还想参加的
     *
     * @param isRefresh
     */
    private void getActivityData(final boolean isRefresh) {
        // The city id is read from shared preferences on every call, so a change made elsewhere
        // applies to the next refresh.
        int cityId = (Integer) SPUtil.get("cityid", SPUtil.Type.INT);
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        // Uses the same paging as getData, but the request carries the city id instead of the
        // order type.
        ApiManager.getActivityGuessYouLike(cityId, p, rows, new OnRequestSubscribe<BaseBean<ActivityGuessYouLikeBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityGuessYouLikeBean> entity) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                if (isFrist) {// 第一次：给头部
                    noData.cleanAfterAddAllData(new ArrayList<String>());
                    topDel.cleanAfterAddData("");
                    textTitleDel.cleanAfterAddData("你可能还想参加");
                }
                isFrist = false;
                ActivityGuessYouLikeBean bean1 = entity.getData();
                if (bean1 != null) {
                    // A refresh replaces the kept activity data and turns load-more on, whatever
                    // the list size.
                    if (isRefresh) {
                        activityGuessYouLikeBean = bean1;
                        refreshLayout.setEnableLoadMore(true);
                        if (activityGuessYouLikeBean.getList() != null && activityGuessYouLikeBean.getList().size() > 0) {
                            noData2.cleanAfterAddAllData(new ArrayList<String>());
                            activityItemDel.cleanAfterAddAllData(activityGuessYouLikeBean.getList());
                        } else {
                            activityItemDel.cleanAfterAddAllData(new ArrayList<ActivityGuessYouLikeBean.ListBean>());
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // Only a non-empty page keeps load-more on. Its items are appended to the
                        // kept list, and the full list is set into the delegate again.
                        if (bean1.getList() != null && bean1.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            activityGuessYouLikeBean.getList().addAll(bean1.getList());
                            activityItemDel.cleanAfterAddAllData(activityGuessYouLikeBean.getList());
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // As in getData, the retry row is used only before the first success, and a failed
                // load-more puts p back.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    if (gen == refreshGen) {
                        p--;
                    }
                } else {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, PayResultActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Injects every delegate whatever the type. The fetch callbacks decide which ones receive
     * data, and setLayoutManager attaches the layout to the recycler.
     */
    private BaseAdapter createAdapter() {
        final BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(topDel);
        adapter.injectHolderDelegate(textTitleDel);
        adapter.injectHolderDelegate(classItemDel);
        adapter.injectHolderDelegate(goodsItemDel);
        adapter.injectHolderDelegate(mibGoodsItemDel);
        adapter.injectHolderDelegate(activityItemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }
}
