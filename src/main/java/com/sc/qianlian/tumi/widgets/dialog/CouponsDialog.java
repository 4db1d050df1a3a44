/*
 * Shows a centred, non-cancelable promotional image that opens a web page when tapped. The
 * constructor inflates the layout and configures the window, sizes and click handlers in initView.
 * Callers then supply the picture through setImage and the target address through setURL. The
 * address is read only at tap time. Within this class, the close icon and a tap while logged in
 * are the only paths that dismiss the dialog.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;

import java.util.Timer;

/**
 * 优惠券弹窗
 */
public class CouponsDialog extends Dialog {


    /**
     * Used to inflate the layout; it is the same context that is passed to the Dialog constructor.
     */
    private Context context;
    private ViewHolder vh;


    public CouponsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.dialog_coupons, null);
        vh = new ViewHolder(v);
        setContentView(v);
        // With both flags off, neither the back key nor an outside touch closes the dialog; only
        // dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        // A transparent window background means only the layout's own drawing is visible around
        // the image.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent); // 设置透明背景
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);


        // Multiplication happens before integer division. For example, a 1920×1080 screen gives an
        // image of 1080*3/4 = 810 px wide by 1920*3/6 = 960 px tall, centred horizontally.
        int height = ScreenUtil.getScreenHeight(getContext()) * 3 / 6;
        int width = ScreenUtil.getScreenWidth(getContext()) * 3 / 4;
        RelativeLayout.LayoutParams la = new RelativeLayout.LayoutParams(width, height);
        la.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        vh.ivImg.setLayoutParams(la);

        vh.ivClose.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                dismiss();
            }
        });
        vh.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login and the dialog stays open. A
                // logged-in user is sent to the H5 page at linkUrl, and then the dialog closes.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(getContext());
                } else {
                    //点击立即领取
                    IntentManage.startH5Activity(getContext(), linkUrl,"活动");
                    dismiss();
                }
            }
        });

    }

    /**
     * If set, it is cancelled and cleared in dismiss before the dialog closes.
     */
    private Timer myTimer;
    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.pop)
        RelativeLayout pop;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Loads the picture into the image view through GlideLoad and logs the address. It can be
     * called at any time after construction, because vh is bound in the constructor.
     */
    public void setImage(String imgurl){
        Log.e("Test","image "+imgurl);
        GlideLoad.GlideLoadImgRadius2(imgurl,vh.ivImg);
    }

    private String linkUrl;
    /**
     * Stores the address that the image click opens. Only the value present at tap time is used.
     */
    public void setURL(String url){
        Log.e("Test","url "+url);
        this.linkUrl = url;
    }


    @Override
    public void dismiss() {
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
