/*
 * Shows one image from a course's image list as a banner page and, on tap, opens a full-screen
 * preview of the whole list at this image. create puts the bean and position into the argument
 * bundle. initView reads them back when the view is built and uses them both to load this page's
 * image and to build the preview list.
 */
package com.sc.qianlian.tumi.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.ClassDetailsBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassBannerImgFragment extends BaseFragment {
    @Bind(R.id.iv_img)
    ImageView ivImg;
    private ClassDetailsBean bean;
    private int index;

    /**
     * Pairs with initView, which reads the same "bean" and "index" keys; passing them as arguments
     * lets them come back when the fragment is recreated.
     */
    public static ClassBannerImgFragment create(ClassDetailsBean bean, int index){
        ClassBannerImgFragment fragment =new ClassBannerImgFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("bean",bean);
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_banner_img,null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        bean = (ClassDetailsBean) getArguments().getParcelable("bean");
        index = getArguments().getInt("index",0);
        // index must lie inside the image list, or get throws here before any click listener is
        // set.
        GlideLoad.GlideLoadImgCenterCrop(bean.getCurriculum_info().getImg().get(index), ivImg);
        // Wraps every image URL so the preview receives the full list, not just this page's image.
        List<PhotourlBean> photourlBeans=new ArrayList<>();
        for (int i = 0; i < bean.getCurriculum_info().getImg().size(); i++) {
            photourlBeans.add(new PhotourlBean(bean.getCurriculum_info().getImg().get(i)));
        }
        ivImg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Rect bounds = new Rect();
                ivImg.getGlobalVisibleRect(bounds);
                // Only the tapped entry gets the image's on-screen rectangle, measured when the
                // tap happens rather than when the list was built.
                photourlBeans.get(index).setBounds(bounds);
                photourlBeans.get(index).setPhotourl(photourlBeans.get(index).getPhotourl());
                GPreviewBuilder.from(getActivity())
                        .setData(photourlBeans)
                        .setCurrentIndex(index)
                        .setSingleFling(true)
                        .setUserFragment(MyPhotoViewFragment.class)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();

            }
        });

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
