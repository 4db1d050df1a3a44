/*
 * Shows one product image as a banner page and opens a full-screen preview of all the product's
 * images when that image is tapped. create stores the GoodsDetailsBean and the image index in the
 * fragment arguments. onCreateView inflates and binds the layout, then initView reads those
 * arguments, loads the image and builds the preview list. onDestroyView unbinds the view fields.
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
import com.sc.qianlian.tumi.beans.GoodsDetailsBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;

import java.util.ArrayList;
import java.util.List;

public class BannerImgFragment extends BaseFragment {
    @Bind(R.id.iv_img)
    ImageView ivImg;
    private GoodsDetailsBean bean;
    private int index;

    /**
     * index must be a valid position in the bean's commodity image list, because initView reads
     * that entry with get and throws otherwise.
     */
    public static BannerImgFragment create(GoodsDetailsBean bean, int index) {
        BannerImgFragment fragment = new BannerImgFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container passed in plays no part in its
        // layout parameters.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_banner_img, null);
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    private void initView() {
        final List<PhotourlBean> photourlBeans = new ArrayList<PhotourlBean>();
        bean = getArguments().getParcelable("bean");
        index = getArguments().getInt("index", 0);
        GlideLoad.GlideLoadImgCenterCrop(bean.getCommodity_info().getImg().get(index), ivImg);
        // One PhotourlBean per image URL, in the same order, so position index in this list is the
        // image shown on this page.
        for (int i = 0; i < bean.getCommodity_info().getImg().size(); i++) {
            photourlBeans.add(new PhotourlBean(bean.getCommodity_info().getImg().get(i)));
        }
        ivImg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Rect bounds = new Rect();
                // The image's on-screen rectangle is measured on every tap rather than once,
                // because the page may have moved since the last tap.
                ivImg.getGlobalVisibleRect(bounds);
                photourlBeans.get(index).setBounds(bounds);
                photourlBeans.get(index).setPhotourl(photourlBeans.get(index).getPhotourl());
                // Opens the preview at the same index, with a numeric page indicator and
                // MyPhotoViewFragment as the page fragment.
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
