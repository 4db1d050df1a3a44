/*
 * Shows a popularity ranking screen whose frame holds one MultistageTandemFragment. That fragment
 * pairs a SentimentRecommendedHeadFragment header with three labelled ranking tabs, one each for
 * the week, month and all-time fragments. The activity registers on the event bus in onCreate and
 * unregisters in onDestroy. While registered, two event codes show or hide the load-error overlay.
 * Tapping the overlay's refresh text rebuilds the whole fragment page through createView, the same
 * method used on first load.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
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
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.SentimentRecommendedAllFragment;
import com.sc.qianlian.tumi.fragments.SentimentRecommendedHeadFragment;
import com.sc.qianlian.tumi.fragments.SentimentRecommendedMouthFragment;
import com.sc.qianlian.tumi.fragments.SentimentRecommendedWeekFragment;
import com.sc.qianlian.tumi.utils.EventBusUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SentimentRecommendedActivity extends BaseActivity {


    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;
    @Bind(R.id.frame)
    FrameLayout frame;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_classvideo_layout);
        EventBusUtil.register(this);
        // Binding must happen before initView, because initView reads tvRefresh and frame and
        // would get null fields otherwise.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowCenter(true);
        setTitle("人气榜单");
        isShowRight(true);
        isShowTitleLine(false);
        setBack();


        // Refresh reruns createView, so recovering after an error follows exactly the same steps
        // that built the page the first time.
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                createView();
            }
        });

        createView();
    }

    private void createView() {

        // Empties the container first so a rebuilt page's views do not pile up on top of the
        // previous page's views.
        frame.removeAllViews();

        // List order sets tab order: the week fragment first, then month, then the overall
        // ranking, each paired with its label string.
        ArrayList<FragmentAndNavigationBean> list = new ArrayList<>();
        list.add(FragmentAndNavigationBean.create("本周人气", SentimentRecommendedWeekFragment.create()));
        list.add(FragmentAndNavigationBean.create("本月人气", SentimentRecommendedMouthFragment.create()));
        list.add(FragmentAndNavigationBean.create("人气总榜", SentimentRecommendedAllFragment.create()));

        MultistageTandemFragment multistageTandemFragment = MultistageTandemFragment.create(new MultistageTandemBean()
                .setTitleBean(HeadTitleFragmentAndListenerBean.create(SentimentRecommendedHeadFragment.create()))
                .setNavigationBeans(list));

        // The tag is the Class.toString text, which is "class " followed by the fully qualified
        // name of MultistageTandemFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, multistageTandemFragment, MultistageTandemFragment.class.toString()).commit();
    }

    /**
     * Delivered on the main thread so it can change view visibility. The first code shows the
     * error overlay and the second hides it. Null events return early, and any other code leaves
     * the overlay as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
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

    /**
     * Matches the registration in onCreate, so the bus stops delivering events to this activity
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
