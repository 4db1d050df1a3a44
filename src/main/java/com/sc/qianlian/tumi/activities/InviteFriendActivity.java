/*
 * Invite friends: ApiManager.inviteFirend gives the invite page address (app_url) and the user's
 * invite code (usercode). The screen shows the code and a QR code of the page; "查看邀请页" opens
 * the page in H5Activity, "分享" fetches the invite share content (type 1120 with the code) and
 * opens ShareInviteFriendPop.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.InviteFirendBean;
import com.sc.qianlian.tumi.beans.ShareContentBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ZXingUtils;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ShareInviteFriendPop;

public class InviteFriendActivity extends BaseActivity {
    private ImageView ivImg;
    private TextView tvCode;
    private View parent;
    /**
     * Stays null until the invite request returns data, and goes back to null when a response has
     * no data. While it is null, both buttons ignore taps.
     */
    private InviteFirendBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("邀请好友");
        parent = findViewById(R.id.ll_content);
        ivImg = findViewById(R.id.iv_img);
        tvCode = findViewById(R.id.tv_code);
        findViewById(R.id.tv_btn).setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // An empty app_url leaves the tap without effect, so H5Activity is never started
                // without an address.
                if (bean != null && !TextUtils.isEmpty(bean.getApp_url())) {
                    IntentManage.startH5ActivityByInviteFirend(InviteFriendActivity.this, bean.getApp_url(), bean.getUsercode());
                }
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // share() reads bean.getUsercode() directly, so this check keeps it from running
                // before data has arrived.
                if (bean != null) {
                    share();
                }
            }
        });
        getData();
    }

    private void getData() {
        LoadDialog.showDialog(this);
        ApiManager.inviteFirend(new OnRequestSubscribe<BaseBean<InviteFirendBean>>() {
            @Override
            public void onSuccess(BaseBean<InviteFirendBean> t) {
                // The assignment comes before the null check, so a response without data replaces
                // any earlier bean and turns both buttons off again.
                bean = t.getData();
                if (bean == null) {
                    return;
                }
                tvCode.setText("我的邀请码：" + bean.getUsercode());
                if (!TextUtils.isEmpty(bean.getApp_url())) {
                    // Width and height take the same dp2px value of 200, so the QR image of
                    // app_url is square.
                    int size = ScreenUtil.dp2px(InviteFriendActivity.this, 200);
                    Bitmap qr = ZXingUtils.createQRImage(size, size, InviteFriendActivity.this, bean.getApp_url(), null);
                    ivImg.setImageBitmap(qr);
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void share() {
        LoadDialog.showDialog(this);
        // The user's invite code is the first argument and 1120 the content type. The remaining
        // int and object parameters get -1 and null.
        ApiManager.getShareContent(bean.getUsercode(), -1, 1120, null, new OnRequestSubscribe<BaseBean<ShareContentBean>>() {
            @Override
            public void onSuccess(BaseBean<ShareContentBean> t) {
                if (t.getData() != null) {
                    // Nothing opens when the response carries no data. The pop is anchored to the
                    // ll_content view found in onCreate.
                    new ShareInviteFriendPop(InviteFriendActivity.this, t.getData()).show(parent);
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
