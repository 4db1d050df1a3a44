/*
 * Popup grid of category pills, four to a row, dropped below an anchor view. refreshView rebuilds
 * every pill from the list and colors the one whose Bean is selected. A tap passes that Bean's
 * index to the listener. The listener is also called with -1 on every dismissal, so a caller that
 * dismisses after a tap gets the index and then -1.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.callback.ExpandMoreBtnClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

import java.util.List;

/**
 * describe：展开全部分类
 * All categories of a tab strip as a grid under it; the selected one is green. A tap reports the
 * category's index; closing the pop any way reports -1.
 */
public class ExpandMorePop extends PopupWindow {
    private BaseActivity activity;
    private GridLayout gridLayout;
    private ExpandMoreBtnClickListener listener;

    public ExpandMorePop(BaseActivity activity, List<Bean> list, final ExpandMoreBtnClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        float dp = activity.getResources().getDisplayMetrics().density;
        gridLayout = new GridLayout(activity);
        // Four columns; the pill width in refreshView is computed for this count.
        gridLayout.setColumnCount(4);
        gridLayout.setBackgroundColor(Color.WHITE);
        gridLayout.setPadding(Math.round(10 * dp), Math.round(10 * dp), Math.round(10 * dp), Math.round(10 * dp));
        setContentView(gridLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Translucent black window background behind the grid.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal: an outside tap, back, or a dismiss called from the
                // listener itself.
                listener.onItemClick(-1);
            }
        });
        refreshView(list);
    }

    public void refreshView(List<Bean> list) {
        // Old pills are removed first, so calling this again with a changed selection redraws the
        // grid instead of appending to it.
        gridLayout.removeAllViews();
        float dp = activity.getResources().getDisplayMetrics().density;
        // Pill width is the screen width minus the grid's 20 dp padding, split four ways, minus
        // the 10 dp of left and right margins. At 1080 px and density 3: (1080 - 60) / 4 - 30 =
        // 225 px.
        int width = Math.round((activity.getResources().getDisplayMetrics().widthPixels - 20 * dp) / 4 - 10 * dp);
        for (final Bean bean : list) {
            TextView tv = new TextView(activity);
            tv.setText(bean.getName());
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setPadding(0, Math.round(6 * dp), 0, Math.round(6 * dp));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(15 * dp);
            if (bean.isSelect()) {
                bg.setColor(Color.parseColor("#0FA35E"));
                tv.setTextColor(Color.WHITE);
            } else {
                bg.setColor(Color.parseColor("#F0F0F0"));
                tv.setTextColor(Color.parseColor("#333333"));
            }
            tv.setBackground(bg);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width;
            params.setMargins(Math.round(5 * dp), Math.round(5 * dp), Math.round(5 * dp), Math.round(5 * dp));
            tv.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    // Reports the Bean's own index, not its position in the list, and leaves the
                    // pop open.
                    listener.onItemClick(bean.getIndex());
                }
            });
            gridLayout.addView(tv, params);
        }
    }

    public void show(View view) {
        // Drops down from the anchor's bottom-left corner.
        showAsDropDown(view);
    }

    public static class Bean {
        private int id;
        private int index;
        private String name;
        private boolean select;

        public void setId(int id) {
            this.id = id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
