/*
 * Shows the online course screen: on creation it binds its views, sets up the title bar and
 * requests the course menu through ApiManager. A successful, non-empty reply becomes one
 * navigation entry per menu item, each paired with an OnLineClassFragment for that item's id. The
 * whole set is placed in a ScrollMultistageTandemFragment under a ClassVideoHeadFragment header.
 * An empty reply, or a failure before any success, shows the error view, whose refresh text sends
 * the same request again.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.multistage.bean.FragmentAndNavigationBean;
import com.sc.qianlian.tumi.base.multistage.bean.HeadTitleFragmentAndListenerBean;
import com.sc.qianlian.tumi.base.multistage.bean.MultistageTandemBean;
import com.sc.qianlian.tumi.base.multistage.fragment.MultistageTandemFragment;
import com.sc.qianlian.tumi.base.multistage.fragment.ScrollMultistageTandemFragment;
import com.sc.qianlian.tumi.beans.ClassVideoMenuBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.ClassVideoHeadFragment;
import com.sc.qianlian.tumi.fragments.OnLineClassFragment;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：线上课程
 */
public class OnLineClassListActivity extends BaseActivity {
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;

    /**
     * Menu items from the latest non-empty reply; it stays null until such a reply arrives.
     */
    private List<ClassVideoMenuBean> titlelist;
    /**
     * True until a request first succeeds. Only while it is true does a failed request reveal the
     * error view, so a failure after content has loaded leaves that content on screen.
     */
    private boolean isFrist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_classvideo_layout);
        // Binding must follow setContentView so that tvRefresh and loadErroView exist before
        // initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        isShowTitleLine(false);
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("线上课程");
        setBack();
        // Retry path: tapping the refresh text on the error view runs getData again, with its own
        // loading dialog.
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        LoadDialog.showDialog(this);
        ApiManager.getClassVidoeMenu(new OnRequestSubscribe<BaseBean<ArrayList<ClassVideoMenuBean>>>() {
            @Override
            public void onSuccess(BaseBean<ArrayList<ClassVideoMenuBean>> beans) {
                // Any reply, even an empty one, first hides the error view and clears isFrist.
                loadErroView.setVisibility(View.GONE);
                isFrist = false;
                // Example: a reply with three menu items yields three navigation entries in reply
                // order. A null or empty list shows the error view instead.
                if (beans.getData() != null && beans.getData().size() > 0) {
                    titlelist = beans.getData();
                    ArrayList<FragmentAndNavigationBean> list = new ArrayList<>();
                    for (int i = 0; i < titlelist.size(); i++) {
                        list.add(FragmentAndNavigationBean.create(titlelist.get(i).getTitle(), OnLineClassFragment.create(titlelist.get(i).getId())));
                    }
                    // The raw menu list is passed to the fragment alongside the navigation beans
                    // built from it.
                    ScrollMultistageTandemFragment mtf = ScrollMultistageTandemFragment.create(new MultistageTandemBean()
                            .setTitleBean(HeadTitleFragmentAndListenerBean.create(ClassVideoHeadFragment.create()))
                            .setNavigationBeans(list), beans.getData());
                    // The fragment goes into R.id.frame, tagged with the MultistageTandemFragment
                    // class name.
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.frame, mtf, MultistageTandemFragment.class.toString()).commit();
                } else {
                    loadErroView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception e) {
                // ExceptionUtil receives the error together with this activity as the context.
                ExceptionUtil.parsingException(e, OnLineClassListActivity.this);
                if (isFrist) {
                    loadErroView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
