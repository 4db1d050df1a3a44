/*
 * Runs the confirm-order screen for a class, reusing the activity-order layout and the same
 * quantity logic. initView reads cid from the intent, wires the plus, minus and submit buttons,
 * then fetches order details by cid alone; the reply fills title, unit price, phone and total. The
 * quantity buttons recompute z_price locally from d_price. Submitting sends the remark, cid and
 * quantity, and the CashierPop is priced with the local z_price, so the amount to pay follows the
 * last quantity change.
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
import com.sc.qianlian.tumi.beans.ClassOrderInfoBean;
import com.sc.qianlian.tumi.beans.OrderSn;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;

public class SubmitClassOrderActivity extends BaseActivity {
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
     * Class id from the "cid" extra, -1 if the extra is absent; used for both the details request
     * and the submit.
     */
    private int cid;
    private int activity_number = 1;
    /**
     * Null until the first successful details reply, so the quantity buttons ignore clicks before
     * then.
     */
    private ClassOrderInfoBean bean;
    private CashierPop cashierPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the activity-order screen, which is why the field ids and the binder
        // match it.
        setContentView(R.layout.activity_submit_activity_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        cid = getIntent().getIntExtra("cid", -1);
        setTitle("确认订单");
        setBack();
        setLlLeft(R.mipmap.icon_black_back, null);
        isShowTitleLine(false);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    activity_number += 1;
                    tvGoodsNum.setText("" + activity_number);
                    // e.g. d_price 20 and the count going from 1 to 2 sets z_price to the product
                    // of 20 and 2, and that value is what the cashier later charges.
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
                    // The count never goes below 1; at 1 a toast is shown and nothing else
                    // changes.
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
                sumbitOrder();
            }
        });
        // Type 2 leaves activity_number at its starting value of 1.
        getData(2);
    }

    private void getData(final int type) {
        // Type 1 or 0 shifts the count and onError shifts it back, but the request sends only cid,
        // so the quantity never reaches this call.
        if (type == 1) activity_number += 1;
        else if (type == 0) activity_number -= 1;
        ApiManager.getOrderInfo(cid, new OnRequestSubscribe<BaseBean<ClassOrderInfoBean>>() {

            @Override
            public void onSuccess(BaseBean<ClassOrderInfoBean> bean) {
                ClassOrderInfoBean data = bean.getData();
                // A null data keeps the previous bean and labels.
                if (data != null) {
                    SubmitClassOrderActivity.this.bean = data;
                    tvFinalPrice.setText("￥" + SubmitClassOrderActivity.this.bean.getZ_price());
                    tvName.setText("" + SubmitClassOrderActivity.this.bean.getTitle());
                    tvPrice.setText("￥" + SubmitClassOrderActivity.this.bean.getD_price());
                    tvPhone.setText("" + SubmitClassOrderActivity.this.bean.getMobile());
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

    private void sumbitOrder() {
        if (bean == null) return;
        LoadDialog.showDialog(this);
        ApiManager.sumbitClassOrder(edRemark.getText().toString(), cid, activity_number, new OnRequestSubscribe<BaseBean<OrderSn>>() {
            @Override
            public void onSuccess(BaseBean<OrderSn> bean) {
                cashierPop = new CashierPop(SubmitClassOrderActivity.this);
                cashierPop.setClass_sn(bean.getData().getSn());
                // Price comes from the locally held z_price, which the plus and minus handlers
                // keep in step with activity_number, rather than from the submit reply.
                cashierPop.setPrice(SubmitClassOrderActivity.this.bean.getZ_price());
                // Passes 0 here, where the activity-order screen passes 5.
                cashierPop.useMd5str(0);
                cashierPop.setOrder_id(bean.getData().getId());
                cashierPop.setTurn(true);
                cashierPop.show();

            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                // Closes the dialog shown at the start of sumbitOrder once the request ends.
                LoadDialog.checkDialog();
            }
        });
    }
}
