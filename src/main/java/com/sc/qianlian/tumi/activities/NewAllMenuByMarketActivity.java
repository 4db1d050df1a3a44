/*
 * Shows market categories as two linked lists: a left menu of category titles and a right list of
 * category entries. getData fetches all categories and fills menuList and homeList together,
 * recording in showTitle the right-list row of each menu entry. Tapping a menu entry jumps the
 * right list to that row, and scrolling the right list moves the menu highlight to match, with
 * currentItem holding the highlighted index. A refresh link, shown only after a failed first load,
 * repeats the request.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.MarketAllMenuBean;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.linkage.HomeAdapter;
import com.sc.qianlian.tumi.widgets.linkage.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺分类相关
 */

public class NewAllMenuByMarketActivity extends BaseActivity {

    private List<String> menuList = new ArrayList<String>();
    private List<MarketAllMenuBean.ClassMarketBean> homeList = new ArrayList<>();

    private MenuAdapter menuAdapter;
    private HomeAdapter homeAdapter;
    /**
     * Menu index currently highlighted; it changes only when scrolling picks a different,
     * non-negative index.
     */
    private int currentItem;
    /**
     * Maps a menu index to its row in the right list. It stays null until the first successful
     * response, and until then both lists are empty.
     */
    private List<Integer> showTitle;

    @Bind(R.id.lv_menu)
    ListView lvMenu;
    @Bind(R.id.lv_home)
    ListView lvHome;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    /**
     * While true, a failed request shows the error panel; the first success sets it to false.
     */
    private boolean isFrist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_all_menu_by_market);
        ButterKnife.bind(this);
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        llErro.setVisibility(View.GONE);
        tvRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LoadDialog.showDialog(NewAllMenuByMarketActivity.this);
                getData();
            }
        });
        isFrist = true;
        isShowTitleLine(true);

        //标题

        setLlLeft(R.mipmap.icon_black_back, "");
        //设置中间为搜索栏
        isShowCenter(true);
        getTv_Left().setVisibility(View.GONE);
        isShowSearchEdt(true, this);
        isShowRight(true);
        setLlRight("", -1, -1);
        setBack();

        getTv_serach().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewAllMenuByMarketActivity.this, MainSearchActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        });

        menuAdapter = new MenuAdapter(this, menuList);
        lvMenu.setAdapter(menuAdapter);
        homeAdapter = new HomeAdapter(this, homeList);
        lvHome.setAdapter(homeAdapter);

        //设置一级分类的选择监听
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuAdapter.setSelectItem(position);
                menuAdapter.notifyDataSetInvalidated();
                // Each category takes one right-list row, so tapping the third title, for example,
                // scrolls the right list to row 2.
                lvHome.setSelection(showTitle.get(position));
            }
        });

        //首页列表的滚动监听
        lvHome.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The field starts idle. Callbacks that arrive while the user is not scrolling,
                // including the one after a menu tap's setSelection, leave the menu alone.
                if (this.scrollState == SCROLL_STATE_IDLE) {
                    return;
                }
                int position;
                // At the end of the list, if the last child's bottom is exactly at the list's
                // bottom, the last entry is chosen: with 10 categories, indexOf(9) gives 9.
                // Otherwise the entry after the first visible one is chosen.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View item = lvHome.getChildAt(lvHome.getChildCount() - 1);//滚动到底部

                    if (item != null && item.getBottom() == lvHome.getHeight()) {
                        position = showTitle.indexOf(totalItemCount - 1);
                    } else {
                        position = showTitle.indexOf(firstVisibleItem + 1);
                    }

                } else if (firstVisibleItem == 0) {//滑到顶部
                    View item = lvHome.getChildAt(0);
                    if (item != null && item.getTop() == 0) {
                        position = 0;
                    } else {
                        position = showTitle.indexOf(firstVisibleItem + 1);
                    }

                } else {
                    // In the middle of the list, the entry after the first visible one is chosen,
                    // except when only one row fits, in which case that row is chosen.
                    if (visibleItemCount == 1) {
                        position = showTitle.indexOf(firstVisibleItem);
                    } else {
                        position = showTitle.indexOf(firstVisibleItem + 1);
                    }
                }

                //首页滑动时同步左侧的当前选中项
                lvMenu.setSelection(position); //设置左侧
                // indexOf returns -1 when the computed row is not in showTitle, for example when
                // firstVisibleItem + 1 equals the list size. The check keeps -1 out of currentItem
                // and the menu highlight.
                if (currentItem != position && position >= 0) {
                    currentItem = position;
                    menuAdapter.setSelectItem(currentItem);
                    menuAdapter.notifyDataSetInvalidated();
                }
            }
        });

        getData();
    }

    /**
     * 获取商铺分类
     */
    private void getData() {
        ApiManager.getMarketAllMenu(new OnRequestSubscribe<BaseBean<MarketAllMenuBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketAllMenuBean> data) {
                llErro.setVisibility(View.GONE);
                isFrist = false;
                MarketAllMenuBean marketAllMenuBean = data.getData();
                if (marketAllMenuBean != null) {

                    // showTitle is rebuilt here, but menuList and homeList are appended to without
                    // clearing, so each successful call adds its categories after any already
                    // present.
                    showTitle = new ArrayList<>();

                    //解析一级分类
                    for (int i = 0; i < marketAllMenuBean.getClass_market().size(); i++) {
                        MarketAllMenuBean.ClassMarketBean classBean = marketAllMenuBean.getClass_market().get(i);
                        menuList.add(classBean.getTitle());
                        // There is one row per category, so menu index i maps straight to
                        // right-list row i.
                        showTitle.add(i);
                        homeList.add(classBean);
                    }
                    menuAdapter.notifyDataSetChanged();
                    homeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                if (isFrist == true) {
                    // The error panel appears only when nothing has loaded yet, and its refresh
                    // link calls getData again.
                    llErro.setVisibility(View.VISIBLE);
                }
                ExceptionUtil.parsingException(e, NewAllMenuByMarketActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened in onCreate or by the refresh link.
                LoadDialog.checkDialog();
            }
        });
    }
}
