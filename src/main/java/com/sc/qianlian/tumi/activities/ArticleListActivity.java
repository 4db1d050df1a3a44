/*
 * Shows an article screen: a title bar, a pull-to-refresh layout and a scrolling list whose
 * content is built locally and not loaded from the network. onCreate sets the layout, binds the
 * two views and calls initView. initView configures the bar, the refresh layout and the list
 * padding, then calls initDel, which builds the adapter and attaches it.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.del.ArticleRadiusDel;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ArticleListActivity  extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Binding must run before initView, since initView and createAdapter use recycle and
        // refreshLayout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        setBack();
        setTitle("文章");
        setLlRight("",-1,R.mipmap.icon_black_more);
        setLlLeft(R.mipmap.icon_black_back,"");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,ArticleListActivity.this);
        recycle.setPadding(ScreenUtil.dp2px(this,8),ScreenUtil.dp2px(this,8),
                ScreenUtil.dp2px(this,8),0);
        initDel();
    }

    private void initDel(){
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        //---------适配器部分
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // Each of the fifteen passes adds one article delegate followed by two gray-line
        // delegates, so the adapter holds 45 delegates, each given a single empty-string item.
        for(int i=0; i<15;i++) {
            baseAdapter.injectHolderDelegate(ArticleRadiusDel.crate(1).addData(""));
            baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
            baseAdapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        }
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }
}
