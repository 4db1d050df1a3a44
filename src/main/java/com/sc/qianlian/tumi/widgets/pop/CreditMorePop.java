/*
 * Shows a full-width bottom sheet that lists credit entries, with one block for each item in the
 * bean's icon list. Each block has an 18 dp tall image and a title on one row, with grey details
 * text below. The constructor inflates the layout and passes the bean to initPop, which builds
 * every block once, so the content does not change after construction. setShowWithView anchors the
 * sheet to the bottom and dims the host activity, and the dismiss listener that initPop registers
 * restores the activity's brightness through the same lightoff method.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.beans.CreditMoreBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.ScreenUtil;

public class CreditMorePop extends PopupWindow {
    /**
     * Kept as an Activity rather than a plain Context because the width and the dimming need its
     * WindowManager and Window.
     */
    private Activity context;
    private TextView tv_finish;
    /**
     * Inflated with a null parent, so the layout params on the XML root are not applied and the
     * width comes from setWidth instead.
     */
    private View view;
    /**
     * Container that receives one block per icon item, appended in list order.
     */
    private LinearLayout ll_content;
    public CreditMorePop(Activity context, CreditMoreBean creditMoreBean) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_credit_more_bottom_to_top, null);
        initPop(creditMoreBean);
    }

    /**
     * Sets up the window first: focusable so it takes key input such as Back, a transparent
     * background so only the layout's own shapes show, and the AnimationPreview2 window animation.
     */
    private void initPop(CreditMoreBean creditMoreBean) {
        setFocusable(true);
        // Display.getWidth is the full display width in pixels, so the sheet spans the screen; no
        // height is set here.
        setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();

        tv_finish=view.findViewById(R.id.tv_finish);
        // The finish button is always given the green background here.
        tv_finish.setBackground(context.getResources().getDrawable(R.drawable.bg_green_radius20));
        ll_content=view.findViewById(R.id.ll_content);
        tv_finish.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        // A null or empty icon list skips the loop, leaving ll_content with only what the layout
        // defines.
        if(creditMoreBean.getIcon()!=null&&creditMoreBean.getIcon().size()>0){
            for (int i = 0; i <creditMoreBean.getIcon().size() ; i++) {
                // Outer vertical block: 16 dp on both sides and 26 dp on top with no bottom
                // padding, so the gap between items comes from the next block's top padding.
                LinearLayout ll=new LinearLayout(context);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(ScreenUtil.dp2px(context,16),ScreenUtil.dp2px(context,26),ScreenUtil.dp2px(context,16),0);
                // Horizontal row holding the icon, then the title to its right.
                LinearLayout linearLayout=new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // getType is compared as a string with "1"; a null type would throw on equals.
                // Both branches add an image with wrapped width and 18 dp height and load getLimg2
                // into it.
                if(creditMoreBean.getIcon().get(i).getType().equals("1")){
                    ImageView imageView=new ImageView(context);
                    linearLayout.addView(imageView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ScreenUtil.dp2px(context,18)));
                    GlideLoad.GlideLoadImg(creditMoreBean.getIcon().get(i).getLimg2(),imageView);
                }else {
                    ImageView imageView=new ImageView(context);
                    linearLayout.addView(imageView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ScreenUtil.dp2px(context,18)));
                    GlideLoad.GlideLoadImg(creditMoreBean.getIcon().get(i).getLimg2(),imageView);
                }
                TextView tvTitle=new TextView(context);
                tvTitle.setTextSize(14f);
                tvTitle.setTextColor(context.getResources().getColor(R.color.black_333));
                tvTitle.setPadding(ScreenUtil.dp2px(context,6),0,0,0);
                // Concatenating with "" turns any value into text, so a null title is shown as the
                // word null.
                tvTitle.setText(creditMoreBean.getIcon().get(i).getTitle()+"");
                linearLayout.addView(tvTitle);
                TextView tvDetails=new TextView(context);
                tvDetails.setTextSize(14f);
                tvDetails.setTextColor(context.getResources().getColor(R.color.gray));
                tvDetails.setPadding(0,ScreenUtil.dp2px(context,8),0,0);
                tvDetails.setText(creditMoreBean.getIcon().get(i).getDetails()+"");
                // The icon-and-title row goes in first, so the details text sits below it.
                ll.addView(linearLayout);
                ll.addView(tvDetails);
                ll_content.addView(ll);
            }
        }
        // Puts the activity back to full opacity however the sheet is closed, undoing the dim from
        // setShowWithView.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
    }

    /**
     * The view is used only to find the window to attach to; the sheet goes to the bottom centre
     * with no offset, and then the activity is dimmed.
     */
    public void setShowWithView(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    //处理蒙板
    private void lightoff(boolean on) {
        // Dims by setting the activity window's alpha to 0.3 and restores it to 1; the changed
        // params take effect only once they are written back with setAttributes.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        if (on) {
            params.alpha = 0.3f;
        } else {
            params.alpha = 1f;
        }
        context.getWindow().setAttributes(params);
    }
}
