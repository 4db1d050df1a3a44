/*
 * Shows an inviter's avatar, nickname and autograph and, in new-binding mode, lets the user bind
 * to that inviter. initView reads the isNewBinding and phone intent extras, sets up the phone
 * label and tvNext to match, then calls getData with a type code. The code is 0 on entry in
 * new-binding mode, 1 when tvNext is clicked in that mode, and 2 on entry otherwise. getData sends
 * the phone text and the type to ApiManager.invitationQueriesAndBindings, and its onSuccess
 * branches on that same type.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.YQRBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AppManager;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class YQRDetailsActivity extends BaseActivity {

    @Bind(R.id.ed_phone)
    TextView edPhone;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.rl_yqr)
    RelativeLayout rlYqr;

    /**
     * Set once in initView from the intent; it defaults to false, which gives the already-bound
     * layout.
     */
    private boolean isNewBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yqr_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("邀请人");
        isShowTitleLine(false);
        setBack();
        isNewBinding = getIntent().getBooleanExtra("isNewBinding", false);
        // Hidden in the already-bound case, but the text is still set on the next line because
        // getData reads the phone from this view for every type.
        edPhone.setVisibility(isNewBinding ? View.VISIBLE : View.GONE);
        edPhone.setText(getIntent().getStringExtra("phone"));
        // Only the new-binding layout gets a click listener; otherwise tvNext is grey, differently
        // labelled and does nothing on tap.
        tvNext.setText(isNewBinding ? "立即绑定" : "已绑定");
        tvNext.setBackground(isNewBinding ? getResources().getDrawable(R.drawable.bg_green_radius20) : getResources().getDrawable(R.drawable.bg_gray_radius20));
        if (isNewBinding) {
            // Loads the inviter's profile as soon as the screen opens, before the user confirms
            // anything.
            getData(0);
            tvNext.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    // Binding happens only through this click, with type 1.
                    getData(1);
                }
            });
        } else {
            getData(2);
        }
    }

    private void getData(int type) {
        LoadDialog.showDialog(this);
        ApiManager.invitationQueriesAndBindings(edPhone.getText().toString(), type, new OnRequestSubscribe<BaseBean<YQRBean>>() {
            @Override
            public void onSuccess(BaseBean<YQRBean> tBaseBean) {
                // type is the parameter captured by this callback, so each response is routed by
                // the request that produced it.
                if (type == 0) {
                    // Types 0 and 2 render the same three fields; getData() is dereferenced
                    // without a check, so the response must carry data for these types.
                    GlideLoad.GlideLoadCircle(tBaseBean.getData().getHead(), ivHead);
                    tvName.setText(tBaseBean.getData().getNickname());
                    tvSign.setText(tBaseBean.getData().getAutograph());
                } else if (type == 1) {
                    // Binding success shows the server's message, posts an Event built with
                    // 17895716 through EventBusUtil, then calls
                    // AppManager.finishExceptMainActivity.
                    NToast.show(tBaseBean.getMessage());
                    EventBusUtil.sendEvent(new Event<>(17895716));
                    AppManager.finishExceptMainActivity();
                } else if (type == 2) {
                    GlideLoad.GlideLoadCircle(tBaseBean.getData().getHead(), ivHead);
                    tvName.setText(tBaseBean.getData().getNickname());
                    tvSign.setText(tBaseBean.getData().getAutograph());
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);

            }

            @Override
            public void onFinished() {
                // The only place that settles the dialog opened at the start of getData.
                LoadDialog.checkDialog();
            }
        });
    }
}
