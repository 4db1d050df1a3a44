/*
 * Runs a withdrawal screen: it loads the balance and the saved Ali accounts, lets the user pick an
 * account and type an amount, then asks for a password and posts the request. Shared state ties
 * these steps together. money holds the balance string used to cap typed amounts, and yid holds
 * the chosen account id, where -1 means none. The account comes either from getData or from
 * ChooseAliAccountActivity through onActivityResult. A successful post finishes the screen and
 * sends event 17895703, and receiveEvent answers that code, like 17895733, by reloading.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.AliAccountBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.GetPwdCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.InputPwdPop;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawalActivity extends BaseActivity {

    /**
     * Request code for the account picker; onActivityResult acts only on results that carry this
     * code.
     */
    private int REQUSECODE = 777;

    @Bind(R.id.iv_bank)
    ImageView ivBank;
    @Bind(R.id.tv_bank)
    TextView tvBank;
    @Bind(R.id.tv_bank_card)
    TextView tvBankCard;
    @Bind(R.id.ed_price)
    EditText edPrice;
    @Bind(R.id.tv_blance)
    TextView tvBlance;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;
    @Bind(R.id.rl_choose)
    RelativeLayout rlChoose;
    @Bind(R.id.tv_null_bank)
    TextView tvNullBank;
    @Bind(R.id.ll_bank)
    LinearLayout llBank;

    /**
     * Last account returned by the picker.
     */
    private AliAccountBean.InfoBean bean;

    /**
     * Balance as sent by the server, kept as a string and compared as a number through
     * NumberUtil.A_compare_B; it is null until getData succeeds.
     */
    private String money;
    /**
     * -1 means no account is chosen, and submit stops at that check.
     */
    private int yid = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        // getData's onFinished dismisses this loading dialog.
        LoadDialog.showDialog(this);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("提现");
        setLlLeft(R.mipmap.icon_black_back, "");
        setBack();

        edPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit turns green and clickable once any text is present, and gray and
                // unclickable when the field is empty.
                if(!TextUtils.isEmpty(edPrice.getText().toString())){
                    tvSumbit.setBackground(getResources().getDrawable(R.drawable.bg_green_radius20));
                    tvSumbit.setClickable(true);
                }else {
                    tvSumbit.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius20));
                    tvSumbit.setClickable(false);
                }

                // If the typed amount exceeds the balance, the last character is dropped and the
                // cursor moves to the end. Example: with money "50", typing "500" compares
                // greater, so the field becomes "50". setText fires this watcher again, so the
                // shortened text is checked once more.
                if(NumberUtil.A_compare_B(edPrice.getText().toString(),money)>0){
                   showMessage("超过可提现最大值，请核对...",null,null);
                   edPrice.setText(edPrice.getText().toString().substring(0,edPrice.getText().toString().length()-1));
                   edPrice.setSelection(edPrice.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvSumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The account check comes first, then the amount; the password popup opens only
                // when both are present, and its result is passed straight to post.
                if(yid == -1){
                    showMessage("请选择要提现的支付宝",null,null);
                    return;
                }
                if(!TextUtils.isEmpty(edPrice.getText().toString())){
                new InputPwdPop(WithdrawalActivity.this, new GetPwdCallBack() {
                    @Override
                    public void onResult(String result) {
                        post(result);
                    }
                }).show();
               return;
                }
                  showMessage("请输入需要提现的金额",null,null);

            }
        });
        rlChoose.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(WithdrawalActivity.this, ChooseAliAccountActivity.class);
                // The current selection goes to the picker as the yid extra.
                intent.putExtra("yid",yid);
                startActivityForResult(intent,REQUSECODE);
            }
        });

        getData();
    }

    private void getData() {
        ApiManager.getAliAccountList(-1, -1, -1, new OnRequestSubscribe<BaseBean<AliAccountBean>>() {
            @Override
            public void onSuccess(BaseBean<AliAccountBean> aliAccountBeanBaseBean) {
                // A closed screen also reloads on its own success event; an answer after onDestroy
                // unbound the views is ignored.
                if (tvBlance == null) {
                    return;
                }
                // Every successful response sets the balance and the button label; the account
                // views change only by whether info has entries.
                money = aliAccountBeanBaseBean.getData().getMoney();
                tvBlance.setText("可用余额 "+aliAccountBeanBaseBean.getData().getMoney()+"元");
                tvSumbit.setText(""+aliAccountBeanBaseBean.getData().getButton());
                 if(aliAccountBeanBaseBean.getData().getInfo()!=null && aliAccountBeanBaseBean.getData().getInfo().size()>0){
                     llBank.setVisibility(View.VISIBLE);
                     tvNullBank.setVisibility(View.GONE);
                     ivBank.setVisibility(View.VISIBLE);
                     // yid takes the response's ids value, while the labels show the entry whose
                     // selection is 1. If several entries have it, the last one wins; if none
                     // does, the labels keep their previous text.
                     yid = aliAccountBeanBaseBean.getData().getIds();
                      for (int i=0;i<aliAccountBeanBaseBean.getData().getInfo().size();i++){
                          if(aliAccountBeanBaseBean.getData().getInfo().get(i).getSelection()==1){
                              tvBank.setText(""+aliAccountBeanBaseBean.getData().getInfo().get(i).getAli_name());
                              tvBankCard.setText(""+aliAccountBeanBaseBean.getData().getInfo().get(i).getName());
                          }
                      }

                 }else {
                     ivBank.setVisibility(View.GONE);
                     llBank.setVisibility(View.GONE);
                     tvNullBank.setVisibility(View.VISIBLE);
                 }

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, closing the dialog opened in onCreate or
                // post.
                LoadDialog.checkDialog();
            }
        });
    }

    private void post(String password) {
        LoadDialog.showDialog(this);
        // Sends the raw amount text, the password from the popup and the chosen account id.
        ApiManager.postApplyMoneyByAli(edPrice.getText().toString(), password, yid, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                finish();
                // Code 17895703 matches a case in receiveEvent, which reloads the balance and
                // accounts.
                EventBusUtil.sendEvent(new Event<>(17895703));

            }

            @Override
            public void onError(Exception e) {
                // Errors are handed to ExceptionUtil with this activity as context, and the screen
                // stays open for another try.
                ExceptionUtil.parsingException(e,WithdrawalActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and other request codes. On success, the picked account
        // replaces yid and the labels, and the account views are shown.
        if(resultCode==RESULT_OK && requestCode==REQUSECODE){
                llBank.setVisibility(View.VISIBLE);
                tvNullBank.setVisibility(View.GONE);
                ivBank.setVisibility(View.VISIBLE);
                 // Expects a Parcelable AliAccountBean.InfoBean under the key bean.
                 bean = data.getParcelableExtra("bean");
                 yid = bean.getId();
                tvBank.setText(""+bean.getAli_name());
                tvBankCard.setText(""+bean.getName());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, and unbind releases the views bound there.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event){
        if(event==null)return;
        try {
            switch (event.getCode()){
                case 17895703:
                    getData();
                    break;
                case 17895733:
                    getData();
                    break;
            }
        }catch (Exception e){

        }
    }
}
