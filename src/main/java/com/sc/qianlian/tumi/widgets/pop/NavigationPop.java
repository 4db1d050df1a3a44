/*
 * A full-width bottom PopupWindow with two choice rows and a cancel row, which dims the host
 * activity while open. The constructor inflates the layout, and initPop sets size, animation and
 * views. setListenner attaches the two choice handlers, and setShowWithView displays the popup and
 * dims the activity; the dismiss listener restores full brightness.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

public class NavigationPop extends PopupWindow {
    private Activity context;
    private View view;
    private TextView tv_gaode;
    private TextView tv_baidu;
    private TextView tv_canale;
    private String latitude;
    private String longitude;

    public NavigationPop(Activity context, int position) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_navigation, null);
        initPop(position);
    }

    /**
     * Both views are looked up during construction, so this can be called any time afterwards;
     * until it is called, clicking the two choices does nothing.
     */
    public void setListenner(OnMyClickListener gaoListener, OnMyClickListener baiListener) {
        tv_gaode.setOnClickListener(gaoListener);
        tv_baidu.setOnClickListener(baiListener);
    }

    private void initPop(int position) {
        setFocusable(true);
        setOutsideTouchable(true);
        // Spans the full display width so the sheet covers the bottom edge.
        setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        tv_gaode = view.findViewById(R.id.tv_gaode);
        tv_baidu = view.findViewById(R.id.tv_baidu);
        tv_canale = view.findViewById(R.id.tv_canale);
        tv_canale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Every way of closing passes through here and resets the activity alpha: the cancel row,
        // a touch outside, or back while focused.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
    }

    public void setShowWithView(View rootView) {
        showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    /**
     * Changes the alpha of the whole activity window, not just the popup: 0.3 while shown, 1 after
     * dismiss.
     */
    private void lightoff(boolean isOff) {
        WindowManager.LayoutParams p = context.getWindow().getAttributes();
        if (isOff) {
            p.alpha = 0.3f;
        } else {
            p.alpha = 1f;
        }
        context.getWindow().setAttributes(p);
    }

    public void setLatLng(String lat, String lng) {
        latitude = lat;
        longitude = lng;
    }
}
