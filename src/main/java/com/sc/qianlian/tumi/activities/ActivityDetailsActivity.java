/*
 * Shows the detail screen for one activity. It reads activity_id from the launching Intent,
 * requests the details, and rebuilds a RecyclerView adapter from the returned bean, with a
 * collapsing banner header above the list and a bottom action bar. getData stores the response in
 * the bean field. The bottom-bar listeners, the share pop-up, care and collectionActivity all read
 * that field later, so they only work after a successful load. Row types are CreateHolderDelegate
 * instances built once in initDel and filled on each response by createAdapter. Follow, collect
 * and blacklist requests change the loaded bean in place and then refresh the current adapter.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ActivityDetailsBean;
import com.sc.qianlian.tumi.beans.CreditMoreBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.beans.SharePopListBean;
import com.sc.qianlian.tumi.callback.ChooseItemCallBack;
import com.sc.qianlian.tumi.callback.GetTextViewCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.ImgDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.del.TextDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ChooseTicketPop;
import com.sc.qianlian.tumi.widgets.pop.CreditMorePop;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 活动详情页
 */

public class ActivityDetailsActivity extends BaseActivity {

    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.tv_title_name2)
    TextView tvTitleName2;
    @Bind(R.id.ll_user_info2)
    LinearLayout llUserInfo2;
    @Bind(R.id.ll_center2)
    RelativeLayout llCenter2;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.ll_left2)
    LinearLayout llLeft2;
    @Bind(R.id.iv_right_sec2)
    ImageView ivRightSec2;
    @Bind(R.id.ll_icon_right_sec2)
    LinearLayout llIconRightSec2;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    @Bind(R.id.ll_icon_right2)
    LinearLayout llIconRight2;
    @Bind(R.id.ll_right2)
    LinearLayout llRight2;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.iv_back_top)
    ImageView ivBackTop;
    @Bind(R.id.iv_collection)
    TextView ivCollection;
    @Bind(R.id.ll_collection)
    LinearLayout llCollection;
    @Bind(R.id.ll_shop)
    LinearLayout llShop;
    @Bind(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;
    @Bind(R.id.parent)
    RelativeLayout parent;

    /**
     * These delegates are created once in initDel and refilled by createAdapter on every
     * successful load. collectionActivity also refills wantTextDel and wantDel, so the count and
     * the avatar row change without a new request.
     */
    private CreateHolderDelegate<ActivityDetailsBean.InfoBean> activityInfoDel;//主要介绍
    private CreateHolderDelegate<ActivityDetailsBean.UserInfoBean> userInfoDel;//用户信息
    private CreateHolderDelegate<ActivityDetailsBean.InfoBean> wantTextDel;//{}人想去
    private CreateHolderDelegate<String> wantDel;//人想去的人
    private CreateHolderDelegate<ActivityDetailsBean.InfoBean> aboutDel;//注意事项


    /**
     * noData is the retry row used when the first request fails. noData2 is the empty row used
     * when the response carries no data. Both are cleared at the start of every successful
     * response, so neither lingers once real content arrives.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;

    /**
     * A new instance is assigned on every getData result. care and collectionActivity call
     * notifyDataSetChanged on whichever instance is current, so they need a prior result.
     */
    private BaseAdapter baseAdapter;

    private Context context;
    /**
     * Holds -1 when the Intent lacks the extra, and initView treats that value as an error and
     * closes the screen.
     */
    private int activity_id;
    /**
     * Holds the last successful response and stays null until then. Click listeners dereference it
     * without checks.
     */
    private ActivityDetailsBean bean;
    /**
     * Stays true until the first success. After that, a network error keeps the content already on
     * screen and only reports the exception.
     */
    private boolean isFirstLoad;
    /**
     * Mirrors the server's collection flag and decides whether tapping llCollection sends type 2
     * (remove) or type 1 (add).
     */
    private boolean isCare;










    /**
     * Views are bound before initView because initView touches appBar, toolbar and banner at once.
     * The loading dialog shown here is dismissed in getData's onFinished, whether the request
     * succeeds or fails.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_activity_details);
        ButterKnife.bind(this);
        LoadDialog.showDialog(this);
        // Transition names exist only from API 21. The name comes from the caller's Intent, so the
        // banner can match a shared-element transition started there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            banner.setTransitionName(getIntent().getStringExtra("transitionName"));
        }
        initView();
    }

    /**
     * Puts the screen in its empty starting state, pads the toolbar for the status bar, wires the
     * scroll and click listeners, and starts loading only when a valid id arrived.
     */
    private void initView() {
        context = this;
        isFirstLoad = true;
        // The header stays collapsed and the bottom bar and back-to-top button stay hidden until
        // data arrives. getData expands the app bar only when there is a cover image.
        appBar.setExpanded(false);
        ivBackTop.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        activity_id = getIntent().getIntExtra("activity_id", -1);
        isShowBar(false);
        isShowTitleLine(false);
        // The toolbar sits under the translucent status bar, so its height grows by the status bar
        // height and the same amount becomes top padding. For example, a 150 px toolbar with a 60
        // px status bar becomes 210 px tall with 60 px padding, which keeps its icons below the
        // bar.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = layoutParams.height + StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        // f is the collapsed fraction of the app bar and drives the centred title's alpha. An
        // offset of -300 with a range of 600 gives f = 0.5 and alpha 0.5. Only above 0.5 do the
        // back and share icons switch from the variants drawn over the image to the dark ones.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //滑动多少
                int offset = Math.abs(i);
                //滑动范围
                int range = appBarLayout.getTotalScrollRange();
                //滑动多少范围
                float f = (float) offset / range;
                llCenter2.setAlpha(f);
                if (f > 0.5) {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_black_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_b_share);
                } else {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_bg_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_bg_share);
                }
            }
        });
        // The back-to-top button shows whenever the first visible row is past position 0. The cast
        // requires the layout manager set through BaseAdapter.setLayoutManager to be a
        // LinearLayoutManager or a subclass of it.
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visible = manager.findFirstVisibleItemPosition();
                if (visible > 0) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });

        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycle.scrollToPosition(0);
            }
        });
        // A missing id closes the screen at once. initDel and getData are skipped, so no delegate
        // is built and no request is made.
        if (activity_id == -1) {
            NToast.show("当前活动信息有误，请重试");
            onBackPressed();
        } else {
            initDel();
            getData();
        }

        //我想去
        llCollection.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Toggles the collection. isCare true sends type 2 and false sends type 1.
                // Logged-out users are sent to the login screen instead.
                if (LoginUtil.isLogin()) {
                    if (isCare) {
                        collectionActivity(2);
                    } else {
                        collectionActivity(1);
                    }
                } else {
                    IntentManage.startLoginActivity(ActivityDetailsActivity.this);
                }
            }
        });
        //用户主页
        llShop.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Opens the publisher's home page using the user id from the loaded bean. The
                // bottom bar that holds this button stays hidden until getData has stored a
                // result.
                Intent intent = new Intent(ActivityDetailsActivity.this, UserHomeActivity.class);
                intent.putExtra("user_id", bean.getUser_info().getUserid());
                startActivity(intent);

            }
        });
        llSendMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Starts a chat with the publisher, passing the nickname, user id, avatar and IM
                // user name taken from the loaded bean's user info.
                IntentManage.startChatActivity(context, bean.getUser_info().getNickname(), bean.getUser_info().getUserid(), bean.getUser_info().getHead(), bean.getUser_info().getIm_username());
            }
        });
        // The second right icon in the title bar stays hidden for this screen.
        ivRightSec2.setVisibility(View.GONE);
    }

    /**
     * Builds every row delegate once. Each one pairs a layout with a binder and a span size, and
     * createAdapter later decides which delegates receive data and in what order. onSpanSize
     * returns 14 for every row here except the want-to-go avatars, which return 2. An avatar
     * therefore takes a seventh of the spans a full row takes.
     */
    private void initDel() {
        // Tapping the retry row shows the loading dialog again and repeats getData. isFirstLoad is
        // still true at that point, so another failure shows this row again.
        noData = LoadErroDel.crate(14, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ActivityDetailsActivity.this);
                getData();
            }
        });
        noData2 = NullDataDel.crate(14);
        activityInfoDel = new CreateHolderDelegate<ActivityDetailsBean.InfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_details_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityDetailsBean.InfoBean>(itemView) {
                    @Override
                    protected void bindView(ActivityDetailsBean.InfoBean bean) {
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
                        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);

                        // Concatenating with an empty string turns a null field into the text
                        // "null" instead of passing null to setText.
                        tvName.setText(bean.getTitle() + "");
                        tvPrice.setText(bean.getPrices() + "");
                        // The participant count shows only when sold_num is above zero. At zero or
                        // below the view is removed from the layout.
                        if (bean.getSold_num() > 0) {
                            tvNumber.setText(bean.getSold_num() + "人参加");
                            tvNumber.setVisibility(View.VISIBLE);
                        } else {
                            tvNumber.setVisibility(View.GONE);
                        }
                        tvAddress.setText(bean.getSite() + "");
                        tvTime.setText(bean.getTime_section() + "");
                        //地址
                        tvAddress.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Tapping the address opens MapActivity with the row's latitude
                                // and longitude, the site as the place name and the nickname from
                                // the info bean as the title.
                                Intent intent = new Intent(itemView.getContext(), MapActivity.class);
                                intent.putExtra("latitude", bean.getLatitude());
                                intent.putExtra("longitude", bean.getLongitude());
                                intent.putExtra("name", bean.getSite());
                                intent.putExtra("title", bean.getNickname());
                                itemView.getContext().startActivity(intent);
                            }
                        });

                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 14;
            }
        };
        userInfoDel = new CreateHolderDelegate<ActivityDetailsBean.UserInfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_activity_user_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityDetailsBean.UserInfoBean>(itemView) {
                    @Override
                    protected void bindView(ActivityDetailsBean.UserInfoBean bean) {
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvClass = (TextView) itemView.findViewById(R.id.tv_class);
                        TextView tvActivity = (TextView) itemView.findViewById(R.id.tv_activity);
                        TextView tvGoods = (TextView) itemView.findViewById(R.id.tv_goods);
                        TextView tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
                        TextView tvCredit = (TextView) itemView.findViewById(R.id.tv_zz);
                        // The avatar URL also serves as the shared-element transition name on API
                        // 21 and above.
                        final String head = bean.getHead();
                        GlideLoad.GlideLoadCircleHeadWithBorder(head, ivHead);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ivHead.setTransitionName(head);
                        }
                        tvName.setText(bean.getNickname() + "");
                        tvClass.setText("课程  " + bean.getCourse_num());
                        tvActivity.setText("活动  " + bean.getActivity_num());
                        tvGoods.setText("商品  " + bean.getGoods_num());
                        // An is_follow value of 1 shows the followed label. Any other value shows
                        // the follow prompt.
                        tvAdd.setText(bean.getIs_follow() == 1 ? "已关注" : "+ 关注");
                        tvCredit.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // getBean converts the publisher's icon list into a CreditMoreBean
                                // for the pop-up, which is anchored to this row.
                                CreditMorePop morePop = new CreditMorePop((Activity) itemView.getContext(), ActivityDetailsActivity.this.getBean(bean));
                                morePop.setShowWithView(itemView);
                            }
                        });
                        // The avatar and the whole row both open the publisher's home page with
                        // the same user id.
                        ivHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ActivityDetailsActivity.this, UserHomeActivity.class);
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ActivityDetailsActivity.this, UserHomeActivity.class);
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                        tvAdd.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (LoginUtil.isLogin()) {
                                    // Sends the inverse of the current follow flag: 0 becomes 1,
                                    // and anything else becomes 0. The TextView argument is null
                                    // because this row's label is refreshed by
                                    // notifyDataSetChanged in care.
                                    care(bean, bean.getIs_follow() == 0 ? 1 : 0, null);
                                } else {
                                    IntentManage.startLoginActivity(ActivityDetailsActivity.this);
                                }
                            }
                        });
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 14;
            }
        };
        wantTextDel = new CreateHolderDelegate<ActivityDetailsBean.InfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_want_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityDetailsBean.InfoBean>(itemView) {
                    @Override
                    protected void bindView(ActivityDetailsBean.InfoBean bean) {
                        TextView tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tvMore = (TextView) itemView.findViewById(R.id.tv_more);

                        // The count comes from collection_num. The more link opens the full list
                        // of people for this activity's id.
                        tvNumber.setText(bean.getCollection_num() + "人想去");
                        tvMore.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(ActivityDetailsActivity.this, ActivityAllWantPeopleActivity.class);
                                intent.putExtra("activity_id", bean.getId());
                                startActivity(intent);
                            }
                        });

                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 14;
            }
        };
        wantDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_head_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String s) {
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        // Each avatar row is bound with one URL string from collection_arr.
                        GlideLoad.GlideLoadCircleHeadWithBorder(s, ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {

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
        aboutDel = new CreateHolderDelegate<ActivityDetailsBean.InfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_about_activity;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityDetailsBean.InfoBean>(itemView) {
                    @Override
                    protected void bindView(ActivityDetailsBean.InfoBean bean) {
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);

                        // The section title is fixed and bold. Only the content text comes from
                        // the info bean's reservation notes.
                        tvTitle.setText("预定须知");
                        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvContent.setText(bean.getReservation_notes_an() + "");
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 14;
            }
        };
    }

    /**
     * Assembles a fresh adapter in display order: main info, publisher, detail blocks, want-to-go
     * header and avatars, then the notes. Sections whose data is null are left out. The delegates
     * themselves are shared across reloads and are only refilled here.
     */
    private BaseAdapter createAdapter(ActivityDetailsBean bean) {
        BaseAdapter baseAdapter = new BaseAdapter();
        if (bean.getInfo() != null) {
            baseAdapter.injectHolderDelegate(activityInfoDel.cleanAfterAddData(bean.getInfo()));
        }
        if (bean.getUser_info() != null) {
            baseAdapter.injectHolderDelegate(userInfoDel.cleanAfterAddData(bean.getUser_info()));
        }
        // Detail entries are walked twice. The first pass collects every non-text value into
        // imgList, so each image row receives the whole gallery plus its own URL. The second pass
        // injects rows in the original order. For example, [text A, image X, text B, image Y]
        // gives imgList [X, Y] and rows Text(A), Img(X), Text(B), Img(Y).
        if (bean.getInfo() != null && bean.getInfo().getDetails() != null && bean.getInfo().getDetails().size() > 0) {
            List<String> imgList = new ArrayList<>();
            List<ActivityDetailsBean.InfoBean.DetailsBean> list = bean.getInfo().getDetails();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() != 1) {//非1为图片
                    imgList.add(list.get(i).getValue());
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == 1) {//1为文本
                    baseAdapter.injectHolderDelegate(TextDel.crate(14).cleanAfterAddData(list.get(i).getValue()));
                } else {
                    baseAdapter.injectHolderDelegate(ImgDel.crate(14, imgList, list.get(i).getValue()).cleanAfterAddData(list.get(i).getValue()));
                }
            }
        }
        if (bean.getInfo() != null) {
            // With no collections, both want-to-go delegates are still injected but receive no new
            // data. collectionActivity later refills these same delegates and refreshes this
            // adapter, so the rows appear after the first collection without a rebuild.
            if (bean.getInfo().getCollection_num() > 0) {
                baseAdapter.injectHolderDelegate(wantTextDel.cleanAfterAddData(bean.getInfo()));
                baseAdapter.injectHolderDelegate(wantDel.cleanAfterAddAllData(bean.getInfo().getCollection_arr()));
            } else {
                baseAdapter.injectHolderDelegate(wantTextDel);
                baseAdapter.injectHolderDelegate(wantDel);
            }
            baseAdapter.injectHolderDelegate(aboutDel.cleanAfterAddData(bean.getInfo()));
        }
        // The adapter installs its own layout manager on the RecyclerView before being returned.
        // getData sets the adapter itself afterwards.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Requests the details for activity_id. On success it updates the collection state, the bottom
     * button, the title and the banner, then swaps in a newly built adapter. A response with null
     * data gets the empty row. An error gets the retry row only on the first load.
     */
    private void getData() {
        ApiManager.getActivityDetails(activity_id, new OnRequestSubscribe<BaseBean<ActivityDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityDetailsBean> results) {
                isFirstLoad = false;
                // Both placeholders are emptied so that a later placeholder adapter starts from
                // clean delegates.
                noData.clearAll();
                noData2.clearAll();
                ActivityDetailsBean bean = results.getData();
                if (bean != null) {
                    //是否收藏
                    if (bean.getIs_collection_activity() == 1) {//已收藏
                        isCare = true;
                        // setCompoundDrawables uses the drawable's bounds as given, so the bounds
                        // are set to the intrinsic minimum size first; without this the icon would
                        // not show.
                        Drawable ui_icon = getResources().getDrawable(R.mipmap.icon_video_zan);
                        ui_icon.setBounds(0, 0, ui_icon.getMinimumWidth(), ui_icon.getMinimumHeight());
                        ivCollection.setCompoundDrawables(null, ui_icon, null, null);
                    } else {//未收藏
                        Drawable ui_icon = getResources().getDrawable(R.mipmap.icon_video_un_zan);
                        ui_icon.setBounds(0, 0, ui_icon.getMinimumWidth(), ui_icon.getMinimumHeight());
                        ivCollection.setCompoundDrawables(null, ui_icon, null, null);
                        isCare = false;
                    }

                    // The status value picks the bottom button. Status 1 enables sign-up. Statuses
                    // 2 and 3 both show the delisted label, 4 shows the expired label, and 5 shows
                    // the ended label. Any other value leaves the button's text, colour and
                    // listener as they were.
                    if (bean.getInfo().getIs_commodity_Invalid() == 1) {
                        tvBuy.setText("立即报名");
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.green));
                        tvBuy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (LoginUtil.isLogin()) {
                                    // Compares the stored user id with the publisher's id so a
                                    // user cannot buy their own activity. The listener reads the
                                    // field rather than the local response, so it sees whichever
                                    // result was stored last.
                                    if ((int) SPUtil.get("userid", SPUtil.Type.INT) != ActivityDetailsActivity.this.bean.getUser_info().getUserid()) {
                                        // The ticket pop-up lists the bean's SKUs. The chosen sku
                                        // id is passed to SubmitActivityOrderActivity, and the
                                        // pop-up is anchored to the root layout.
                                        new ChooseTicketPop(ActivityDetailsActivity.this, ActivityDetailsActivity.this.bean.getSku(), new ChooseItemCallBack() {
                                            @Override
                                            public void onItemClick(int sku_id) {
                                                Intent intent = new Intent(ActivityDetailsActivity.this, SubmitActivityOrderActivity.class);
                                                intent.putExtra("activity_sku_id", sku_id);
                                                startActivity(intent);
                                            }
                                        }).setShowWithView(parent);
                                    } else {
                                        NToast.show("不能购买自己的商品哦~");
                                    }
                                } else {
                                    IntentManage.startLoginActivity(ActivityDetailsActivity.this);
                                }
                            }
                        });
                    } else if (bean.getInfo().getIs_commodity_Invalid() == 2) {
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("活动已下架");
                        llBottom.setVisibility(View.VISIBLE);
                    } else if (bean.getInfo().getIs_commodity_Invalid() == 3) {
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("活动已下架");
                        llBottom.setVisibility(View.VISIBLE);
                    } else if (bean.getInfo().getIs_commodity_Invalid() == 4) {
                        llBottom.setVisibility(View.VISIBLE);
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("活动过期不存在");
                    } else if (bean.getInfo().getIs_commodity_Invalid() == 5) {
                        llBottom.setVisibility(View.VISIBLE);
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("活动已结束");
                    }
                    // The bottom bar is shown for every non-null response, whichever status branch
                    // ran above.
                    llBottom.setVisibility(View.VISIBLE);
                    // The field is assigned here and nowhere else, after the status branch and
                    // before the header and the list are built from it.
                    ActivityDetailsActivity.this.bean = bean;
                    tvTitleName2.setText(ActivityDetailsActivity.this.bean.getInfo().getTitle());

                    // The banner shows only the single cover image. The app bar is expanded when
                    // the image exists and collapsed otherwise.
                    if (ActivityDetailsActivity.this.bean.getInfo() != null && ActivityDetailsActivity.this.bean.getInfo().getImg_one() != null) {
                        banner.setVisibility(View.VISIBLE);
                        List<String> list = new ArrayList<>();
                        list.add(ActivityDetailsActivity.this.bean.getInfo().getImg_one());
                        banner.setImages(list).setImageLoader(new GlideImageLoader()).setBannerStyle(2).
                                setIndicatorGravity(BannerConfig.CENTER).isAutoPlay(false).start();
                        // Builds the preview list in parallel with the banner images, one
                        // PhotourlBean per URL, so the index passed to OnBannerClick picks the
                        // matching entry.
                        List<PhotourlBean> photourlBeans = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            PhotourlBean photourlBean = new PhotourlBean(list.get(i));
                            photourlBeans.add(photourlBean);
                        }
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int i) {

                                // Before the preview opens, each banner child's on-screen
                                // rectangle is stored in the PhotourlBean with the same index, and
                                // a null child leaves an empty rectangle. The preview then starts
                                // at the clicked index with a numeric indicator and
                                // MyPhotoViewFragment pages.
                                for (int j = 0; j < banner.getChildCount(); j++) {
                                    RelativeLayout view = (RelativeLayout) banner.getChildAt(j);
                                    Rect bounds = new Rect();
                                    if (view != null) {
                                        view.getGlobalVisibleRect(bounds);
                                    }
                                    photourlBeans.get(j).setBounds(bounds);
                                    photourlBeans.get(j).setPhotourl(photourlBeans.get(j).getPhotourl());
                                }
                                GPreviewBuilder.from((Activity) context)
                                        .setData(photourlBeans)
                                        .setCurrentIndex(i)
                                        .setSingleFling(true)
                                        .setUserFragment(MyPhotoViewFragment.class)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        });
                        appBar.setExpanded(true);
                    } else {
                        banner.setVisibility(View.GONE);
                        appBar.setExpanded(false);
                    }
                    //拼装实体
                    baseAdapter = createAdapter(bean);
                    // Installing the new adapter replaces any placeholder adapter left from an
                    // earlier empty or failed response.
                    recycle.setAdapter(baseAdapter);
                } else {
                    llBottom.setVisibility(View.GONE);
                    ivBackTop.setVisibility(View.GONE);
                    // A response with null data shows the empty row in a placeholder adapter. The
                    // bean field keeps its previous value.
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData2.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
            }

            @Override
            public void onError(Exception e) {
                // Only a failure before any success clears the screen. It collapses the header,
                // hides both bars and shows the retry row. Later failures keep the current
                // content. In both cases the exception is passed to ExceptionUtil.
                if (isFirstLoad) {
                    appBar.setExpanded(false);
                    llBottom.setVisibility(View.GONE);
                    ivBackTop.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
                ExceptionUtil.parsingException(e, ActivityDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after success and error alike, so the dialog shown by the caller is always
                // checked and dismissed.
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * Type 1 adds the collection and any other type removes it. After the server confirms, the
     * change is mirrored locally. isCare and the icon flip, collection_num moves by one, and the
     * current user's stored avatar URL is added to or removed from collection_arr. Then the two
     * want-to-go delegates are refilled and the adapter refreshed. This needs bean from a
     * successful load.
     */
    private void collectionActivity(final int type) {
        LoadDialog.showDialog(this);
        ApiManager.collectionActivity(bean.getInfo().getId(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (type == 1) {
                    isCare = true;
                    Drawable ui_icon = getResources().getDrawable(R.mipmap.icon_video_zan);
                    ui_icon.setBounds(0, 0, ui_icon.getMinimumWidth(), ui_icon.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, ui_icon, null, null);
                    //拼接数据刷新UI
                    bean.getInfo().setCollection_num(bean.getInfo().getCollection_num() + 1);
                    // A null avatar list is replaced by a new one so the current user's avatar can
                    // be appended. For example, a count of 3 with 3 avatars becomes 4 with 4.
                    List<String> collection_arr = bean.getInfo().getCollection_arr();
                    if (collection_arr == null) {
                        collection_arr = new ArrayList<>();
                    }
                    collection_arr.add((String) SPUtil.get("userhead", SPUtil.Type.STR));
                    bean.getInfo().setCollection_arr(collection_arr);
                    wantTextDel.cleanAfterAddData(bean.getInfo());
                    wantDel.cleanAfterAddAllData(bean.getInfo().getCollection_arr());
                    baseAdapter.notifyDataSetChanged();
                } else {
                    isCare = false;
                    Drawable ui_icon = getResources().getDrawable(R.mipmap.icon_video_un_zan);
                    ui_icon.setBounds(0, 0, ui_icon.getMinimumWidth(), ui_icon.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, ui_icon, null, null);
                    //拼接数据刷新UI
                    bean.getInfo().setCollection_num(bean.getInfo().getCollection_num() - 1);
                    List<String> collection_arr = bean.getInfo().getCollection_arr();
                    if (collection_arr == null) {
                        collection_arr = new ArrayList<>();
                    }
                    // Removes the entries equal to the avatar URL stored in SPUtil, the same value
                    // the add branch appends.
                    for (int i = 0; i < collection_arr.size(); i++) {
                        if (collection_arr.get(i).equals((String) SPUtil.get("userhead", SPUtil.Type.STR))) {
                            collection_arr.remove(i);
                        }
                    }
                    bean.getInfo().setCollection_arr(collection_arr);
                    wantTextDel.cleanAfterAddData(bean.getInfo());
                    wantDel.cleanAfterAddAllData(bean.getInfo().getCollection_arr());
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors only show a message, and isCare, the icon and the list stay unchanged.
                ExceptionUtil.parsingException(e, ActivityDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Receives clicks from the title bar containers wired by the view binder. Back leaves the
     * screen and the right icon opens the share pop-up.
     */
    @OnClick({R.id.ll_left2, R.id.ll_icon_right_sec2, R.id.ll_icon_right2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left2:
                onBackPressed();
                break;
            case R.id.ll_icon_right_sec2:
                break;
            case R.id.ll_icon_right2:
                openSharePop();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // ButterKnife.unbind runs the binder's unbind, which sets every bound view field to null.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Copies every icon's details, title, type and image fields into new CreditMoreBean.IconBean
     * objects for the credit pop-up. getIcon is read without a null check, so the user info must
     * carry an icon list.
     */
    private CreditMoreBean getBean(ActivityDetailsBean.UserInfoBean bean) {
        CreditMoreBean creditMoreBean = new CreditMoreBean();
        List<CreditMoreBean.IconBean> iconBeans = new ArrayList<>();
        for (int i = 0; i < bean.getIcon().size(); i++) {
            CreditMoreBean.IconBean ib = new CreditMoreBean.IconBean();
            ib.setDetails(bean.getIcon().get(i).getDetails());
            ib.setLimg2(bean.getIcon().get(i).getLimg2());
            ib.setLimg3(bean.getIcon().get(i).getLimg3());
            ib.setWimg2(bean.getIcon().get(i).getWimg2());
            ib.setWimg3(bean.getIcon().get(i).getWimg3());
            ib.setTitle(bean.getIcon().get(i).getTitle());
            ib.setType(bean.getIcon().get(i).getType());
            iconBeans.add(ib);
        }
        creditMoreBean.setIcon(iconBeans);
        return creditMoreBean;
    }

    //分享底部pop
    public void openSharePop() {
        if (bean == null) {
            return;
        }
        // The entries reflect the publisher's current flags. For example, is_follow 1 gives the
        // followed icon with the unfollow label, and isMyBlacklist 1 gives the blacklisted icon
        // with the remove label.
        List<SharePopListBean> list = new ArrayList<>();
        list.add(new SharePopListBean(bean.getUser_info().getIs_follow() == 1 ? R.mipmap.icon_ctr_cared : R.mipmap.icon_ctr_care, bean.getUser_info().getIs_follow() == 1 ? "取消关注" : "关注"));
        list.add(new SharePopListBean(R.mipmap.icon_ctr_jubao, "举报"));
        list.add(new SharePopListBean(bean.getUser_info().getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei, bean.getUser_info().getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑"));
        // Logged-out users go straight to login. Otherwise ShareUtils receives the follow
        // callback, the report listener, the blacklist callback and the entry list.
        if (LoginUtil.isLogin()) {
            ShareUtils.getShareContent(recycle, this, null, activity_id, 1080, null, new GetTextViewCallBack() {
                @Override
                public void onResult(TextView textView) {
                    if (LoginUtil.isLogin()) {
                        // Toggles follow the same way as the user row, but passes the pop-up's
                        // label so care can update its text and icon in place.
                        care(ActivityDetailsActivity.this.bean.getUser_info(), ActivityDetailsActivity.this.bean.getUser_info().getIs_follow() == 0 ? 1 : 0, textView);
                    } else {
                        IntentManage.startLoginActivity(ActivityDetailsActivity.this);
                    }
                }
            }, new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    // Reporting opens DynamicReportActivity with this activity's id and a type of
                    // 2.
                    Intent intent = new Intent(ActivityDetailsActivity.this, DynamicReportActivity.class);
                    intent.putExtra("id", activity_id);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }, new GetTextViewCallBack() {
                @Override
                public void onResult(TextView textView) {
                    if (LoginUtil.isLogin()) {
                        ctrlBlackList(ActivityDetailsActivity.this.bean.getUser_info(), textView);
                    } else {
                        IntentManage.startLoginActivity(ActivityDetailsActivity.this);
                    }
                }
            }, list);
        } else {
            IntentManage.startLoginActivity(this);
        }

    }

    /**
     * Sends follow (1) or unfollow (0) for the given user without a loading dialog. On success it
     * writes type into the same UserInfoBean the adapter displays, refreshes the list, and updates
     * the label and icon when a TextView was passed.
     */
    private void care(final ActivityDetailsBean.UserInfoBean bean, final int type, final TextView textView) {
        ApiManager.careFans(bean.getUserid(), -1, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                bean.setIs_follow(type);
                baseAdapter.notifyDataSetChanged();
                if (textView != null) {
                    textView.setText(bean.getIs_follow() == 1 ? "取消关注" : "关注");
                    Drawable ui_icon = getResources().getDrawable(bean.getIs_follow() == 1 ? R.mipmap.icon_ctr_cared : R.mipmap.icon_ctr_care);
                    ui_icon.setBounds(0, 0, ui_icon.getMinimumWidth(), ui_icon.getMinimumHeight());
                    textView.setCompoundDrawables(null, ui_icon, null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors are only shown as a toast, and the follow flag keeps its old value.
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    //拉黑
    private void ctrlBlackList(final ActivityDetailsBean.UserInfoBean bean, final TextView textView) {
        // One request toggles the blacklist on the server and carries no direction. On success the
        // local flag is flipped (1 becomes 0, anything else becomes 1), and the pop-up label is
        // updated when one was given.
        LoadDialog.showDialog(this);
        ApiManager.userBlacklistOperation(bean.getUserid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                bean.setIsMyBlacklist(bean.getIsMyBlacklist() == 1 ? 0 : 1);
                if (textView != null) {
                    textView.setText(bean.getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑");
                    Drawable ui_icon = getResources().getDrawable(bean.getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei);
                    ui_icon.setBounds(0, 0, ui_icon.getMinimumWidth(), ui_icon.getMinimumHeight());
                    textView.setCompoundDrawables(null, ui_icon, null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
