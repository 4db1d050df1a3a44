/*
 * Shows a web page in an embedded AgentWeb view, with an optional share button and an optional
 * merchant-contact bar. initView reads the launch extras, sets up the title bar and then calls
 * initUrl. initUrl builds the web view inside parent and registers a JavaScript bridge whose
 * callbacks open the share sheet or route to other screens. The contact bar chats with or dials
 * the merchant held in bean. The lifecycle overrides pass pause, resume and destroy on to the web
 * view once one exists.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.sc.qianlian.tumi.AndroidInterfaceWeb;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.H5ShareBean;
import com.sc.qianlian.tumi.beans.InteractionBean;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class H5Activity extends BaseActivity {

    /**
     * Set by initUrl; it stays null when initView finishes early for a missing url, which is why
     * each lifecycle override checks it.
     */
    private AgentWeb mAgentWeb;
    private String url, user_code;
    /**
     * Merchant info from the caller; when present it controls the contact bar's visibility and
     * supplies the chat target and the phone number.
     */
    private ZiShuBean bean;
    private boolean open_share;

    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.rl_msg)
    RelativeLayout rlMsg;
    @Bind(R.id.rl_call)
    RelativeLayout rlCall;
    @Bind(R.id.ll_contact)
    LinearLayout llContact;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_me);
        LoadDialog.checkDialog();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        llErro.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        user_code = getIntent().getStringExtra("user_code");
        bean = getIntent().getParcelableExtra("bean");
        open_share = getIntent().getBooleanExtra("open_share", false);
        //联系客服页带商家信息，才显示联系商家和拨打电话
        llContact.setVisibility(bean == null ? View.GONE : View.VISIBLE);
        // Null and empty url are both rejected. finish does not stop this method, so the return is
        // what keeps the rest of setup from running.
        if (url == null || url.equals("")) {
            finish();
            NToast.show("抱歉，获取信息出错！");
            return;
        }

        if (open_share)
            setLlRight("", -1, R.mipmap.icon_b_share);
        else
            setLlRight("", -1, -1);
        // The default share action shares the page url itself, with type 1210.
        setRightClick(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                //分享
                ShareUtils.getShareContent(parent, H5Activity.this, null, -1, 1210, url);
            }
        });
        // With a non-empty user_code, a second right-click listener is registered after the first,
        // sharing by user_code with type 1120 and no url.
        if (user_code != null && !user_code.equals(""))
            setRightClick(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    //分享
                    ShareUtils.getShareContent(parent, H5Activity.this, user_code, -1, 1120,null);
                }
            });
        setBack();
        setTitle(getIntent().getStringExtra("title"));
        setLlLeft(R.mipmap.icon_black_back, "");
        initUrl();
        setClick();
    }

    private void setClick() {
        // Refresh reloads url through initUrl, which also hides the error bar again.
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                initUrl();
            }
        });
        rlMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (bean != null)
                    IntentManage.startChatActivity(H5Activity.this, bean.getSell_name(), bean.getSell_id(), bean.getSell_head(), bean.getSell_im());
            }
        });
        rlCall.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Calling requires a login: a logged-out user is sent to the login screen and
                // never sees the confirmation dialog.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(H5Activity.this);
                    return;
                }
                showDialog("是否拨打客服电话？", "确认", "", new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        callUser();
                        getAskDialog().dismiss();
                    }
                });
            }
        });
    }

    private void callUser() {
        // The number must be non-null and non-empty, or only a toast is shown. ACTION_DIAL opens
        // the dialer pre-filled with tel:number and does not place the call itself.
        if (bean != null && bean.getSell_mobile() != null && !bean.getSell_mobile().equals("")) {
            Intent phoneIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + bean.getSell_mobile()));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
        } else
            NToast.show("未公开联系方式");
    }

    private void initUrl() {
        // Hides the error bar before loading, so a retry from tvRefresh starts with it gone.
        llErro.setVisibility(View.GONE);
        // Each call builds a new AgentWeb that fills parent at full width and height, shows the
        // default progress indicator and starts loading url.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(parent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // Exposes an AndroidInterfaceWeb object to page scripts under the name android; the
        // callbacks below receive what it passes on.
        mAgentWeb.getJsInterfaceHolder().
                addJavaObject("android", new AndroidInterfaceWeb(mAgentWeb, this, new AndroidInterfaceWeb.WebJsInterfaceCallback() {
                    @Override
                    public void doShare(String info) {
                        // info is parsed as JSON into H5ShareBean, whose code, id and type feed
                        // the share sheet with no url.
                        H5ShareBean shareBean = new Gson().fromJson(info, H5ShareBean.class);
                        ShareUtils.getShareContent(parent, H5Activity.this,
                                shareBean.getCode(), shareBean.getId(), shareBean.getType(),null);
                    }

                    @Override
                    public void doOpen(String action) {
                        InteractionBean bean = new Gson().fromJson(action, InteractionBean.class);
                        // When is_commodity_Invalid equals 4, NotAliveActivity opens with the
                        // page's intenttype. Any other value, for example 0, sends type and id to
                        // AdUtil.dealAd for routing. The local bean hides the merchant field of
                        // the same name.
                        if (bean.getIs_commodity_Invalid() == 4) {
                            Intent intent = new Intent(H5Activity.this, NotAliveActivity.class);
                            intent.putExtra("intenttype", bean.getIntenttype());
                            startActivity(intent);
                        } else {
                            AdUtil.IntentBean intent = new AdUtil.IntentBean();
                            intent.setId(bean.getId());
                            AdUtil.dealAd(H5Activity.this, bean.getType(), intent);

                        }
                    }

                    @Override
                    public void doCare(int info) {
                        //H5中关注操作回调
                    }
                }));
    }

    @Override
    protected void onPause() {
        // The web view is paused ahead of super.onPause; the null check covers the early finish in
        // initView.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

}
