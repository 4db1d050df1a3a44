/*
 * Builds the fragment's screen. onCreateView inflates the layout, binds its views through
 * ButterKnife and calls initView. initView sets up a child container with a head fragment and five
 * page fragments, configures the title bar and attaches a message badge to the right-hand area.
 * The badge is the only state kept outside the bound views; setMsgNum updates it and relies on
 * initView having created it.
 */
package com.sc.qianlian.tumi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.multistage.bean.FragmentAndNavigationBean;
import com.sc.qianlian.tumi.base.multistage.bean.HeadTitleFragmentAndListenerBean;
import com.sc.qianlian.tumi.base.multistage.bean.MultistageTandemBean;
import com.sc.qianlian.tumi.base.multistage.fragment.MultistageTandemFragment;
import com.sc.qianlian.tumi.fragments.find.CarFragment;
import com.sc.qianlian.tumi.fragments.find.DynamicFragment;
import com.sc.qianlian.tumi.fragments.find.FindHeadFragment;
import com.sc.qianlian.tumi.fragments.find.FindOptimizationFragment;
import com.sc.qianlian.tumi.fragments.find.HotFragment;
import com.sc.qianlian.tumi.fragments.find.VideoFragment;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.DynamicExpandMenu;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

public class FindFragment extends BaseFragment {

    @Bind(R.id.iv_back_top)
    ImageView ivBackTop;
    /**
     * ButterKnife does not bind this field, so unbind leaves it set. It is created in initView and
     * is null until the first onCreateView.
     */
    private QBadgeView qBadgeView;
    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    @Bind(R.id.ed_serach)
    EditText edSerach;
    @Bind(R.id.tv_serach)
    TextView tvSerach;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_course)
    RadioButton tvCourse;
    @Bind(R.id.tv_mentor)
    RadioButton tvMentor;
    @Bind(R.id.rg_serach)
    RadioGroup rgSerach;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_head)
    ImageView ivTitleHead;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @Bind(R.id.ll_center)
    RelativeLayout llCenter;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_add_care)
    TextView tvAddCare;
    @Bind(R.id.rv_add_care)
    RelativeLayout rvAddCare;
    @Bind(R.id.iv_right_sec)
    ImageView ivRightSec;
    @Bind(R.id.ll_icon_right_sec)
    LinearLayout llIconRightSec;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_icon_right)
    LinearLayout llIconRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_titlebar_parent)
    LinearLayout llTitlebarParent;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.menu)
    DynamicExpandMenu menu;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent ignores container, so the root element's layout attributes
        // are not resolved against a parent.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_find, null);
        // Binding must come before initView, because initView reads llBar, llRight, tvTitle and
        // other bound fields that stay null until bind fills them.
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        // Each entry pairs a label with its page fragment, and the entries are handed over in list
        // order. A fresh set of page fragments is created on every call.
        ArrayList<FragmentAndNavigationBean> list = new ArrayList<>();
        list.add(FragmentAndNavigationBean.create("动态", DynamicFragment.create()));
        list.add(FragmentAndNavigationBean.create("关注", CarFragment.create()));
        list.add(FragmentAndNavigationBean.create("优选", FindOptimizationFragment.create()));
        list.add(FragmentAndNavigationBean.create("热门", HotFragment.create()));
        list.add(FragmentAndNavigationBean.create("视频", VideoFragment.create()));


        // The container is built every time, even when the tag check below finds an existing one;
        // in that case this new instance is never added.
        MultistageTandemFragment multistageTandemFragment =
                MultistageTandemFragment.create(new MultistageTandemBean()
                        .setTitleBean(HeadTitleFragmentAndListenerBean.create(FindHeadFragment.create()))
                        .setNavigationBeans(list));
        // The child fragment is added only when the child manager does not already hold one under
        // this tag, so a recreated view reuses the earlier instance.
        if (getChildFragmentManager().findFragmentByTag(MultistageTandemFragment.class.toString()) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.frame, multistageTandemFragment, MultistageTandemFragment.class.toString()).commit();
        }

        WindowUtil.addStatusBarHeight(getActivity(), llBar);
        // The right-hand group and its icon are shown while the left group is hidden, which leaves
        // a plain text title in the bar.
        llRight.setVisibility(View.VISIBLE);
        llIconRight.setVisibility(View.VISIBLE);
        ivRight.setBackgroundResource(R.mipmap.icon_black_msg);
        llLeft.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("发现");
        // The badge is anchored to llRight and drawn at its top end. The true flags give its text
        // size and offsets in dp.
        qBadgeView = new QBadgeView(getActivity());
        qBadgeView.bindTarget(llRight)
                .setBadgeTextSize(8, true)
                .setGravityOffset(8, 2, true);
        qBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        // Starts the badge at a fixed count of 999 until setMsgNum is called again.
        setMsgNum(999);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the bound fields are cleared once the view teardown is done.
        // qBadgeView is not cleared here.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rb1, R.id.rb2})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Throws NullPointerException if called before initView has run, because qBadgeView is only
     * assigned there.
     */
    public void setMsgNum(int msgNum) {
        qBadgeView.setBadgeNumber(msgNum);
    }
}
