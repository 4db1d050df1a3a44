/*
 * Shows the result of a real-name verification held in the TureNameInfoBean passed in as the
 * "bean" extra. onCreate inflates the layout and binds the views, then initView picks one of three
 * states from bean.getType(): 1 is success, 2 is rejected with a tappable reason icon, and any
 * other value is under review. In the first two states tvUp opens InputTrueNameActivity with type
 * 2 and the same bean, then closes this screen. The name and ID number from bean.getInfo() are
 * shown in every state.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.TureNameInfoBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.widgets.dialog.WaringDialog;

/**
 * Description 实名认证信息页面
 */

public class RzInfoActivity extends BaseActivity {
    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_up)
    TextView tvUp;
    @Bind(R.id.iv_reason)
    ImageView ivReason;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    /**
     * Read once in initView; the click listeners registered there read this same field later.
     */
    private TureNameInfoBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rzinfo);
        // Must run after setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The status branches below all call bean.getType() and bean.getInfo(), so the caller has
        // to supply this extra.
        bean = getIntent().getParcelableExtra("bean");
        setBack();
        setTitle("认证信息");
        setLlLeft(R.mipmap.icon_black_back, "");
        setllTitlebarParent(Color.TRANSPARENT);
        isShowTitleLine(false);
        // Exactly one branch sets the icon, the visibility of the reason icon and tvUp, and the
        // status text. For example, type 2 shows the error icon and both tappable views.
        if (bean.getType() == 1) {
            ivStatus.setBackgroundResource(R.mipmap.icon_pay_success);
            ivReason.setVisibility(View.GONE);
            tvUp.setVisibility(View.VISIBLE);
            tvStatus.setText("恭喜您！认证成功");
            // The listener is the same in the success and rejected branches: it opens the edit
            // screen in mode 2 with the current bean.
            tvUp.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    Intent intent = new Intent(RzInfoActivity.this, InputTrueNameActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                    // Finishing means returning from the edit screen does not come back to this
                    // status page.
                    finish();
                }
            });
        } else if (bean.getType() == 2) {
            ivStatus.setBackgroundResource(R.mipmap.icon_erro);
            ivReason.setVisibility(View.VISIBLE);
            tvUp.setVisibility(View.VISIBLE);
            tvStatus.setText("对不起，认证未通过");
            tvUp.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    Intent intent = new Intent(RzInfoActivity.this, InputTrueNameActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                    finish();
                }
            });
            // Only the rejected state makes ivReason visible, so this is the only branch that
            // wires up the reason dialog.
            ivReason.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    WaringDialog waringDialog = new WaringDialog(RzInfoActivity.this);
                    waringDialog.setTitle("很抱歉，实名认证未通过！");
                    // The dialog body is the examine details text from the bean's info object.
                    waringDialog.setMessage(bean.getInfo().getExamine_details());
                    waringDialog.setSubmitListener("我知道了", new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // The anonymous listener can use waringDialog because the local is
                            // never reassigned, so it counts as effectively final.
                            waringDialog.dismiss();
                        }
                    });
                    waringDialog.show();
                }
            });
        } else {
            // Covers every type other than 1 and 2. Neither button is visible here and no listener
            // is set.
            ivStatus.setBackgroundResource(R.mipmap.icon_ing);
            ivReason.setVisibility(View.GONE);
            tvUp.setVisibility(View.GONE);
            tvStatus.setText("正在审核中");
        }
        // Concatenating with "" turns the value into a String whatever its type; a null value
        // shows as the text "null".
        tvName.setText(bean.getInfo().getIdentity_name() + "");
        tvNumber.setText(bean.getInfo().getIdentity_num() + "");
    }
}
