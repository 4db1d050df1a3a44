/*
 * Builds its views in code: a title, the located-city label and, under a second title, a
 * three-column GridLayout of hot cities. The host screen fills it through setLocation,
 * setLocationOnclick, setHotShow and setData, and each setData call replaces the grid's cities. A
 * tap on a hot city goes to select, which writes the preferences, posts the event and ends the
 * hosting activity.
 */
package com.sc.qianlian.tumi.widgets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.beans.CityEntity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.SPUtil;

import java.util.List;

/**
 * Header of the city list: the located city ("当前") and a grid of hot cities ("热门"). Tapping a
 * hot city selects it as the city list does: it is stored as "cityid"/"city", event 17895705
 * carries it, and with type 1 (first start) MainActivity opens before the list closes.
 */
public class CityHeaderView extends LinearLayout {
    /**
     * The hosting screen, which select starts MainActivity from and then finishes.
     */
    private Activity activity;
    /**
     * Only the value 1 changes what select does, by opening MainActivity; other values just close
     * the screen.
     */
    private int type;
    private TextView tvLocation;
    private TextView tvHotTitle;
    private GridLayout gridHot;

    public CityHeaderView(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        setOrientation(VERTICAL);
        int pad = dp(15);
        setPadding(pad, dp(10), pad, dp(10));

        addView(createTitle("当前定位城市"));
        tvLocation = createCity("定位中...");
        addView(tvLocation);

        tvHotTitle = createTitle("热门城市");
        addView(tvHotTitle);
        gridHot = new GridLayout(activity);
        gridHot.setColumnCount(3);
        addView(gridHot);
    }

    private int dp(int dp) {
        // Truncates toward zero, so 15 dp at density 2.75 gives 41 px rather than 41.25.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private TextView createTitle(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setPadding(0, dp(8), 0, dp(8));
        return tv;
    }

    private TextView createCity(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(10), dp(6), dp(10), dp(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setStroke(1, Color.parseColor("#DDDDDD"));
        bg.setCornerRadius(dp(4));
        tv.setBackground(bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        return tv;
    }

    public void setLocation(String city) {
        tvLocation.setText(city);
    }

    public void setLocationOnclick(View.OnClickListener listener) {
        tvLocation.setOnClickListener(listener);
    }

    public void setHotShow(boolean isShow) {
        tvHotTitle.setVisibility(isShow ? VISIBLE : GONE);
        gridHot.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setData(List<CityEntity> hotCitys) {
        gridHot.removeAllViews();
        // The grid has already been emptied, so a null list leaves no hot cities shown.
        if (hotCitys == null) {
            return;
        }
        for (final CityEntity entity : hotCitys) {
            TextView tv = createCity(entity.getName());
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // A third of the screen width less the header's 30 dp side padding, minus the 10 dp
            // right margin: at 1080 px and density 3, (1080 - 90) / 3 - 30 = 300 px.
            params.width = (getResources().getDisplayMetrics().widthPixels - dp(30)) / 3 - dp(10);
            params.setMargins(0, dp(5), dp(10), dp(5));
            tv.setLayoutParams(params);
            // entity is final so each listener keeps the city of its own cell.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(entity);
                }
            });
            gridHot.addView(tv);
        }
    }

    private void select(CityEntity entity) {
        // SPUtil.put stores the id under whatever runtime type getId returns, so readers must use
        // a matching get.
        SPUtil.put("cityid", entity.getId());
        SPUtil.put("city", entity.getName());
        EventBusUtil.sendEvent(new Event<>(17895705, entity));
        if (type == 1) {
            SPUtil.put("isFristLocation", true);
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        // finish runs for every type; with type 1 it runs after MainActivity has been started.
        activity.finish();
    }
}
