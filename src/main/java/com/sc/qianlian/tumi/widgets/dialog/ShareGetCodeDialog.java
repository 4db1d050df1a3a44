/*
 * Shows a fixed-proportion, non-cancelable prompt for sharing to earn a lottery code, with its
 * button text chosen by type. Tapping the button opens an OnekeyShare to Wechat, using
 * shareInfoBean's title, text, image and link, and customizes it into a mini-program share. When
 * the share completes, the hosting ZeroPriceSkillActivity's clickLuckyDraw runs and the dialog
 * closes. The close icon is the only other way out. All setup happens in the constructor, and
 * sizes and offsets are scaled from a 750 by 900 design grid.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ZeroPriceSkillActivity;
import com.sc.qianlian.tumi.beans.LuckyDrawBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.ScreenUtil;

import java.util.HashMap;

public class ShareGetCodeDialog extends Dialog {

    /**
     * The fields are filled by ButterKnife through the generated
     * ShareGetCodeDialog$ViewHolder$$ViewBinder when the holder is constructed.
     */
    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.tv_btn)
        TextView tv_btn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Context context;
    private ViewHolder vh;
    /**
     * Only compared against 1, when choosing the button text.
     */
    private int type;//1：群分享 其他：个人

    /**
     * Read only when the share button is tapped, so it must be non-null by then.
     */
    private LuckyDrawBean.ShareInfoBean shareInfoBean;

    /**
     * The context must be a ZeroPriceSkillActivity, because a completed share casts it to that
     * type.
     */
    public ShareGetCodeDialog(@NonNull Context context, int type, LuckyDrawBean.ShareInfoBean shareInfoBean) {
        super(context);
        this.context = context;
        this.type = type;
        this.shareInfoBean = shareInfoBean;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_get_code, null);
        vh = new ViewHolder(view);
        setContentView(view);
        // Back press and outside taps are ignored; the close icon or a completed share are the
        // only exits.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attr = window.getAttributes();

        attr.width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 24);
        // Height keeps a 750:900 aspect ratio; for example a width of 1056 px gives 1056*900/750 =
        // 1267 px after integer division.
        attr.height = attr.width * 900 / 750;
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);

        // Offsets scale with height in the 900-unit grid, multiplying before dividing to keep
        // precision; at height 1267 the button top is 1267*506/900 = 712 px minus 10dp, and the
        // close icon top is 1267*778/900 = 1095 px.
        int tvBtnTop = attr.height * 506 / 900 - ScreenUtil.dp2px(context, 10);
        int ivCloseTop = attr.height * 778 / 900;
        vh.tv_btn.setText(type == 1 ? "分享至群聊，抽奖码+1" : "邀请好友助力，抽奖码+1");
        // The cast assumes both views sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams llTvBtnParams = (RelativeLayout.LayoutParams) vh.tv_btn.getLayoutParams();
        llTvBtnParams.setMargins(0, tvBtnTop, 0, 0);
        vh.tv_btn.setLayoutParams(llTvBtnParams);
        RelativeLayout.LayoutParams llIvCloseParams = (RelativeLayout.LayoutParams) vh.ivClose.getLayoutParams();
        llIvCloseParams.setMargins(0, ivCloseTop, 0, 0);
        vh.ivClose.setLayoutParams(llIvCloseParams);
        vh.ivClose.setVisibility(View.VISIBLE);

        vh.ivClose.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                dismiss();
            }
        });

        vh.tv_btn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showShare(Wechat.NAME);
            }
        });
        try {
            // When the platform title divider is absent the lookup fails; the exception is caught
            // and printed, and the layout is unchanged.
            findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null)).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    private void showShare(String platFormName) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareInfoBean.getTitle());
        oks.setText(shareInfoBean.getContent());
        oks.setImageUrl(shareInfoBean.getShareImg());
        oks.setUrl(shareInfoBean.getLink_url());

        // A null platform name builds the share but never shows it.
        if (platFormName != null) {
            oks.setPlatform(platFormName);
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // 以微信小程序形式分享
                    paramsToShare.setShareType(11);
                    // The mini-program is identified by the bean's app_id and opened at its path.
                    paramsToShare.setWxUserName(shareInfoBean.getApp_id());
                    paramsToShare.setWxPath(shareInfoBean.getPath());

                }
            });
            //分享结果回调
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ((ZeroPriceSkillActivity) context).clickLuckyDraw();
                    // Only a completed share closes the dialog; an error or a cancel leaves it
                    // open so the user can try again.
                    dismiss();

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {
                }
            });
            oks.show(context);
        }


    }
}
