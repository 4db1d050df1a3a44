package com.sc.qianlian.tumi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.TuMiConversationListFragment;

/**
 * Hosts the conversation list as a child fragment under a title bar that shows only the fixed
 * title text; the left and right title-bar areas are always hidden.
 */
public class NewMsgFragment extends BaseFragment{
    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    @Bind(R.id.ed_serach)
    EditText edSerach;
    @Bind(R.id.tv_serach)
    TextView tvSerach;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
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
    @Bind(R.id.tv_right_sec)
    TextView tvRightSec;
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
    @Bind(R.id.fr_container)
    FrameLayout frContainer;
    public TuMiConversationListFragment easeConversationListFragment;
    public static NewMsgFragment create() {
        return new NewMsgFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_msg, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // getArguments() must not be null here. A missing "isNotShowTitle" flag reads as false, so
        // the title bar is shown.
        llTitlebarParent.setVisibility(getArguments().getBoolean("isNotShowTitle") ? View.GONE : View.VISIBLE);
        llLeft.setVisibility(View.GONE);
        llRight.setVisibility(View.GONE);
        tvTitle.setText("消息");
        tvTitle.setVisibility(View.VISIBLE);
        // Pads the bar by the status bar height so its content is not drawn beneath the status
        // bar.
        WindowUtil.addStatusBarHeight(getActivity(),llBar);
        // A new child list fragment is created and added each time the view is created.
        easeConversationListFragment = new TuMiConversationListFragment();
        getChildFragmentManager().beginTransaction().add(R.id.fr_container,easeConversationListFragment).show(easeConversationListFragment)
                .commit();
        // Refreshes the unread marker as soon as the child fragment is added.
        easeConversationListFragment.getRedPoint();
    }

    /**
     * Does nothing until the view has been created at least once.
     */
    public void getNum(){
        if(easeConversationListFragment!=null){
         easeConversationListFragment.getRedPoint();
        }
    }

    /**
     * Returns 0 while no child list fragment exists.
     */
    public int getRedNum(){
        if(easeConversationListFragment!=null){
            return easeConversationListFragment.getRedNum();
        }
        return 0;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, every bound view field is null. Do not touch them between here and the
        // next onCreateView.
        ButterKnife.unbind(this);
    }


}
