/*
 * Bottom sheet for picking one ticket type (SKU) of an activity before confirming with a finish
 * button. Each row shows the title, remaining count and price. Rows with stock can be checked,
 * which stores their sku_id and arms the finish button. Finish reports that id, while the close
 * icon only closes. Both paths clear every check flag in the shared list so the next opening
 * starts blank. While shown, the activity window is dimmed, and dismissing restores it.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ActivityDetailsBean;
import com.sc.qianlian.tumi.callback.ChooseItemCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

import java.util.List;

/**
 * 票种选择
 */

public class ChooseTicketPop extends PopupWindow {
    private Activity context;
    private View view;
    private List<ActivityDetailsBean.SkuBean> list;
    private RecyclerView recyclerView;
    private ChooseItemCallBack mcallBack;
    private BaseAdapter baseAdapter;

    /**
     * Id of the most recently tapped row; it stays 0 until a row with tickets left is tapped.
     */
    private int sku_id;


    /**
     * The caller's SkuBean objects are reused, so the check flags set here live on those objects.
     */
    public ChooseTicketPop(Activity context, List<ActivityDetailsBean.SkuBean> list, ChooseItemCallBack callBack) {
        super(context);
        this.context = context;
        this.list = list;
        this.mcallBack = callBack;
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_ticket, null);
        ImageView tv_canale = (ImageView) view.findViewById(R.id.iv_close);
        // Nothing in this class gives the finish button a listener until a row is tapped, so
        // tapping it first does nothing from here.
        TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(new CreateHolderDelegate<ActivityDetailsBean.SkuBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemRoot) {
                return new BaseViewHolder<ActivityDetailsBean.SkuBean>(itemRoot) {
                    @Override
                    protected void bindView(ActivityDetailsBean.SkuBean data) {
                        ImageView ivChoose = (ImageView) itemView.findViewById(R.id.iv_choose);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);

                        tv_name.setText(data.getTitle_sku() + "");
                        tv_number.setText("剩余票数：" + data.getNumber());
                        // Only the exact strings "0" and "0.00" count as free. For example, "0.00"
                        // shows 免费, "0.0" shows ￥0.0 and "12.50" shows ￥12.50.
                        if (data.getPrice().equals("0") || data.getPrice().equals("0.00")) {
                            tvPrice.setText("免费");
                        } else {
                            tvPrice.setText("￥" + data.getPrice());
                        }

                        // Rows with no tickets left hide the checkbox and get no click listener,
                        // so they cannot be chosen. Because holders are recycled, a listener left
                        // from another item is cleared here.
                        if (data.getNumber() <= 0) {
                            ivChoose.setVisibility(View.GONE);
                            itemView.setOnClickListener(null);
                            itemView.setClickable(false);
                        } else {
                            ivChoose.setVisibility(View.VISIBLE);

                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Clearing every flag in the shared list first makes the
                                    // selection single-choice.
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setCheck(false);

                                    }
                                    // Flips the tapped bean's flag after the clear; the icon
                                    // further down in bindView reads this flag on the next bind.
                                    data.setCheck(!data.isCheck());
                                    sku_id = data.getSku_id();
                                    // Redraws all rows so the previously checked row loses its
                                    // icon and the tapped one gains it.
                                    baseAdapter.notifyDataSetChanged();

                                    // Turns the finish button green as the cue that a ticket has
                                    // been picked.
                                    tv_finish.setBackground(context.getResources().getDrawable(R.drawable.bg_green_radius20));

                                    // The listener is replaced on every row tap, but it reads the
                                    // sku_id field at the moment finish is pressed, so it reports
                                    // the latest pick.
                                    tv_finish.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            mcallBack.onItemClick(sku_id);
                                            // Flags are reset after reporting, so reopening with
                                            // the same list shows nothing checked.
                                            for (int i = 0; i < list.size(); i++) {
                                                list.get(i).setCheck(false);
                                            }

                                            dismiss();
                                        }
                                    });


                                }
                            });

                        }
                        // Runs for both branches above, so even a sold-out row whose checkbox is
                        // hidden gets a correct icon if it is later recycled for an available row.
                        if (data.isCheck()) {
                            ivChoose.setBackgroundResource(R.mipmap.icon_select);
                        } else {
                            ivChoose.setBackgroundResource(R.mipmap.icon_unselect);
                        }

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_choose_ticket_item;
            }
        }.cleanAfterAddAllData(list));

        baseAdapter.setLayoutManager(recyclerView);
        recyclerView.setAdapter(baseAdapter);
        // Cancelling also clears the flags but leaves sku_id and the finish button's listener and
        // colour as they were.
        tv_canale.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                dismiss();
            }
        });

        initPop();


        // Registered after initPop; restores full opacity whichever of the close, finish or system
        // paths dismissed the sheet.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });


    }

    private void initPop() {
        this.setFocusable(true);
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.AnimationPreview2);
        this.setContentView(view);
        this.update();

    }

    /**
     * Shown first and then dimmed; onDismiss undoes the dim.
     */
    public void setShowWithView(View v) {
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    //设置屏幕透明度
    private void lightoff(boolean isOff) {
        // Changes the alpha of the whole activity window, not the popup's.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if (isOff) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1.0f;
        }
        context.getWindow().setAttributes(lp);
    }

}
