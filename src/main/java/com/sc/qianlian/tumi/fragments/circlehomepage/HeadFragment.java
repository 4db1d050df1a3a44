/*
 * Shows the header of one circle: a blurred background, a rounded thumbnail, the title, popularity
 * and post counts, and the synopsis. create stores the circle id in the arguments. onCreateView
 * inflates and binds the views, then initView reads the id and sends one request. The response
 * handler fills the bound views, so binding must come before the request. onDestroyView unbinds
 * the views, and the handler checks for that before touching them.
 */
package com.sc.qianlian.tumi.fragments.circlehomepage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.CricleHomeBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.transition.GlideBlurformation;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class HeadFragment extends BaseFragment {
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_renqi_num)
    TextView tvRenqiNum;
    @Bind(R.id.tv_dynamic_num)
    TextView tvDynamicNum;
    @Bind(R.id.tv_join)
    TextView tvJoin;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.tv_content)
    TextView tvContent;
    private int id;

    /**
     * Use this factory rather than the constructor, because initView reads "circle_id" from
     * getArguments() and fails if no arguments were set.
     */
    public static Fragment create(int cirleId)
    {
        HeadFragment headFragment = new HeadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("circle_id", cirleId);
        headFragment.setArguments(bundle);

        return headFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent and handed back for the fragment manager to
        // attach.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.del_circle_home_page_head, null);
        // Binding happens before initView so the fields are set by the time any response arrives.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        id = getArguments().getInt("circle_id");
        getData();
    }

    private void getData() {
        // Asks for page 1 with a single row and passes 1 as the last argument, whereas HotFragment
        // pages through the same endpoint with its own page and size and passes 2.
        ApiManager.getCircleHome(id, 1, 1, 1, new OnRequestSubscribe<BaseBean<CricleHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<CricleHomeBean> response) {
                // A null activity means the fragment is detached, and a null ivBg means the views
                // were unbound; in either case the response is dropped.
                if (getActivity() == null || ivBg == null) {
                    return;
                }
                // The views change only when the response carries circle_info; otherwise they keep
                // whatever the layout shows.
                if (response != null && response.getData() != null && response.getData().getCircle_info() != null) {
                    // The same image feeds both views: blurred through GlideBlurformation as the
                    // background, and with rounded corners through GlideLoad as the thumbnail.
                    Glide.with(getActivity()).load(response.getData().getCircle_info().getOne_img()).apply(RequestOptions.bitmapTransform(new GlideBlurformation(getActivity()))).into(ivBg);
                    GlideLoad.GlideLoadImgRadius(response.getData().getCircle_info().getOne_img(), ivImg);
                    tvContent.setText(response.getData().getCircle_info().getSynopsis());
                    tvJoin.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {

                        }
                    });
                    // String concatenation turns the value into text, and a null title would show
                    // as the word null.
                    tvTitle.setText("" + response.getData().getCircle_info().getTitle());
                    // The counts are shown with a fixed suffix appended, so a popularity of 120
                    // becomes "120" followed by that suffix.
                    tvRenqiNum.setText(response.getData().getCircle_info().getPopularity() + "人气");
                    tvDynamicNum.setText(response.getData().getCircle_info().getData_num() + "条动态");
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a response arriving after this point finds them null and is ignored.
        ButterKnife.unbind(this);
    }
}
