/*
 * Shows search results for one content category, chosen by the "type" extra and seeded with the
 * "search_str" extra. initView rejects a missing type, turns the title bar into a search bar and
 * shows the current query in it. Tapping the query opens MainSearchActivity with the same query
 * and type and finishes this screen, so a new search replaces it. Finally a single result fragment
 * for the type is added into R.id.frame.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.search.ActivitySearchFragment;
import com.sc.qianlian.tumi.fragments.search.ClassVideoSearchFragment;
import com.sc.qianlian.tumi.fragments.search.DynamicSearchFragment;
import com.sc.qianlian.tumi.fragments.search.GoodsShopSearchFragment;
import com.sc.qianlian.tumi.fragments.search.TutorClassSearchFragment;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.WindowUtil;

public class SearchActivity extends BaseActivity {
    /**
     * -1 means the caller passed no type; it is the default read in initView.
     */
    private int type;
    @Bind(R.id.frame)
    FrameLayout frame;
    private String search_str;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The default of -1 is checked below. search_str gets no default and can be null.
        type = getIntent().getIntExtra("type", -1);
        search_str = getIntent().getStringExtra("search_str");
        // Returning early means no title bar setup and no fragment when the type is missing.
        if (type == -1) {
            finish();
            NToast.show("参数错误！");
            return;
        }
        setLlLeft(R.mipmap.icon_black_back, "");
        getTv_Left().setVisibility(View.GONE);
        isShowSearchEdt(true, this);
        isShowRight(true);
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        setBack();
        // Shows the query these results were built from.
        getTv_serach().setText(search_str);
        getTv_serach().setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(final View v) {
                // Sends both the query and the type so the search screen can reopen on the same
                // category.
                Intent intent = new Intent(context, MainSearchActivity.class);
                intent.putExtra("search_str", search_str);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        });
        // Only types 1, 3, 4, 5 and 8 have a fragment. Any other positive value leaves the frame
        // empty. Each fragment receives the query through its create factory.
        if (type == 1) {//名师课程
            getSupportFragmentManager().beginTransaction().add(R.id.frame, TutorClassSearchFragment.create(search_str)).commit();
        } else if (type == 5) {//好物
            getSupportFragmentManager().beginTransaction().add(R.id.frame, GoodsShopSearchFragment.create(search_str)).commit();
        } else if (type == 3) {//活动
            getSupportFragmentManager().beginTransaction().add(R.id.frame, ActivitySearchFragment.create(search_str)).commit();
        } else if (type == 4) {//视频
            getSupportFragmentManager().beginTransaction().add(R.id.frame, ClassVideoSearchFragment.create(search_str)).commit();
        } else if (type == 8) {//动态
            getSupportFragmentManager().beginTransaction().add(R.id.frame, DynamicSearchFragment.create(search_str)).commit();
        }
    }

}
