/*
 * Shows one circle's home page: it reads the circle id from the launching intent, requests the
 * circle's data, and only when that response arrives fills the header, the join button and a
 * two-page pager of newest and hot posts. Scrolling the collapsing app bar swaps the toolbar icons
 * between white and black and fades in the title. For logged-in users, and only when the circle
 * allows posting, the camera button opens a popup to post a dynamic, an article or a video; the
 * video option first requests runtime permissions. Joining or leaving goes through a second
 * request that updates the cached isJoin flag, and the event bus registration lasts from onCreate
 * to onDestroy.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.CricleHomeBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.circlehomepage.HotFragment;
import com.sc.qianlian.tumi.fragments.circlehomepage.NewFragment;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ChoosePostDynamicPop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子主页
 */
public class CircleHomepageActivity extends BaseActivity {

    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.tv_renqi_num)
    TextView tvRenqiNum;
    @Bind(R.id.tv_dynamic_num)
    TextView tvDynamicNum;
    @Bind(R.id.tv_join)
    TextView tvJoin;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.tl_navigation)
    TabLayout tlNavigation;
    @Bind(R.id.ctl_layout)
    CollapsingToolbarLayout ctlLayout;
    @Bind(R.id.abl_bar)
    AppBarLayout ablBar;
    @Bind(R.id.vp_fragment)
    ViewPager vpFragment;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_name2)
    TextView tvName2;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Circle id taken from the "id" intent extra, -1 when absent; every request and both fragments
     * are keyed by it.
     */
    private int id;
    /**
     * Join state from the server or the last successful toggle; 1 shows "已加入", any other value
     * shows "加入".
     */
    private int isJoin;

    /**
     * Tab labels by position, which must match the order getFragment adds pages (NewFragment at 0,
     * HotFragment at 1), since initTab and ctrlTab index tabs by the same positions.
     */
    private String[] titlelist = new String[]{"最新", "热门"};

    /**
     * Kept as a field so a second getFragment call clears and refills the same list instead of
     * building another.
     */
    private List<Fragment> mFragmentList;

    /**
     * Built on the first tap of the camera button and reused afterwards; the permission callback
     * dismisses it, which relies on it already existing when video is chosen.
     */
    private ChoosePostDynamicPop choosePostPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up every @Bind view in
        // it, and initView must run after binding because it uses those fields.
        setContentView(R.layout.activity_cricle_home_page);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        id = getIntent().getIntExtra("id", getIntent().getStringExtra("id") == null ? -1 : Integer.parseInt(getIntent().getStringExtra("id")));
        if (id == -1) {
            finish();
            NToast.show("参数错误，请刷新重试~");
            return;
        }

        setllTitlebarParent(Color.TRANSPARENT);
        isShowTitleBar(false);
        isShowTitleLine(false);
        // The toolbar grows by the status bar height and takes the same amount as top padding, so
        // its own content keeps its original height and sits below the status-bar strip.
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        lp.height += StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(lp);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        ablBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i runs from 0 when fully expanded to minus the total scroll range
                // when collapsed, so alpha goes from 0 to 1; with a range of 400 and offset -300,
                // alpha is 0.75, the dark icons are used and the title is 75 percent opaque.
                float alpha = (float) Math.abs(i) / (float) appBarLayout.getTotalScrollRange();
                if (alpha > 0.5) {
                    ivLeft2.setImageResource(R.mipmap.icon_black_back);
                    ivRight2.setImageResource(R.mipmap.icon_black_cam);
                } else {
                    ivLeft2.setImageResource(R.mipmap.icon_white_back);
                    ivRight2.setImageResource(R.mipmap.icon_white_cam);
                }
                tvName2.setAlpha(alpha);
            }
        });

        ivLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Logged-out users are sent to login and no popup is built; the popup's three actions open
        // the dynamic editor, the article editor, or start the permission request that leads to
        // video recording.
        ivRight2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(CircleHomepageActivity.this);
                    return;
                }
                if (choosePostPop == null) {
                    choosePostPop = new ChoosePostDynamicPop(CircleHomepageActivity.this);
                    choosePostPop.setListenner(new OnMyClickListener() {
                                                   @Override
                                                   public void singleClick(View view) {

                                                       startActivity(new Intent(CircleHomepageActivity.this, PostDynamicActivity.class)
                                                               .putExtra("circle_name", tvTitle2.getText().toString()).putExtra("circle_id", id));
                                                       choosePostPop.dismiss();
                                                   }
                                               },
                            new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {

                                    startActivity(new Intent(CircleHomepageActivity.this, PostArticleActivity.class));
                                    choosePostPop.dismiss();
                                }
                            },
                            new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    getPermission(102);

                                }
                            });
                }
                // Shown anchored to the title view on every tap, whether the popup was just
                // created or reused.
                choosePostPop.setShowWithView(tvTitle2);
            }
        });
        getData();
    }

    //权限申请类
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Intent intent = new Intent(CircleHomepageActivity.this, VideoRecordActivity.class);
            startActivity(intent);
            choosePostPop.dismiss();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 是否有不再提示并拒绝的权限。
            if (AndPermission.hasAlwaysDeniedPermission(CircleHomepageActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(CircleHomepageActivity.this, requestCode)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * Asks for storage, camera and audio together under the given request code; the result comes
     * back through permissionlistener.
     */
    private void getPermission(int code) {
        AndPermission.with(this)
                .requestCode(code)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .callback(permissionlistener)
                .start();
    }

    private void getData() {
        // Nothing on the page is filled until this call succeeds with non-null data and
        // circle_info; any other outcome leaves the header, tabs and pager empty.
        ApiManager.getCircleHome(id, 1, 1, 1, new OnRequestSubscribe<BaseBean<CricleHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<CricleHomeBean> cricleHomeBeanBaseBean) {
                if (cricleHomeBeanBaseBean != null && cricleHomeBeanBaseBean.getData() != null && cricleHomeBeanBaseBean.getData().getCircle_info() != null) {
                    // The camera button stays visible only when isRelease is 1, so posting is
                    // offered per circle.
                    ivRight2.setVisibility(cricleHomeBeanBaseBean.getData().getCircle_info().getIsRelease() == 1 ? View.VISIBLE : View.GONE);

                    // The adapter must be set before setupWithViewPager, which builds the tabs
                    // from the adapter's pages; initTab then has to come after that, because
                    // getTabAt returns null before the tabs exist.
                    vpFragment.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
                    vpFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Restyles the tabs on every page change so only the selected one is
                            // bold and black.
                            ctrlTab(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    tlNavigation.setupWithViewPager(vpFragment);
                    vpFragment.setCurrentItem(0);
                    initTab();
                    GlideLoad.GlideLoadImgCenterCrop(cricleHomeBeanBaseBean.getData().getCircle_info().getOne_img(), ivBg);
                    tvContent.setText(cricleHomeBeanBaseBean.getData().getCircle_info().getSynopsis());
                    // Cached so the join button's click handler knows which way to toggle without
                    // asking the server again.
                    isJoin = cricleHomeBeanBaseBean.getData().getIs_add_circle();
                    tvJoin.setText(cricleHomeBeanBaseBean.getData().getIs_add_circle() == 1 ? "已加入" : "加入");
                    tvJoin.setBackground(cricleHomeBeanBaseBean.getData().getIs_add_circle() == 1 ? getResources().getDrawable(R.drawable.bg_black2_radius_20) : getResources().getDrawable(R.drawable.bg_stroke_white_radius30));
                    tvJoin.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(CircleHomepageActivity.this);
                                return;
                            }
                            // Sends 2 when currently joined (isJoin 1) and 1 otherwise, so each
                            // tap requests the opposite of the shown state.
                            maddCircle(isJoin == 1 ? 2 : 1);
                        }
                    });
                    tvTitle2.setText(cricleHomeBeanBaseBean.getData().getCircle_info().getTitle() + "");
                    tvName2.setText(cricleHomeBeanBaseBean.getData().getCircle_info().getTitle() + "");
                    tvRenqiNum.setText(cricleHomeBeanBaseBean.getData().getCircle_info().getPopularity() + "人气");
                    tvDynamicNum.setText(cricleHomeBeanBaseBean.getData().getCircle_info().getData_num() + "条动态");
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * A loading dialog covers the request and is closed in onFinished. isJoin and the button
     * change only in onSuccess, so a failed request leaves both as they were and shows the parsed
     * error instead; after a successful type 1 the button reads "已加入", after type 2 it reads "加入".
     */
    private void maddCircle(final int type) {
        LoadDialog.showDialog(this);
        ApiManager.maddCircle(id, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                isJoin = type;
                NToast.show(baseBean.getMessage());
                tvJoin.setText(isJoin == 1 ? "已加入" : "加入");
                tvJoin.setBackground(isJoin == 1 ? getResources().getDrawable(R.drawable.bg_black2_radius_20) : getResources().getDrawable(R.drawable.bg_stroke_white_radius30));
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

    /**
     * Clearing an existing list before refilling keeps exactly two pages, both built for the
     * current circle id.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(NewFragment.create(id));
        mFragmentList.add(HotFragment.create(id));
        return mFragmentList;
    }

    /**
     * Gives each tab a custom text view with 16sp text, 10dp side margins, bold type and no
     * ellipsizing so the label is never truncated with an ellipsis; all tabs start bold until
     * ctrlTab first runs on a page change.
     */
    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tabAt = tlNavigation.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.item_tab_tv);
                // The custom view is inflated by setCustomView just above, so getCustomView is set
                // here and holds the tab_text view.
                TextView view = (TextView) tabAt.getCustomView().findViewById(R.id.tab_text);
                view.setText(titlelist[i]);
                view.setTextSize(16);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(ScreenUtil.dp2px(this, 10), 0, ScreenUtil.dp2px(this, 10), 0);
                view.setLayoutParams(params);
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view.setEllipsize(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the event bus drops its reference to this
        // activity once it is destroyed.
        EventBusUtil.unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            event.getCode();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 7666 is handled, reading the selection with
        // Matisse.obtainResult.
        if (resultCode == RESULT_OK && requestCode == 7666) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < mSelected.size(); i++) {
                // The Uris are turned into strings because the next intent carries them as a
                // string array list extra.
                list.add(mSelected.get(i).toString());
            }

            Intent intent = new Intent(this, PostDynamicActivity.class);
            intent.putStringArrayListExtra("list", list);
            // The circle's shown title and id travel along so the post editor knows which circle
            // the chosen media belongs to.
            intent.putExtra("circle_name", tvTitle2.getText().toString());
            intent.putExtra("circle_id", id);
            startActivity(intent);
        }
    }

    /**
     * Resets both tabs to 16sp, normal weight and the black_333 color, then makes the tab at num
     * bold and black; it assumes exactly two tabs, each given a custom view by initTab. For num 1,
     * tab 0 ends normal black_333 and tab 1 bold black.
     */
    private void ctrlTab(int num) {
        ((TextView) tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).setTextSize(16);
        ((TextView) tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));
        ((TextView) tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).setTextSize(16);
        ((TextView) tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));
        ((TextView) tlNavigation.getTabAt(num).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) tlNavigation.getTabAt(num).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black));
    }

}
