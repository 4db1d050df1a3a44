/*
 * A post detail screen, marked deprecated, that shows a head fragment for the post id above two
 * tabs, comments and likes, all three built from that same id. The reply button opens a
 * CommentDialog and the like button checks login; a logged-out user is sent to the login screen
 * instead. The error view's visibility is driven by EventBus events delivered on the main thread,
 * so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.multistage.bean.FragmentAndNavigationBean;
import com.sc.qianlian.tumi.base.multistage.bean.HeadTitleFragmentAndListenerBean;
import com.sc.qianlian.tumi.base.multistage.bean.MultistageTandemBean;
import com.sc.qianlian.tumi.base.multistage.fragment.MultistageTandemFragment;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.dynamic.CommentFragment;
import com.sc.qianlian.tumi.fragments.dynamic.DynamicDetailsHeadFragment;
import com.sc.qianlian.tumi.fragments.dynamic.ZanFragment;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: Deprecated  废弃
 */
@Deprecated
public class NewDynamicDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;
    @Bind(R.id.frame)
    FrameLayout frame;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    @Bind(R.id.iv_zan)
    ImageView ivZan;
    /**
     * Post id read from the "id" extra, -1 when absent, and passed unchanged to every fragment
     * that createView builds.
     */
    private int id;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dynamic_details_layout);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        id = getIntent().getIntExtra("id", -1);
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("动态详情");
        setBack();
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                createView();
            }
        });

        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Without a login the dialog is never shown; the login screen is opened and this
                // screen stays open beneath it.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(NewDynamicDetailsActivity.this);
                    return;
                }
                CommentDialog commentDialog = new CommentDialog();
                commentDialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String content) {

                    }
                });
                // The dialog is shown through the activity's fragment manager under the tag "tag".
                commentDialog.show(getSupportFragmentManager(), "tag");
            }
        });

        ivZan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(NewDynamicDetailsActivity.this);
                    return;
                }

            }
        });

        createView();
    }


    /**
     * Called at startup and from the refresh button. removeAllViews clears the frame's child
     * views, then a new MultistageTandemFragment holding the comment and like tabs replaces the
     * one in the frame.
     */
    private void createView() {
        frame.removeAllViews();
        ArrayList<FragmentAndNavigationBean> navigationBeans = new ArrayList<>();
        navigationBeans.add(FragmentAndNavigationBean.create("评论", CommentFragment.create(id)));
        navigationBeans.add(FragmentAndNavigationBean.create("赞", ZanFragment.create(id)));
        MultistageTandemFragment multistageTandemFragment =
                MultistageTandemFragment.create(new MultistageTandemBean()
                        .setTitleBean(HeadTitleFragmentAndListenerBean.create(DynamicDetailsHeadFragment.create(id)))
                        .setNavigationBeans(navigationBeans));
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, multistageTandemFragment, MultistageTandemFragment.class.toString()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the bus stops delivering events once
        // the activity is destroyed.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Code 17895701 shows the error view and 17895702 hides it. A null event or any other code
        // changes nothing, and an exception while handling is swallowed rather than propagated.
        if (event == null) return;
        try {
            switch (event.getCode()) {
                case 17895701:
                    loadErroView.setVisibility(View.VISIBLE);
                    break;
                case 17895702:
                    loadErroView.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
