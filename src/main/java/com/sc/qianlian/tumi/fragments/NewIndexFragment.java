/*
 * Home screen fragment showing one scrolling feed built from the home API for the stored city: a
 * banner, a grid menu, a course section and a video section, plus label rows. onCreateView binds
 * the views and registers for events. initView then wires the title bar, pull-to-refresh,
 * load-more and the back-to-top button, builds one row delegate per section and fetches page 1.
 * getData rebuilds every section from a fresh response, while getMoreData appends further pages to
 * the video section only. pageIndex and refreshGen are shared by both loaders, so a refresh resets
 * paging and discards load-more responses still in flight.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.CityListActivity;
import com.sc.qianlian.tumi.activities.MainSearchActivity;
import com.sc.qianlian.tumi.activities.NewClassVideoActivity;
import com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.NewPeopleRecommendedActivity;
import com.sc.qianlian.tumi.activities.SentimentRecommendedActivity;
import com.sc.qianlian.tumi.activities.SpecialSelectActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.NewIndexBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.MenuDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewIndexFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and reset to null by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.ed_serach)
    TextView edSerach;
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
    @Bind(R.id.iv_right_sec)
    ImageView ivRightSec;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_titlebar_parent)
    LinearLayout llTitlebarParent;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.iv_back_top)
    ImageView ivBackTop;
    @Bind(R.id.tv_serach)
    TextView tvSerach;
    @Bind(R.id.ll_icon_right_sec)
    LinearLayout llIconRightSec;
    @Bind(R.id.ll_icon_right)
    LinearLayout llIconRight;
    @Bind(R.id.parent)
    LinearLayout parent;

    /**
     * Each delegate owns the rows of one section of the single RecyclerView. A section changes
     * only by clearing or refilling its delegate and then notifying baseAdapter.
     */
    private CreateHolderDelegate<List<NewIndexBean.BannerBean>> bannerDel;
    /**
     * Retry row, shown only when the first load fails. Tapping it opens the load dialog and starts
     * a pull-to-refresh.
     */
    private CreateHolderDelegate<String> noData;
    private BaseAdapter baseAdapter;

    private CreateHolderDelegate<MenuDel.MenuBean> menuDel;//宫格菜单

    private CreateHolderDelegate<String> classLableDel;//精选课程标题
    private CreateHolderDelegate<NewIndexBean.CurriculumListBean> classItemDel;//精选课程item

    private CreateHolderDelegate<String> videoLableDel;//精选视频标题
    private CreateHolderDelegate<NewIndexBean.VideoListBean> videoItemDel;//精选视频item

    private CreateHolderDelegate<String> popularityLableDel;//人气标题
    private CreateHolderDelegate<NewIndexBean> popularityItemDel;//人气item

    private CreateHolderDelegate<String> newRecommendationLableDel;//新人推荐标题
    private CreateHolderDelegate<NewIndexBean> newRecommendationItemDel;//新人

    /**
     * Rebuilt from class_tutor_v on every successful getData and handed to menuDel.
     */
    private List<MenuDel.MenuBean> menuBeanList;

    private List<NewIndexBean.CurriculumListBean> classlist;
    /**
     * Every video loaded so far. getData replaces it with the first page's list, and getMoreData
     * appends later pages before re-setting videoItemDel from it.
     */
    private List<NewIndexBean.VideoListBean> videolist;
    /**
     * True until the first successful getData. While it is true, a failed load shows the retry
     * row; after that, failures leave the current feed on screen.
     */
    private boolean isFirstLoad;
    /**
     * Re-read from SPUtil before each request, so a city stored elsewhere takes effect on the next
     * load.
     */
    private int cityid = 0;
    /**
     * Page number sent with both requests. Every caller of getData sets it to 1 first, and
     * load-more advances it by one per request.
     */
    private int pageIndex = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Page size passed to both the first-page and load-more requests.
     */
    private int rows = 20;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so receiveEvent only runs while the
        // bound views exist.
        EventBusUtil.register(this);

        initView();
        return view;
    }

    private void initView() {
        // Restores the saved city id and name for the title bar; getData reads the id again before
        // each request.
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        tvLeft.setText((String) SPUtil.get("city", SPUtil.Type.STR));
        isFirstLoad = true;
        // Load-more stays off until a getData response contains videos, so the footer cannot ask
        // for page 2 before page 1 has arrived.
        refreshLayout.setEnableLoadMore(false);

        tvSerach.setHint("搜索课程、导师");
        WindowUtil.addStatusBarHeight(getActivity(), llBar);

        // The right title-bar container is hidden and the icon container is shown in its place.
        llRight.setVisibility(View.GONE);
        llIconRight.setVisibility(View.VISIBLE);

        tvSerach.setVisibility(View.VISIBLE);
        tvSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainSearchActivity.class);
                intent.putExtra("type", 1);
                getActivity().startActivity(intent);
            }
        });

        //选择城市
        llLeft.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                startActivity(new Intent(getActivity(), CityListActivity.class));
            }
        });
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Saved so getData's onError can restore it. For example, after pages 1 to 3 have
                // loaded, a failed refresh puts pageIndex back to 3, and the next load-more asks
                // for page 4 rather than 2.
                final int lastPageIndex = pageIndex;
                pageIndex = 1;
                getData(lastPageIndex);
                // finishRefresh runs right after the request is sent, so the header closes without
                // waiting for the response.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request and rolled back on error, so a failed
                // page is requested again on the next load-more.
                pageIndex = pageIndex + 1;
                // Example: with pageIndex at 2 this requests page 3. A failure moves it back to 2,
                // unless a refresh has started in the meantime.
                getMoreData();
                refreshlayout.finishLoadMore();
            }
        });
        /**
         * 关注 recycle 的 onScrolled 事件，主要逻辑：控制浮层的状态切换
         */
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstVisibleItemPosition returns 0 while the top row is still partly visible
                // and -1 when there are no rows. So the button appears only once the top row has
                // scrolled fully out, and it hides again at the top.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                if (firstItem > 0) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });
        // The delegates and the adapter must exist before the first getData callback fills or
        // clears them.
        initDel();
        getData(pageIndex);
    }

    private void initDel() {
        classlist = new ArrayList<>();
        videolist = new ArrayList<>();


        /**
         * 空白
         */
        noData = LoadErroDel.crate(10, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        /**
         * banner
         */
        bannerDel = new CreateHolderDelegate<List<NewIndexBean.BannerBean>>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<List<NewIndexBean.BannerBean>>(itemView) {
                    @Override
                    protected void bindView(List<NewIndexBean.BannerBean> res) {
                        // The Banner is looked up again on each bind because the holder keeps only
                        // itemView.
                        Banner banner = (Banner) itemView.findViewById(R.id.banner);
                        List<String> images = new ArrayList<>();
                        // Images keep the order of res, so the click position below indexes res
                        // directly.
                        for (int i = 0; i < res.size(); i++) {
                            images.add(res.get(i).getAd_img());
                        }
                        banner.setVisibility(View.VISIBLE);
                        //设置banner样式
                        banner.setImages(images)
                                .setImageLoader(new GlideImageLoader())
                                .setIndicatorGravity(BannerConfig.CENTER)//设置指示器的位置
                                .setDelayTime(5000)
                                .start();
                        // Each bind sets a new listener that replaces the old one, so a click
                        // always indexes the res from the latest bind.
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {

                                AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                                intentBean.setTitle(res.get(position).getTitile());
                                // For adtype 11, object is passed on as a URL. For any other
                                // adtype, object is parsed as an integer id. AdUtil.dealAd then
                                // chooses the destination from the adtype.
                                if (res.get(position).getAdtype() == 11) {
                                    intentBean.setUrl(res.get(position).getObject());
                                } else {
                                    intentBean.setId(Integer.parseInt(res.get(position).getObject()));
                                }
                                AdUtil.dealAd(itemView.getContext(), res.get(position).getAdtype(), intentBean);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_banner;
            }

            @Override
            protected int onSpanSize() {
                // Every delegate defined in this file reports span size 10.
                return 10;
            }
        };

        /**
         * 宫格菜单
         */
        menuDel = MenuDel.crate(2, 0);


        /**
         * 人气标题
         */
        popularityLableDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String res) {
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);

                        tv_title.setText("人气榜单");
                        tv_title.getPaint().setFakeBoldText(true);

                        tv_content.setText("查看全部");
                        tv_content.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), SentimentRecommendedActivity.class));
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_lable;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }
        };


        /**
         * 人气 item: the home response carries no rows for it, so it stays empty
         */
        popularityItemDel = new CreateHolderDelegate<NewIndexBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewIndexBean>(itemView) {
                    @Override
                    protected void bindView(NewIndexBean res) {
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_lin;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }
        };

        /**
         * 新人推荐标题
         */
        newRecommendationLableDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String res) {
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);

                        tv_title.setText("新人推荐");
                        tv_title.getPaint().setFakeBoldText(true);

                        tv_content.setText("查看全部");
                        tv_content.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), NewPeopleRecommendedActivity.class));
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_lable;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }
        };


        /**
         * 新人推荐 item: the home response carries no rows for it, so it stays empty
         */
        newRecommendationItemDel = new CreateHolderDelegate<NewIndexBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewIndexBean>(itemView) {
                    @Override
                    protected void bindView(NewIndexBean res) {
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_lin;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }
        };

        /**
         * 精选课程
         */
        classLableDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String res) {
                        // Both texts are fixed strings and the bound String is ignored, so getData
                        // adds an empty string just to make one label row appear.
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);

                        tv_title.setText("精选课程");
                        tv_title.getPaint().setFakeBoldText(true);

                        tv_content.setText("更多课程");
                        tv_content.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), SpecialSelectActivity.class));
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_lable;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }
        };


        /**
         * 精选课程 item
         */
        classItemDel = new CreateHolderDelegate<NewIndexBean.CurriculumListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewIndexBean.CurriculumListBean>(itemView) {
                    @Override
                    protected void bindView(NewIndexBean.CurriculumListBean res) {
                        ImageView img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);

                        // The cover is centre-cropped. Prepending "" turns a null title into the
                        // text "null" instead of throwing.
                        GlideLoad.GlideLoadImgCenterCrop(res.getImg_one(), img);
                        tv_title.setText("" + res.getTitle());
                        // The price is shown as received, for example "99.00" becomes "￥99.00".
                        tv_price.setText("￥" + res.getCourse_price());
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_recommended_item;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }
        };

        /**
         * 精选视频
         */
        videoLableDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String res) {
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);

                        tv_title.setText("精选视频");
                        tv_title.getPaint().setFakeBoldText(true);

                        tv_content.setText("更多视频");
                        tv_content.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), NewClassVideoActivity.class));
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_lable;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }
        };


        /**
         * 精选视频 item
         */
        videoItemDel = new CreateHolderDelegate<NewIndexBean.VideoListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewIndexBean.VideoListBean>(itemView) {
                    @Override
                    protected void bindView(NewIndexBean.VideoListBean res) {
                        ImageView img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tv_people_num = (TextView) itemView.findViewById(R.id.tv_people_num);

                        // The cover spans the screen width minus 16 dp at a fixed 224 dp height.
                        // For example, on a 1080 px screen where 16 dp is 48 px, it is 1032 px
                        // wide.
                        int width = ScreenUtil.getScreenWidth(itemView.getContext()) - ScreenUtil.dp2px(itemView.getContext(), 16);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 224);
                        img.setLayoutParams(layoutParams);

                        GlideLoad.GlideLoadImgCenterCrop(res.getVideo_cover(), img);
                        // Only the exact strings "0" and "0.00" count as free. For example, "12.5"
                        // shows "￥12.5", and "0.0" also gets the currency sign.
                        if (res.getVideo_price().equals("0") || res.getVideo_price().equals("0.00")) {
                            tv_people_num.setText("免费");
                        } else {
                            tv_people_num.setText("￥" + res.getVideo_price());
                        }
                        tv_title.setText("" + res.getTitle());
                        tv_content.setText("" + res.getDescribe());
                        // Tapping a video opens its detail screen, passing the video's id as the
                        // video_id extra.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(itemView.getContext(), NewClassVideoDetailsActivity.class);
                                intent.putExtra("video_id", res.getId());
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_find_video_item;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }
        };


        // Runs after all delegates are assigned, because createAdapter injects the fields as they
        // are at this point.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        // Every section delegate, the retry row included, is registered once with the single
        // adapter. From then on getData and getMoreData change only the delegates' data.
        baseAdapter.injectHolderDelegate(noData)
                .injectHolderDelegate(bannerDel)
                .injectHolderDelegate(menuDel)
                .injectHolderDelegate(popularityLableDel)
                .injectHolderDelegate(popularityItemDel)
                .injectHolderDelegate(newRecommendationLableDel)
                .injectHolderDelegate(newRecommendationItemDel)
                .injectHolderDelegate(classLableDel)
                .injectHolderDelegate(classItemDel)
                .injectHolderDelegate(videoLableDel)
                .injectHolderDelegate(videoItemDel);
        // The adapter sets the RecyclerView's layout manager itself. The scroll listener relies on
        // that manager being a LinearLayoutManager.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and unregistering right after stops events from
        // reaching receiveEvent once those fields are null.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @OnClick({R.id.iv_back_top, R.id.ll_right})
    public void onViewClicked(View view) {
        // Shared handler for the two views the binder wires to it, told apart by id.
        switch (view.getId()) {
            case R.id.iv_back_top:
                // Jumps straight to the first row without a smooth scroll.
                recycle.scrollToPosition(0);
                break;

            case R.id.ll_right:
                // A signed-out user is sent to the login screen, and nothing else happens.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(getActivity());
                    return;
                }
                break;
        }
    }

    /**
     * Reloads the whole feed for the stored city. lastPageIndex is the page number to restore if
     * the request fails, since every caller has already set pageIndex to 1.
     */
    private void getData(final int lastPageIndex) {
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        // Bumping the generation makes any getMoreData request already in flight drop its result,
        // so an old page cannot be appended to the new feed.
        refreshGen++;

        ApiManager.getNewIndexData(cityid, pageIndex, rows, new OnRequestSubscribe<BaseBean<NewIndexBean>>() {
            @Override
            public void onSuccess(BaseBean<NewIndexBean> res) {
                NewIndexBean index = res.getData();
                // Cleared on any success, even when the data is null, so later failures no longer
                // show the retry row.
                isFirstLoad = false;
                if (index != null) {
                    // Every section is cleared first, so a section missing from the response ends
                    // up empty rather than showing stale rows.
                    noData.clearAll();
                    bannerDel.clearAll();
                    menuDel.clearAll();
                    classLableDel.clearAll();
                    classItemDel.clearAll();
                    popularityLableDel.clearAll();
                    popularityItemDel.clearAll();
                    newRecommendationLableDel.clearAll();
                    newRecommendationItemDel.clearAll();
                    videoLableDel.clearAll();
                    videoItemDel.clearAll();

                    // cleanAfterAddData stores the whole banner list as one row, while
                    // cleanAfterAddAllData below adds one row per element.
                    bannerDel.cleanAfterAddData(index.getBanner());

                    menuBeanList = new ArrayList<>();
                    // Each class_tutor_v entry becomes a menu item carrying its id, title and
                    // aos_img.
                    for (int i = 0; i < index.getClass_tutor_v().size(); i++) {
                        MenuDel.MenuBean menuBean = new MenuDel.MenuBean();
                        menuBean.setId(index.getClass_tutor_v().get(i).getId());
                        menuBean.setTitle(index.getClass_tutor_v().get(i).getTitle());
                        menuBean.setAos_img(index.getClass_tutor_v().get(i).getAos_img());
                        menuBeanList.add(menuBean);
                    }
                    menuDel.cleanAfterAddAllData(menuBeanList);

                    classlist = index.getCurriculum_list();
                    // The label row is added only when there are courses, so an empty or missing
                    // list hides the whole section.
                    if (classlist != null && classlist.size() > 0) {
                        classLableDel.cleanAfterAddData("");
                        classItemDel.cleanAfterAddAllData(classlist);
                    }

                    videolist = index.getVideo_list();
                    if (videolist != null && videolist.size() > 0) {
                        videoLableDel.cleanAfterAddData("");
                        videoItemDel.cleanAfterAddAllData(videolist);
                        // Load-more is turned on only here; if the first page has no videos it
                        // is turned off.
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // Runs after every success, including one whose data is null.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The retry row appears only if nothing has loaded yet; after a success, errors
                // keep the current feed on screen.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
                // Undoes the caller's reset to page 1, so paging continues from where it was.
                pageIndex = lastPageIndex;
            }

            @Override
            public void onFinished() {
                // Called after both success and error, including loads started from the retry row
                // that opened the dialog.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Requests the next video page using the pageIndex that onLoadMore has already advanced. The
     * generation captured here ties the response to the feed that was current when the request was
     * sent.
     */
    private void getMoreData() {
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        final int gen = refreshGen;
        ApiManager.getMoreNewIndexData(cityid, pageIndex, rows, new OnRequestSubscribe<BaseBean<NewIndexBean>>() {
            @Override
            public void onSuccess(BaseBean<NewIndexBean> res) {
                if (gen != refreshGen) {
                    return;
                }
                NewIndexBean index = res.getData();
                if (index != null) {
                    // A missing or empty page turns load-more off, which is how the end of the
                    // list is detected; a non-empty page keeps it on.
                    if (index.getVideo_list() != null && index.getVideo_list().size() > 0) {
                        refreshLayout.setEnableLoadMore(true);
                        // New videos are appended to videolist and the whole list is re-set into
                        // videoItemDel. For example, 20 rows plus a page of 20 gives 40 rows.
                        videolist.addAll(index.getVideo_list());
                        videoItemDel.cleanAfterAddAllData(videolist);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The page is rolled back only if no refresh has started since, because a refresh
                // has already reset pageIndex to 1 and kept its own saved value.
                if (gen == refreshGen) {
                    pageIndex = pageIndex - 1;
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread, so the handler can update views and start loads directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) return;
        // Saved so getData can restore it if the reload fails.
        final int lastPageIndex = pageIndex;
        // Any exception thrown while handling an event is caught and dropped inside this method.
        try {
            switch (event.getCode()) {
                // These two codes reload page 1 without touching the title bar.
                case 17895714:
                case 17895717:
                    pageIndex = 1;
                    getData(lastPageIndex);
                    break;

                // The city label is refreshed from SPUtil before reloading, so the label and the
                // requested cityid come from the same stored values.
                case 17895700:
                    tvLeft.setText((String) SPUtil.get("city", SPUtil.Type.STR));
                    pageIndex = 1;
                    getData(lastPageIndex);
                    break;

                // Same label update, but the reload goes through autoRefresh, so the header is
                // shown and onRefresh performs the page reset and the save of the previous page.
                case 17895705:
                    tvLeft.setText((String) SPUtil.get("city", SPUtil.Type.STR));
                    refreshLayout.autoRefresh();
                    break;
            }

        } catch (Exception e) {
        }
    }

}
