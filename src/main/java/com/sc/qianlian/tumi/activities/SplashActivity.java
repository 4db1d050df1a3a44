/*
 * Decides the app's first screen. Until the stored isNeedZC_USER flag is set, it shows an
 * agreement dialog whose text contains clickable links that fetch and open the user agreement or
 * privacy policy page. Accepting, either directly or from the prompt shown after declining, stores
 * the flag, posts an event and calls startMain. Confirming the decline kills the process instead.
 * startMain routes by stored flags to the welcome, city list or main screen and finishes this
 * activity.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.TuMiApplication;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.XyDialog;

import java.util.List;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity{

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private List<View> mViewList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.white, R.color.white);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // A false flag means the agreement has not yet been accepted on this install.
        if(!(Boolean) SPUtil.get("isNeedZC_USER", SPUtil.Type.BOOL)){
            String text = "感谢您信任并使用凸觅，在您使用凸觅服务前，请认真阅读《" +
                    "凸觅用户协议" +
                    "》和《" +
                    "隐私政策" +
                    "》的全部内容，以了解用户权利义务和个人信息处理规则。\n" +
                    "\n" +
                    "我们将严格按照《" +
                    "凸觅用户协议" +
                    "》和《" +
                    "隐私政策" +
                    "》为您提供服务，并在使用过程中用领先的安全技术保护您的个人信息。\n" +
                    "\n" +
                    "如您同意，请点击“同意”使用我们的服务\n";
            // The clickable ranges below are fixed character offsets into this text, so any
            // wording change shifts them and they must be recounted.
            SpannableString spannableString = new SpannableString(text);
            ClickableSpan xy = new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentH5(1);
                }
            });
            ClickableSpan ys = new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentH5(2);
                }
            });
            ClickableSpan xy2 = new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentH5(1);
                }
            });
            ClickableSpan ys2 = new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentH5(2);
                }
            });
            // xy and xy2 open type 1, the user agreement; ys and ys2 open type 2, the privacy
            // policy.
            spannableString.setSpan(xy, 26, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(ys, 35, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(xy2, 75, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(ys2, 84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Final because the accept listener dismisses it from inside the anonymous class.
            final XyDialog xyDialog = new XyDialog(this);
            xyDialog.setSubmitListener("不同意并退出", "同意并使用", new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    //同意并使用
                    SPUtil.put("isNeedZC_USER", true);
                    // The accept path stores the flag before leaving, so the next launch skips
                    // this dialog and goes straight to startMain.
                    xyDialog.dismiss();
                    EventBusUtil.sendEvent(new Event<>(17895696));
                    startMain();
                }
            }, new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    //不同意并退出
                    xyDialog.dismiss();
                    // In this confirmation the first listener ends the app and the second accepts,
                    // with the same steps as the main accept path.
                    showDialog("温馨提示", "不同意并退出", "同意并使用", "不同意将无法使用我们的产品和服务，并会退出App", new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            getAskDialog().dismiss();
                            // Ends the whole process at once, with no further screen.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }, new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            SPUtil.put("isNeedZC_USER", true);
                            getAskDialog().dismiss();
                            EventBusUtil.sendEvent(new Event<>(17895696));
                            startMain();
                        }
                    });
                }
            });
            xyDialog.setMessage("用户协议与隐私保护");
            xyDialog.setContent(spannableString);
            xyDialog.show();
            // The bar is hidden only while the agreement dialog is up; the accepted path never
            // calls this.
            isShowBar(false);
        }else {
            startMain();
        }
    }

    /**
     * With isFristInstall unset it always opens the city list with type 1. With it set, hasAd
     * sends the user to the welcome screen; otherwise an unset isFristLocation sends them to the
     * city list; otherwise stored welcome ads pick the welcome screen and no ads pick the main
     * screen.
     */
    public void startMain(){
        //判断是否是首次安装
        if((Boolean) SPUtil.get("isFristInstall",SPUtil.Type.BOOL)){
            if((Boolean)SPUtil.get("hasAd",SPUtil.Type.BOOL)){
                IntentManage.startWelcomeActivity(this);
                finish();
            }else {
                if (!((Boolean) SPUtil.get("isFristLocation", SPUtil.Type.BOOL))) {
                    Intent intent = new Intent(this, CityListActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();
                    // Called after finish so the enter and exit animations apply to this switch.
                    overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                } else {
                    // Queries the stored welcome ads twice and needs a non-null, non-empty result
                    // to pick the welcome screen.
                    if(((TuMiApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll() != null && ((TuMiApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().size() > 0) {
                        startActivity(new Intent(this, WelcomeActivity.class));
                        finish();
                        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                    }else{
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                    }
                }
            }
        }else{
            Intent intent = new Intent(this,CityListActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }
    }

    /**
     * Type 1 opens with the user agreement title and any other type with the privacy policy title;
     * the URL comes from the response, errors show a toast, and onFinished closes the dialog.
     */
    private void intentH5(final int type){
        LoadDialog.showDialog(this);
        ApiManager.aboutUsIntent(type, new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
            @Override
            public void onSuccess(BaseBean<ZiShuBean> response) {
                IntentManage.startH5Activity(SplashActivity.this, response.getData().getUrl(), type == 1 ? "用户协议" : "隐私政策");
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

    /**
     * Link span that forwards clicks to the given listener and paints its text green;
     * updateDrawState does not call super, so the default underline and link color are not
     * applied.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.green));
        }
    }
}
