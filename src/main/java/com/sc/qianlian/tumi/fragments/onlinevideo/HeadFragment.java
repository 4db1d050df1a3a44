package com.sc.qianlian.tumi.fragments.onlinevideo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.ScreenUtil;

public class HeadFragment extends BaseFragment {
    @Bind(R.id.iv_img)
    ImageView ivImg;

    public static Fragment create(String img) {
        HeadFragment headFragment = new HeadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("img", img);
        headFragment.setArguments(bundle);
        return headFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_onlineclass_head, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        // Without arguments, neither the size nor the image is set.
        if (getArguments() != null) {
            // The image is always as wide as the screen, and the height is computed from the 375dp
            // to 234dp proportion.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width=ScreenUtil.getScreenWidth(getActivity());
            // This is integer division. With a screen narrower than 375dp, dp375/width is 1,
            // giving a height of 234dp. With a wider screen, for example 1080px against 1050px, it
            // is also 1, and only a ratio of at least 2 scales the height further.
            if(ScreenUtil.dp2px(getActivity(),375) > layoutParams.width){
                layoutParams.height=ScreenUtil.dp2px(getActivity(),375)/ScreenUtil.getScreenWidth(getActivity())*ScreenUtil.dp2px(getActivity(),234);
            }else{
                layoutParams.height=ScreenUtil.getScreenWidth(getActivity())/ScreenUtil.dp2px(getActivity(),375)*ScreenUtil.dp2px(getActivity(),234);
            }
            ivImg.setLayoutParams(layoutParams);
            GlideLoad.GlideLoadImgCenterCrop(getArguments().getString("img"), ivImg);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
