/*
 * Plays a one-shot frame animation in a popup centred over the activity. Static fields hold a
 * single shared popup. showDialog creates it on first use and shows it. cancelDialog runs from the
 * animation's end callback or through checkDialog; it dismisses the popup and clears the shared
 * popup, activity and animation. The constructor also changes the host activity's window, giving
 * it a transparent background and the dim-behind flag with a dim amount of 0.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.MyZanAnimation;

public class ZanDialog extends PopupWindow{

    /**
     * Shared instance; null until showDialog creates one, and null again after cancelDialog.
     */
    static ZanDialog dialog;
    static Activity mContext;
    static ImageView imageView;
    static MyZanAnimation animation;

    /**
     * Builds the popup around a new ImageView showing thirteen frames of 50 each. The animation is
     * set one-shot so it plays once, and it starts before the popup is shown.
     */
    public ZanDialog(Activity context) {
        super(context);

        Window window = context.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0); // 0 to 1.0f
        imageView = new ImageView(context);
        animation = new MyZanAnimation();
        animation.setOnFrameAnimationListener(new MyZanAnimation.OnFrameAnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                // Ending the animation closes the popup and resets all static state, so the next
                // showDialog builds a fresh popup.
                cancelDialog();
            }
        });
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_01),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_02),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_03),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_04),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_05),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_06),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_07),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_08),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_09),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_10),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_11),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_12),50);
        animation.addFrame(context.getResources().getDrawable(R.mipmap.zan_13),50);
        animation.setOneShot(true);
        imageView.setImageDrawable(animation);
        // Not focusable and not outside-touchable, so touches and keys keep reaching the activity
        // underneath.
        setOutsideTouchable(false);
        setFocusable(false);
        setContentView(imageView);
        animation.start();
    }

    /**
     * A null activity returns without showing anything. Otherwise the shared popup is created if
     * missing, and both branches then show it over view.
     */
    public static void showDialog(Activity context, View view){
        mContext=context;
        if(mContext ==null){
            return;
        }
        if(dialog ==null){
            dialog = new ZanDialog(mContext);
            showPopUp(view);
        }else{
            showPopUp(view);
        }
    }

    /**
     * Dismisses only if the popup is showing, but always clears the shared popup and activity,
     * then stops and drops the animation.
     */
    public static void cancelDialog(){
        if(dialog !=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
        dialog =null;
        mContext=null;
        animation.stop();
        animation=null;
    }
    /**
     * Unlike cancelDialog, does nothing unless a popup exists and is currently showing.
     */
    public static void checkDialog(){
        if(dialog !=null){
            if(dialog.isShowing()){
                cancelDialog();
            }
        }
    }

    private static void showPopUp(View view) {
        // Clearing the background leaves only the animated image visible; update applies the new
        // state to the shown popup.
        dialog.setBackgroundDrawable(null);
        dialog.showAtLocation(view, Gravity.CENTER, 0, 0);  //第一个参数：当前View有值就行
        dialog.update();
    }
}
