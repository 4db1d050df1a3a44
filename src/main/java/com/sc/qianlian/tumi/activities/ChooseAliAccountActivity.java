/*
 * Lists the current user's accounts in pages and marks the one whose id arrived as the "yid"
 * extra. Tapping an account returns it to the caller as the "bean" extra with RESULT_OK. Paging
 * follows the same flow as other lists: a refresh resets the page and rows, load-more appends, and
 * a failed load-more rolls the page back. Deleting an account refreshes the list and posts an
 * event, and the add icon opens the first step of adding an account. An incoming event with one
 * particular code triggers a refresh. Event bus registration in onCreate is paired with
 * unregistration in onDestroy.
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
import com.sc.qianlian.tumi.beans.AliAccountBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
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

/**
 * 选择支付宝账户页面
 */

public class ChooseAliAccountActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BaseAdapter baseAdapter;
    private boolean isFristLoad;
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<AliAccountBean.InfoBean> itemDel;
    private List<AliAccountBean.InfoBean> itemList;
    private AliAccountBean bean;
    private int p = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * Id of the account the caller preselected, or -1 when absent; every bind recomputes each
     * row's checked flag from it.
     */
    private int yid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        LoadDialog.showDialog(this);
        // Registered before loading so refresh events can arrive at any time; onDestroy
        // unregisters so the bus stops delivering to the finished screen.
        EventBusUtil.register(this);
        initView();
    }

    private void initView() {
        yid = getIntent().getIntExtra("yid", -1);
        itemList = new ArrayList<>();
        isFristLoad = true;
        setTitle("选择账户");
        setBack();
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_black_back, "");
        // Shows the add icon on the right; the handler set next opens the add flow. The list
        // reloads only when the matching event comes back.
        setLlRight("", R.mipmap.icon_add_user, -1);
        showView.setVisibility(View.GONE);
        setIvRightSec(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                startActivity(new Intent(ChooseAliAccountActivity.this, AddAliAccountStepOneActivity.class));
            }
        });
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page with rows arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The header closes right after the request starts; the result is applied later in
                // the callback.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        initDel();
        getData(true);
    }

    private void initDel() {
        // Retry row: shows the dialog and reloads page 1.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(ChooseAliAccountActivity.this);
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<AliAccountBean.InfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_bank_card_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View rootView) {
                return new BaseViewHolder<AliAccountBean.InfoBean>(rootView) {


                    @Override
                    protected void bindView(final AliAccountBean.InfoBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_bank = itemView.findViewById(R.id.tv_bank);
                        TextView tv_bank_card = itemView.findViewById(R.id.tv_bank_card);
                        TextView tv_del = itemView.findViewById(R.id.tv_del);
                        RelativeLayout rl_choose = itemView.findViewById(R.id.rl_choose);
                        tv_bank.setText("" + bean.getAli_name());
                        tv_bank_card.setText("" + bean.getName());
                        // The checked flag is overwritten from yid on every bind, so only the row
                        // whose id equals yid shows the check image; with yid -1 no row is marked.
                        if (yid == bean.getId()) {
                            bean.setChecked(true);
                        } else {
                            bean.setChecked(false);
                        }
                        if (bean.isChecked()) {
                            iv_img.setVisibility(View.VISIBLE);
                        } else {
                            iv_img.setVisibility(View.GONE);
                        }
                        tv_del.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Deletes this account by id; the list is refreshed from delCard's
                                // success callback, not here.
                                delCard(bean.getId());
                            }
                        });
                        rl_choose.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Flips the checked flag, returns this row's bean under "bean"
                                // with RESULT_OK and closes, so the redraw requested here is not
                                // seen before the screen finishes.
                                bean.setChecked(!bean.isChecked());
                                baseAdapter.notifyDataSetChanged();
                                Intent intent = new Intent();
                                intent.putExtra("bean", bean);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                };

            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }


    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Fetches one page: a refresh sets p to 1 and load-more increments it, with onError undoing
     * the increment so a failed page is asked for again.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        final int gen = refreshGen;
        ApiManager.getAliAccountList(-1, p, rows, new OnRequestSubscribe<BaseBean<AliAccountBean>>() {
            @Override
            public void onSuccess(BaseBean<AliAccountBean> response) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                // Both placeholders are cleared first, and the branches below pick which one, if
                // any, to show.
                noData2.clearAll();
                noData.clearAll();
                final AliAccountBean bean1 = response.getData();
                if (bean1 != null) {
                    bean = bean1;
                    if (isRefresh) {
                        // Refresh: a non-empty info list replaces the rows and enables load-more,
                        // and an empty one clears the rows and shows the placeholder through a
                        // dummy item.
                        if (bean1.getInfo() != null && bean1.getInfo().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = bean1.getInfo();

                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            itemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // Load-more: a non-empty page is appended and the full list handed back to
                        // the delegate, while an empty page just turns load-more off.
                        if (bean1.getInfo() != null && bean1.getInfo().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(bean1.getInfo());
                            itemDel.cleanAfterAddAllData(itemList);
                            // bean keeps the merged list of all loaded pages.
                            bean.setInfo(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Null data removes the rows already shown, stops load-more and shows the
                    // placeholder.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData2.cleanAfterAddData("");
                }

                // Needed because the delegates change their data without redrawing the list.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                // The error row appears only before the first success; later failures keep the
                // list and show only the message.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, ChooseAliAccountActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the dialog after success or error.
                LoadDialog.checkDialog();
                // Ends the load-more state only now, so another page is not requested meanwhile.
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void delCard(int id) {
        LoadDialog.showDialog(ChooseAliAccountActivity.this);
        ApiManager.delAliAccount(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean1) {
                NToast.show(bean1.getMessage());
                // autoRefresh runs the refresh listener, which reloads page 1 so the deleted
                // account disappears; the event is then posted for other subscribers.
                refreshLayout.autoRefresh();
                EventBusUtil.sendEvent(new Event<>(17895733));
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ChooseAliAccountActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            int eventCode = event.getCode();
            // Only this code triggers a reload; all other codes are ignored.
            if (eventCode == 17895703) {
                refreshLayout.autoRefresh();
            }
        } catch (Exception e) {

        }
    }
}
