/*
 * Shows the details of one online course, whose id comes from the "id" intent extra. It loads the
 * course from the server and puts a fragment with two tabs under a cover header into the frame. It
 * also drives the bottom bar, whose buttons favourite the course, message the mentor, and either
 * buy the course or continue studying it. The loaded bean is state shared by the click handlers
 * and by collect, which updates it. An EventBus subscription, opened in onCreate and closed in
 * onDestroy, reloads everything when an event with one particular code arrives.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.OnlineClassDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.onlinevideo.DetailsFragment;
import com.sc.qianlian.tumi.fragments.onlinevideo.HeadFragment;
import com.sc.qianlian.tumi.fragments.onlinevideo.ListFragment;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//在线课详情
public class OnlineClassDetailsActivity extends BaseActivity {

    /**
     * These view fields are filled by the binder class when ButterKnife.bind runs in onCreate, so
     * they stay null until then.
     */
    @Bind(R.id.frame)
    FrameLayout frame;
    @Bind(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    /**
     * Although the name says iv, this is a TextView: its top compound drawable and its text
     * together show whether the course is collected.
     */
    @Bind(R.id.iv_collection)
    TextView ivCollection;
    @Bind(R.id.ll_collection)
    LinearLayout llCollection;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * The course id read from the intent; -1 marks a missing extra and closes the screen.
     */
    private int id;

    /**
     * Tab titles: index 0 is the intro tab and index 1 the catalogue tab, and both getData and the
     * "continue" button's selectTab(1) rely on that order.
     */
    private List<String> titlelist;
    private MultistageTandemFragment multistageTandemFragment;
    /**
     * The latest course details: null until the first successful load, replaced on every reload,
     * and its collection flag is changed locally by collect.
     */
    private OnlineClassDetailsBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binder looks up every
        // view by id inside it.
        setContentView(R.layout.activity_online_class_details);
        ButterKnife.bind(this);
        initView();
        // The registration pairs with the unregister in onDestroy.
        EventBusUtil.register(this);
    }

    private void initView() {
        isShowTitleLine(false);
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        // A default of -1 lets a missing extra be told apart from a real id.
        id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            // finish() does not stop this method, so the return below is what keeps the request
            // from being sent with id -1.
            finish();
            NToast.show("参数错误，请重试！");
            return;
        }
        titlelist = new ArrayList<>();
        titlelist.add("简介");
        titlelist.add("目录");
        setTitle(getIntent().getStringExtra("title"));
        setRightClick(R.mipmap.icon_black_more, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                openSharePop();
            }
        });
        setBack();
        getData();
        llCollection.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(OnlineClassDetailsActivity.this);
                    return;
                }
                // The argument is the target state, so the flag is inverted: when isCollection is
                // 1, collect(0) removes the course from the collection, and any other value sends
                // 1.
                if (bean == null) {
                    return;
                }
                collect(bean.getIsCollection() == 1 ? 0 : 1);
            }
        });
        llSendMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(OnlineClassDetailsActivity.this);
                    return;
                }
                // The chat screen is opened with the mentor's nickname, user id, head and
                // tutor_im, all taken from the loaded bean.
                if (bean == null) {
                    return;
                }
                IntentManage.startChatActivity(context, bean.getMentorInfo().getNickname(), bean.getMentorInfo().getUserid(), bean.getMentorInfo().getHead(), bean.getMentorInfo().getTutor_im());
            }
        });
    }

    private void getData() {
        // Clearing the frame first empties it while a reload runs; onSuccess then replaces the old
        // fragment with the new one.
        frame.removeAllViews();
        // The dialog opened here is closed in onFinished, which runs after both success and error.
        LoadDialog.showDialog(this);
        ApiManager.onlineCourseDetails(id, new OnRequestSubscribe<BaseBean<OnlineClassDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<OnlineClassDetailsBean> data) {
                bean = data.getData();
                ArrayList<FragmentAndNavigationBean> mlist = new ArrayList<>();
                // Each tab fragment gets the whole bean, and the tab order follows titlelist.
                mlist.add(FragmentAndNavigationBean.create(titlelist.get(0), DetailsFragment.create(bean)));
                mlist.add(FragmentAndNavigationBean.create(titlelist.get(1), ListFragment.create(bean)));
                // The header fragment shows only the details cover, taken from the course end
                // data.
                MultistageTandemBean multistageTandemBean = new MultistageTandemBean().setTitleBean(HeadTitleFragmentAndListenerBean.create(HeadFragment.create(bean.getCourseEndData().getDetails_cover()))).setNavigationBeans(mlist);
                multistageTandemFragment = MultistageTandemFragment.create(multistageTandemBean);
                // The fragment replaces any earlier one in the frame and is always added under the
                // same tag, the class's toString.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, multistageTandemFragment, MultistageTandemFragment.class.toString()).commit();
                // A value of 1 means collected and shows the filled icon with the cancel label;
                // every other value shows the outline icon.
                if (bean.getIsCollection() == 1) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collectioned);
                    // setCompoundDrawables uses the drawable's own bounds, so they must be set to
                    // its minimum size first or the icon would not be drawn.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                    ivCollection.setText("取消收藏");

                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collection);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                    ivCollection.setText("收藏");
                }

                // A purchaseInfo of 1 means the course is already bought, so the button jumps to
                // the catalogue tab instead of starting an order.
                if (bean.getPurchaseInfo() == 1) {
                    tvBuy.setText("进入学习");
                    tvBuy.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // multistageTandemFragment is reassigned on every load, so this always
                            // targets the fragment currently shown.
                            multistageTandemFragment.selectTab(1);
                        }
                    });
                } else {
                    tvBuy.setText("立即学习");
                    tvBuy.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(OnlineClassDetailsActivity.this);
                                return;
                            }
                            // The order screen gets the id from the course end data, not the id
                            // from the intent.
                            IntentManage.startSubmitOnlineClassOrderActivity(OnlineClassDetailsActivity.this, bean.getCourseEndData().getId());
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, OnlineClassDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * type is the requested state, 1 to collect and 0 to cancel, and it is sent with the course id
     * from the intent.
     */
    private void collect(int type) {
        LoadDialog.showDialog(this);
        ApiManager.collectionAlbum(id, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The local flag changes only after the server succeeds, so the next tap toggles
                // from the confirmed state.
                bean.setIsCollection(type);
                if (type == 1) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collectioned);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                    ivCollection.setText("取消收藏");
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collection);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                    ivCollection.setText("收藏");
                }
            }

            @Override
            public void onError(Exception e) {
                // On failure neither the bean nor the icon changes.
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Sharing needs a login; the share content uses the current title-bar text and the course id,
     * with the remaining arguments fixed.
     */
    public void openSharePop() {
        if (!LoginUtil.isLogin()) {
            IntentManage.startLoginActivity(this);
            return;
        }
        ShareUtils.getShareContent(getTvTitle(), this, null, id, 2010, null, null, null, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, or holding on to, the destroyed
        // activity.
        EventBusUtil.unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which lets getData touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            // Only this one code triggers a full reload; every other code is ignored.
            switch (event.getCode()) {
                case 17895703:
                    getData();
                    break;
            }
        } catch (Exception e) {
        }
    }
}
