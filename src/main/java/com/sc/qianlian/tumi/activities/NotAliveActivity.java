/*
 * Shows a page for a course (intenttype 1), goods item (2), 觅币 exchange item (3) or activity (4)
 * that no longer exists, followed by a paged list of recommendations. The "intenttype" intent
 * extra decides the title, which delegates initDel builds and which fetch runs: getData for 1 to
 * 3, getActivityData for 4. All delegates go into one BaseAdapter, and each fetch refills the
 * title and item delegates and then redraws the whole adapter. Pull-to-refresh and load-more share
 * the page counter p, rows and isFrist with the request callbacks.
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
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 活动、商品、课程过期不存在详情
 */


public class NotAliveActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    /**
     * Given its adapter and layout manager in createAdapter, which initDel calls.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;

    /**
     * The single adapter for the screen, built once at the end of initDel; both fetch callbacks
     * call notifyDataSetChanged on it after changing delegate data.
     */
    private BaseAdapter baseAdapter;
    /**
     * Placeholder row telling the user the item is gone; its icon and text depend on intenttype,
     * and initDel assigns it only for intenttype 1 to 4.
     */
    private CreateHolderDelegate<String> nullDataDel;
    /**
     * Built by NullDataDel.crate(2); a fetch gives it one empty item when the first page returns
     * no recommendations.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * Section heading row; its text is set only on the first successful response, while isFrist is
     * still true.
     */
    private CreateHolderDelegate<String> textTitleDel;
    /**
     * Only the item delegate matching intenttype is created in initDel; the other three stay null,
     * and every later use is guarded by the same intenttype check.
     */
    private CreateHolderDelegate<ULikeBean.YouLikeBean> classItemDel;
    private CreateHolderDelegate<ULikeBean.YouLikeBean> goodsItemDel;
    private CreateHolderDelegate<ULikeBean.YouLikeBean> mibGoodsItemDel;
    private CreateHolderDelegate<ActivityGuessYouLikeBean.ListBean> activityItemDel;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * -1 means the extra was absent, and initView finishes the screen in that case.
     */
    private int intenttype;
    /**
     * Set to true in initView after the first request is issued; the success callbacks check it to
     * add the heading once and then clear it, so later refreshes keep the existing heading.
     */
    private boolean isFrist;
    /**
     * Holds the recommendations collected so far for types 1 to 3; a refresh replaces it and
     * load-more appends to its you_like list, so load-more depends on an earlier successful
     * refresh.
     */
    private ULikeBean bean;
    /**
     * Same role as bean for type 4: replaced on refresh, its list grown on load-more.
     */
    private ActivityGuessYouLikeBean activityGuessYouLikeBean;

    /**
     * ButterKnife.bind must run before initView, because initView and initDel use recycle and
     * refreshLayout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * p is the 1-based page number sent with each request and rows the page size, so page 3 asks
     * for items 41 to 60.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;

    /**
     * Reads the type, builds delegates and adapter, starts the first fetch, then sets up the title
     * bar and refresh listeners.
     */
    private void initView() {
        intenttype = getIntent().getIntExtra("intenttype", -1);

        // A missing type can't pick a layout or API. finish() does not end this method, so the
        // return is what stops initDel and the fetch from running.
        if (intenttype == -1) {
            finish();
            NToast.show("商品信息异常");
            return;
        }
        // Must run before the first fetch, since the callbacks write to the delegates and
        // baseAdapter that initDel creates.
        initDel();
        if (intenttype == 1) {
            getData(true);
            setTitle("课程详情");
        } else if (intenttype == 2) {
            getData(true);
            setTitle("商品详情");
        } else if (intenttype == 3) {
            getData(true);
            setTitle("商品详情");
        } else if (intenttype == 4) {
            getActivityData(true);
            setTitle("活动详情");
        }
        setLlLeft(R.mipmap.icon_black_back, "");
        setBack();
        isFrist = true;
        // Load-more starts off and is switched on only once a first page has arrived, so no page 2
        // request can precede page 1.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setEnableLoadMore(false);
        // finishRefresh is called right after the request starts, so the spinner closes without
        // waiting for the response; results still appear when the callback runs.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (intenttype == 4) {
                    getActivityData(true);
                } else {
                    getData(true);
                }
                refreshLayout.finishRefresh();
            }
        });
        // Same pattern as refresh, but asks for the next page; finishLoadMore likewise does not
        // wait for the response.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (intenttype == 4) {
                    getActivityData(false);
                } else {
                    getData(false);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    /*
    * 创建Del
    * */
    private void initDel() {
        // Built for every type because both fetch methods may fill it when the first page is
        // empty.
        noData2 = NullDataDel.crate(2);
        // Heading row; onSpanSize 2 is twice the span of the course and goods items, so it is as
        // wide as two of them.
        textTitleDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<String>(view) {
                    @Override
                    protected void bindView(String s) {
                        TextView title = (TextView) itemView.findViewById(R.id.tv_title);
                        title.setText(s);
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
        //课程过期不存在
        if (intenttype == 1) {
            // Course placeholder: fixed expired-course icon and text, and the String bound to it
            // is ignored.
            nullDataDel = new CreateHolderDelegate<String>() {
                @Override
                protected BaseViewHolder onCreateHolder(View view) {
                    return new BaseViewHolder<String>(view) {
                        @Override
                        protected void bindView(String s) {
                            ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                            iv_img.setBackgroundResource(R.mipmap.icon_guoqi_class);
                            tv_content.setText("课程过期不存在");
                        }
                    };
                }

                @Override
                protected int getLayoutRes() {
                    return R.layout.activity_not_alive_null_del;
                }

                @Override
                protected int onSpanSize() {
                    return 2;
                }
            };
            //课程过期推荐
            classItemDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
                @Override
                protected BaseViewHolder onCreateHolder(View view) {
                    return new BaseViewHolder<ULikeBean.YouLikeBean>(view) {
                        @Override
                        protected void bindView(ULikeBean.YouLikeBean bean) {
                            final ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                            TextView nickname_lable = (TextView) itemView.findViewById(R.id.tv_lable);
                            TextView tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
                            TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), iv_img);
                            // The nickname is shown in square brackets, e.g. "[Tom]", unlike the
                            // goods card, which shows it bare.
                            nickname_lable.setText("[" + bean.getNickname() + "]");
                            tv_price.setText("￥" + bean.getPrice());
                            tv_like_count.setText(bean.getCollection_num() + "人喜欢");
                            tv_title.setText("" + bean.getTitle());
                            //设置控件高度
                            ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_img, 2);
                            ViewUtil.setWidthIsHeight(iv_img);
                            // The image URL is reused as the shared-element transition name and
                            // sent to the detail screen under "transitionName" so both sides use
                            // the same string; the view property exists only from API 21, hence
                            // the version check.
                            final String transitionName = bean.getImg_one();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                iv_img.setTransitionName(transitionName);
                            }
                            // Copied into a final local so the click listener, which runs later,
                            // reads this card's id and not a later bound one.
                            final int class_id = bean.getId();
                            // Clicks go through singleClick of OnMyClickListener; opens
                            // NewCourseDetailsActivity with "class_id" and the transition name.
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

            //商品过期不存在
        } else if (intenttype == 2) {
            // Goods placeholder, using the goods icon.
            nullDataDel = new CreateHolderDelegate<String>() {
                @Override
                protected BaseViewHolder onCreateHolder(View view) {
                    return new BaseViewHolder<String>(view) {
                        @Override
                        protected void bindView(String s) {
                            ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                            iv_img.setBackgroundResource(R.mipmap.icon_guoqi_goods);
                            tv_content.setText("商品过期不存在");
                        }
                    };
                }

                @Override
                protected int getLayoutRes() {
                    return R.layout.activity_not_alive_null_del;
                }

                @Override
                protected int onSpanSize() {
                    return 2;
                }
            };
            //商品过期
            goodsItemDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
                @Override
                protected BaseViewHolder onCreateHolder(View view) {
                    return new BaseViewHolder<ULikeBean.YouLikeBean>(view) {
                        @Override
                        protected void bindView(ULikeBean.YouLikeBean bean) {
                            final ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                            TextView nickname_lable = (TextView) itemView.findViewById(R.id.tv_lable);
                            TextView tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
                            TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), iv_img);
                            tv_title.setText("" + bean.getTitle());
                            tv_like_count.setText("" + bean.getPlace_of_delivery());
                            tv_price.setText("￥" + bean.getPrice());
                            nickname_lable.setText("" + bean.getNickname());

                            ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                            final ImageView iv_tag2 = (ImageView) itemView.findViewById(R.id.iv_tag2);
                            // A soldOut value of exactly 1 shows both tag images; any other value
                            // hides them, and the tags are sized the same way as the main image.
                            iv_tag2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                            //设置控件高度
                            ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_tag2, 2);
                            ViewUtil.setWidthIsHeight(iv_tag2);
                            iv_tag.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);

                            //设置控件高度
                            ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_img, 2);
                            ViewUtil.setWidthIsHeight(iv_img);
                            final String transitionName = bean.getImg_one();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                iv_img.setTransitionName(transitionName);
                            }
                            // The id and transition name are sent under the same keys as the
                            // course card, to the goods detail screen.
                            final int class_id = bean.getId();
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
            //活动商品过期不存在
        } else if (intenttype == 3) {
            // Placeholder for type 3, with the activity icon and the goods text.
            nullDataDel = new CreateHolderDelegate<String>() {
                @Override
                protected BaseViewHolder onCreateHolder(View view) {
                    return new BaseViewHolder<String>(view) {
                        @Override
                        protected void bindView(String s) {
                            ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                            iv_img.setBackgroundResource(R.mipmap.icon_guoqi_activity);
                            tv_content.setText("商品过期不存在");
                        }
                    };
                }

                @Override
                protected int getLayoutRes() {
                    return R.layout.activity_not_alive_null_del;
                }

                @Override
                protected int onSpanSize() {
                    return 2;
                }
            };
            //活动商品过期推荐
            mibGoodsItemDel = new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
                @Override
                protected BaseViewHolder onCreateHolder(View view) {
                    return new BaseViewHolder<ULikeBean.YouLikeBean>(view) {
                        @Override
                        protected void bindView(final ULikeBean.YouLikeBean bean) {
                            final ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                            TextView nickname_lable = (TextView) itemView.findViewById(R.id.tv_lable);
                            TextView tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
                            TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                            ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                            final ImageView iv_tag2 = (ImageView) itemView.findViewById(R.id.iv_tag2);
                            iv_tag2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                            //设置控件高度
                            ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_tag2, 2);
                            ViewUtil.setWidthIsHeight(iv_tag2);
                            iv_tag.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                            //设置控件高度
                            ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_img, 2);
                            ViewUtil.setWidthIsHeight(iv_img);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), iv_img);
                            tv_title.setText("" + bean.getTitle());
                            // collection_num is shown as the exchanged count, e.g. 12 gives
                            // "已兑换12".
                            tv_like_count.setText("已兑换" + bean.getCollection_num());
                            //价格的显示形式：觅币、觅币+元
                            if (bean.getPrice() == null || bean.getPrice().equals("")) {
                                tv_price.setText(bean.getS_required_integral() + "觅币");
                            } else {
                                tv_price.setText(bean.getS_required_integral() + "觅币+" + bean.getPrice() + "元");
                            }
                            // Cleared because this type shows no nickname in the shared goods
                            // layout.
                            nickname_lable.setText("");
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // Opens MiBMallGoodsDetailsActivity with the item id under
                                    // "goods_id", without a transition name.
                                    Intent intent = new Intent(itemView.getContext(), MiBMallGoodsDetailsActivity.class);
                                    intent.putExtra("goods_id", bean.getId());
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
            //活动过期不存在
        } else if (intenttype == 4) {
            // Activity placeholder with the activity text.
            nullDataDel = new CreateHolderDelegate<String>() {
                @Override
                protected BaseViewHolder onCreateHolder(View view) {
                    return new BaseViewHolder<String>(view) {
                        @Override
                        protected void bindView(String s) {
                            ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                            iv_img.setBackgroundResource(R.mipmap.icon_guoqi_class);
                            tv_content.setText("活动过期不存在");
                        }
                    };
                }

                @Override
                protected int getLayoutRes() {
                    return R.layout.activity_not_alive_null_del;
                }

                @Override
                protected int onSpanSize() {
                    return 2;
                }
            };
            //活动过期推荐
            activityItemDel = new CreateHolderDelegate<ActivityGuessYouLikeBean.ListBean>() {
                @Override
                protected BaseViewHolder onCreateHolder(View view) {
                    return new BaseViewHolder<ActivityGuessYouLikeBean.ListBean>(view) {
                        @Override
                        protected void bindView(final ActivityGuessYouLikeBean.ListBean bean) {
                            ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                            TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                            TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                            TextView tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                            TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                            ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                            ImageView iv_tag2 = (ImageView) itemView.findViewById(R.id.iv_tag2);

                            // Both tags follow the soldOut flag: 1 shows them, anything else hides
                            // them.
                            iv_tag.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                            iv_tag2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);


                            // Activities load with GlideLoadImgRadius, not center-crop, and the
                            // image is not resized here.
                            GlideLoad.GlideLoadImgRadius(bean.getImg_one(), iv_img);
                            tv_name.setText(bean.getTitle());
                            tv_time.setText("" + bean.getActivity_time());
                            tv_address.setText("" + bean.getSite());
                            tv_price.setText("" + bean.getPrice());
                            // A plain OnClickListener that starts ActivityDetailsActivity from
                            // this activity with "activity_id".
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(NotAliveActivity.this, ActivityDetailsActivity.class);
                                    intent.putExtra("activity_id", bean.getId());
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
        }
        // Created last, because createAdapter reads the delegates made above.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /*
    * 设置布局管理器
    * */
    private BaseAdapter createAdapter() {
        // Injection order sets section order: placeholder, heading, items, then the empty row.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // The placeholder gets one empty item now, so it is on screen before any response arrives.
        baseAdapter.injectHolderDelegate(nullDataDel.cleanAfterAddData(""));
        baseAdapter.injectHolderDelegate(textTitleDel);
        // Only the delegate for the current type is injected, matching the one initDel created.
        if (intenttype == 1) {
            baseAdapter.injectHolderDelegate(classItemDel);
        } else if (intenttype == 2) {
            baseAdapter.injectHolderDelegate(goodsItemDel);
        } else if (intenttype == 3) {
            baseAdapter.injectHolderDelegate(mibGoodsItemDel);
        } else if (intenttype == 4) {
            baseAdapter.injectHolderDelegate(activityItemDel);
        }
        baseAdapter.injectHolderDelegate(noData2);
        // The layout manager comes from the adapter, which reads the delegates' span sizes.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /*
    * @param isPullRefresh 是否下啦刷新
    * 获取课程商品过期数据
    *
    * */
    private void getData(final boolean isPullRefresh) {
        final int lastP = p;
        // A refresh goes back to page 1; load-more moves p forward before the request, and onError
        // moves it back.
        if (isPullRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        // intenttype is passed to the API as the recommendation category.
        ApiManager.getTuijian(p, rows, intenttype, new OnRequestSubscribe<BaseBean<ULikeBean>>() {
            @Override
            public void onSuccess(BaseBean<ULikeBean> data) {
                if (!isPullRefresh && gen != refreshGen) {
                    return;
                }
                // Types 1 to 3 each get their own heading on the first success only.
                if (isFrist) {
                    if (intenttype == 1) {
                        //1:课程,2:商品,3:兑换商品
                        textTitleDel.cleanAfterAddData("猜你喜欢");
                    } else if (intenttype == 2) {
                        textTitleDel.cleanAfterAddData("你可能还想买");
                    } else if (intenttype == 3) {
                        textTitleDel.cleanAfterAddData("你可能还想买");
                    }
                }
                // Cleared on every success, so later responses never replace the heading.
                isFrist = false;
                ULikeBean result = data.getData();
                // A null payload changes nothing but still triggers a redraw.
                if (result != null) {
                    // A refresh replaces the stored result and turns load-more back on, even if a
                    // past empty page turned it off.
                    if (isPullRefresh) {
                        bean = result;
                        refreshLayout.setEnableLoadMore(true);
                        // An empty first page fills noData2 and empties the item delegate.
                        if (bean.getYou_like() != null && bean.getYou_like().size() > 0) {
                            noData2.cleanAfterAddAllData(new ArrayList<String>());
                            if (intenttype == 1) {
                                //课程
                                classItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 2) {
                                //商品
                                goodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 3) {
                                //兑换商品
                                mibGoodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            }
                        } else {
                            if (intenttype == 1) {
                                classItemDel.cleanAfterAddAllData(new ArrayList<ULikeBean.YouLikeBean>());
                            } else if (intenttype == 2) {
                                goodsItemDel.cleanAfterAddAllData(new ArrayList<ULikeBean.YouLikeBean>());
                            } else if (intenttype == 3) {
                                mibGoodsItemDel.cleanAfterAddAllData(new ArrayList<ULikeBean.YouLikeBean>());
                            }
                            noData2.cleanAfterAddData("");
                        }

                    } else {
                        // An empty next page turns load-more off, so no further pages are asked
                        // for; e.g. with rows 20, full pages 1 and 2 then an empty page 3 leave 40
                        // items and load-more off.
                        if (result.getYou_like() != null && result.getYou_like().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // New items are appended to the stored list and the delegate is reset
                            // with the whole list, so items are never doubled.
                            bean.getYou_like().addAll(result.getYou_like());
                            if (intenttype == 1) {
                                //课程
                                classItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 2) {
                                //商品
                                goodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            } else if (intenttype == 3) {
                                //兑换商品
                                mibGoodsItemDel.cleanAfterAddAllData(bean.getYou_like());
                            }
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }
                }

                // Redraws everything, since delegate data may have changed in any section.
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e) {
                if (!isPullRefresh && gen == refreshGen) {
                    //加载更多失败，页码回退
                    p--;
                } else if (isPullRefresh) {
                    p = lastP;
                }
                // Parses the error and reports it to the user in the context of this activity.
                ExceptionUtil.parsingException(e, NotAliveActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /*
    * @param isPullRefresh 是否下啦刷新
    * 获取活动过期数据
    *
    * */
    private void getActivityData(final boolean isPullRefresh) {
        // The city id stored under "cityid" decides which activities are recommended.
        int cityId = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        final int lastP = p;
        // Same page rules as getData: reset on refresh, advance on load-more, undone in onError.
        if (isPullRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getActivityGuessYouLike(cityId, p, rows, new OnRequestSubscribe<BaseBean<ActivityGuessYouLikeBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityGuessYouLikeBean> data) {
                if (!isPullRefresh && gen != refreshGen) {
                    return;
                }
                if (isFrist) {
                    // Activities have one fixed heading, added on the first success only.
                    textTitleDel.cleanAfterAddData("你可能还想参加");
                }
                isFrist = false;
                ActivityGuessYouLikeBean result = data.getData();
                if (result != null) {
                    if (isPullRefresh) {
                        // Replaces the stored result and turns load-more on, as in getData.
                        activityGuessYouLikeBean = result;
                        refreshLayout.setEnableLoadMore(true);
                        if (activityGuessYouLikeBean.getList() != null && activityGuessYouLikeBean.getList().size() > 0) {
                            //活动
                            noData2.cleanAfterAddAllData(new ArrayList<String>());
                            activityItemDel.cleanAfterAddAllData(activityGuessYouLikeBean.getList());
                        } else {
                            activityItemDel.cleanAfterAddAllData(new ArrayList<ActivityGuessYouLikeBean.ListBean>());
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // A non-empty page is appended and the delegate reset with the full list;
                        // an empty page stops load-more.
                        if (result.getList() != null && result.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Needs a non-null list from an earlier refresh to append to.
                            activityGuessYouLikeBean.getList().addAll(result.getList());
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
                // Undoes the p++ of a failed load-more so the next try asks for the same page
                // again.
                if (!isPullRefresh && gen == refreshGen) {
                    //加载更多失败，页码回退
                    p--;
                } else if (isPullRefresh) {
                    p = lastP;
                }
                ExceptionUtil.parsingException(e, NotAliveActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
