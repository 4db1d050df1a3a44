/*
 * Shows the user's browsing history on two fixed pages: a course page with ClassTrackFragment and
 * a goods page with GoodsTrackFragment, each with a custom tab. The title bar's right button asks
 * for confirmation and then calls ApiManager.clearMyTrack. It sends type 1 on page 0 and type 4 on
 * page 1, choosing by mpostion, which the page listener keeps current. On success, the fragment
 * for the current page reloads through getData(true).
 */
package com.sc.qianlian.tumi.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.track.ClassTrackFragment;
import com.sc.qianlian.tumi.fragments.track.GoodsTrackFragment;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

public class TrackActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;

    private List<String> titlelist;
    private List<Fragment> mFragmentList;
    /**
     * The current pager page. It starts at 0 to match the initial page and afterwards changes only
     * in onPageSelected.
     */
    private int mpostion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titlelist = new ArrayList<>();
        // Title order must match the fragment order in getFragment: index 0 is the course page,
        // index 1 the goods page.
        titlelist.add("课程");
        titlelist.add("商品");
        setTitle("我的足迹");
        setllTitlebarParent(Color.WHITE);
        setBack();
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        setLlRight("清空", -1, -1);
        getTvRight().setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The type code is chosen by the current page and passed to clearMyTrack
                // unchanged.
                if (mpostion == 0) {
                    openBox(1);
                } else {
                    openBox(4);

                }
            }
        });

        // The second call below clears and refills the same list, dropping the fragments made
        // here. mFragmentList therefore ends up holding exactly the two instances given to the
        // adapter, which clearTrack later casts by index.
        getFragment();
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mpostion in step with swipes and tab taps, so the clear button and the
                // success refresh act on the visible page.
                mpostion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Creates tabs from the adapter's pages. initTab needs them to exist before it calls
        // getTabAt.
        tablayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        initTab();
    }

    /**
     * 添充内容
     */
    private List<Fragment> getFragment() {
        // Clearing instead of reallocating keeps the list at two entries however often this runs.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(ClassTrackFragment.create());
        mFragmentList.add(GoodsTrackFragment.create());
        return mFragmentList;
    }

    private void initTab() {

        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);

            TextView text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            text.setText(titlelist.get(i));
            text.setTextSize(15);
        }
    }


    /**
     * 清空足迹
     */
    private void clearTrack(int type) {
        // The dialog opened here is passed to LoadDialog.checkDialog in onFinished.
        LoadDialog.showDialog(this);
        ApiManager.clearMyTrack(type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The casts hold because getFragment always puts ClassTrackFragment at 0 and
                // GoodsTrackFragment at 1.
                if (mpostion == 0) {
                    ((ClassTrackFragment) mFragmentList.get(0)).getData(true);
                } else {
                    ((GoodsTrackFragment) mFragmentList.get(1)).getData(true);
                }

            }

            @Override
            public void onError(Exception e) {
                // On failure the error is only reported, and neither page reloads.
                ExceptionUtil.parsingException(e, TrackActivity.this);

            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * type is final so the anonymous button listener can capture it. Nothing is cleared until the
     * user confirms.
     */
    private void openBox(final int type) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请注意")
                .setMessage("是否要清空全部浏览？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request starts only after confirmation, and the dialog is dismissed
                        // right after it starts.
                        clearTrack(type);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
