/*
 * Bottom sheet that shows one coupon from the coupon centre together with the user's remaining 觅币,
 * and lets the user spend 觅币 to claim it. The constructor stores the coupon bean and the balance
 * before calling initPop, because initPop fills the texts from both. The claim button calls
 * exchange, which shows a loading dialog, sends the coupon id through ApiManager, and closes the
 * sheet only when the request succeeds. The activity's brightness is not changed here.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.beans.CouponsCenterBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class ExchangeCouponPop extends PopupWindow {
    /**
     * Typed as Context, but initPop casts it to Activity for the window width, so an Activity must
     * be passed.
     */
    private Context context;
    private View view;
    private CouponsCenterBean.ListBean bean;
    /**
     * Balance used only for the title text.
     */
    private int mib;
    public ExchangeCouponPop(Context context, CouponsCenterBean.ListBean bean,int mib) {
        super(context);
        this.context = context;
        this.bean=bean;
        this.mib=mib;
        view = LayoutInflater.from(context).inflate(R.layout.pop_exchange_coupon, null);
        initPop();
    }
    
    private void initPop() {
        setFocusable(true);
        setWidth(((Activity)context).getWindowManager().getDefaultDisplay().getWidth());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        LinearLayout ll=view.findViewById(R.id.ll_bg);
        TextView tv_finish=view.findViewById(R.id.tv_finish);
        TextView tv_title=view.findViewById(R.id.tv_title);

        TextView tv_price=view.findViewById(R.id.tv_price);
        TextView tv_value=view.findViewById(R.id.tv_value);
        TextView tv_content=view.findViewById(R.id.tv_content);
        TextView tv_value2=view.findViewById(R.id.tv_value2);
        // A separate view from the layout; tapping it closes the sheet without claiming the
        // coupon.
        View viewDismiss=view.findViewById(R.id.view);

        tv_title.setText("你的账号剩余觅币："+mib);
        // The button shows the cost, e.g. a required amount of 500 gives 花500觅币领取.
        tv_finish.setText("花"+bean.getRequired_integral()+"觅币领取");

        // The "" prefix makes numeric and null values print as text, so a null name shows as null.
        tv_price.setText(""+bean.getFace_value());
        tv_value.setText("满￥"+bean.getMinimum_price()+"使用");
        tv_content.setText(""+bean.getT_name());
        tv_value2.setText(""+bean.getUse_time());

        viewDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });

        tv_finish.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
               // 兑换优惠券
                 exchange();
            }
        });

    }

    public void setShowWithView(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * onFinished clears the loading dialog through LoadDialog.checkDialog. On error the exception
     * message is toasted and the sheet stays open.
     */
    private void exchange(){
        LoadDialog.showDialog(context);
        ApiManager.exchangeCenterCoupons(bean.getId(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                dismiss();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
