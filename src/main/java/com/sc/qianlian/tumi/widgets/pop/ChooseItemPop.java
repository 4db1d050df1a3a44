/*
 * Shows a full-width filter list inside a bubble under an anchor view and marks one row as chosen.
 * The constructor turns each InfoBean name into a ChooseItemDel.Bean and builds the views. initPop
 * then wires the beans into the adapter. A row click moves the single selection, redraws the rows,
 * reports the row index through the callback and closes the popup. upList swaps in a new set of
 * rows without rebuilding the popup.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.daasuu.bl.BubbleLayout;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.InfoBean;
import com.sc.qianlian.tumi.callback.ChooseItemCallBack;
import com.sc.qianlian.tumi.callback.OnItemClickListener;
import com.sc.qianlian.tumi.del.ChooseItemDel;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选选择item
 */

public class ChooseItemPop extends PopupWindow {
    private Activity context;
    private View view;
    /**
     * Kept as passed in; the rows themselves are drawn from beans, not from this list.
     */
    private List<InfoBean> list;
    private RecyclerView recyclerView;
    private BubbleLayout bubbleLayout;
    private ChooseItemCallBack callBack;
    /**
     * One Bean per entry of the caller's list, in the same order, so a row position equals the
     * index in that list.
     */
    private List<ChooseItemDel.Bean> beans;
    private BaseAdapter baseAdapter;
    /**
     * The handler reads the beans and baseAdapter fields when a click happens, not when it is
     * created. After upList it works on the new rows, but it relies on initPop having created
     * baseAdapter first.
     */
    private CreateHolderDelegate<ChooseItemDel.Bean> itemDel = ChooseItemDel.crate(1, new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Clearing every flag before setting one keeps exactly one row selected, so no stale
            // check survives from an earlier pick.
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setSelect(false);
            }
            beans.get(position).setSelect(true);
            baseAdapter.notifyDataSetChanged();
            // The callback gets the row position; because beans mirrors the caller's list, the
            // caller can index its own list with it.
            callBack.onItemClick(position);

            dismiss();
        }

    });

    public ChooseItemPop(Activity context, List<InfoBean> list, ChooseItemCallBack callBack) {
        super(context);
        this.context = context;
        this.list = list;
        this.callBack = callBack;

        // In the constructor the entry at index 1 starts selected. With a one-item list no row is
        // marked until the user clicks, and with three items the second one is checked.
        if (list != null) {
            beans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ChooseItemDel.Bean bean = new ChooseItemDel.Bean();
                bean.setName(list.get(i).getName());
                if (i == 1) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
                beans.add(bean);
            }
        }

        // Inflated with no parent; the popup's own setWidth and setContentView decide the final
        // size.
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_item, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        bubbleLayout = (BubbleLayout) view.findViewById(R.id.bubbleLayout);

        // The layout has its own outside area; tapping it closes the popup, just as picking a row
        // does.
        view.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must run last, because initPop needs both view and beans to be set.
        initPop();
    }

    private void initPop() {
        this.setFocusable(true);
        // Makes the popup span the whole display width, whatever the anchor's width is.
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(view);
        this.update();

        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        // The delegate receives the beans built in the constructor, and the adapter sets its
        // layout manager on the RecyclerView before being attached.
        baseAdapter = BaseAdapter.createBaseAdapter().injectHolderDelegate(itemDel.addAllData(beans))
                .setLayoutManager(recyclerView);
        recyclerView.setAdapter(baseAdapter);

    }


    public void setShowWithView(View v) {
        // Filled by getLocationInWindow with the anchor's x at index 0 and y at index 1.
        int[] location = new int[2];
        v.getLocationInWindow(location); //获取在窗口内的坐标

        // 箭头指向锚点view的水平中心
        bubbleLayout.setArrowPosition((location[0] + (v.getMeasuredWidth() / 2)));
        // Opens just below the anchor, after the arrow offset has been set so the first frame
        // already points at it.
        this.showAsDropDown(v);
    }

    /**
     * Unlike the constructor, this selects index 0, so the first new entry shows as chosen; an
     * empty list yields no rows.
     */
    public void upList(List<InfoBean> list) {
        beans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ChooseItemDel.Bean bean = new ChooseItemDel.Bean();
            bean.setName(list.get(i).getName());
            if (i == 0) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            beans.add(bean);


        }
        // Replaces the delegate's data with the new beans; notifyDataSetChanged then redraws every
        // row.
        itemDel.cleanAfterAddAllData(beans);
        baseAdapter.notifyDataSetChanged();
    }
}
