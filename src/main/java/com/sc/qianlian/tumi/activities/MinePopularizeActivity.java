/*
 * Shows the user's promotion summary: a header with commission figures and a row with order, team
 * and invitation counts, each linking to a related screen. Both row delegates start with an empty
 * MinePopularizeBean so the layout appears before the request returns. getData then gives both
 * rows the same response object, which is also kept in minePopularizeBean for the transfer button.
 * Reloads come from pull-to-refresh and from one EventBus event code, so the activity registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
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
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.MinePopularizeBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的推广
 */
public class MinePopularizeActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_turn)
    TextView tvTurn;

    private BaseAdapter baseAdapter;
    /**
     * Header row showing the commission figures.
     */
    private CreateHolderDelegate<MinePopularizeBean> headDel;
    /**
     * Counts row bound to the same bean type as the header.
     */
    private CreateHolderDelegate<MinePopularizeBean> itemDel;
    /**
     * Last successful response. It stays null until then, which is why the transfer button checks
     * it.
     */
    private MinePopularizeBean minePopularizeBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_popularize);
        LoadDialog.showDialog(this);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Title and right-hand text are set to white to contrast with the green title bar set
        // next.
        getTvTitle().setTextColor(getResources().getColor(R.color.white));
        setllTitlebarParent(Color.parseColor("#1faa69"));
        setLlLeft(R.mipmap.icon_white_back,"");
        setTitle("我的推广");
        isShowTitleLine(false);
        setBack();
        getTvRight().setTextColor(getResources().getColor(R.color.white));
        setLlRight("明细",-1,-1);
        // The "明细" text on the right opens PopularizeRecordActivity.
        setRightClick(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                startActivity(new Intent(MinePopularizeActivity.this, PopularizeRecordActivity.class));
            }
        });
        tvTurn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // data not loaded yet
                if (minePopularizeBean == null) {
                    return;
                }
                Intent myintent = new Intent(MinePopularizeActivity.this, RollOutBrokerageActivity.class);
                // The cumulative commission is passed as a String extra under "money";
                // concatenating with "" converts whatever type the getter returns.
                myintent.putExtra("money", minePopularizeBean.getCumulative_commission()+"");
                startActivity(myintent);
            }
        });
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // As in other lists here, the request starts and the refresh header closes at once
                // without waiting for the result.
                getData();
                refreshLayout.finishRefresh();
            }
        });

        // creatAdapter must run before getData, whose success callback writes to headDel and
        // itemDel.
        creatAdapter();
        getData();
    }

    private void creatAdapter() {
        // Header: cumulative commission as the large figure, and total commission amount after the
        // label 收益余额（元）.
        headDel = new CreateHolderDelegate<MinePopularizeBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MinePopularizeBean>(view) {
                    @Override
                    protected void bindView(MinePopularizeBean itemBean) {
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_get_money = (TextView) itemView.findViewById(R.id.tv_get_money);

                        tv_price.setText(""+itemBean.getCumulative_commission());
                        tv_get_money.setText("收益余额（元）："+itemBean.getTotal_commission_amount());
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_minew_popelarize_head;
            }
        };

        // Second row, bound to the same bean as the header. Its three areas open the invite page,
        // the team list and the promotion order record.
        itemDel = new CreateHolderDelegate<MinePopularizeBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MinePopularizeBean>(view) {
                    @Override
                    protected void bindView(MinePopularizeBean itemBean) {
                        TextView tv_deal_num = (TextView) itemView.findViewById(R.id.tv_deal_num);
                        TextView tv_team_num = (TextView) itemView.findViewById(R.id.tv_team_num);
                        TextView tv_invated_num = (TextView) itemView.findViewById(R.id.tv_invated_num);

                        RelativeLayout rl_inv = (RelativeLayout) itemView.findViewById(R.id.rl_inv);
                        RelativeLayout rl_deal = (RelativeLayout) itemView.findViewById(R.id.rl_deal);
                        RelativeLayout rl_team = (RelativeLayout) itemView.findViewById(R.id.rl_team);

                        // Counts get the unit suffixes 单 and 人.
                        tv_deal_num.setText(itemBean.getTotal_order_count()+"单");
                        tv_team_num.setText(itemBean.getTeam_count()+"人");
                        tv_invated_num.setText("已经邀请好友"+itemBean.getInvitation()+"人");

                        // Listeners are reassigned on every bind, so they always use the bean this
                        // holder was last bound to.
                        rl_inv.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens the invite page with the invitation URL and user code from
                                // the bound bean.
                                IntentManage.startH5ActivityByInviteFirend(itemView.getContext(),
                                        itemBean.getInvitation_url(),itemBean.getUsercode());
                            }
                        });
                        rl_team.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                startActivity(new Intent(MinePopularizeActivity.this, MyTeamActivity.class));
                            }
                        });
                        rl_deal.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                startActivity(new Intent(MinePopularizeActivity.this,PopularizeOrderRecordActivity.class));
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_minew_popelarize_item;
            }
        };

        baseAdapter = BaseAdapter.createBaseAdapter();
        // cleanAfterAddData returns the delegate, so each delegate is seeded with an empty bean
        // and injected in one step. Both rows therefore exist before any data loads.
        baseAdapter.injectHolderDelegate(headDel.cleanAfterAddData(new MinePopularizeBean()));
        baseAdapter.injectHolderDelegate(itemDel.cleanAfterAddData(new MinePopularizeBean()));
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    private void getData() {
        ApiManager.getMinePopularize(new OnRequestSubscribe<BaseBean<MinePopularizeBean>>() {
            @Override
            public void onSuccess(BaseBean<MinePopularizeBean> response) {
                // A null data body leaves the rows and minePopularizeBean as they were.
                if (response.getData() != null){
                    minePopularizeBean = response.getData();

                    // Both rows get the same instance, each replacing its previous single item.
                    headDel.cleanAfterAddData(minePopularizeBean);
                    itemDel.cleanAfterAddData(minePopularizeBean);
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // Failures only report the exception; the rows keep what they last showed.
                ExceptionUtil.parsingException(e,MinePopularizeActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened in onCreate, after either success or failure.
                LoadDialog.checkDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so events stop reaching a destroyed activity.
        EventBusUtil.unregister(this);
        // Releases the bound views through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }


    /**
     * Delivered on the main thread, so getData and the adapter updates it triggers run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null){
            return;
        }
        try {
            // Only code 17895703 triggers a reload; every other code is ignored, and any exception
            // thrown while handling it is swallowed.
            switch (event.getCode()) {
                case 17895703:
                    getData();
                    break;
            }
        }catch (Exception e){

        }
    }
}
