/*
 * Shows the balance screen: a green title bar, a frame holding a MultistageTandemFragment, and a
 * submit button that opens WithdrawalActivity. The fragment combines a head fragment with two
 * tabs, 交易流水 and 提现记录 ("transaction history", "withdrawal records"). An error overlay is shown and
 * hidden by EventBus events, not by requests made in this class, and its refresh button rebuilds
 * the fragment. The activity registers on EventBus in onCreate and unregisters in onDestroy, so
 * receiveEvent only runs between the two.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.multistage.bean.FragmentAndNavigationBean;
import com.sc.qianlian.tumi.base.multistage.bean.HeadTitleFragmentAndListenerBean;
import com.sc.qianlian.tumi.base.multistage.bean.MultistageTandemBean;
import com.sc.qianlian.tumi.base.multistage.fragment.MultistageTandemFragment;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.mywallet.HeadFragment;
import com.sc.qianlian.tumi.fragments.mywallet.TransactionRecordFragment;
import com.sc.qianlian.tumi.fragments.mywallet.WithdrawalRecordFragment;
import com.sc.qianlian.tumi.utils.EventBusUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseActivity {
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;
    @Bind(R.id.frame)
    FrameLayout frame;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        getTvTitle().setTextColor(getResources().getColor(R.color.white));
        setllTitlebarParent(Color.parseColor("#1faa69"));
        setLlLeft(R.mipmap.icon_white_back, "");
        setTitle("我的余额");
        isShowTitleLine(false);
        setBack();
        // Consumes clicks so they don't reach the views underneath the error overlay
        loadErroView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                createView();
            }
        });
        // Builds the content once at startup; the overlay's refresh button calls the same method.
        createView();
        tvSumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, WithdrawalActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Each call empties the frame and replaces the fragment there with a new one, with new
     * instances of all three child fragments, tagged with MultistageTandemFragment's class string.
     */
    private void createView() {
        frame.removeAllViews();
        ArrayList<FragmentAndNavigationBean> list = new ArrayList<>();
        list.add(FragmentAndNavigationBean.create("交易流水", TransactionRecordFragment.create()));
        list.add(FragmentAndNavigationBean.create("提现记录", WithdrawalRecordFragment.create()));
        MultistageTandemFragment multistageTandemFragment = MultistageTandemFragment
                .create(new MultistageTandemBean()
                        .setTitleBean(HeadTitleFragmentAndListenerBean.create(HeadFragment.create()))
                        .setNavigationBeans(list));
        // commit() schedules the transaction, so the fragment is attached after this method
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, multistageTandemFragment, MultistageTandemFragment.class.toString()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, which is needed because the handler
     * changes a view's visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Null events are ignored, and codes other than the two cases below leave the overlay as
        // it is.
        if (event == null) return;
        try {
            switch (event.getCode()) {
                case 17895701://请求错误显示无网络标志
                    loadErroView.setVisibility(View.VISIBLE);
                    break;
                case 17895702://请求错在隐藏失败信息
                    loadErroView.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
