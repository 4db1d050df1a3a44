/*
 * Bottom sheet, 70% of the display high, that lists a product's service items. Each item becomes a
 * row with a 22 dp centre-cropped icon on the left, and a black title above grey content text on
 * the right. One constructor takes the commodity info of a normal product and the other takes that
 * of a seckill product. Each stores type before calling the matching initPop overload, because
 * initPop reads type to choose the finish button's colour. The finish button only dismisses the
 * sheet, and setShowWithView dims the activity until the dismiss listener restores it.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.beans.GoodsDetailsBean;
import com.sc.qianlian.tumi.beans.SeckillGoodsDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.ScreenUtil;

public class GoodsServerPop extends PopupWindow {
    private Activity context;
    private TextView tv_finish;
    private View view;
    private LinearLayout ll_content;
    private int type;//1 绿色按钮，其他 橙色按钮
    public GoodsServerPop(Activity context, GoodsDetailsBean.CommodityInfoBean commodityInfoBean,int type) {
        super(context);
        this.context = context;
        this.type=type;
        // Both constructors inflate the same layout, so the sheet looks the same whichever bean it
        // is built from.
        view = LayoutInflater.from(context).inflate(R.layout.pop_goods_server_bottom_to_top, null);
        initPop(commodityInfoBean);
    }

    public GoodsServerPop(Activity context, SeckillGoodsDetailsBean.CommodityInfoBean commodityInfoBean, int type) {
        super(context);
        this.context = context;
        this.type=type;
        view = LayoutInflater.from(context).inflate(R.layout.pop_goods_server_bottom_to_top, null);
        initPop(commodityInfoBean);
    }
    /**
     * Overload for the normal product bean; it reads getService_content and builds one row per
     * entry under ll_content.
     */
    private void initPop(GoodsDetailsBean.CommodityInfoBean commodityInfoBean) {
        setFocusable(true);
        setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        // The height is truncated to whole pixels, e.g. a 2021 px display gives 2021 * 0.7 =
        // 1414.7, which becomes 1414.
        setHeight((int)(context.getWindowManager().getDefaultDisplay().getHeight()*0.7));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        tv_finish=view.findViewById(R.id.tv_finish);
        // Relies on type having been set by the constructor before this call.
        if(type==1){
            tv_finish.setBackground(context.getResources().getDrawable(R.drawable.bg_green_radius20));
        }else {
            tv_finish.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_radius20));
        }

        ll_content=view.findViewById(R.id.ll_content);
        tv_finish.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        // A null or empty service list skips the loop, so the sheet shows only what the layout
        // itself contains.
        if(commodityInfoBean.getService_content()!=null&&commodityInfoBean.getService_content().size()>0){
            for (int i = 0; i <commodityInfoBean.getService_content().size() ; i++) {
                // Row per entry: 16 dp on both sides and 26 dp on top, with the icon fixed at 22 ×
                // 22 dp on the left.
                LinearLayout ll=new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setPadding(ScreenUtil.dp2px(context,16),ScreenUtil.dp2px(context,26),ScreenUtil.dp2px(context,16),0);

                ImageView imageView=new ImageView(context);
                ll.addView(imageView,new LinearLayout.LayoutParams(ScreenUtil.dp2px(context,22),ScreenUtil.dp2px(context,22)));
                // The image is centre-cropped to fill the fixed square whatever its aspect ratio.
                GlideLoad.GlideLoadImgCenterCrop(commodityInfoBean.getService_content().get(i).getImg(),imageView);

                // Text column indented 16 dp from the icon, with a 6 dp gap under the title.
                LinearLayout linearLayout=new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(ScreenUtil.dp2px(context,16),0,0,0);
                TextView tvTitle=new TextView(context);
                tvTitle.setTextSize(15f);
                tvTitle.setTextColor(context.getResources().getColor(R.color.black));
                tvTitle.setPadding(0,0,0,ScreenUtil.dp2px(context,6));
                // Prefixing "" turns a null title into the text null rather than leaving the view
                // empty.
                tvTitle.setText(""+commodityInfoBean.getService_content().get(i).getTitle());

                TextView tvContent=new TextView(context);
                tvContent.setTextSize(14f);
                tvContent.setTextColor(context.getResources().getColor(R.color.gray));
                tvContent.setText(""+commodityInfoBean.getService_content().get(i).getContent());
                linearLayout.addView(tvTitle);
                linearLayout.addView(tvContent);

                ll.addView(linearLayout);
                // Rows are appended in the order of the service list.
                ll_content.addView(ll);
            }
        }
        // Restores full brightness on every dismissal, including the finish button.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
    }


    /**
     * Same steps as the other overload, but reading the seckill bean; a change to how rows are
     * built here needs the same change there for the two sheets to stay alike.
     */
    private void initPop(SeckillGoodsDetailsBean.CommodityInfoBean commodityInfoBean) {
        setFocusable(true);
        setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        // Same 70% height rule, e.g. 2021 px gives 1414 px.
        setHeight((int)(context.getWindowManager().getDefaultDisplay().getHeight()*0.7));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        tv_finish=view.findViewById(R.id.tv_finish);
        if(type==1){
            tv_finish.setBackground(context.getResources().getDrawable(R.drawable.bg_green_radius20));
        }else {
            tv_finish.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_radius20));
        }
        ll_content=view.findViewById(R.id.ll_content);
        tv_finish.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });

        // A null or empty list likewise adds no rows.
        if(commodityInfoBean.getService_content()!=null&&commodityInfoBean.getService_content().size()>0){
            for (int i = 0; i <commodityInfoBean.getService_content().size() ; i++) {
                LinearLayout ll=new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setPadding(ScreenUtil.dp2px(context,16),ScreenUtil.dp2px(context,26),ScreenUtil.dp2px(context,16),0);

                ImageView imageView=new ImageView(context);
                ll.addView(imageView,new LinearLayout.LayoutParams(ScreenUtil.dp2px(context,22),ScreenUtil.dp2px(context,22)));
                GlideLoad.GlideLoadImgCenterCrop(commodityInfoBean.getService_content().get(i).getImg(),imageView);

                LinearLayout linearLayout=new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(ScreenUtil.dp2px(context,16),0,0,0);
                TextView tvTitle=new TextView(context);
                tvTitle.setTextSize(15f);
                tvTitle.setTextColor(context.getResources().getColor(R.color.black));
                tvTitle.setPadding(0,0,0,ScreenUtil.dp2px(context,6));
                tvTitle.setText(""+commodityInfoBean.getService_content().get(i).getTitle());

                TextView tvContent=new TextView(context);
                tvContent.setTextSize(14f);
                tvContent.setTextColor(context.getResources().getColor(R.color.gray));
                tvContent.setText(""+commodityInfoBean.getService_content().get(i).getContent());

                linearLayout.addView(tvTitle);
                linearLayout.addView(tvContent);
                ll.addView(linearLayout);
                ll_content.addView(ll);
            }
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
    }

    /**
     * Anchors the sheet to the bottom centre of the given view's window and then dims the
     * activity.
     */
    public void setShowWithView(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    //处理蒙板
    private void lightoff(boolean on) {
        // Alpha 0.3 dims the activity and alpha 1 restores it; the params must be written back
        // with setAttributes to apply.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        if (on) {
            params.alpha = 0.3f;
        } else {
            params.alpha = 1f;
        }
        context.getWindow().setAttributes(params);
    }
}
