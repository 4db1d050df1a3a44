/*
 * Extends the JZVideo standard player with two overlays built in code. A full-size paywall layer
 * is created hidden in init, and setGetView shows or hides it while swapping the start button. The
 * base player calls setAllControlsVisiblity whenever its state changes, so the override keeps the
 * start button down while the layer is up. A share icon joins the top bar on the first
 * setShareClick call and is reused on every later call.
 */
package com.sc.qianlian.tumi.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

import cn.jzvd.JzvdStd;

/**
 * Course video player. setGetView(true, price, listener) covers the video with the price of a
 * paid video and a buy button (the start button is hidden); setGetView(false, ...) removes the
 * cover. setShareClick adds a share button in the top bar.
 */
public class MyVideoPlayer extends JzvdStd {
    private LinearLayout llGetView;
    private TextView tvPrice;
    private TextView tvBuy;
    private ImageView ivShare;

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // super.init must run first, because it sets up startButton and topContainer, which the
        // other methods use.
        super.init(context);
        float dp = context.getResources().getDisplayMetrics().density;
        llGetView = new LinearLayout(context);
        llGetView.setOrientation(LinearLayout.VERTICAL);
        llGetView.setGravity(Gravity.CENTER);
        llGetView.setBackgroundColor(Color.parseColor("#99000000"));
        // Being clickable, the layer takes the taps on itself instead of letting them reach the
        // video surface underneath.
        llGetView.setClickable(true);
        tvPrice = new TextView(context);
        tvPrice.setTextColor(Color.WHITE);
        tvPrice.setTextSize(16);
        llGetView.addView(tvPrice);
        tvBuy = new TextView(context);
        tvBuy.setText("购买观看");
        tvBuy.setTextColor(Color.WHITE);
        tvBuy.setTextSize(14);
        tvBuy.setPadding(Math.round(20 * dp), Math.round(6 * dp), Math.round(20 * dp), Math.round(6 * dp));
        tvBuy.setBackgroundResource(R.drawable.bg_green_radius20);
        LinearLayout.LayoutParams buyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buyParams.topMargin = Math.round(12 * dp);
        llGetView.addView(tvBuy, buyParams);
        llGetView.setVisibility(GONE);
        // Added last, so it draws above every view the base player has placed in the frame.
        addView(llGetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setGetView(boolean isShow, String price, OnMyClickListener listener) {
        if (isShow) {
            // The price is printed exactly as given after the currency sign, e.g. "9.9" gives
            // 该视频需付费观看 ￥9.9.
            tvPrice.setText("该视频需付费观看 ￥" + price);
            tvBuy.setOnClickListener(listener);
            llGetView.setVisibility(VISIBLE);
            startButton.setVisibility(GONE);
        } else {
            // The buy listener is cleared while the layer is hidden, so it is not kept.
            tvBuy.setOnClickListener(null);
            llGetView.setVisibility(GONE);
            startButton.setVisibility(VISIBLE);
        }
    }

    public void setShareClick(OnMyClickListener listener) {
        // The icon is created once; later calls only replace its listener, so it is never added
        // twice.
        if (ivShare == null) {
            float dp = getContext().getResources().getDisplayMetrics().density;
            ivShare = new ImageView(getContext());
            ivShare.setImageResource(R.mipmap.icon_white_share);
            ivShare.setPadding(Math.round(10 * dp), Math.round(10 * dp), Math.round(10 * dp), Math.round(10 * dp));
            // A 44 dp square with 10 dp padding on each side leaves 24 dp for the icon itself.
            topContainer.addView(ivShare, new LinearLayout.LayoutParams(Math.round(44 * dp), Math.round(44 * dp)));
        }
        ivShare.setOnClickListener(listener);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        // A paid video keeps its start button hidden while the buy cover is up.
        if (llGetView != null && llGetView.getVisibility() == VISIBLE) {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout; every other
            // control follows the visibility the base player asked for.
            startBtn = INVISIBLE;
        }
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
    }
}
