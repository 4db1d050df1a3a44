/*
 * Shows one advertising card. On view creation it reads the stored city id and asks
 * ApiManager.getSentimentRecommendedHead for that city. From the response's ad it fills the ad
 * image, a round bordered avatar and a nickname, and tapping tvSign opens UserHomeActivity for the
 * ad's object id. When the response has no ad, or the request fails, the whole llParent block is
 * hidden instead. Each result callback first checks llParent, because unbind in onDestroyView
 * nulls it when the view goes away before the response.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.AdBannerBean;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.SPUtil;

public class SentimentRecommendedHeadFragment extends BaseFragment {

    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_shi)
    ImageView ivShi;
    @Bind(R.id.ll_img)
    LinearLayout llImg;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @Bind(R.id.iv_ad)
    ImageView ivAd;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.cardView)
    CardView cardView;
    /**
     * City id read from preferences on each load and sent with the request.
     */
    private int cityid;
    /**
     * Kept from the response so the click listener can read it when tapped.
     */
    private AdBannerBean adBannerBean;

    public static Fragment create() {
        final SentimentRecommendedHeadFragment sentimentRecommendedHeadFragment = new SentimentRecommendedHeadFragment();
        sentimentRecommendedHeadFragment.setArguments(new Bundle());
        return sentimentRecommendedHeadFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens before getData, because its callback writes into the bound views.
        final View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.del_recommended_ad, null);

        ButterKnife.bind(this, inflate);

        initView();

        getData();

        return inflate;
    }

    private void getData() {
        // Reads the "cityid" preference as an INT and casts it to int for the request.
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);


        ApiManager.getSentimentRecommendedHead(cityid, new OnRequestSubscribe<BaseBean<AdBannerBean>>() {
            @Override
            public void onSuccess(BaseBean<AdBannerBean> adBannerBeanBaseBean) {
                if (llParent == null) {
                    return;
                }

                // A missing wrapper, data or ad at any level takes the hiding branch below.
                if (adBannerBeanBaseBean != null
                        && adBannerBeanBaseBean.getData() != null
                        && adBannerBeanBaseBean.getData().getAd() != null) {
                    adBannerBean = adBannerBeanBaseBean.getData();
                    GlideLoad.GlideLoadImgCenterCrop(adBannerBeanBaseBean.getData().getAd().getImg(), ivAd);
                    GlideLoad.GlideLoadCircleHeadWithBorder(adBannerBeanBaseBean.getData().getAd().getHead(), ivHead);
                    // Appending "" makes a null nickname appear as the text "null".
                    tvName.setText(adBannerBeanBaseBean.getData().getAd().getNickname() + "");
                    // The listener reads adBannerBean when tapped, not at the moment it is set.
                    tvSign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                            // The "user_id" extra carries whatever getObject returns.
                            intent.putExtra("user_id", adBannerBean.getAd().getObject());
                            startActivity(intent);
                        }
                    });
                } else {

                    // No ad means the block is hidden, and nothing in this class makes it visible
                    // again.
                    llParent.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Exception e) {
                if (llParent == null) {
                    return;
                }
                // A failed request hides the block the same way as a response without an ad.
                llParent.setVisibility(View.GONE);

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initView() {


    }
}
