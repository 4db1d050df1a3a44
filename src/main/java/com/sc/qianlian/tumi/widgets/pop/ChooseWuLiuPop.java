/*
 * Bottom sheet that lists logistics companies and marks the one whose uname equals the current
 * choice. The constructor builds a single-type adapter over WuLiuBean rows. A tap reports that
 * row's uname and id through ChangeNumListener and closes the sheet. The close icon and a separate
 * area in the layout close it without reporting. initPop sets the full width and the slide
 * animation, as in ChooseRefundReasonPop.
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
import com.sc.qianlian.tumi.beans.WuLiuBean;
import com.sc.qianlian.tumi.callback.ChangeNumListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;

import java.util.List;

/**
 * 物流筛选
 */

public class ChooseWuLiuPop extends PopupWindow {
    private Context context;
    private View view;
    private List<WuLiuBean> list;
    private RecyclerView recyclerView;
    private ChangeNumListener callBack;
    private BaseAdapter baseAdapter;


    /**
     * name is the uname of the current choice and is used only for highlighting. context must be
     * an Activity because initPop casts it.
     */
    public ChooseWuLiuPop(Context context, List<WuLiuBean> list, String name, ChangeNumListener callBack) {
        super(context);
        this.context = context;
        this.list = list;
        this.callBack = callBack;
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_wuliu, null);
        ImageView tv_canale = (ImageView) view.findViewById(R.id.iv_close);
        View tview = view.findViewById(R.id.view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(new CreateHolderDelegate<WuLiuBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemRoot) {
                return new BaseViewHolder<WuLiuBean>(itemRoot) {
                    @Override
                    protected void bindView(WuLiuBean data) {
                        ImageView ivBg = (ImageView) itemView.findViewById(R.id.iv_bg);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        // Appending an empty string makes a null uname show as "null".
                        tv_name.setText(data.getUname()+"");
                        // TextUtils.equals is null-safe, so a null name highlights rows whose
                        // uname is null. Rows with a duplicate uname are all marked.
                        if (TextUtils.equals(name, data.getUname())){
                            ivBg.setBackgroundResource(R.mipmap.icon_select);
                        }else {
                            ivBg.setBackgroundResource(R.mipmap.icon_unselect);
                        }
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Reports the company's uname together with its id, then closes at
                                // once; the highlight inside the sheet is not refreshed.
                                callBack.onNumChange(data.getUname(),data.getId());
                                dismiss();
                            }
                        });

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                // Reuses the refund-reason row layout, which is why the ids iv_bg and tv_name
                // match that class.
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

        // A second closing area in the layout besides the close icon; neither one calls the
        // callback.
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
        // Throws ClassCastException if constructed with a non-Activity Context.
        this.setWidth(((Activity) context).getWindowManager().getDefaultDisplay().getWidth());
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.AnimationPreview2);
        this.setContentView(view);
        this.update();
    }

    /**
     * Shown at the bottom centre of v's window; the activity behind is not dimmed here.
     */
    public void setShowWithView(View v) {
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
