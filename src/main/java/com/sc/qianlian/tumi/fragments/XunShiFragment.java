/*
 * Shows a scrolling home list made of a banner, a horizontal menu strip, a horizontal offline
 * course strip and a paged list of online videos, all filled from one server call. onCreateView
 * binds the views, registers for bus events and runs initView. initView wires the title bar and
 * pull-to-refresh, then calls initDel to build one row delegate per section and put them into a
 * single adapter before the first getData(true). getData shares pageIndex and refreshGen as paging
 * state: a refresh rebuilds every section from page 1, while load-more appends only videos from
 * the next page. Bus events and the public refresh method restart the list from page 1.
 */
package com.sc.qianlian.tumi.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.AllMenuActivity;
import com.sc.qianlian.tumi.activities.CityListActivity;
import com.sc.qianlian.tumi.activities.ClassListByTypeActivity;
import com.sc.qianlian.tumi.activities.CustomCaptureActivity;
import com.sc.qianlian.tumi.activities.MainSearchActivity;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.activities.OnLineClassListActivity;
import com.sc.qianlian.tumi.activities.SpecialSelectActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.beans.NewIndexBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XunShiFragment extends BaseFragment {

    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    @Bind(R.id.tv_serach)
    TextView tvSerach;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.iv_right_sec)
    ImageView ivRightSec;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_titlebar_parent)
    LinearLayout llTitlebarParent;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    /**
     * City id sent with each request. It is read from preferences in initView and again at the
     * start of every getData call, so a city changed elsewhere is used on the next load.
     */
    private int cityid = 0;

    private BaseAdapter baseAdapter;
    /**
     * Page last requested. A refresh sets it to 1, each load-more raises it by one before sending,
     * and a failed request rolls it back in onError.
     */
    private int pageIndex = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;
    private CreateHolderDelegate<List<IndexBean.BannerBean>> bannerDel;

    /**
     * noData is the retry row. It is shown when the first load fails or when a refresh returns
     * null data, and both rows are cleared on every successful response.
     */
    private CreateHolderDelegate<String> noData, noData2;
    /**
     * Stays true until the first successful response. While it is true, a failed request replaces
     * the list with the retry row.
     */
    private boolean isFirstLoad;
    private CreateHolderDelegate<NewIndexBean> menuDel;
    private CreateHolderDelegate<String> onlineTitleDel;
    private CreateHolderDelegate<NewIndexBean> onlineDel;
    private CreateHolderDelegate<String> videoTitleDel;
    private CreateHolderDelegate<NewIndexBean.VideoListBean> videoItemDel;
    /**
     * Collects video items across pages. A refresh replaces it with the server's list, and each
     * load-more appends to it before the whole list is handed back to videoItemDel.
     */
    private List<NewIndexBean.VideoListBean> videoListBeans;

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the XML root's layout params are not applied. The
        // container passed in by the system is not used here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_xunshi, null);
        // Binding must come before initView, which reads every bound field.
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroyView. Events arrive in receiveEvent on the main
        // thread.
        EventBusUtil.register(this);
        initView();
        return view;
    }

    private void initView() {
        // The preference value is cast to int. getData reads the same key again, so this first
        // read only seeds the field.
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        isFirstLoad = true;
        WindowUtil.addStatusBarHeight(getActivity(), llBar);

        // The search bar opens the search screen with the extra type set to 5, and the value is
        // passed on unchanged.
        tvSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainSearchActivity.class);
                intent.putExtra("type", 5);
                getActivity().startActivity(intent);
            }
        });

        // OnMyClickListener is used here and below instead of a plain listener, and its
        // singleClick carries the action.
        llLeft.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                startActivity(new Intent(getActivity(), CityListActivity.class));
            }
        });

        ivRightSec.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Tapping the icon only requests the camera permission. The scan screen opens from
                // permissionlistener after the permission is granted.
                getPermission();
            }
        });
        // Refresh asks for page 1 and closes the header right away, without waiting for the
        // answer. The list changes later, when getData's callback runs.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( @NonNull RefreshLayout refreshlayout) {
                getData(true);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore( @NonNull RefreshLayout refreshlayout) {
                getData(false);
                // The load-more footer is closed once the answer arrives. The end of the data is
                // signalled separately by setEnableLoadMore(false).

            }
        });

        // The delegates and the adapter must exist before the first getData, because its callback
        // writes into them.
        initDel();
        getData(true);
    }

    private void initDel() {
        videoListBeans = new ArrayList<>();
        //加载失败的del view
        noData = LoadErroDel.crate(10, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(10);
        // banner
        bannerDel = new CreateHolderDelegate<List<IndexBean.BannerBean>>() {
            @Override
            protected int onSpanSize() {
                return 10;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_newbanner;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<List<IndexBean.BannerBean>>(itemView) {

                    @Override
                    protected void bindView( List<IndexBean.BannerBean> list) {
                        Banner banner = itemView.findViewById(R.id.banner);
                        // Banner width is the screen width minus 32dp, and the height keeps a
                        // 343:110 ratio. For example, at 3x density on a 1080px screen, width =
                        // 1080 − 96 = 984 and height = 984 × 330 / 1029 = 315 in integer math.
                        // Multiplying before dividing keeps the division from truncating the ratio
                        // to 0.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                        layoutParams.height = layoutParams.width * ScreenUtil.dp2px(getActivity(), 110) / ScreenUtil.dp2px(getActivity(), 343);
                        banner.setLayoutParams(layoutParams);
                        // Only the image URLs go to the banner. The click handler looks up the
                        // entry in list by the same position, so both lists must share indices.
                        List images = new ArrayList();
                        for (int i = 0; i < list.size(); i++) {
                            images.add(list.get(i).getAd_img());
                        }
                        // An empty list hides the banner instead of starting it with no images.
                        if (images.size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            banner.setImages(images)
                                    .setImageLoader(new GlideImageLoader())
                                    .setIndicatorGravity(BannerConfig.CENTER)
                                    .setDelayTime(5000)
                                    .start();
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    //处理跳转
                                    AdUtil.IntentBean data = new AdUtil.IntentBean();
                                    data.setTitle(list.get(position).getTitile());
                                    // For ad type 11 the object text is passed on as a URL. For
                                    // every other type it is parsed as an int id, and
                                    // Integer.parseInt throws NumberFormatException if the text is
                                    // not a number.
                                    if (list.get(position).getAdtype() == 11) {
                                        data.setUrl(list.get(position).getObject());
                                    } else {
                                        data.setId(Integer.parseInt(list.get(position).getObject()));
                                    }
                                    AdUtil.dealAd(itemView.getContext(), list.get(position).getAdtype(), data);
                                }
                            });
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                };
            }
        };
        menuDel = new CreateHolderDelegate<NewIndexBean>() {
            @Override
            protected int onSpanSize() {
                return 10;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_xunshi_menu;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewIndexBean>(itemView) {
                    @Override
                    protected void bindView( final NewIndexBean bean) {
                        HorizontalScrollView menuPager = itemView.findViewById(R.id.menu_pager);
                        LinearLayout contentLin = itemView.findViewById(R.id.ll_content);
                        final ProgressBar llPoint = itemView.findViewById(R.id.ll_point);
                        // Children are rebuilt on every bind. Removing them first keeps a reused
                        // holder from stacking a second copy of the menu.
                        contentLin.removeAllViews();
                        if (bean.getClass_tutor_v() != null && bean.getClass_tutor_v().size() > 0) {
                            // Five or fewer items fit on screen, so the bar starts full. With more
                            // items the bar starts at the visible share of the strip: each item is
                            // a fifth of the screen wide, so with W = 1080 and 8 items, 8640 % 5 =
                            // 0 plus 8640 / 5 = 1728, and 1080 / 1728 = 0.625 gives 62.
                            if (bean.getClass_tutor_v().size() <= 5) {
                                llPoint.setProgress(100);
                            } else {
                                llPoint.setProgress((int) (((double) ScreenUtil.getScreenWidth(getActivity()) / (ScreenUtil.getScreenWidth(getActivity()) * bean.getClass_tutor_v().size() % 5 + ScreenUtil.getScreenWidth(getActivity()) * bean.getClass_tutor_v().size() / 5)) * 100));
                            }
                            for (int i = 0; i < bean.getClass_tutor_v().size(); i++) {
                                final int id = bean.getClass_tutor_v().get(i).getId();
                                String title = bean.getClass_tutor_v().get(i).getTitle();
                                LinearLayout contentLins = new LinearLayout(getActivity());
                                contentLins.setOrientation(LinearLayout.VERTICAL);
                                contentLins.setGravity(Gravity.CENTER);
                                // Each entry is one fifth of the screen wide, so five entries fill
                                // the width exactly, which the progress math above relies on.
                                contentLins.setLayoutParams(new LinearLayout.LayoutParams((int) ((double) ScreenUtil.getScreenWidth(getActivity()) / 5), ViewGroup.LayoutParams.WRAP_CONTENT));
                                ImageView iv_1 = new ImageView(getActivity());
                                iv_1.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 30), ScreenUtil.dp2px(getActivity(), 30)));
                                GlideLoad.GlideLoadImgCenterCrop(bean.getClass_tutor_v().get(i).getAos_img(), iv_1);
                                contentLins.addView(iv_1);
                                TextView textView = new TextView(getActivity());
                                textView.setLayoutParams(new LinearLayout.LayoutParams((int) ((double) ScreenUtil.getScreenWidth(getActivity()) / 5), ViewGroup.LayoutParams.WRAP_CONTENT));
                                textView.setPadding(0, ScreenUtil.dp2px(getActivity(), 8), 0, 0);
                                textView.setGravity(Gravity.CENTER);
                                textView.setText(title);
                                textView.setMaxLines(2);
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setTextSize(13);
                                textView.setTextColor(getActivity().getResources().getColor(R.color.black));
                                contentLins.addView(textView);
                                contentLins.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // Id 0 opens the full menu screen. Any other id opens the
                                        // class list with that id passed as classify.
                                        if (id == 0) {
                                            startActivity(new Intent(getActivity(), AllMenuActivity.class));
                                        } else {
                                            Intent intent = new Intent(getActivity(), ClassListByTypeActivity.class);
                                            intent.putExtra("classify", id);
                                            startActivity(intent);
                                        }
                                    }
                                });
                                contentLin.addView(contentLins);
                            }
                        }
                        // The bar follows the scroll only on ACTION_MOVE. Progress is the right
                        // edge of the visible area divided by the strip's measured width, so a
                        // 1080 view scrolled by 324 over a 1728 strip gives 1404 / 1728, which is
                        // 81. Returning false leaves the touch to the scroll view, so scrolling
                        // itself still works.
                        menuPager.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch( View view, MotionEvent motionEvent) {
                                switch (motionEvent.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        HorizontalScrollView scrollView = (HorizontalScrollView) view;
                                        View childView = scrollView.getChildAt(0);
                                        if (bean.getClass_tutor_v().size() <= 5) {
                                            llPoint.setProgress(100);
                                        } else {
                                            llPoint.setProgress((int) (((double) (view.getWidth() + view.getScrollX()) / childView.getMeasuredWidth()) * 100));
                                        }
                                        break;
                                }
                                return false;
                            }
                        });
                    }
                };
            }
        };
        onlineTitleDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_circle_lable_lin;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView( String s) {
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        LinearLayout contentLin = itemView.findViewById(R.id.ll_content);

                        // The header layout is shared with videoTitleDel. Only the title row is
                        // used here, so ll_content is hidden, and the more link opens
                        // SpecialSelectActivity.
                        tvTitle.setText("线下课程");
                        tvTitle.getPaint().setFakeBoldText(true);
                        tvContent.setText("查看更多");
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), SpecialSelectActivity.class));
                            }
                        });
                        contentLin.setVisibility(View.GONE);
                    }
                };
            }
        };
        onlineDel = new CreateHolderDelegate<NewIndexBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_lin;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewIndexBean>(itemView) {
                    @Override
                    protected void bindView( final NewIndexBean bean) {
                        LinearLayout contentLin = itemView.findViewById(R.id.ll_content);
                        // Cleared on every bind for the same reason as the menu strip, so a reused
                        // holder shows only the current courses.
                        contentLin.removeAllViews();
                        if (bean.getCurriculum_list() != null && bean.getCurriculum_list().size() > 0) {
                            for (int i = 0; i < bean.getCurriculum_list().size(); i++) {
                                final int id = bean.getCurriculum_list().get(i).getId();
                                String title = bean.getCurriculum_list().get(i).getTitle();
                                String coursePrice = bean.getCurriculum_list().get(i).getCourse_price();
                                LinearLayout contentLins = new LinearLayout(getActivity());
                                contentLins.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams thisParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Only the first card gets a 16dp left margin, and every card gets
                                // 10dp on the right. For example, with three cards, card 0 has
                                // margins 16/10 and cards 1 and 2 have 0/10.
                                thisParams.setMargins(i == 0 ? ScreenUtil.dp2px(getActivity(), 16) : 0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                                contentLins.setLayoutParams(thisParams);

                                ImageView ivCover = new ImageView(getActivity());
                                LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 110), ScreenUtil.dp2px(getActivity(), 110));
                                // Only the last cover adds 20dp on the right. Every cover gets 9dp
                                // below it, above the title.
                                coverParams.setMargins(0, 0, i == bean.getCurriculum_list().size() - 1 ? ScreenUtil.dp2px(getActivity(), 20) : 0, ScreenUtil.dp2px(getActivity(), 9));
                                ivCover.setLayoutParams(coverParams);
                                GlideLoad.GlideLoadImgRadius(bean.getCurriculum_list().get(i).getImg_one(), ivCover);
                                contentLins.addView(ivCover);

                                TextView textView = new TextView(getActivity());
                                textView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 110), ViewGroup.LayoutParams.WRAP_CONTENT));
                                textView.setPadding(0, ScreenUtil.dp2px(getActivity(), 8), 0, 0);
                                textView.setGravity(Gravity.CENTER);
                                textView.setText(title);
                                textView.setMaxLines(2);
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setTextSize(13);
                                textView.setTextColor(getActivity().getResources().getColor(R.color.black));
                                contentLins.addView(textView);

                                TextView priceTv = new TextView(getActivity());
                                priceTv.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 110), ViewGroup.LayoutParams.WRAP_CONTENT));
                                priceTv.setGravity(Gravity.CENTER);
                                priceTv.setText(coursePrice);
                                priceTv.setPadding(0, ScreenUtil.dp2px(getActivity(), 6), 0, 0);
                                priceTv.setSingleLine(true);
                                priceTv.setEllipsize(TextUtils.TruncateAt.END);
                                priceTv.setTextSize(15);
                                priceTv.setTextColor(getActivity().getResources().getColor(R.color.green));
                                contentLins.addView(priceTv);

                                contentLins.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(getActivity(), NewCourseDetailsActivity.class);
                                        // The course id is passed to the details screen as
                                        // class_id.
                                        intent.putExtra("class_id", id);
                                        startActivity(intent);
                                    }
                                });
                                contentLin.addView(contentLins);
                            }
                        }
                    }
                };
            }
        };
        videoTitleDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_circle_lable_lin;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView( String s) {
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        LinearLayout contentLin = itemView.findViewById(R.id.ll_content);
                        tvTitle.setText("线上课程");
                        tvTitle.getPaint().setFakeBoldText(true);
                        tvContent.setText("查看更多");
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), OnLineClassListActivity.class));
                            }
                        });
                        contentLin.setVisibility(View.GONE);
                    }
                };
            }
        };
        videoItemDel = new CreateHolderDelegate<NewIndexBean.VideoListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_v4_xunshi_video;
            }

            @Override
            protected int onSpanSize() {
                return 10;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewIndexBean.VideoListBean>(itemView) {
                    @Override
                    protected void bindView( final NewIndexBean.VideoListBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        TextView tvBtn = itemView.findViewById(R.id.tv_btn);

                        GlideLoad.GlideLoadImgRadius(bean.getVideo_cover(), ivImg);
                        // Joining with an empty string turns each value into text, so a null value
                        // shows as the word null and the numeric price needs no extra formatting.
                        tvName.setText("" + bean.getTitle());
                        tvContent.setText("" + bean.getDescribe());
                        tvPrice.setText("" + bean.getVideo_price());
                        // purchaseInfo 0 shows the join label. Any other value shows the enter
                        // label.
                        tvBtn.setText(bean.getPurchaseInfo() == 0 ? "加入学习" : "进入学习");

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManage.startOnlineClassDetailsActivity(getActivity(), bean.getId(), bean.getTitle());
                            }
                        });
                    }
                };
            }
        };

        // createAdapter reads recycle and every delegate, so it must run after all of them are
        // assigned.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // getData writes into these delegates and then calls notifyDataSetChanged on this adapter.
        // setLayoutManager gets the RecyclerView after every delegate has been injected.
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();

        adapter.injectHolderDelegate(bannerDel);
        adapter.injectHolderDelegate(menuDel);
        adapter.injectHolderDelegate(onlineTitleDel);
        adapter.injectHolderDelegate(onlineDel);
        adapter.injectHolderDelegate(videoTitleDel);
        adapter.injectHolderDelegate(videoItemDel);
        adapter.injectHolderDelegate(noData);
        adapter.setLayoutManager(recycle);

        return adapter;
    }

    /**
     * Request code shared by the permission request and the settings dialog. onSucceed acts only
     * when the code matches.
     */
    private int REQUEST_CAMERA = 102;

    private void getPermission() {
        AndPermission
                .with(XunShiFragment.this)
                .requestCode(REQUEST_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .callback(permissionlistener)
                .start();
    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == REQUEST_CAMERA) {
                Intent intent = new Intent(getActivity(), CustomCaptureActivity.class);
                intent.putExtra("isContinuousScan", false);
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog appears only when the library reports a permanent denial. An
            // ordinary denial does nothing, and the next tap on the icon asks again.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), REQUEST_CAMERA)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * Requests one page for the current city. isRefresh picks between rebuilding every section and
     * appending videos, and the variables captured here let the callbacks tell whether the answer
     * is still current.
     */
    private void getData(final boolean isRefresh) {
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        // The old page is kept so a failed refresh can restore it. For example, if page 3 was
        // loaded and a refresh fails, pageIndex goes back to 3 and the next load-more asks for 4.
        final int lastPageIndex = pageIndex;
        if (isRefresh) {
            pageIndex = 1;
            // Each refresh raises the generation. gen keeps the value from when this request
            // started, so later callbacks can see whether a newer refresh has begun since then.
            refreshGen++;
        } else {
            pageIndex++;
        }
        final int gen = refreshGen;
        ApiManager.seekWisdomHome(cityid, pageIndex, new OnRequestSubscribe<BaseBean<NewIndexBean>>() {

            @Override
            public void onSuccess( BaseBean<NewIndexBean> baseBean) {
                // A stale load-more answer is dropped. For example, a load-more starts under gen
                // 2, a refresh raises refreshGen to 3, and without this check the late page would
                // be appended to the fresh list. Refresh answers always pass this check.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                // refreshLayout is null after onDestroyView unbinds, so an answer that arrives
                // after the view is gone is ignored.
                if (refreshLayout == null) {
                    return;
                }

                NewIndexBean bean = baseBean.getData();
                // Any success, even with null data, ends first-load mode, so a later error keeps
                // the current list instead of showing the retry row.
                isFirstLoad = false;
                //先将无数据del移除
                noData.clearAll();
                noData2.clearAll();
                if (bean != null) {
                    if (isRefresh) {
                        //刷新成功，恢复加载更多
                        refreshLayout.setEnableLoadMore(true);

                        // Banner entries are copied field by field into the bean type that
                        // bannerDel is declared with.
                        List<IndexBean.BannerBean> bannerList = new ArrayList<>();
                        for (int i = 0; i < bean.getBanner().size(); i++) {
                            IndexBean.BannerBean adBean = new IndexBean.BannerBean();
                            adBean.setAd_img(bean.getBanner().get(i).getAd_img());
                            adBean.setAdid(bean.getBanner().get(i).getAdid());
                            adBean.setAdtype(bean.getBanner().get(i).getAdtype());
                            adBean.setObject(bean.getBanner().get(i).getObject());
                            adBean.setTitile(bean.getBanner().get(i).getTitile());
                            bannerList.add(adBean);
                        }
                        bannerDel.cleanAfterAddData(bannerList);

                        // When a list is empty or missing, its delegate is left as it is and keeps
                        // what the previous refresh put there.
                        if (bean.getClass_tutor_v() != null && bean.getClass_tutor_v().size() > 0) {
                            menuDel.cleanAfterAddData(bean);
                        }
                        if (bean.getCurriculum_list() != null && bean.getCurriculum_list().size() > 0) {
                            // Header rows get an empty string because their bind ignores the
                            // value. They are set only when the section below them has items.
                            onlineTitleDel.cleanAfterAddData("");
                            onlineDel.cleanAfterAddData(bean);
                        }
                        if (bean.getVideo_list() != null && bean.getVideo_list().size() > 0) {
                            videoTitleDel.cleanAfterAddData("");
                            // The server's list becomes the collecting list, so later pages are
                            // appended to it.
                            videoListBeans = bean.getVideo_list();
                            videoItemDel.cleanAfterAddAllData(videoListBeans);
                        }
                    } else {
                        //加载更多
                        if (bean.getVideo_list() != null && bean.getVideo_list().size() > 0) {
                            // The whole collected list is handed back to the delegate, not only
                            // the new page. An empty page turns load-more off until the next
                            // successful refresh turns it back on.
                            videoTitleDel.cleanAfterAddData("");
                            videoListBeans.addAll(bean.getVideo_list());
                            videoItemDel.cleanAfterAddAllData(videoListBeans);
                        } else {
                            //已经加载完
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    //刷新数据为null，显示异常view
                    if (isRefresh) {
                        // With no data on refresh, every section is emptied, leaving only the
                        // retry row.
                        bannerDel.clearAll();
                        menuDel.clearAll();
                        onlineTitleDel.clearAll();
                        onlineDel.clearAll();
                        videoTitleDel.clearAll();
                        videoItemDel.clearAll();
                        noData.cleanAfterAddData("");
                    }
                }
                // One full notify covers every change above. A load-more that returns null data
                // changes nothing but still notifies.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError( Exception e) {
                // An error shows the retry row only before the first success. After that the list
                // stays as it is and only the error is reported.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
                // On failure, a current load-more undoes its increment, for example from 4 back to
                // 3, and a refresh restores the page it replaced. A stale load-more leaves
                // pageIndex alone because a newer refresh has already reset it.
                if (!isRefresh && gen == refreshGen) {
                    pageIndex--;
                } else if (isRefresh) {
                    pageIndex = lastPageIndex;
                }
            }

            @Override
            public void onFinished() {
                // Closes any loading dialog opened by the retry row. The footer is closed only for
                // load-more, since onRefresh already closed the header. The null check covers
                // answers that arrive after unbind.
                LoadDialog.checkDialog();
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //回到顶部并刷新
    public void refresh() {
        // The null checks allow calls after the view is destroyed. autoRefresh goes through
        // onRefresh, so the reload runs as getData(true).
        if (recycle != null) {
            recycle.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent( Event event) {
        if (event == null) {
            return;
        }
        // Any exception thrown while handling an event is caught and dropped, so it never reaches
        // the bus.
        try {
            switch (event.getCode()) {
                // This code and 17895705 both put the stored city name into tvLeft and reload page
                // 1. This one calls getData directly, while the other goes through autoRefresh,
                // which also shows the refresh header.
                case 17895700:
                    tvLeft.setText((String) SPUtil.get("city", SPUtil.Type.STR));
                    getData(true);
                    break;

                case 17895705:
                    tvLeft.setText((String) SPUtil.get("city", SPUtil.Type.STR));
                    refreshLayout.autoRefresh();
                    break;

                case 17895714:
                // These two codes reload page 1 without touching the city label.
                case 17895717:
                    getData(true);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and unregistering stops bus events from reaching a
        // fragment with no views. Requests still in flight rely on the refreshLayout null checks
        // in getData.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }
}
