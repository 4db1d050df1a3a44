/*
 * Shows an ad banner for the saved city above the class video list. onCreateView binds the banner
 * and requests the ads straight away. The callback shows the banner with the ad images when ads
 * come back and hides it when there are none. A tap passes that ad's type, title and either a URL
 * or an id to AdUtil.
 */
package com.sc.qianlian.tumi.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.ClassVideoListAdBean;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ClassVideoHeadFragment extends BaseFragment {

    @Bind(R.id.banner)
    Banner banner;
    /**
     * City id read from SPUtil just before each ad request.
     */
    private int cityid;

    /**
     * The arguments bundle is empty; the fragment takes nothing from its creator.
     */
    public static Fragment create(){
        ClassVideoHeadFragment classVideoHeadFragment = new ClassVideoHeadFragment();
        Bundle bundle = new Bundle();
        classVideoHeadFragment.setArguments(bundle);
        return classVideoHeadFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_classvideo_head,null);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        getData();
    }

    private void getData(){
        // Read as INT and cast to Integer, so the stored value must be an int.
        cityid = (Integer) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getClassVidoeListAd(cityid, new OnRequestSubscribe<BaseBean<ClassVideoListAdBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassVideoListAdBean> baseBean) {
                // The field is null when the view was destroyed before the response arrived.
                if (banner == null) {
                    return;
                }
                // adlist is null when the response has no data or no banner list.
                final List<ClassVideoListAdBean.BannerBean> adlist = baseBean.getData() != null ? baseBean.getData().getBanner() : null;
                // A missing or empty list hides the banner instead of leaving it blank.
                if (baseBean.getData() != null && adlist != null && adlist.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    // Images are added in adlist order, so a banner position also indexes adlist
                    // in the click handler.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < adlist.size(); i++) {
                        list.add(adlist.get(i).getAd_img());
                    }
                    // Each image stays up for 5000 ms before the banner moves on.
                    banner.setImages(list)
                            .setImageLoader(new GlideImageLoader())
                            .setIndicatorGravity(BannerConfig.CENTER)
                            .setDelayTime(5000).start();
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                            intentBean.setTitle(adlist.get(position).getTitile());
                            // For ad type 11, the ad's object string is a URL. For any other type
                            // it is parsed as an integer id, and Integer.parseInt throws if it is
                            // not numeric.
                            if (adlist.get(position).getAdtype() == 11) {
                                intentBean.setUrl(adlist.get(position).getObject());
                            } else {
                                intentBean.setId(Integer.parseInt(adlist.get(position).getObject()));
                            }
                            AdUtil.dealAd(getActivity(), adlist.get(position).getAdtype(), intentBean);
                        }
                    });
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                // Closes any load dialog still showing once the request ends, whether it succeeded
                // or failed.
                LoadDialog.checkDialog();
            }

            // A failed request leaves the banner as the layout set it.
            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets banner to null, which the null check in onSuccess relies on.
        ButterKnife.unbind(this);
    }
}
