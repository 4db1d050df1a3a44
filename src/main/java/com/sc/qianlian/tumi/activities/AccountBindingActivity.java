/*
 * Shows which phone, WeChat, QQ and inviter links the user has, and lets the user link or unlink
 * the two social accounts. isBind fetches the current state into bean, and refresh paints it onto
 * labels and two switches. Every change ends by calling isBind again, so the screen follows the
 * server. Turning a switch on starts a ShareSDK login through thrAuth; the result arrives in
 * onComplete, onError or onCancel, and onComplete passes the WeChat unionid or QQ user id to the
 * matching bind call. Turning a switch off sends an unbind request with type 1 for WeChat or 2 for
 * QQ.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.IsBindWxBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.suke.widget.SwitchButton;

import java.util.HashMap;

public class AccountBindingActivity extends BaseActivity implements PlatformActionListener {
    @Bind(R.id.tv_phone_sta)
    TextView tvPhoneSta;
    @Bind(R.id.qq1)
    ImageView qq1;
    @Bind(R.id.rv1)
    RelativeLayout rv1;
    @Bind(R.id.tv_weixin_sta)
    SwitchButton tvWeixinSta;
    @Bind(R.id.rv2)
    RelativeLayout rv2;
    @Bind(R.id.tv_qq_sta)
    SwitchButton tvQqSta;
    @Bind(R.id.rv3)
    RelativeLayout rv3;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_yqr_sta)
    TextView tvYqrSta;
    @Bind(R.id.qq4)
    ImageView qq4;
    @Bind(R.id.rv4)
    RelativeLayout rv4;

    /**
     * Last state fetched by isBind, null until a fetch returns data. It is read by refresh, by the
     * inviter row's click handler, by onError and onCancel and by the bind requests' onError.
     */
    private IsBindWxBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_binding);
        // The loading dialog opened here is cleared by onFinished of the first isBind request,
        // which initView starts.
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Both panels start hidden, and isBind's result decides which one appears.
        llErro.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("账号绑定");
        setBack();
        isBind();
        tvWeixinSta.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked means the user wants to link: a ShareSDK login runs first, and
                // onComplete binds the id it yields.
                if (isChecked) {
                    thrAuth(ShareSDK.getPlatform(Wechat.NAME));
                } else {
                    // Type 1 identifies WeChat to unbindAccount; the QQ switch uses 2.
                    unbind(1);
                }
            }
        });
        tvQqSta.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    thrAuth(ShareSDK.getPlatform(QQ.NAME));
                } else {
                    unbind(2);
                }
            }
        });
        rv4.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Inviter flag 0 opens YQRActivity; any other value opens YQRDetailsActivity.
                if (bean.getIsInviter() == 0) {
                    Intent intent = new Intent(AccountBindingActivity.this, YQRActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AccountBindingActivity.this, YQRDetailsActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    @OnClick(R.id.rv1)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rv1:
                startActivity(new Intent(this, UpBindingPhoneActivity.class));
                break;
        }
    }

    private void isBind() {
        ApiManager.isBindWx(new OnRequestSubscribe<BaseBean<IsBindWxBean>>() {
            @Override
            public void onSuccess(BaseBean<IsBindWxBean> bean) {
                // The field is overwritten on every fetch, so later refresh and onCancel calls use
                // the newest state.
                AccountBindingActivity.this.bean = bean.getData();
                if (AccountBindingActivity.this.bean != null) {
                    llErro.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    refresh(AccountBindingActivity.this.bean);
                } else {
                    // A reply without data shows the error panel instead of the content, the same
                    // as a failed request.
                    llErro.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
                llErro.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void bindWx(String openId) {
        LoadDialog.showDialog(this);
        ApiManager.bindWx(openId, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Fetching again after a successful bind repaints the switches from the server's
                // state rather than relying on the local toggle.
                isBind();
                NToast.show(bean.getMessage());
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
                // Nothing was linked, so the switch goes back to its stored position, as after a
                // failed login.
                if (bean != null) {
                    refresh(bean);
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void bindQQ(String openId) {
        LoadDialog.showDialog(this);
        ApiManager.bindQQ(openId, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                isBind();
                NToast.show(bean.getMessage());
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
                if (bean != null) {
                    refresh(bean);
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void thrAuth(Platform platform) {
        LoadDialog.showDialog(this);
        // Removing the stored account forces a fresh authorization, so a cached login is not
        // reused for the new binding.
        platform.removeAccount(true);
        platform.SSOSetting(false);
        // Registering this activity routes the login outcome to onComplete, onError or onCancel,
        // each of which clears the loading dialog opened above.
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    private void refresh(IsBindWxBean bean) {
        // A flag equal to 1 means linked: getIsmobile 1 gives a green bound label with a check
        // icon, and 0 gives a black_333 unbound label with no icon.
        tvPhoneSta.setTextColor(bean.getIsmobile() == 1 ? getResources().getColor(R.color.green) :
                getResources().getColor(R.color.black_333));
        tvPhoneSta.setText(bean.getIsmobile() == 1 ? "已绑定" : "未绑定");
        tvYqrSta.setTextColor(bean.getIsInviter() == 1 ? getResources().getColor(R.color.green) :
                getResources().getColor(R.color.black_333));
        tvYqrSta.setText(bean.getIsInviter() == 1 ? "已绑定" : "未绑定");
        if (bean.getIsmobile() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_bingding_yes_green);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPhoneSta.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvPhoneSta.setCompoundDrawables(null, null, null, null);
        }
        // Setting the switches from the fetched flags keeps them in step with the server after
        // binds, unbinds and cancelled logins.
        tvWeixinSta.setChecked(bean.getIswx() == 1 ? true : false);
        tvQqSta.setChecked(bean.getIsqq() == 1 ? true : false);

    }

    private void unbind(int type) {
        ApiManager.unbindAccount(type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                isBind();
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, final HashMap<String, Object> response) {
        LoadDialog.checkDialog();
        if (platform.getName().equals(Wechat.NAME)) {
            // The WeChat id is read from the unionid entry of the login response.
            final String openid = (String) response.get("unionid");
            // The bind request opens a dialog and touches views, so it is posted to the UI thread;
            // a null or empty id skips it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (openid != null && !openid.equals("")) {
                        bindWx(openid);
                    }
                }
            });
        } else if (platform.getName().equals(QQ.NAME)) {
            // The QQ id comes from the platform's stored user id rather than from the response
            // map.
            final String openid = platform.getDb().getUserId();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (openid != null && !openid.equals("")) {
                        bindQQ(openid);
                    }

                }
            });

        }


    }

    @Override
    public void onError(final Platform platform, int action, final Throwable throwable) {
        LoadDialog.checkDialog();
        // Like onComplete, this may be called off the UI thread, so the toast and the repaint are
        // posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast joins the platform name and the error message with a colon.
                NToast.show(platform.getName() + ":" + throwable.getMessage());
                // Nothing was linked, so the switch goes back to its stored position, as after a
                // cancel.
                if (bean != null) {
                    refresh(bean);
                }
            }
        });
    }

    @Override
    public void onCancel(final Platform platform, int action) {
        LoadDialog.checkDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NToast.show("取消" + platform.getName() + "授权");
                // Repaints from the last fetched state, which turns the switch back to its stored
                // position after the user backs out of the login.
                if (bean != null) {
                    refresh(bean);
                }
            }
        });
    }
}
