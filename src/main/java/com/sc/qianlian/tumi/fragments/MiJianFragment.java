/*
 * Hosts a top bar and a four-page swipe pager whose tabs show custom text views, with the selected
 * tab drawn larger and bold. onCreateView inflates and binds the views and registers for bus
 * events, and onViewCreated then runs initView. initView wires the search and add buttons, fills
 * the pager with new child fragments and selects page 1. The add button opens a chooser popup
 * whose third choice asks for storage, camera and audio permissions before opening video
 * recording. The selected page index, kept by the page listener, lets refresh reach the visible
 * child; onDestroyView undoes the binding and the registration.
 */
package com.sc.qianlian.tumi.fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import com.sc.qianlian.tumi.activities.PostArticleActivity;
import com.sc.qianlian.tumi.activities.PostDynamicActivity;
import com.sc.qianlian.tumi.activities.VideoRecordActivity;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.newsecfind.ActivityFragment;
import com.sc.qianlian.tumi.fragments.newsecfind.CareFragment;
import com.sc.qianlian.tumi.fragments.newsecfind.CircleFragment;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.pop.ChoosePostDynamicPop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiJianFragment extends BaseFragment {


    @Bind(R.id.tl_navigation)
    TabLayout tlNavigation;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.ll_bar)
    LinearLayout llBar;

    /**
     * Tab labels in page order: initTab writes titlelist[i] into tab i, so the length and order
     * must match the fragments added in getFragment.
     */
    private String titlelist[] = new String[]{"关注", "圈子", "活动", "小视频"};
    /**
     * Child pages in tab order; mposition indexes into this list, and getFragment replaces its
     * contents on each initView.
     */
    private List<Fragment> mFragmentList;
    /**
     * Built on the first add click by a logged-in user and reused after that; the permission
     * listener also dismisses it.
     */
    private ChoosePostDynamicPop choosePostPop;
    /**
     * Index of the selected page, written only in onPageSelected, so it stays 0 until a page
     * change fires.
     */
    private int mposition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_mi_jian, null);
        // Binding must come before onViewCreated runs initView, since initView uses every bound
        // field.
        ButterKnife.bind(this, rootview);
        // Paired with the unregister in onDestroyView, so bus events arrive only while the view
        // exists.
        EventBusUtil.register(this);
        return rootview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        WindowUtil.addStatusBarHeight(getActivity(), llBar);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainSearchActivity.class);
                intent.putExtra("type", 8);
                getActivity().startActivity(intent);
            }
        });

        ivAdd.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // A logged-out user is sent to login, and the chooser is never built for them.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(getActivity());
                    return;
                }
                // The chooser and its three listeners are built once; later clicks only show the
                // same instance anchored at the bar.
                if (choosePostPop == null) {
                    choosePostPop = new ChoosePostDynamicPop(getActivity());
                    choosePostPop.setListenner(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            startActivity(new Intent(getActivity(), PostDynamicActivity.class));
                            choosePostPop.dismiss();
                        }
                    }, new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            startActivity(new Intent(getActivity(), PostArticleActivity.class));
                            choosePostPop.dismiss();
                        }
                    }, new OnMyClickListener() {

                        @Override
                        public void singleClick(View view) {
                            // The popup stays open here; permissionlistener dismisses it once the
                            // request succeeds.
                            getPermission(102);
                        }
                    });
                }
                choosePostPop.setShowWithView(llBar);
            }
        });
        // getFragment creates new children each time; the adapter gets the same list that refresh
        // and setIndex later read.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before restyling, so refresh targets the page now shown.
                mposition = position;
                ctrlTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must follow setAdapter so the tabs are built from the adapter's pages; initTab then
        // swaps in the custom text views.
        tlNavigation.setupWithViewPager(pager);
        initTab();
        // This has to come after initTab, because ctrlTab, reached through onPageSelected, reads
        // those custom views. Moving from page 0 to page 1 fires the listener, so page 1 starts
        // bold and mposition becomes 1.
        pager.setCurrentItem(1);
    }

    /**
     * Clearing rather than replacing keeps the same list instance; the four children are added in
     * the same order as titlelist.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(new CareFragment());
        mFragmentList.add(new CircleFragment());
        mFragmentList.add(new ActivityFragment());
        mFragmentList.add(new NewVideoFragment());
        return mFragmentList;
    }

    /**
     * Calls refreshData2 on the child at mposition through a cast to its concrete class. A null or
     * empty list does nothing; with the page at 2, the ActivityFragment branch runs.
     */
    public void refresh() {
        if (mFragmentList != null) {
            if (mFragmentList.size() > 0) {
                Fragment fragment = mFragmentList.get(mposition);
                if (fragment instanceof CareFragment) {
                    ((CareFragment) mFragmentList.get(mposition)).refreshData2();
                } else if (fragment instanceof CircleFragment) {
                    ((CircleFragment) mFragmentList.get(mposition)).refreshData2();
                } else if (fragment instanceof ActivityFragment) {
                    ((ActivityFragment) mFragmentList.get(mposition)).refreshData2();
                } else if (fragment instanceof NewVideoFragment) {
                    ((NewVideoFragment) mFragmentList.get(mposition)).refreshData2();
                }
            }

        }
    }


    //初始化tablayout
    private void initTab() {
        // getTabAt returns null past the last tab, so tabs missing beyond the pager's page count
        // are skipped.
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tlNavigation.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_tab_tv);
                TextView textview = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textview.setText(titlelist[i]);
                textview.setTextSize(15f);
                textview.setEllipsize(null);
            }
        }

    }

    /**
     * Resets tabs 0 to 3 to 15sp normal text in black_333, then restyles the chosen one at 20sp
     * bold black. Selecting page 2, for example, leaves tabs 0, 1 and 3 at 15sp and tab 2 at 20sp.
     * It needs four tabs that all carry initTab's custom view, and a position from 0 to 3.
     */
    private void ctrlTab(int position) {
        ((TextView) tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).setTextSize(15f);
        ((TextView) tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));

        ((TextView) tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).setTextSize(15f);
        ((TextView) tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));

        ((TextView) tlNavigation.getTabAt(2).getCustomView().findViewById(R.id.tab_text)).setTextSize(15f);
        ((TextView) tlNavigation.getTabAt(2).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tlNavigation.getTabAt(2).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));

        ((TextView) tlNavigation.getTabAt(3).getCustomView().findViewById(R.id.tab_text)).setTextSize(15f);
        ((TextView) tlNavigation.getTabAt(3).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tlNavigation.getTabAt(3).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black_333));


        ((TextView) tlNavigation.getTabAt(position).getCustomView().findViewById(R.id.tab_text)).setTextSize(20f);
        ((TextView) tlNavigation.getTabAt(position).getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) tlNavigation.getTabAt(position).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Asks for all four permissions in one request; the result goes to permissionlistener with the
     * same request code.
     */
    private void getPermission(int requestcode) {
        AndPermission.with(getActivity())
                .requestCode(requestcode)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .callback(permissionlistener)
                .start();
    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            Intent intent = new Intent(getActivity(), VideoRecordActivity.class);
            getActivity().startActivity(intent);
            // choosePostPop is already built here, since this path starts only from the chooser's
            // third button.
            choosePostPop.dismiss();
        }

        // The settings prompt appears only when a denied permission is marked always-denied;
        // otherwise nothing happens and the popup stays open.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                // 用自定义的提示语引导用户去设置页面授权。
                AndPermission.defaultSettingDialog(getActivity(), requestCode)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * 设置显示哪一个
     *
     * @param index
     */
    public void setIndex(final int index) {
        // new Handler() attaches to the calling thread's looper, so the caller needs a looper
        // thread, normally the main one. After 100 ms this switches pages and refreshes the first
        // child, whatever index was given; initView must have run so that pager and mFragmentList
        // exist.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(index);
                ((CareFragment) mFragmentList.get(0)).refreshData2();
            }
        }, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment keeps no reference to the destroyed view.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) return;
        try {
            // Event code 17895735 returns the pager to page 1; if that changes the page,
            // onPageSelected restyles its tab and updates mposition.
            if (event.getCode() == 17895735) {
                pager.setCurrentItem(1);
            }

        } catch (Exception e) {

        }
    }
}
