/*
 * Shows a bottom action sheet with add, collect or uncollect, and delete rows, and reports the
 * chosen row to a ChooseItemCallBack as index 0, 1 or 2 before dismissing. The constructor binds
 * the views, applies type and isCollect to what is shown, and then calls initPop to configure the
 * window and attach the row handlers. The sheet itself does not change any collect state; the
 * caller decides what each index means.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.ChooseItemCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

public class TrackMorePop extends PopupWindow {
    private TextView tv_canale;
    private Context context;
    private View view;
    private View canale;
    private LinearLayout ll_add;
    private LinearLayout ll_collection;
    private LinearLayout ll_del;
    private ChooseItemCallBack callBack;
    private int type;
    private int isCollect;
    private TextView tv_collect;
    private ImageView iv_collection;

    public TrackMorePop(Context context, ChooseItemCallBack callBack, int type, int isCollect) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.type = type;
        this.isCollect = isCollect;
        view = LayoutInflater.from(context).inflate(R.layout.pop_track_more_pop, null);
        tv_canale = view.findViewById(R.id.tv_canale);
        iv_collection = view.findViewById(R.id.iv_collection);
        tv_collect = view.findViewById(R.id.tv_collect);
        canale = view.findViewById(R.id.canale);
        ll_add = view.findViewById(R.id.ll_add);
        ll_collection = view.findViewById(R.id.ll_collection);
        ll_del = view.findViewById(R.id.ll_del);

        // With type 1 the add row is hidden, so index 0 cannot be reported.
        if (type == 1) {
            ll_add.setVisibility(View.GONE);
        }
        //0 未收藏  1 收藏
        if (isCollect == 1) {
            tv_collect.setText("取消收藏");
            iv_collection.setBackgroundResource(R.mipmap.icon_track_more_collected);

        } else {
            tv_collect.setText("收藏");
            iv_collection.setBackgroundResource(R.mipmap.icon_track_more_collect);
        }

        // Both the outside area and the cancel text dismiss without calling the callback.
        canale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initPop();
    }

    private void initPop() {
        setFocusable(true);
        // The context must be an Activity, because its window manager supplies the full display
        // width used for the popup.
        setWidth(((Activity) context).getWindowManager().getDefaultDisplay().getWidth());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();

        tv_canale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_add.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Each row calls the callback first and then dismisses, so the callback runs while
                // the popup is still showing.
                callBack.onItemClick(0);
                dismiss();
            }
        });
        ll_collection.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                callBack.onItemClick(1);
                dismiss();
            }
        });
        ll_del.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                callBack.onItemClick(2);
                dismiss();
            }
        });
    }

    /**
     * Anchors the sheet to the bottom centre of the parent's window with no offset.
     */
    public void setShowWithView(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
