/*
 * Bottom sheet that lists refund reasons as plain strings and marks the one equal to the current
 * choice. The constructor builds a single-type adapter whose rows compare each string with the
 * name argument. A row tap reports that string through the callback and closes the sheet. The
 * close icon and a separate area in the layout also close it. initPop sets the full width and the
 * slide animation.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.callback.GetPwdCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

import java.util.List;

/**
 * 退款原因选择
 */

public class ChooseRefundReasonPop extends PopupWindow {
    private Context context;
    private View view;
    private List<String> list;
    private RecyclerView recyclerView;
    private GetPwdCallBack callBack;
    private BaseAdapter baseAdapter;


    /**
     * name is the currently chosen reason and is only used for highlighting. context must really
     * be an Activity because initPop casts it to one.
     */
    public ChooseRefundReasonPop(Context context, List<String> list, String name, GetPwdCallBack callBack) {
        super(context);
        this.context = context;
        this.list = list;
        this.callBack = callBack;
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_refund_reason, null);
        ImageView tv_canale = (ImageView) view.findViewById(R.id.iv_close);
        View tview = view.findViewById(R.id.view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        baseAdapter = BaseAdapter.createBaseAdapter();
        // Anonymous delegate: one row layout, and every row binds a String from list.
        baseAdapter.injectHolderDelegate(new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemRoot) {
                return new BaseViewHolder<String>(itemRoot) {
                    @Override
                    protected void bindView(String data) {
                        ImageView ivBg = (ImageView) itemView.findViewById(R.id.iv_bg);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        // Appending an empty string turns a null entry into the text "null"
                        // instead of passing null to setText.
                        tv_name.setText(data+"");
                        // TextUtils.equals handles nulls, so a null name matches a null entry. If
                        // two entries equal name, both show the selected icon.
                        if (TextUtils.equals(name, data)){
                            ivBg.setBackgroundResource(R.mipmap.icon_select);
                        }else {
                            ivBg.setBackgroundResource(R.mipmap.icon_unselect);
                        }
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Hands the tapped text back before closing; the selected icon
                                // inside this sheet is not updated, since it closes at once.
                                callBack.onResult(data);
                                dismiss();
                            }
                        });

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_refund_reason_item;
            }
        }.cleanAfterAddAllData(list));

        baseAdapter.setLayoutManager(recyclerView);
        recyclerView.setAdapter(baseAdapter);
        tv_canale.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                dismiss();
            }
        });

        // A second closing area in the layout, separate from the close icon.
        tview.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                dismiss();
            }
        });

        initPop();


    }

    private void initPop() {
        this.setFocusable(true);
        // The cast fails with ClassCastException if the sheet was built with a non-Activity
        // Context.
        this.setWidth(((Activity) context).getWindowManager().getDefaultDisplay().getWidth());
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.AnimationPreview2);
        this.setContentView(view);
        this.update();
    }

    /**
     * Unlike the ticket and post choosers, this sheet does not dim the window behind it.
     */
    public void setShowWithView(View v) {
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


}
