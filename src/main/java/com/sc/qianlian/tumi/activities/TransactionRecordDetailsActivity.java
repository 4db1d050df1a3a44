/*
 * Shows the details of one record in one of two layouts, and the intent extra "name" picks which:
 * when it equals the withdrawal-details title, the withdrawal block is filled at once from a
 * Parcelable "bean" extra and then updated by getApplyMoneyData, and any other name shows the
 * transaction/earnings block, which getData fills. Both requests use the int "id" extra, which is
 * kept in the id field and reused by the refresh button. A loading dialog is shown in onCreate and
 * on each refresh, and each request's onFinished calls LoadDialog.checkDialog. The error layout
 * llErro is hidden when a reply succeeds and shown when a request fails or returns no info.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.ApplyMoneyDetailsBean;
import com.sc.qianlian.tumi.beans.TransactionRecordDetailsBean;
import com.sc.qianlian.tumi.beans.WithdrawalRecordBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

//交易記錄詳情/收益詳情
public class TransactionRecordDetailsActivity extends BaseActivity {

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_way)
    TextView tvWay;
    @Bind(R.id.tv_sub_price)
    TextView tvSubPrice;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_order_sn)
    TextView tvOrderSn;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.qq)
    TextView qq;
    @Bind(R.id.ll_liushui)
    LinearLayout llLiushui;
    @Bind(R.id.tv_sn)
    TextView tvSn;
    @Bind(R.id.tv_tixian_time)
    TextView tvTixianTime;
    @Bind(R.id.tv_bank)
    TextView tvBank;
    @Bind(R.id.tv_bank_card)
    TextView tvBankCard;
    @Bind(R.id.tv_blance)
    TextView tvBlance;
    @Bind(R.id.ll_tixian)
    LinearLayout llTixian;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.rl_reason)
    RelativeLayout rlReason;
    /**
     * Record id read from the "id" extra, with -1 meaning the extra was absent; both fetch methods
     * and the refresh button send this same value.
     */
    private int id;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_record_details);
        // Binding must follow setContentView so the ids exist, and must come before initView,
        // because initView writes to every bound field.
        ButterKnife.bind(this);
        // The dialog opens before initView starts a request; it is closed through checkDialog in
        // the request's onFinished.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        llErro.setVisibility(View.GONE);
        // With the default of -1, a missing extra can be told apart from any id that was passed.
        id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("参数错误，请刷新重试！");
            return;
        }
        String name = getIntent().getStringExtra("name");
        setTitle(name);
        // The title text is also the mode switch, and the match is exact, so any other title, an
        // earnings title for example, takes the else branch.
        if (name.equals("提现详情")) {
            // These values come from the caller and show before any reply arrives; a successful
            // getApplyMoneyData later overwrites tvTime, tvBank and tvBlance with server values.
            WithdrawalRecordBean.InfoBean infoBean = getIntent().getParcelableExtra("bean");
            tvSn.setText(infoBean.getId() + "");
            tvTime.setText(infoBean.getCreate_ti() + "");
            tvBank.setText("");
            tvBlance.setText("￥" + infoBean.getPrice());
            tvStatus.setText(infoBean.getStatus() + "");
            // The reason row is made visible only for a non-null, non-empty reason, and nothing
            // here hides it again, so its starting visibility comes from the layout.
            if (infoBean.getFail_Reason() != null && !infoBean.getFail_Reason().equals("")) {
                rlReason.setVisibility(View.VISIBLE);
                tvReason.setText(infoBean.getFail_Reason() + "");
            }

            llTixian.setVisibility(View.VISIBLE);
            llLiushui.setVisibility(View.GONE);
            getApplyMoneyData();
        } else {
            llTixian.setVisibility(View.GONE);
            llLiushui.setVisibility(View.VISIBLE);
            getData();
        }

        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);

        // Setting a listener makes the error layout clickable, so taps on it are consumed and do
        // not reach the views under it.
        llErro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The mode is decided again from the intent extra on each tap, and the request is repeated
        // with the stored id, so a retry always uses the same endpoint as the first load.
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(TransactionRecordDetailsActivity.this);
                if (getIntent().getStringExtra("name").equals("提现详情")) {
                    getApplyMoneyData();
                } else {
                    getData();
                }

            }
        });
    }


    //    提现详情
    private void getApplyMoneyData() {
        // Sends the id to the withdrawal-details endpoint and copies the reply's info fields into
        // the shared text views.
        ApiManager.getApplyMoneyDetails(id, new OnRequestSubscribe<BaseBean<ApplyMoneyDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<ApplyMoneyDetailsBean> bean) {
                // Hiding the error view first means a successful retry clears an error left by an
                // earlier attempt.
                llErro.setVisibility(View.GONE);
                ApplyMoneyDetailsBean data = bean.getData();
                // A reply with no data or no info counts as an error, and the text already on
                // screen is left as it was.
                if (data == null || data.getInfo() == null) {
                    llErro.setVisibility(View.VISIBLE);
                    return;
                }
                // Appending "" turns any value type into text; a null value would display as the
                // word null.
                tvOrderSn.setText(data.getInfo().getCode() + "");
                tvSubPrice.setText(data.getInfo().getSubject() + "");
                tvTime.setText(data.getInfo().getCreate_ti() + "");
                tvBank.setText(data.getInfo().getCard_name() + "");
                tvBankCard.setText(data.getInfo().getCard_num() + "");
                tvTixianTime.setText(data.getInfo().getCreate_ti() + "");
                // Only the amount gets the currency sign, so ￥ plus a price of 100 reads "￥100".
                tvBlance.setText("￥" + data.getInfo().getPrice());
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, TransactionRecordDetailsActivity.this);
                // The error view appears after the exception is handed to ExceptionUtil, whatever
                // kind of exception it is.
                llErro.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                // Closing the dialog here rather than in onSuccess and onError keeps one place for
                // it on every outcome.
                LoadDialog.checkDialog();
            }
        });
    }


    //    获取交易 收益详情
    private void getData() {
        // Sends the id to the transaction-details endpoint and fills the header and the
        // transaction-record block.
        ApiManager.getTransactionRecordDetails(id, new OnRequestSubscribe<BaseBean<TransactionRecordDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<TransactionRecordDetailsBean> bean) {
                llErro.setVisibility(View.GONE);
                TransactionRecordDetailsBean data = bean.getData();
                if (data == null || data.getInfo() == null) {
                    llErro.setVisibility(View.VISIBLE);
                    return;
                }
                // The avatar URL is loaded into ivHead through GlideLoad's circular-head helper.
                GlideLoad.GlideLoadCircleHead(data.getInfo().getImg(), ivHead);
                tvName.setText(data.getInfo().getU_name() + "");
                tvOrderSn.setText(data.getInfo().getOrdersn() + "");
                tvPrice.setText(data.getInfo().getMoney() + "");
                tvSubPrice.setText(data.getInfo().getSubject() + "");
                tvTixianTime.setText(data.getInfo().getCreated_at() + "");
                tvWay.setText(data.getInfo().getPaytype());
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, TransactionRecordDetailsActivity.this);
                llErro.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
