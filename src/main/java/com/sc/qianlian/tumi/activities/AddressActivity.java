/*
 * Shows the user's shipping addresses as a paged, pull-to-refresh list where they can add, edit,
 * delete or switch the default address, and tap a row to return it to the screen that opened this
 * one. onCreate shows the loading dialog, registers for events and binds the views; initView then
 * sets up the refresh listeners, builds the adapter through initDel, and loads page 1 through
 * getData. getData keeps the loaded rows in the shared field bean and feeds them to itemDel, and
 * the default, delete and event handlers all reload from page 1 afterwards. Results go out as
 * events with code 17895712, and an incoming event with code 17895703 triggers a reload.
 */
package com.sc.qianlian.tumi.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.sc.qianlian.tumi.beans.AddressListBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ll_new)
    RelativeLayout llNew;
    /**
     * One adapter holds the retry row (noData), the address rows (itemDel) and the empty-list row
     * (noData2); getData fills or clears each delegate's data before it calls
     * notifyDataSetChanged.
     */
    private BaseAdapter baseAdapter;
    /**
     * Row shown only when the first load fails; tapping it loads page 1 again.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Row shown when a refresh returns no addresses.
     */
    private CreateHolderDelegate<String> noData2;
    // 1: list opened only for management, items are not picked
    private int type;
    /**
     * Stays true until the first successful response, and onError shows the retry row only while
     * it is true.
     */
    private boolean isLoadFrist;
    /**
     * Every row loaded so far, across pages; ctrlButton and onBackPressed search this list.
     */
    private AddressListBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // The dialog stays up until the first request's onFinished calls LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isLoadFrist = true;
        // Defaults to -1 when the extra is absent, which counts as picking mode because only 1
        // disables row selection.
        type = getIntent().getIntExtra("type",-1);
        setTitle("收货地址");
        getLlLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setLlLeft(R.mipmap.icon_black_back, null);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
                // The footer stays open until the answer arrives; getData's onFinished closes it.
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                refreshlayout.finishRefresh();
            }
        });
        // Load-more stays off until a refresh returns at least one address.
        refreshLayout.setEnableLoadMore(false);
        llNew.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                startActivity(new Intent(AddressActivity.this, AddAddressActivity.class));
            }
        });
        // initDel has to run before getData, because the request callbacks use noData, noData2 and
        // baseAdapter.
        initDel();
        getData(true);
    }

    private void initDel() {
        // The retry click shows the dialog again, because getData's onFinished will close it.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(AddressActivity.this);
                getData(true);
            }
        });
        noData2 = NullDataDel.crate(1);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // Registers the three delegates with one adapter and lets the adapter configure recycle.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Binds one address row and attaches the default, edit, delete and select actions to that
     * row's item.
     */
    private CreateHolderDelegate<AddressListBean.ListBean> itemDel = new CreateHolderDelegate<AddressListBean.ListBean>() {

        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<AddressListBean.ListBean>(view){
                @Override
                protected void bindView(AddressListBean.ListBean item) {
                    TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                    TextView tvType = (TextView) itemView.findViewById(R.id.tv_address_type);
                    TextView tvQu = (TextView) itemView.findViewById(R.id.tv_qu);
                    TextView tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
                    TextView tvSetMoren = (TextView) itemView.findViewById(R.id.tv_set_moren);
                    TextView tvUp = (TextView) itemView.findViewById(R.id.tv_up);
                    TextView tvDelete = (TextView) itemView.findViewById(R.id.tv_del);
                    tvName.setText(item.getName() + "(" + item.getMobile() + ")");
                    // Concatenating with "" turns a null city or address into the text "null"
                    // instead of failing in setText.
                    tvQu.setText("" + item.getCity());
                    tvAddress.setText("" + item.getAddress());
                    // A defaultX of 1 marks the default address, which shows the type tag and the
                    // selected icon; only non-default rows get a click listener on tvSetMoren
                    // here.
                    if (item.getDefaultX() == 1) {
                        tvType.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_select);
                        // setCompoundDrawables draws using the drawable's bounds, so they must be
                        // set first or the icon has no size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvSetMoren.setCompoundDrawables(drawable, null, null, null);
                        tvSetMoren.setOnClickListener(null);
                        tvSetMoren.setClickable(false);
                    } else {
                        tvType.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_unselect);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvSetMoren.setCompoundDrawables(drawable, null, null, null);
                        tvSetMoren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every row action checks the login first and opens the login
                                // screen instead when the user is logged out.
                                if (LoginUtil.isLogin()){
                                    ctrlButton(item.getId());
                                }else{
                                    IntentManage.startLoginActivity(AddressActivity.this);
                                }
                            }
                        });

                    }
                    tvUp.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (LoginUtil.isLogin()){
                                Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                                // Opens the same screen as the new-address button, but passes this
                                // row's id.
                                intent.putExtra("address_id",item.getId());
                                startActivity(intent);
                            }else{
                                IntentManage.startLoginActivity(AddressActivity.this);
                            }
                        }
                    });
                    tvDelete.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (LoginUtil.isLogin()){
                                isDel(item.getId());
                            }else{
                                IntentManage.startLoginActivity(AddressActivity.this);
                            }
                        }
                    });
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // When type is 1 the tap does nothing; otherwise the tapped address is
                            // posted with code 17895712 and the screen closes.
                            if (type != 1){
                                Event event = new Event<>(17895712);
                                event.setData(item);
                                EventBusUtil.sendEvent(event);
                                finish();
                            }
                        }
                    });

                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_new_address_list;
        }

        @Override
        protected int onSpanSize() {
            return 1;
        }
    };
    /**
     * Pages are 1-based with 20 rows each.
     */
    private int page = 1;
    private int rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;

    /**
     * Refresh resets page to 1, and load-more increments it before the request; for example, page
     * 2 becomes 3, and onError undoes that step.
     */
    private void getData(final boolean isRefresh) {
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
            refreshGen++;
        } else {
            page++;
        }
        final int gen = refreshGen;
        ApiManager.getAddressList(page, rows, new OnRequestSubscribe<BaseBean<AddressListBean>>() {
            @Override
            public void onSuccess(BaseBean<AddressListBean> data) {
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isLoadFrist = false;
                // Both placeholder rows are removed on every success, so a later error or empty
                // result must add them back.
                noData.clearAll();
                noData2.clearAll();
                AddressListBean dto = data.getData();
                if (isRefresh) {
                    bean = dto;
                    // A refresh with no rows clears the list, shows the empty row and turns off
                    // load-more.
                    if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                        //加载无数据。
                        refreshLayout.setEnableLoadMore(false);
                        noData2.cleanAfterAddData("");
                        itemDel.clearAll();
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        itemDel.cleanAfterAddAllData(bean.getList());
                    }
                } else {
                    // An empty later page means the end was reached, so load-more turns off and
                    // the current rows stay.
                    if (dto == null || dto.getList() == null || dto.getList().size() <= 0) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        // New rows are appended to bean, and the delegate gets the whole list
                        // again; for example, 20 loaded rows plus 5 new ones give 25 rows.
                        bean.getList().addAll(dto.getList());
                        itemDel.cleanAfterAddAllData(bean.getList());
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Once any load has succeeded, a failure keeps the current rows and shows only the
                // parsed error.
                if (isLoadFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh && gen == refreshGen) {
                    // Undoes the increment; for example, a failed page 3 returns page to 2, so the
                    // next load-more asks for page 3 again.
                    page--;
                } else if (isRefresh) {
                    page = lastPage;
                }
                ExceptionUtil.parsingException(e, AddressActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the dialog closes either way.
                LoadDialog.checkDialog();
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void delAddress(int address_id) {
        LoadDialog.showDialog(this);
        ApiManager.delAddress(address_id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // Reloads from page 1 and posts code 17895712 with no data attached.
                getData(true);
                EventBusUtil.sendEvent(new Event<>(17895712));
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, AddressActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Sends is_default for the given address, then reloads the list on success.
     */
    private void defaultAddress(int address_id,int is_default) {
        LoadDialog.showDialog(this);
        ApiManager.defaultAddress(address_id, is_default, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                getData(true);
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, AddressActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Finds the row with address_id in bean and requests the opposite of its current flag (1 sends
     * 0, 0 sends 1); the rows change only after getData's refresh succeeds.
     */
    private void ctrlButton(int address_id) {
        for (int i = 0; i < bean.getList().size(); i++) {
            if (bean.getList().get(i).getId() == address_id) {
                if (bean.getList().get(i).getDefaultX() == 1){
                    defaultAddress(address_id,0);
                }else {
                    defaultAddress(address_id,1);
                }
            }
        }
        baseAdapter.notifyDataSetChanged();
    }

    private void isDel(final int id) {
        // Cancel only closes the dialog; confirm calls delAddress with the captured id.
        new AlertDialog.Builder(this)
                .setTitle("请注意")
                .setMessage("是否确认删除该收货地址？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        delAddress(id);
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no more events reach this activity after it is
        // destroyed.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        // Always posts code 17895712 on back; if more than one row has defaultX 1, the last one
        // found is attached, and if none does, the event carries no data.
        Event event = new Event<>(17895712);
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (int i = 0; i < bean.getList().size(); i++) {
                if (bean.getList().get(i).getDefaultX() == 1){
                    event.setData(bean.getList().get(i));
                }
            }
        }
        EventBusUtil.sendEvent(event);
        super.onBackPressed();
    }

    /**
     * Runs on the main thread, so the reload can update the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            switch (event.getCode()) {
                // Code 17895703 reloads the list from page 1; other codes are ignored.
                case 17895703:
                    getData(true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }
    
}
