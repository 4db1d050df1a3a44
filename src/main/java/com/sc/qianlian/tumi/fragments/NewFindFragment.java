/*
 * Hosts a two-tab page, 活动 and 动态, in a pager with a tab strip and a single top-right button whose
 * action depends on the selected page. initView pads the top bar for the status bar, sets the
 * button handler, fills the pager from getFragment, links the tabs to the pager and then swaps in
 * custom tab views through initTab. mposition, kept up to date by the page listener, tells the
 * button whether to open search on page 0. On page 1 it opens, for a logged-in user, a popup with
 * three ways to post: a text page, video capture, or picking images with Matisse. The fragment is
 * registered on the event bus only while its view exists.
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
import com.sc.qianlian.tumi.fragments.newfind.ActivityFragment;
import com.sc.qianlian.tumi.fragments.newfind.DynamicFragment;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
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

public class NewFindFragment extends BaseFragment {
    @Bind(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @Bind(R.id.tl_navigation)
    TabLayout tlNavigation;
    @Bind(R.id.iv_btn)
    ImageView ivBtn;
    @Bind(R.id.pager)
    MyViewPager pager;
    private List<Fragment> mFragmentList;
    private String[] titlelist = new String[]{"活动", "动态"};
    /**
     * Index of the selected page; it starts at 0 and changes only through onPageSelected.
     */
    private int mposition;
    /**
     * Created on first use and then reused, so its listeners are set only once.
     */
    private ChoosePostDynamicPop choosePostPop;
    /**
     * Request codes that tell apart the image-picker result and the video-capture result.
     */
    private int REQUEST_CODE_CHOOSE = 7666;
    private int REQUEST_LUXIANG_CHOOSE = 7667;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_find, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so receiveEvent only runs while the
        // view exists.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }


    private void initView() {
        WindowUtil.addStatusBarHeight(getActivity(), llTopBar);
        ivBtn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // On page 0 the button opens search with type 3.
                if (mposition == 0) {
                    Intent intent = new Intent(getActivity(), MainSearchActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    // A user who is not logged in is sent to login, and no popup is shown.
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(getActivity());
                        return;
                    }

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
                                                           Intent intent = new Intent();
                                                           // Video capture writes to the given output file and
                                                           // is limited to 15 seconds, since
                                                           // EXTRA_DURATION_LIMIT is in seconds.
                                                           intent.setAction("android.media.action.VIDEO_CAPTURE");
                                                           intent.addCategory("android.intent.category.DEFAULT");
                                                           intent.putExtra("output", Uri.fromFile(new File("/sdcard/tumi_dynamic.3pg")));
                                                           intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                                                           startActivityForResult(intent, REQUEST_LUXIANG_CHOOSE);
                                                           choosePostPop.dismiss();
                                                       }
                                                   }, new OnMyClickListener() {
                                                       @Override
                                                       public void singleClick(View v) {
                                                           //多图发布
                                                           initMatisse();
                                                           choosePostPop.dismiss();
                                                       }
                                                   }
                        );
                    }
                    // The popup is anchored to the top bar each time the button is tapped.
                    choosePostPop.setShowWithView(llTopBar);
                }
            }
        });
        // Page 0 is ActivityFragment and page 1 is DynamicFragment, matching the order of
        // titlelist.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab's text goes to 20sp and the other tab's to 15sp, and the button
                // icon switches between search and create.
                mposition = position;
                if (position == 0) {
                    ivBtn.setBackgroundResource(R.mipmap.icon_find_search);
                    // This relies on initTab having set custom views on both tabs; getCustomView
                    // would otherwise give no view to search.
                    TextView textView = (TextView) tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text);
                    textView.setTextSize(20);
                    TextView textView2 = (TextView) tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text);
                    textView2.setTextSize(15);
                } else {
                    ivBtn.setBackgroundResource(R.mipmap.icon_create_dynamic);
                    TextView textView = (TextView) tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text);
                    textView.setTextSize(20);
                    TextView textView2 = (TextView) tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text);
                    textView2.setTextSize(15);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Creates the tabs from the pager's pages; this must come before initTab, which reads them
        // with getTabAt.
        tlNavigation.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
    }


    /**
     * Clears and refills the list, so each call hands the pager new fragment instances.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(new ActivityFragment());
        mFragmentList.add(new DynamicFragment());
        return mFragmentList;
    }

    /**
     * Gives each tab a custom view with its title; the first tab starts at 18sp, while a later
     * page change sets the selected tab to 20sp.
     */
    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tlNavigation.getTabAt(i);
            tab.setCustomView(R.layout.item_find_tab);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist[i]);
            if (i == 0) {
                textView.setTextSize(18);
            } else {
                textView.setTextSize(15);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }


    /**
     * Runs on the main thread; null events return at once, and any exception thrown while handling
     * one is caught.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            switch (event.getCode()) {

            }

        } catch (Exception e) {

        }
    }

    /**
     * Opens the image picker for images only, with up to 9 selections in 4 columns, portrait only.
     * Camera capture goes through the file provider named after the package plus ".fileprovider",
     * and the result returns under REQUEST_CODE_CHOOSE.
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
}
