/*
 * Shows the goods of one shop that match a search term in a paged, pull-to-refresh grid, and lets
 * the user re-sort them. The launch extras give the shop id, the term and a class id. onCreate
 * shows the loading dialog, initView wires the title bar and the refresh layout, initdel builds
 * the error, empty and item delegates into one BaseAdapter, and then the first search(true) runs.
 * search sends the current page and the four sort fields to ApiManager.searchInShop and rebuilds
 * the delegates from the reply, while onViewClicked changes one sort field through reset and
 * searches again. New search terms and class ids come back through onActivityResult and restart
 * the list with autoRefresh.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ShopDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.RadiusBackgroundSpan;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchInMarketShopByGoodsActivity extends BaseActivity {

  @Bind(R.id.tv_choose1) TextView tvChoose1; // 综合
  @Bind(R.id.tv_choose2) TextView tvChoose2; // 新品
  @Bind(R.id.tv_choose3) TextView tvChoose3; // 销量
  @Bind(R.id.iv_choose4) ImageView ivChoose4; // 价格
  @Bind(R.id.show_view) View showView;
  @Bind(R.id.recycle) RecyclerView recycle;
  @Bind(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
  @Bind(R.id.parent) LinearLayout parent;

  /**
   * Sent with every request; it becomes null when the launch intent lacks the extra, which is why
   * the title text setter guards against null.
   */
  private String search_str = "";
  /**
   * Defaults to -1 and is replaced from the intent, and later from a request 6666 / result 666
   * reply.
   */
  private int class_id = -1;
  private Context context;
  /**
   * Identifies the shop passed to searchInShop; -1 means the intent lacked it, and the screen
   * closes.
   */
  private int id;
  /**
   * The four sort fields comprehensive, up_new, sales_volume and price each hold -1 when inactive
   * and 1 or 2 when chosen; reset leaves only the clicked one set, and comprehensive starts at 1
   * so the first request uses it.
   */
  private int comprehensive = 1;
  private List<ShopDetailsBean.ListBean> itemList;
  /**
   * Stays true until the first successful reply, and decides whether a failure replaces the list
   * with the retry row.
   */
  private boolean isFirstLoad;
  private CreateHolderDelegate<String> erroDel;
  private CreateHolderDelegate<String> noDataDel;
  private CreateHolderDelegate<ShopDetailsBean.ListBean> itemDel;
  /**
   * The page currently loaded: reset to 1 on refresh and put back when that refresh fails, raised
   * before a load-more request and stepped back when that request fails or returns nothing.
   */
  private int p = 1;
  /**
   * Raised by every refresh; a load-more response started before the latest refresh is ignored.
   */
  private int refreshGen = 0;
  private BaseAdapter baseAdapter;
  /**
   * Sent unchanged as rows with every request.
   */
  private int rows = 20;
  private int price = -1;
  private int sales_volume = -1;
  private int up_new = -1;
  private boolean isOpen;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_in_market_shop_by_goods);
    ButterKnife.bind(this);
    // The dialog shown here is dismissed through LoadDialog.checkDialog in the request's
    // onFinished callback.
    LoadDialog.showDialog(this);
    initView();
  }

  private void initView() {
    search_str = getIntent().getStringExtra("search_str");
    id = getIntent().getIntExtra("id", -1);
    class_id = getIntent().getIntExtra("class_id", -1);
    isOpen=getIntent().getBooleanExtra("isOpen",false);
    // Without a shop id no request can be made, so the screen shows a toast and closes before any
    // view setup or search.
    if (id == -1) {
      NToast.show("当前店铺信息有误");
      LoadDialog.checkDialog();
      finish();
      return;
    }
    itemList = new ArrayList<>();
    isFirstLoad = true;
    context = this;
    this.setBack();
    this.setLlLeft(R.mipmap.icon_black_back, "");
    this.isShowSearchEdt(true, null);
    this.getTv_Left().setVisibility(View.GONE);
    getTv_serach().setText(search_str == null ? "" : search_str);
    // Tapping the search text reopens the shop search screen with request code 1777; its answer
    // arrives in onActivityResult.
    getTv_serach().setOnClickListener(new OnMyClickListener() {
      @Override public void singleClick(View v) {
        IntentManage.startSearchInMarketShopActivity(SearchInMarketShopByGoodsActivity.this, id,
            class_id, false,1777);
      }
    });
    setEdSerachClick(getTvRight());
    this.isShowTitleLine(false);
    showView.setVisibility(View.GONE);
    RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
    // Load-more stays disabled until a refresh returns at least one item, so an empty list cannot
    // page forward.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        search(true);
        // The refresh indicator is finished right after the request starts, not when the reply
        // arrives.
        refreshLayout.finishRefresh();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        search(false);
      }
    });

    // The delegates and adapter must exist before the first search, because its callbacks write
    // into them.
    initdel();
    search(true);
  }

  private void initdel() {
    // On retry the dialog is shown and autoRefresh fires the refresh listener, which calls
    // search(true).
    erroDel = LoadErroDel.crate(2, new OnMyClickListener() {
      @Override public void singleClick(View v) {
        LoadDialog.showDialog(context);
        refreshLayout.autoRefresh();
      }
    });
    noDataDel = NullDataDel.crate(2);
    itemDel = new CreateHolderDelegate<ShopDetailsBean.ListBean>() {
      @Override protected BaseViewHolder onCreateHolder(View itemView) {
        return new BaseViewHolder<ShopDetailsBean.ListBean>(itemView) {
          // Views are looked up on every bind instead of being cached in the holder.
          @Override protected void bindView(ShopDetailsBean.ListBean bean) {
            ImageView iv_img = itemView.findViewById(R.id.iv_img);
            TextView tv_title = itemView.findViewById(R.id.tv_title);
            TextView tv_lable = itemView.findViewById(R.id.tv_lable);
            TextView tv_like_count = itemView.findViewById(R.id.tv_like_count);
            TextView tv_price = itemView.findViewById(R.id.tv_price);
            TextView tv_coupons_price = itemView.findViewById(R.id.tv_coupons_price);
            ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
            ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);

            // Both sold-out markers follow getSoldOut() == 1; any other value hides them.
            iv_tag2.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
            ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_tag2, 2);
            ViewUtil.setWidthIsHeight(iv_tag2);
            iv_tag.setVisibility(bean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
            GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), iv_img);
            tv_title.setText(bean.getTitle() + "");
            tv_like_count.setText(bean.getPlace_of_delivery() + "");
            tv_lable.setText(bean.getNickname() + "");
            ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_img, 2);
            ViewUtil.setWidthIsHeight(iv_img);
            String img_one = bean.getImg_one();
            // setTransitionName exists only from API 21; the image URL serves as the
            // shared-element name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              iv_img.setTransitionName(img_one);
            }

            // The coupon line is hidden for every item, and the chosen price label goes into
            // tv_price instead.
            tv_coupons_price.setVisibility(View.GONE);
            // Type 3 with a numeric, non-zero coupon price shows the post-coupon label, e.g. "9.9"
            // gives "券后价 ￥9.9"; type 3 with an empty or "0" price falls through to the plain
            // commodity price.
            if (bean.getCou_type() == 3
                && !TextUtils.isEmpty(bean.getCoupons_price())
                && Double.parseDouble(bean.getCoupons_price()) != 0) {
              SpannableStringBuilder builder = new SpannableStringBuilder("券后价 ￥" + bean.getCoupons_price());
              RadiusBackgroundSpan span =
                  new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#0FA35E"), 22);
              // The span covers characters 0 to 3, the three-character label, and leaves the space
              // and the amount unstyled.
              builder.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

              tv_price.setTextColor(Color.parseColor("#0FA35E"));
              tv_price.setText(builder);
            }else if(bean.getCou_type()==2){//团购价
              // Type 2 shows the group-price label whether or not coupons_price is empty.
              SpannableStringBuilder builder = new SpannableStringBuilder("团购价 ￥" + bean.getCoupons_price());
              RadiusBackgroundSpan span =
                  new RadiusBackgroundSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#F75C3D"), 22);
              builder.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

              tv_price.setTextColor(Color.parseColor("#F75C3D"));
              tv_price.setText(builder);
            }else {
              tv_price.setText("￥" + bean.getCommodity_price());
              tv_price.setTextColor(Color.parseColor("#0FA35E"));
            }

            // The goods id that the click listener below captures.
            int goods_id = bean.getId();
            itemView.setOnClickListener(new OnMyClickListener() {
              @Override public void singleClick(View v) {
                IntentManage.startGoodsDetailsActivity(context, goods_id, -1);
              }
            });
          }
        };
      }

      @Override protected int getLayoutRes() {
        return R.layout.del_goods_item;
      }

      // Each goods item takes one span of the grid.
      @Override protected int onSpanSize() {
        return 1;
      }
    };
    baseAdapter = createAdapter();
    recycle.setAdapter(baseAdapter);
  }

  private BaseAdapter createAdapter() {
    // Delegates are injected in the order error, item, empty, and the adapter is handed the
    // RecyclerView so it can set the layout manager.
    final BaseAdapter baseAdapter = new BaseAdapter();
    baseAdapter.injectHolderDelegate(erroDel);
    baseAdapter.injectHolderDelegate(itemDel);
    baseAdapter.injectHolderDelegate(noDataDel);
    baseAdapter.setLayoutManager(recycle);
    return baseAdapter;
  }


  /**
   * 获取店内搜索的 商品列表
   */
  private void search(boolean isRefresh) {
    final int lastP = p;
    // Example: after two load-mores p is 3; a fourth request that fails or comes back empty raises
    // p to 4 and then drops it back to 3.
    if (isRefresh) {
      p = 1;
      refreshGen++;
    } else {
      p += 1;
    }
    final int gen = refreshGen;
    ApiManager.searchInShop(class_id, comprehensive, search_str, id, p, price, rows, sales_volume, up_new,
        new OnRequestSubscribe<BaseBean<ShopDetailsBean>>() {
          @Override public void onSuccess(BaseBean<ShopDetailsBean> data) {
            if (!isRefresh && gen != refreshGen) {
              return;
            }
            isFirstLoad = false;
            ShopDetailsBean shopDetailsBean = data.getData();
            // A reply that carries data clears the error and empty rows before deciding what to
            // show.
            if (shopDetailsBean != null) {
              erroDel.clearAll();
              noDataDel.clearAll();
              if (isRefresh) {
                if (shopDetailsBean.getList() != null && shopDetailsBean.getList().size() > 0) {
                  refreshLayout.setEnableLoadMore(true);
                  // itemList becomes the returned list itself, so later pages are appended to that
                  // same list.
                  itemList = shopDetailsBean.getList();
                  noDataDel.clearAll();
                } else {
                  itemList.clear();
                  // An empty first page leaves the list empty, shows the empty row and stops
                  // paging.
                  noDataDel.cleanAfterAddData("");
                  refreshLayout.setEnableLoadMore(false);
                }
              } else {
                if (shopDetailsBean.getList() != null && shopDetailsBean.getList().size() > 0) {
                  itemList.addAll(shopDetailsBean.getList());
                } else {
                  // An empty later page means there is no more data, so the page number is rolled
                  // back and paging stops.
                  p -= 1;
                  refreshLayout.setEnableLoadMore(false);
                }
              }
              // The item delegate is always refilled from the whole itemList, not just the new
              // page.
              itemDel.cleanAfterAddAllData(itemList);
            } else {
              // A reply with no data object matters only on refresh, where the shown rows are
              // replaced by the empty row alone.
              if (isRefresh) {
                erroDel.clearAll();
                itemDel.clearAll();
                noDataDel.cleanAfterAddData("");
              }
            }
            baseAdapter.notifyDataSetChanged();
          }

          @Override public void onError(Exception e) {
            // The list is replaced by the retry row only before any successful load; later
            // failures keep the current items and just show the toast.
            if (isFirstLoad) {
              erroDel.cleanAfterAddData("");
              baseAdapter.notifyDataSetChanged();
            }
            if (!isRefresh) {
              if (gen == refreshGen) {
                p -= 1;
              }
            } else {
              p = lastP;
            }
            NToast.parsingException(e);
          }

          @Override public void onFinished() {
            LoadDialog.checkDialog();
            if (!isRefresh) {
              refreshLayout.finishLoadMore();
            }
          }
        });
  }

  /**
   * Each flag names the clicked tab (isOne comprehensive, isTwo new, isThree sales, isFour price).
   * The other three sort fields reset to -1, and the clicked one is left alone so its toggle can
   * read its previous value. All tab colours and the price icon return to their defaults.
   */
  private void reset(boolean isOne, boolean isFour, boolean isTwo, boolean isThree) {
    if (isOne) {
      price = -1;
      up_new = -1;
      sales_volume = -1;
    }
    if (isFour) {
      comprehensive = -1;
      up_new = -1;
      sales_volume = -1;
    }
    if (isTwo) {
      price = -1;
      comprehensive = -1;
      sales_volume = -1;
    }
    if (isThree) {
      price = -1;
      comprehensive = -1;
      up_new = -1;
    }
    tvChoose1.setTextColor(context.getResources().getColor(R.color.gray));
    tvChoose2.setTextColor(context.getResources().getColor(R.color.gray));
    tvChoose3.setTextColor(context.getResources().getColor(R.color.gray));
    ivChoose4.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
  }

  @OnClick({
      R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_choose4
  }) public void onViewClicked(View v) {
    // Each tab toggles its field between 1 and 2 and then starts a fresh search. Example:
    // comprehensive starts at 1, so the first tap on ll_choose1 sets it to 2 and grays the label,
    // and a second tap sets it to 1 and turns the label green.
    switch (v.getId()) {
      case R.id.ll_choose1:
        reset(true, false, false, false);
        if (comprehensive == 1) {
          comprehensive = 2;
          tvChoose1.setTextColor(getResources().getColor(R.color.gray));
        } else {
          comprehensive = 1;
          tvChoose1.setTextColor(getResources().getColor(R.color.green));
        }
        LoadDialog.showDialog(context);
        search(true);
        break;
      case R.id.ll_choose2:
        reset(false, false, true, false);
        // up_new starts at -1, so the first tap takes the else branch and sets it to 1.
        if (up_new == 1) {
          up_new = 2;
          tvChoose2.setTextColor(getResources().getColor(R.color.gray));
        } else {
          up_new = 1;
          tvChoose2.setTextColor(getResources().getColor(R.color.green));
        }
        LoadDialog.showDialog(context);
        search(true);
        break;
      case R.id.ll_choose3:
        reset(false, false, false, true);
        if (sales_volume == 1) {
          sales_volume = 2;
          tvChoose3.setTextColor(getResources().getColor(R.color.gray));
        } else {
          sales_volume = 1;
          tvChoose3.setTextColor(getResources().getColor(R.color.green));
        }
        LoadDialog.showDialog(context);
        search(true);
        break;
      case R.id.ll_choose4:
        reset(false, true, false, false);
        // Price alternates between 1 and 2, and the arrow icon shows which; after a tap on another
        // tab price is -1, so the next tap here starts at 1.
        if (price == 1) {
          price = 2;
          ivChoose4.setBackgroundResource(R.mipmap.icon_search_downtoup);
        } else {
          price = 1;
          ivChoose4.setBackgroundResource(R.mipmap.icon_search_uptodown);
        }
        LoadDialog.showDialog(context);
        search(true);
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // This is the reply from the search screen opened with 1777: the new term replaces search_str,
    // and autoRefresh reloads from page 1.
    if(resultCode == 1778 && requestCode == 1777){
      search_str=data.getStringExtra("search_str");
      getTv_serach().setText(search_str);
      refreshLayout.autoRefresh();
    }

    if(resultCode==666&&requestCode==6666){
      // The class id arrives as a long extra, defaulting to 0, and is turned into an int through
      // its decimal string.
      class_id = Integer.parseInt(data.getLongExtra("class_id", 0) + "");
      refreshLayout.autoRefresh();
    }
  }
}
