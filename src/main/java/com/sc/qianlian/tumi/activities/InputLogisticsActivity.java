/*
 * Lets the user enter shipping logistics for one order and submit them. initView checks the rid
 * extra, sets up the title bar's submit button and the company picker, then getData fetches the
 * company list into list. Picking a company in ChooseWuLiuPop stores its id in kid and its name in
 * name. post then sends the remark, kid, tracking number and rid, and on success closes the screen
 * and broadcasts an event.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.WuLiuBean;
import com.sc.qianlian.tumi.callback.ChangeNumListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ChooseWuLiuPop;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写物流信息。
 */
public class InputLogisticsActivity extends BaseActivity {

    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.rl_refund_reason)
    RelativeLayout rlRefundReason;
    @Bind(R.id.ed_sn)
    EditText edSn;
    @Bind(R.id.ed_replay)
    EditText edReplay;
    @Bind(R.id.parent)
    LinearLayout parent;

    /**
     * Starts empty, is replaced by the fetched list, and is set to null if the fetch fails; the
     * picker tap uses that null to show a retry prompt.
     */
    private List<WuLiuBean> list;
    /**
     * Id of the chosen company; name holds its name and stays null until a choice is made, which
     * blocks submission.
     */
    private int kid;
    private String name;
    private int rid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_logistics);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rid = getIntent().getIntExtra("rid", -1);
        // -1 is the default when the rid extra is absent. finish does not end this method, hence
        // the return.
        if (rid == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setTitle("填写物流信息");
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        setLlRight("提交", -1, -1);
        getTvRight().setTextColor(getResources().getColor(R.color.green));
        getTvRight().setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Submission needs both a tracking number and a chosen company; the remark in
                // edReplay is not checked.
                if (!TextUtils.isEmpty(edSn.getText().toString()) && !TextUtils.isEmpty(name))
                    post();
                else
                    showMessage("请先将信息填写完整再提交哦~", null, null);
            }
        });
        list = new ArrayList<>();

        rlRefundReason.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edReplay.getWindowToken(), 0); //隐藏键盘
                // Until getData's response arrives, list is still the empty ArrayList from
                // initView, so the popup can open with no companies.
                if (list != null) {
                    new ChooseWuLiuPop(InputLogisticsActivity.this, list, name, new ChangeNumListener() {
                        @Override
                        public void onNumChange(String number, int id) {
                            // Stores the id together with its display name, so post sends the id
                            // that matches the text shown in tvReason.
                            kid = id;
                            name = number;
                            tvReason.setText(number + "");
                        }

                        @Override
                        public void onFloatChange(float f) {

                        }
                    }).setShowWithView(parent);
                } else
                    showMessage("获取物流公司失败，尝试重新获取~", null, null);
            }
        });
        getData();
    }

    private void getData() {
        ApiManager.getWuLiu(new OnRequestSubscribe<BaseBean<List<WuLiuBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<WuLiuBean>> listBaseBean) {
                // Replaces the empty placeholder; if the response carries null data, list becomes
                // null here too.
                list = listBaseBean.getData();
            }

            @Override
            public void onError(Exception e) {
                list = null;
                ExceptionUtil.parsingException(e, InputLogisticsActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 提交物流信息
     */
    private void post() {
        // The loading dialog opened here is passed to LoadDialog.checkDialog again in onFinished.
        LoadDialog.showDialog(this);
        // Arguments in order are the remark, the company id, the tracking number and the order
        // rid.
        ApiManager.postWuLiuInfo(edReplay.getText().toString(), kid, edSn.getText().toString(), rid, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                // After the server's message is shown, the screen closes and an Event carrying
                // 17895721 goes out through EventBusUtil to other subscribers.
                finish();
                EventBusUtil.sendEvent(new Event<>(17895721));
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, InputLogisticsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

}
