/*
 * Shows a splash screen with a stored ad image and a countdown, then moves on to either the city
 * list or the main screen. onCreate loads the ad, updates stored login flags, wires the skip label
 * and queues the countdown. The timer's last tick and the skip click share the same routing branch
 * on isFristLocation. Tapping the ad stops the countdown, opens the main screen and passes the
 * ad's target to AdUtil. onDestroy stops the timer so that ticks do not outlive the screen.
 */
package com.sc.qianlian.tumi.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.TuMiApplication;
import com.sc.qianlian.tumi.beans.WelComeAdBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity{
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.logoView)
    RelativeLayout logoView;
    @Bind(R.id.iv_daojishi)
    TextView ivDaojishi;

    /**
     * Read once in onCreate from the stored flag; false routes to CityListActivity with type 1,
     * true routes to MainActivity.
     */
    private boolean isFristLocation;

    /**
     * Seconds left on the countdown; each tick shows this value and then decrements it, and
     * navigation happens on the tick that sees 0.
     */
    private int time = 3;
    /**
     * Assigned only when createTimer runs, which is after onCreate has returned, so it is null
     * until then.
     */
    private Timer timer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_welcome_layout);
        ButterKnife.bind(this);

        // Needs ivImg, so it must run after ButterKnife.bind above.
        dealImg();
        SPUtil.put("isFristInstall",true);
        // When the stored isthrlogin flag is true, the user is logged out before the splash
        // continues.
        if ((boolean) SPUtil.get("isthrlogin", SPUtil.Type.BOOL)){
            LoginUtil.loginOut();
        }
        isFristLocation = (boolean) SPUtil.get("isFristLocation",SPUtil.Type.BOOL);

        ivDaojishi.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Same routing as the countdown's final tick, so skipping and waiting end on the
                // same screen.
                if (!isFristLocation){
                    Intent intent = new Intent(WelcomeActivity.this, CityListActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                    // finish drops the splash from the back stack, and overridePendingTransition
                    // must come right after startActivity and finish to apply to this switch.
                    finish();
                    overridePendingTransition(R.anim.activity_enter,R.anim.activity_exit);
                }else {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.activity_enter,R.anim.activity_exit);
                }
            }
        });
       // Posting defers the countdown until the UI thread's queue runs it, after onCreate has
       // returned and the views are attached.
       logoView.post(new Runnable() {
           @Override
           public void run() {
               createTimer();
           }
       });


    }

    private void createTimer() {
        ivDaojishi.setVisibility(View.VISIBLE);
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own background thread, so label updates and
                // navigation are moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace with time starting at 3: the ticks at 0 s, 1 s and 2 s show 3, 2
                        // and 1 and decrement. The tick at 3 s sees 0, navigates and cancels the
                        // timer, and the label update below still runs once for that tick.
                        if(time == 0){
                            if (!isFristLocation){
                                Intent intent = new Intent(WelcomeActivity.this, CityListActivity.class);
                                intent.putExtra("type",1);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.activity_enter,R.anim.activity_exit);
                            }else {
                                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                finish();
                                overridePendingTransition(R.anim.activity_enter,R.anim.activity_exit);
                            }

                            timer.cancel();
                        }
                        ivDaojishi.setText(time+" "+"跳过");
                        time--;
                    }
                });
            }
        };
        // The first run is immediate (delay 0), then it repeats every 1000 ms.
        timer.schedule(timerTask,0,1000);
    }


    private void dealImg() {
        // Takes the first row of the stored ad table, so at least one row must exist; get(0)
        // throws on an empty list. The bean is final so the click listener below can read it.
        final WelComeAdBean welComeAdBean = ((TuMiApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().get(0);
        try {
            // The stored ad_img value is used as a file path; if the file is missing, the
            // exception is printed and the image view keeps its layout default.
            FileInputStream fis = new FileInputStream(welComeAdBean.getAd_img());
            Bitmap  bitmap  = BitmapFactory.decodeStream(fis);
            fis.close();
            ivImg.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ivImg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                timer.cancel();
                // MainActivity is started before the ad target is handled, so any screen
                // AdUtil.dealAd opens is launched after it.
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                intentBean.setTitle(welComeAdBean.getTitle());
                // Ad type 11 carries a URL in object; every other type carries a numeric id, and
                // Integer.parseInt throws NumberFormatException if that text is not a number.
                if(welComeAdBean.getAdtype()==11){
                    intentBean.setUrl(welComeAdBean.getObject());
                }else {
                    intentBean.setId(Integer.parseInt(welComeAdBean.getObject()));
                }
                AdUtil.dealAd(WelcomeActivity.this,welComeAdBean.getAdtype(),intentBean);
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null if the screen is destroyed before the posted createTimer ran; cancel stops
        // ticks that would otherwise try to navigate from a finished activity.
        if(timer!=null){
         timer.cancel();
        }
    }

    /**
     * 启动动画
     */
    private void startAnimation() {
        // y轴移动
        ObjectAnimator translationY = ObjectAnimator.ofFloat(logoView,"translationY",ScreenUtil.dp2px(this,50),0f);
        translationY.setDuration(1000);
        // 透明渐显
        ObjectAnimator alpha = ObjectAnimator.ofFloat(logoView,"alpha",0f,1.0f);
        alpha.setDuration(2500);

        translationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Slides logoView from 50 dp below its place up into it over 1 s while fading it in over
        // 2.5 s; play().with() starts both together, so the slide ends first.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY).with(alpha);
        animatorSet.start();
    }


}
