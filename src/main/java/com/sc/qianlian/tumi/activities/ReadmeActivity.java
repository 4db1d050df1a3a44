/*
 * Shows a user's profile introduction as a web page and connects that page to native share and
 * follow actions. initView reads the "user_id" extra and closes the screen if it is missing. It
 * then sets up the title bar's share and more buttons and calls getUrl. getUrl asks the server for
 * the page address and, on success, builds an AgentWeb inside parent with an "android" JavaScript
 * object that can share or follow. On failure getUrl shows the error panel, whose refresh text
 * retries it. The lifecycle overrides pass pause, resume and destroy on to the web view once it
 * exists.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.sc.qianlian.tumi.AndroidInterfaceWeb;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.H5ShareBean;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ShareUtils;

public class ReadmeActivity extends BaseActivity {

    @Bind(R.id.parent)
    LinearLayout   parent;
    @Bind(R.id.tv_refresh)
    TextView       tvRefresh;
    @Bind(R.id.ll_erro)
    LinearLayout   llErro;
    /**
     * User id from the intent, used as the id in every request and native share call on this
     * screen.
     */
    private int      id;
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_me);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        llErro.setVisibility(View.GONE);
        // -1 is the default when the extra is absent, and it is treated as an error that ends the
        // activity.
        id = getIntent().getIntExtra("user_id", -1);
        if (id == -1) {
            finish();
            NToast.show("抱歉，获取信息出错！");
            // Returning here means no title bar, listeners or request are set up on an activity
            // that is already finishing.
            return;
        }

        setBack();
        setTitle("简介");
        setLlRight("", R.mipmap.icon_black_share, R.mipmap.icon_black_more);
        setLlLeft(R.mipmap.icon_black_back, "");

        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getUrl();
            }
        });
        setIvRightSec(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The second right icon and the more menu both run this same share of the current
                // user with fixed type 1110.
                ShareUtils.getShareContent(parent, ReadmeActivity.this, null, id, 1110, null);
            }
        });
        setBaseMorePop(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                ShareUtils.getShareContent(parent, ReadmeActivity.this, null, id, 1110, null);
            }
        });
        getUrl();
    }

    private void getUrl() {
        ApiManager.getZiShu(id, new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
            @Override
            public void onSuccess(final BaseBean<ZiShuBean> baseBean) {
                // Hides the error panel left visible by an earlier failed attempt, since the
                // refresh text calls back into this method.
                llErro.setVisibility(View.GONE);
                // The web view fills parent, shows the default progress bar and loads the url_h5
                // address from the reply straight away.
                mAgentWeb = AgentWeb.with(ReadmeActivity.this)
                                    .setAgentWebParent(parent, new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                                    .useDefaultIndicator()// 使用默认进度条
                                    .createAgentWeb()
                                    .ready()
                                    .go(baseBean.getData().getUrl_h5());

                // Registered under the name "android", so page scripts call these callbacks
                // through it. It takes mAgentWeb, which is why it is added only after the web view
                // is created.
                mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterfaceWeb(mAgentWeb, ReadmeActivity.this, new AndroidInterfaceWeb.WebJsInterfaceCallback() {
                    @Override
                    public void doShare(String data) {
                        // The page passes share details as a JSON string, which is decoded into
                        // H5ShareBean to supply the code, id and type.
                        H5ShareBean bean = new Gson().fromJson(data, H5ShareBean.class);
                        ShareUtils.getShareContent(parent, ReadmeActivity.this, bean.getCode(), bean.getId(), bean.getType(), null);
                    }

                    @Override
                    public void doCare(int data) {
                        // The page passes the follow value as an int, and it is forwarded
                        // unchanged.
                        careUser(data);
                    }

                    @Override
                    public void doOpen(String data) {

                    }
                }));
            }

            @Override
            public void onError(Exception e) {
                llErro.setVisibility(View.VISIBLE);
                ExceptionUtil.parsingException(e, ReadmeActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the follow request for this screen's user with the value from the page. On success it
     * calls the page's careSuccess JavaScript function and broadcasts an Event carrying the same
     * value.
     */
    private void careUser(final int data) {
        ApiManager.careTutor(id, 1, data, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mAgentWeb.getJsAccessEntrace().quickCallJs("careSuccess");
                Event event = new Event(17895749);
                event.setData(data);
                EventBusUtil.sendEvent(event);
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
    protected void onPause() {
        // mAgentWeb stays null until the first successful getUrl, so each lifecycle hook checks it
        // first.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
