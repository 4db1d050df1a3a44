/*
 * Hosts a tabbed screen with a pager of five child fragments. It also has a search entry, and a
 * post button that offers a logged-in user three choices: open PostDynamicActivity, record a
 * video, or pick up to nine images. onCreateView binds views and registers for events,
 * onViewCreated wires the listeners and builds the pager and tabs, and onDestroyView unbinds and
 * unregisters. The titles in titlelist share index positions with the fragments from getFragment,
 * and receiveEvent relies on that when it relabels tab 1 or jumps to tab 2.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.MainSearchActivity;
import com.sc.qianlian.tumi.activities.PostDynamicActivity;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.newsecfind.ActivityFragment;
import com.sc.qianlian.tumi.fragments.newsecfind.CareFragment;
import com.sc.qianlian.tumi.fragments.newsecfind.CircleFragment;
import com.sc.qianlian.tumi.fragments.newsecfind.SameCityFragment;
import com.sc.qianlian.tumi.fragments.newsecfind.VideoFragment;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.MyGlideEngine;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.pop.ChoosePostDynamicPop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSecFindFragment extends BaseFragment {
    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    @Bind(R.id.tv_serach)
    TextView tvSerach;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_icon_right)
    LinearLayout llIconRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_titlebar_parent)
    LinearLayout llTitlebarParent;
    @Bind(R.id.tl_navigation)
    TabLayout tlNavigation;
    @Bind(R.id.pager)
    MyViewPager pager;
    private ChoosePostDynamicPop choosePostPop;
    private List<Fragment> mFragmentList;
    /**
     * The city is read once, when the fragment object is built, so later changes reach tab 1 only
     * through receiveEvent. The order must match getFragment; for example, index 1 labels
     * SameCityFragment.
     */
    private String[] titlelist = new String[]{"关注", "" + SPUtil.get("city", SPUtil.Type.STR), "圈子", "活动", "视频"};
    /**
     * These request codes let the picker result and the video-capture result be told apart.
     */
    private int REQUEST_CODE_CHOOSE = 7666;
    private int REQUEST_LUXIANG_CHOOSE = 7667;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_sec_find, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events arrive only while the views
        // that receiveEvent edits are bound.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        WindowUtil.addStatusBarHeight(getActivity(), llBar);
        tvSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainSearchActivity.class);
                intent.putExtra("type", 8);
                getActivity().startActivity(intent);
            }
        });
        llIconRight.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // A user who is not logged in is sent to login, and the popup is never created.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(getActivity());
                    return;
                }
                // The popup and its three listeners are built on the first logged-in click and
                // reused afterwards. Each listener starts its target first and then dismisses the
                // popup.
                if (choosePostPop == null) {
                    choosePostPop = new ChoosePostDynamicPop(getActivity());
                    choosePostPop.setListenner(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            startActivity(new Intent(getActivity(), PostDynamicActivity.class));
                            choosePostPop.dismiss();
                        }
                    }, new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // Starts camera video recording into a fixed file, capped at 15
                            // seconds (EXTRA_DURATION_LIMIT is in seconds).
                            Intent intent = new Intent();
                            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            File file = new File("/sdcard/tumi_dynamic.3pg");
                            Uri fileUri = Uri.fromFile(file);
                            // 设置视频文件保存位置
                            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileUri);
                            intent.putExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 15);
                            startActivityForResult(intent, REQUEST_LUXIANG_CHOOSE);
                            choosePostPop.dismiss();
                        }
                    }, new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            initMatisse();
                            choosePostPop.dismiss();
                        }
                    });
                }
                choosePostPop.setShowWithView(llBar);
            }
        });
        // The adapter must be set before setupWithViewPager so the tab layout has pages to build
        // tabs from.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));
       pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

           }

           @Override
           public void onPageSelected(int position) {

           }

           @Override
           public void onPageScrollStateChanged(int state) {

           }
       });
        tlNavigation.setupWithViewPager(pager);
        // This opens on the third page, CircleFragment. initTab then restyles the tabs that
        // setupWithViewPager created.
        pager.setCurrentItem(2);
        initTab();
    }

    /**
     * Reuses one list object, clearing it on repeat calls, and fills it with new instances in tab
     * order.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<Fragment>();
        }

        mFragmentList.add(new CareFragment());
        mFragmentList.add(new SameCityFragment());
        mFragmentList.add(new CircleFragment());
        mFragmentList.add(new ActivityFragment());
        mFragmentList.add(new VideoFragment());
        return mFragmentList;
    }

    /**
     * Gives each tab the item_tab_tv layout with the title at the same index, 15-size text and
     * 10dp side margins converted to pixels. The layout-params cast requires the text view's
     * parent in that layout to be a LinearLayout. Clearing ellipsize stops an ellipsis being added
     * to long titles.
     */
    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tabAt = tlNavigation.getTabAt(i);
            // getTabAt returns null past the last tab, so any extra titles are skipped.
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.item_tab_tv);
                TextView tv = (TextView) tabAt.getCustomView().findViewById(R.id.tab_text);
                tv.setText(titlelist[i]);
                tv.setTextSize(15);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams.setMargins(ScreenUtil.dp2px(getActivity(), 10), 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                tv.setLayoutParams(layoutParams);
                tv.setEllipsize(null);
            }
        }
    }



    /**
     * Opens the Matisse picker for images only: up to nine picks in a four-column grid, portrait
     * only, with in-picker camera capture. The capture authority is the package name plus
     * .fileprovider, so it must match a declared FileProvider.
     */
    private void initMatisse() {
        Matisse.from(getActivity())
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getActivity().getPackageName() + ".fileprovider"))
                .maxSelectable(9)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering right after unbinding keeps receiveEvent from running against the nulled
        // fields.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        // Any exception, such as one from a missing tab or custom view, is caught and ignored.
        try {
            switch (event.getCode()) {
                // Both codes rewrite tab 1's text from the stored city.
                case 17895700:
                case 17895705:
                    ((TextView) tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).setText("" + SPUtil.get("city", SPUtil.Type.STR));
                    break;
                // Returns the pager to index 2, the page initView opens on.
                case 17895735:
                    pager.setCurrentItem(2);
                    break;
            }

        } catch (Exception ignored) {
        }
    }
}
