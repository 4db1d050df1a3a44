/*
 * Shows the user's bank cards in a pull-to-refresh list fetched page by page through ApiManager,
 * and lets the user pick one, delete one or open the add-card screen. initView sets up the title
 * bar and the refresh and load-more listeners, then initDel builds the three row delegates and the
 * adapter before the first getData call fills them. getData and delCard share the page counter and
 * the first-load flag. Picking a card puts it in the result intent and finishes the activity. The
 * activity is registered on the event bus from onCreate to onDestroy, and one event code reloads
 * the list.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.BankCardListBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseBankCardActivity extends BaseActivity {

  @Bind(R.id.show_view)
  View showView;
  @Bind(R.id.recycle)
  RecyclerView recycle;
  @Bind(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  /**
   * Last non-null response; after a load-more page its info is replaced with the whole accumulated
   * list.
   */
  private BankCardListBean bean;
  /**
   * Stays true until the first successful response, so the retry placeholder only appears when
   * nothing has loaded yet.
   */
  private boolean isFristLoad;
  /**
   * Current page number, 1-based; rows is the page size sent with every request.
   */
  private int p = 1;
  private int rows = 20;
  /**
   * Raised by every refresh; a load-more response started before the latest refresh is ignored.
   */
  private int refreshGen = 0;
  /**
   * noData is the load-error placeholder with a retry click, noData2 the empty-list placeholder,
   * and itemDel renders one card per row.
   */
  private CreateHolderDelegate<String> noData;
  private CreateHolderDelegate<String> noData2;
  private CreateHolderDelegate<BankCardListBean.InfoBean> itemDel;
  private BaseAdapter baseAdapter;
  private List<BankCardListBean.InfoBean> itemList;
  /**
   * Id of the card to show as selected, read from the "yid" extra; -1 when the extra is absent.
   */
  private int yid;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_general);
    ButterKnife.bind(this);

    LoadDialog.showDialog(this);
    EventBusUtil.register(this);
    initView();
  }

  private void initView() {
    yid = getIntent().getIntExtra("yid", -1);
    itemList = new ArrayList<>();
    isFristLoad = true;

    setTitle("选择银行卡");
    setBack();
    isShowTitleLine(false);
    setLlLeft(R.mipmap.icon_black_back, "");

    setLlRight("", R.mipmap.icon_add_user, -1);

    // The secondary right title-bar icon opens the first add-card step.
    setIvRightSec(new OnMyClickListener() {
      @Override public void singleClick(View view) {
        startActivity(new Intent(ChooseBankCardActivity.this, AddBankCardStepOneActivity.class));
      }
    });

    RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
    // Load-more stays off until a refresh returns a non-empty page.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        getData(true);
        // The refresh indicator is finished as soon as the request is started, not when its
        // callback runs.
        refreshlayout.finishRefresh();
      }
    });

    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        getData(false);
      }
    });

    initDel();
    getData(true);
  }

  private void initDel() {

    // Retry shows the loading dialog again and reloads from page 1.
    noData = LoadErroDel.crate(1, new OnMyClickListener() {
      @Override public void singleClick(View view) {
        LoadDialog.showDialog(ChooseBankCardActivity.this);
        getData(true);
      }
    });
    noData2 = NullDataDel.crate(1);

    itemDel = new CreateHolderDelegate<BankCardListBean.InfoBean>() {

      @Override protected BaseViewHolder onCreateHolder(View view) {
        return new BaseViewHolder<BankCardListBean.InfoBean>(view) {

          @Override protected void bindView(BankCardListBean.InfoBean bean) {

            ImageView iv_bank = (ImageView) itemView.findViewById(R.id.iv_bank);
            ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            TextView tv_bank = (TextView) itemView.findViewById(R.id.tv_bank);
            TextView tv_bank_card = (TextView) itemView.findViewById(R.id.tv_bank_card);
            TextView tv_del = (TextView) itemView.findViewById(R.id.tv_del);
            RelativeLayout rl_choose = (RelativeLayout) itemView.findViewById(R.id.rl_choose);

            GlideLoad.GlideLoadImg(bean.getImg_2(), iv_bank);
            tv_bank.setText("" + bean.getBank_name());
            tv_bank_card.setText(bean.getBank_card() + "  " + bean.getType());
            // The checked flag is recomputed from yid on every bind, so only the card whose id
            // equals yid shows the tick.
            if (yid == bean.getId()) {
              bean.setChecked(true);
            } else {
              bean.setChecked(false);
            }

            if (bean.isChecked()) {
              ivImg.setVisibility(View.VISIBLE);
            } else {
              ivImg.setVisibility(View.GONE);
            }

            tv_del.setOnClickListener(new OnMyClickListener() {
              @Override public void singleClick(View v) {
                delCard(bean.getId());
              }
            });

            rl_choose.setOnClickListener(new OnMyClickListener() {
              @Override public void singleClick(View v) {
                // The flag is inverted before the bean goes into the intent, so a card matching
                // yid comes back unchecked and any other card comes back checked.
                bean.setChecked(!bean.isChecked());
                baseAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // The caller receives the picked card under "bean" with RESULT_OK; putExtra needs
                // InfoBean to be Serializable or Parcelable.
                intent.putExtra("bean", bean);
                setResult(RESULT_OK, intent);
                finish();
              }
            });
          }
        };
      }

      @Override protected int onSpanSize() {
        return 1;
      }

      @Override protected int getLayoutRes() {
        return R.layout.del_bank_card_item;
      }
    };

    // The adapter must exist before getData runs, because its callbacks call notifyDataSetChanged
    // on it.
    baseAdapter = createAdapter();
    recycle.setAdapter(baseAdapter);
  }

  private BaseAdapter createAdapter() {
    BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
    baseAdapter.injectHolderDelegate(noData);
    baseAdapter.injectHolderDelegate(itemDel);
    baseAdapter.injectHolderDelegate(noData2);

    baseAdapter.setLayoutManager(recycle);
    return baseAdapter;
  }

  /**
   * A refresh resets p to 1 and a load-more advances it by one, so p is bumped before the request
   * and rolled back in onError if a load-more fails.
   */
  private void getData(boolean refresh) {
    final int lastP = p;

    if (refresh) {
      p = 1;
      refreshGen++;
    } else {
      p += 1;
    }
    final int gen = refreshGen;

    ApiManager.getBankCardList(p, rows, new OnRequestSubscribe<BaseBean<BankCardListBean>>() {
      @Override public void onSuccess(BaseBean<BankCardListBean> result) {
        if (!refresh && gen != refreshGen) {
            return;
        }
        isFristLoad = false;
        // Both placeholders are cleared on every success, so an earlier error or empty view never
        // stays next to real rows.
        noData2.clearAll();
        noData.clearAll();
        BankCardListBean bankCardListBean = result.getData();
        if (bankCardListBean != null) {
          bean = bankCardListBean;
          if (refresh) {
            if (bankCardListBean.getInfo() != null && bankCardListBean.getInfo().size() > 0) {
              refreshLayout.setEnableLoadMore(true);
              // itemList takes the response's own list, so later pages are appended into that same
              // list.
              itemList = bankCardListBean.getInfo();
              itemDel.cleanAfterAddAllData(itemList);
            } else {
              // An empty first page clears the rows, shows the empty placeholder and stops
              // load-more.
              refreshLayout.setEnableLoadMore(false);
              itemDel.clearAll();
              noData2.cleanAfterAddData("");
            }
          } else {
            if (bankCardListBean.getInfo() != null && bankCardListBean.getInfo().size() > 0) {
              refreshLayout.setEnableLoadMore(true);
              // Load-more appends the page and rebinds the whole accumulated list; for example,
              // with 20 rows per page, a second page of 5 cards gives 25 rows.
              itemList.addAll(bankCardListBean.getInfo());
              itemDel.cleanAfterAddAllData(itemList);
              bean.setInfo(itemList);
            } else {
              // An empty later page only turns load-more off and keeps the rows already shown.
              refreshLayout.setEnableLoadMore(false);
            }
          }
        } else {
          // A response with no data empties the card rows, stops load-more and shows the empty
          // placeholder.
          itemDel.clearAll();
          refreshLayout.setEnableLoadMore(false);
          noData2.cleanAfterAddData("");
        }
        baseAdapter.notifyDataSetChanged();
      }

      @Override public void onError(Exception e) {
        // Undoes the page increment from getData so the next load-more asks for the same page
        // again.
        if (!refresh && gen == refreshGen) p--;
        else if (refresh) p = lastP;
        // The error placeholder is shown only before any success; later failures are reported by
        // ExceptionUtil alone.
        if (isFristLoad) {
          noData.cleanAfterAddData("");
          baseAdapter.notifyDataSetChanged();
        }
        ExceptionUtil.parsingException(e, ChooseBankCardActivity.this);
      }

      @Override public void onFinished() {
        // Pairs with the LoadDialog.showDialog calls in onCreate and in the retry click.
        LoadDialog.checkDialog();
        // Ends the load-more state only now, so another page is not requested meanwhile.
        if (!refresh && refreshLayout != null) {
          refreshLayout.finishLoadMore();
        }
      }
    });
  }

  /**
   * Deletes the card with the given id, shows the server message, reloads page 1 through
   * autoRefresh (which runs the refresh listener) and posts event 17895733 to other subscribers.
   */
  private void delCard(int id) {
    LoadDialog.showDialog(this);
    ApiManager.delBankCard(id, new OnRequestSubscribe<BaseBean>() {
      @Override public void onSuccess(BaseBean result) {
        NToast.show(result.getMessage());
        refreshLayout.autoRefresh();
        EventBusUtil.sendEvent(new Event<>(17895733));
      }

      @Override public void onError(Exception e) {
        ExceptionUtil.parsingException(e, ChooseBankCardActivity.this);
      }

      @Override public void onFinished() {
        LoadDialog.checkDialog();
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Unregisters from the event bus before the views are unbound, so receiveEvent cannot reach a
    // view after it has been unbound.
    EventBusUtil.unregister(this);
    ButterKnife.unbind(this);
  }

  /**
   * Runs on the main thread; a null event is ignored, code 17895703 reloads the list from page 1,
   * and any exception inside is caught and ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void receiveEvent(Event event) {
    if (event == null) return;
    try {
      switch (event.getCode()) {
        case 17895703:
          refreshLayout.autoRefresh();
          break;
        default:
          break;
      }
    } catch (Exception e) {

    }
  }
}
