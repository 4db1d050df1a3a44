/*
 * Shows the header of a user's home page: avatar, background, name, follow and fan counts and
 * signature, with controls to follow, chat, open a shop, view the avatar and play a VR link.
 * create packs a UserHomeBean into the arguments. onCreateView inflates the layout, binds the
 * views through ButterKnife and runs initView, which reads the bean back, fills the views and
 * wires the click handlers. The bean is the shared state: the follow button reads isFollow to
 * choose the next request, and care writes the new value back on success, so the next tap goes the
 * other way. onDestroyView unbinds the views, which is why the asynchronous care callback checks
 * tvAdd before using it.
 */
package com.sc.qianlian.tumi.fragments.userhome;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.CareListActivity;
import com.sc.qianlian.tumi.activities.FansListActivity;
import com.sc.qianlian.tumi.activities.NewShopDetailsActivity;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.beans.UserHomeBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.APPUtils;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;

import java.util.ArrayList;
import java.util.List;

public class HeadFragment extends BaseFragment {

    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.rl_msg)
    RelativeLayout rlMsg;
    @Bind(R.id.rl_shop)
    RelativeLayout rlShop;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_care_num)
    TextView tvCareNum;
    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    /**
     * Profile read from the arguments in initView. The click handlers and care read it, and care
     * updates its isFollow after a successful request.
     */
    private UserHomeBean bean;
    @Bind(R.id.rl_box)
    RelativeLayout rlBox;

    /**
     * Stores the bean under the key "bean" in the arguments bundle, which is kept when the
     * fragment is recreated. initView reads the same key, so the two must stay in step.
     */
    public static Fragment create(UserHomeBean bean) {
        Fragment fragment = new HeadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean",bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user_head, null);
        ButterKnife.bind(this, view);
        // initView runs after bind because every step in it uses the bound fields.
        initView();
        return view;
    }

    private void initView() {
        // Precondition: the fragment was built through create, so the arguments hold a bean whose
        // user info is used below without checks.
        bean=getArguments().getParcelable("bean");

        GlideLoad.GlideLoadCircle(bean.getUserInfo().getHead(),ivHead);
        GlideLoad.GlideLoadImgCenterCrop(bean.getUserInfo().getBackground(),ivBg);
        tvUserName.setText(bean.getUserInfo().getNickname()+"");
        tvCareNum.setText("关注 "+bean.getUserInfo().getFollow());
        tvFansNum.setText("粉丝 "+bean.getUserInfo().getFans());
        tvSign.setText(bean.getUserInfo().getAutograph()+"");
        // Label and background both follow isFollow. A value of 1 gives the first text on the
        // black background, and any other value gives the second text on the green one. care
        // repeats these two lines after a request.
        tvAdd.setText(bean.getIsFollow()==1?"取消关注":"+ 关注");
        tvAdd.setBackground(bean.getIsFollow()==1?getActivity().getResources().getDrawable(R.drawable.bg_black_radius_20):getActivity().getResources().getDrawable(R.drawable.bg_green_radius20));
        tvAdd.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Sends the opposite state: an isFollow of 1 requests 0, while 0 or any other
                // value requests 1. The bean changes only once the server reports success.
                care(bean.getIsFollow()==1?0:1);
            }
        });

        // The shop entry shows only when user_type is 2 and isHaveGoods is 1. Otherwise it is GONE
        // and takes no space in the layout.
        rlShop.setVisibility(bean.getUserInfo().getUser_type()==2&&bean.getUserInfo().getIsHaveGoods()==1?View.VISIBLE:View.GONE);
        rlShop.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(getActivity(), NewShopDetailsActivity.class);
                // The profile's user id is sent as shop_id, so the shop screen is keyed by the
                // owner's user id.
                intent.putExtra("shop_id",bean.getUserInfo().getUserid());
                startActivity(intent);
            }
        });
        rlMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Chat opens with the nickname, id, avatar and tutor_im value taken from the bean.
                IntentManage.startChatActivity(getActivity(),bean.getUserInfo().getNickname() ,bean.getUserInfo().getUserid(),bean.getUserInfo().getHead(),bean.getUserInfo().getTutor_im());
            }
        });

        tvCareNum.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The list opens only when privacyPermissions is 0. Any other value shows the
                // message supplied in the bean instead of navigating.
                if(bean.getUserInfo().getPrivacyPermissions()==0){
                    Intent intent = new Intent(getActivity(), CareListActivity.class);
                    intent.putExtra("id",bean.getUserInfo().getUserid());
                    startActivity(intent);
                }else {
                    NToast.show(bean.getUserInfo().getPrivacyPermissionsMessage());
                }
            }
        });

        tvFansNum.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Uses the same privacy check as the follow count, with FansListActivity as the
                // target.
                if(bean.getUserInfo().getPrivacyPermissions()==0){
                    Intent intent = new Intent(getActivity(), FansListActivity.class);
                    intent.putExtra("id",bean.getUserInfo().getUserid());
                    startActivity(intent);
                }else {
                    NToast.show(bean.getUserInfo().getPrivacyPermissionsMessage());
                }
            }
        });

        ivHead.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The preview takes a list even for a single image, so the avatar URL becomes a
                // one-item list read at index 0.
                List<PhotourlBean>list=new ArrayList<>();
                list.add(new PhotourlBean(bean.getUserInfo().getHead()));
                Rect bounds = new Rect();
                // Records the avatar's visible on-screen rectangle so the preview knows where the
                // thumbnail sits.
                ivHead.getGlobalVisibleRect(bounds);
                list.get(0).setBounds(bounds);
                list.get(0).setPhotourl(list.get(0).getPhotourl());
                // Opens the preview at the only item, with MyPhotoViewFragment as the page and a
                // numeric indicator.
                GPreviewBuilder.from(getActivity())
                        .setData(list)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setUserFragment(MyPhotoViewFragment.class)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        ivBg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // When signed out, a background tap opens login. When signed in, it acts only if
                // APPUtils.isUser accepts this profile's id, and then it calls getPermission on
                // the host, which must be a UserHomeActivity.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(getActivity());
                }else if (APPUtils.isUser(bean.getUserInfo().getUserid())) {
                    ((UserHomeActivity) getActivity()).getPermission();
                }
            }
        });

        // The VR button is built in code only when the VR URL passes SafeUtil.isStrSafe. Otherwise
        // rlBox gets no extra child.
        if (SafeUtil.isStrSafe(bean.getVrUrl())){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ImageView iv = new ImageView(getActivity());
            iv.setLayoutParams(params);
            // Adds 10 dp of padding on each side, converted to pixels for the current screen,
            // which enlarges the tap area around the animation.
            iv.setPadding(ScreenUtil.dp2px(getActivity(),10),ScreenUtil.dp2px(getActivity(),10),ScreenUtil.dp2px(getActivity(),10),ScreenUtil.dp2px(getActivity(),10));
            // Builds a frame animation from 28 images at 50 ms each, so one cycle lasts 28 × 50 =
            // 1400 ms. setOneShot(false) makes it loop.
            AnimationDrawable vrAnimation = new AnimationDrawable();
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr01), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr02), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr03), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr04), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr05), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr06), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr07), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr08), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr09), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr10), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr11), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr12), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr13), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr14), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr15), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr16), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr17), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr18), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr19), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr20), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr21), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr22), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr23), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr24), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr25), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr26), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr27), 50);
            vrAnimation.addFrame(getActivity().getResources().getDrawable(R.mipmap.tvr28), 50);
            vrAnimation.setOneShot(false);
            // The animation is set as the background, so with wrap_content the view's size comes
            // from the frames plus the padding.
            iv.setBackgroundDrawable(vrAnimation);
            iv.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    // A tap opens the VR URL in the H5 screen, with an empty string as the third
                    // argument.
                    IntentManage.startH5Activity(getActivity(),bean.getVrUrl(),"");
                }
            });
            vrAnimation.start();
            // The button is centred inside rlBox by the CENTER_IN_PARENT rule set above.
            rlBox.addView(iv);
        }
    }

    /**
     * isAttention is the state to request, chosen from isFollow in the tvAdd handler. The request
     * also carries the profile's user id and user_type.
     */
    private void care(final int isAttention){
        ApiManager.careFans(bean.getUserInfo().getUserid(), bean.getUserInfo().getUser_type(), isAttention, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean responseData) {
                // The bean is updated even if the view is already gone, so the stored state
                // matches what the server accepted.
                bean.setIsFollow(isAttention);
                // The response can arrive after onDestroyView has nulled tvAdd or after the
                // fragment has left its activity, so the button is refreshed only when both still
                // exist.
                if (tvAdd != null && getActivity() != null) {
                    tvAdd.setText(bean.getIsFollow()==1?"取消关注":"+ 关注");
                    tvAdd.setBackground(bean.getIsFollow()==1?getActivity().getResources().getDrawable(R.drawable.bg_black_radius_20):getActivity().getResources().getDrawable(R.drawable.bg_green_radius20));
                }
                NToast.show(responseData.getMessage());
            }

            @Override
            public void onError(Exception e) {
                // A failure leaves isFollow and the button unchanged, and the exception is passed
                // to ExceptionUtil with the current activity.
                ExceptionUtil.parsingException(e,getActivity());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view through the view binder. Callbacks that arrive later must check
        // the views first, as care does.
        ButterKnife.unbind(this);
    }
}
