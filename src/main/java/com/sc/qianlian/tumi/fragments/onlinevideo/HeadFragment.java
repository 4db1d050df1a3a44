/*
 * Shows one header image from a string passed to create under the "img" argument. initView sets
 * the image to the full screen width and a height in a 234:375 proportion to it, then loads the
 * image center-cropped. Without arguments the view is neither sized nor loaded.
 */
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
        if (getArguments() != null) {
            // RelativeLayout params are built here with LinearLayout size constants. MATCH_PARENT
            // and WRAP_CONTENT are inherited from ViewGroup.LayoutParams, so their values are the
            // same; the width set next replaces MATCH_PARENT.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width=ScreenUtil.getScreenWidth(getActivity());
            // The width is multiplied by 234dp before dividing by 375dp, so integer division
            // does not truncate the proportion, on narrower and wider screens alike.
            if(ScreenUtil.dp2px(getActivity(),375) > layoutParams.width){
                // Example: a 1080px width, with 234dp and 375dp converting to 702px and 1125px,
                // gives 1080 * 702 / 1125 = 673px.
                layoutParams.height=ScreenUtil.getScreenWidth(getActivity())*ScreenUtil.dp2px(getActivity(),234)/ScreenUtil.dp2px(getActivity(),375);
            }else{
                layoutParams.height=ScreenUtil.getScreenWidth(getActivity())*ScreenUtil.dp2px(getActivity(),234)/ScreenUtil.dp2px(getActivity(),375);
            }
            ivImg.setLayoutParams(layoutParams);
            // Uses the same "img" key that create wrote.
            GlideLoad.GlideLoadImgCenterCrop(getArguments().getString("img"), ivImg);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
