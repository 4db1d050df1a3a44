/*
 * Runs the confirm-and-pay screen for one activity SKU. initView reads the SKU id from the intent,
 * wires the quantity and submit buttons, then asks the server for order details; the reply fills
 * the name, unit price, phone and total. The plus and minus buttons change activity_number locally
 * and recompute the total from d_price without another request, writing it back into bean.
 * Submitting sends the remark, SKU id and current quantity, and the reply's order number, id and
 * pay_money go to a CashierPop for payment. The quantity buttons do nothing until the first
 * details reply has set bean.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.sc.qianlian.tumi.beans.ActivityOrderBean;
import com.sc.qianlian.tumi.beans.OrderSn;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;

public class SubmitActivityOrderActivity extends BaseActivity {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.iv_sub)
    ImageView ivSub;
    @Bind(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.ll_ctrl_num)
    LinearLayout llCtrlNum;
    @Bind(R.id.ed_remark)
    EditText edRemark;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_final_price_lab)
    TextView tvFinalPriceLab;
    @Bind(R.id.tv_final_price)
    TextView tvFinalPrice;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * SKU id from the "activity_sku_id" extra, -1 when the extra is absent; it is sent unchanged
     * to both requests.
     */
    private int activity_goods_id;
    /**
     * Quantity that is shown and submitted; starts at 1, and the minus button never takes it below
     * 1.
     */
    private int activity_number = 1;
    /**
     * Latest server details, null until the first successful reply, which is what enables both
     * quantity buttons. Its z_price is overwritten locally on every quantity change.
     */
    private ActivityOrderBean bean;
    private CashierPop cashierPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_activity_order);
        // Binding must follow setContentView and come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {
        activity_goods_id = getIntent().getIntExtra("activity_sku_id", -1);
        setTitle("支付订单");
        setBack();
        setLlLeft(R.mipmap.icon_black_back, null);
        isShowTitleLine(false);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    activity_number += 1;
                    tvGoodsNum.setText("" + activity_number);
                    // The total is d_price times the new count, multiplied as strings by
                    // NumberUtil; e.g. with d_price 20 and the count going from 2 to 3, the total
                    // becomes the product of 20 and 3. It is stored back into bean so bean and the
                    // label agree.
                    String z_price = NumberUtil.AmultiplyB(bean.getD_price(), "" + activity_number);
                    bean.setZ_price(z_price);
                    tvFinalPrice.setText("￥" + z_price);
                }

            }
        });
        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // At a count of 1 the value stays put and a toast is shown instead.
                    if (activity_number != 1) {
                        activity_number -= 1;
                        tvGoodsNum.setText("" + activity_number);
                        String z_price = NumberUtil.AmultiplyB(bean.getD_price(), "" + activity_number);
                        bean.setZ_price(z_price);
                        tvFinalPrice.setText("￥" + z_price);
                    } else NToast.show("数量不能再减少了哦");
                }
            }
        });
        tvSumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                submittActivityOrder();
            }
        });
        // Type 2 matches neither branch in getActivityOrder, so the first load requests a quantity
        // of 1.
        getActivityOrder(2);

    }

    /**
     * @param type 1:+ 0：-
     */
    private void getActivityOrder(final int type) {
        // Type 1 or 0 shifts the count before the request so the server prices the new quantity;
        // onError reverses the same step, so a failed request leaves the count where it was.
        if (type == 1) activity_number += 1;
        else if (type == 0) activity_number -= 1;
        ApiManager.getActivitySureOrderInfo(activity_goods_id, activity_number, new OnRequestSubscribe<BaseBean<ActivityOrderBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityOrderBean> bean) {
                ActivityOrderBean data = bean.getData();
                // A null data keeps the previous bean and labels.
                if (data != null) {
                    SubmitActivityOrderActivity.this.bean = data;
                    tvFinalPrice.setText("￥" + SubmitActivityOrderActivity.this.bean.getZ_price());
                    tvName.setText("" + SubmitActivityOrderActivity.this.bean.getD_title());
                    tvPrice.setText("￥" + SubmitActivityOrderActivity.this.bean.getD_price());
                    tvPhone.setText("" + SubmitActivityOrderActivity.this.bean.getMobile());
                }
            }

            @Override
            public void onError(Exception e) {
                if (type == 1) activity_number -= 1;
                else if (type == 0) activity_number += 1;
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void submittActivityOrder() {
        // This dialog is closed by LoadDialog.checkDialog in onFinished.
        LoadDialog.showDialog(this);
        ApiManager.submitActivityOrderInfo(edRemark.getText().toString(), activity_goods_id, activity_number, new OnRequestSubscribe<BaseBean<OrderSn>>() {
            @Override
            public void onSuccess(BaseBean<OrderSn> bean) {
                cashierPop = new CashierPop(SubmitActivityOrderActivity.this);
                // The payment amount is the server's pay_money for the created order, not the
                // locally computed total.
                cashierPop.setClass_sn(bean.getData().getSn());
                cashierPop.setOrder_id(bean.getData().getId());
                cashierPop.useMd5str(5);
                cashierPop.setPrice(bean.getData().getPay_money());
                cashierPop.setTurn(true);
                cashierPop.show();

            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
