/*
 * Shows a bottom popup where the user picks one SKU of a goods item, sets a quantity and confirms
 * with one of the radio buttons. Each constructor builds it from either a regular goods bean or a
 * seckill bean. Both inflate the same layout and wire the same views. Picking a SKU runs ctrl,
 * which marks that SKU as checked in the bean and recolors the tag views. It then runs change,
 * which loads that SKU's price and stock, trims the quantity and sets the button states. The
 * selected sku_id, quantity and total kept in fields are what the confirm buttons hand to the
 * OnChangeNumListener, and setShowWithView dims the activity window until the popup is dismissed.
 */
package com.sc.qianlian.tumi.widgets.pop;

import am.widget.wraplayout.WrapLayout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.GoodsDetailsBean;
import com.sc.qianlian.tumi.beans.SeckillGoodsDetailsBean;
import com.sc.qianlian.tumi.callback.OnChangeNumListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsPop extends PopupWindow {
    private View view;
    private Activity context;
    private ImageView close;
    private ImageView goods_cover;
    private TextView price;
    private TextView number;
    private ImageView ivAdd,ivSub;
    private RadioButton rb1,rb2,rb3,rb4;
    private WrapLayout wrapLayout;
    /**
     * Null when the seckill constructor built the popup; ctrl and changeView test bean != null to
     * tell which source bean to use.
     */
    private GoodsDetailsBean bean;
    /**
     * Set only by the seckill constructor; ctrl and changeView read it when bean is null.
     */
    private SeckillGoodsDetailsBean seckillGoodsDetailsBean;
    /**
     * The quantity stays between 1 and kucun. The add and subtract handlers enforce this; a change
     * of SKU lowers it to the new SKU's stock.
     */
    private int num = 1;
    private TextView goods_number;
    /**
     * Unit price string of the selected SKU, written by change and multiplied by the quantity in
     * getPrice.
     */
    private String goods_price;
    private ScrollView scrollView;
    private TextView tv_tag;
    private View line;
    private OnChangeNumListener listener;
    /**
     * Used only on the initPop path: 2 shows rb1 and rb2, and any other value shows rb4, which
     * passes this value on to the listener.
     */
    private int type;
    /**
     * Holds the SKU tag views in SKU order, each tagged with its sku_id, so changeView can find
     * the selected one.
     */
    private List<TextView> list = new ArrayList<>();//标签list
    /**
     * Id of the selected SKU, written by ctrl; stays 0 when the bean has no SKUs.
     */
    private int sku_id;
    /**
     * Stock of the selected SKU from change; stays 0 without SKUs, so the add button only toasts
     * and the stock-checking confirm buttons dismiss.
     */
    private int kucun;
    /**
     * This is only set by getPrice, which also runs when a SKU is chosen.
     */
    private String allPrice;
    /**
     * Builds the whole popup at once; the bean's commodity info must hold at least one image,
     * since its first one becomes the cover.
     */
    public ChooseGoodsPop(Activity context, GoodsDetailsBean bean , int type) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.type = type;
        this.view = LayoutInflater.from(context).inflate(R.layout.pop_choose_goods, null);
        initPop(bean);
    }

    /**
     * Seckill variant; type keeps its default 0, and initPop2 never reads it.
     */
    public ChooseGoodsPop(Activity context, SeckillGoodsDetailsBean seckillGoodsDetailsBean) {
        super(context);
        this.context = context;
        this.seckillGoodsDetailsBean = seckillGoodsDetailsBean;
        this.view = LayoutInflater.from(context).inflate(R.layout.pop_choose_goods, null);
        initPop2(seckillGoodsDetailsBean);
    }

    /**
     * Must be set for confirming to do anything, since every confirm handler returns at once when
     * listener is null.
     */
    public void setListener(OnChangeNumListener listener) {
        this.listener = listener;
    }

    /**
     * The popup takes the full display width; the height is not set here.
     */
    private void initPop(GoodsDetailsBean bean) {
        this.setFocusable(true);
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.AnimationPreview2);
        this.setContentView(view);
        this.update();
        // The close icon is only given a click handler further down.
        close = (ImageView)view.findViewById(R.id.iv_close);
        close = (ImageView)view.findViewById(R.id.iv_close);
        goods_cover = (ImageView)view.findViewById(R.id.iv_goods);
        price = (TextView)view.findViewById(R.id.tv_price);
        number = (TextView)view.findViewById(R.id.tv_number);
        tv_tag = (TextView)view.findViewById(R.id.tv_tag);
        line = view.findViewById(R.id.line);
        ivAdd = (ImageView)view.findViewById(R.id.iv_add);
        ivSub = (ImageView)view.findViewById(R.id.iv_sub);
        rb1 = (RadioButton) view.findViewById(R.id.rb1);
        rb2 = (RadioButton) view.findViewById(R.id.rb2);
        rb3 = (RadioButton) view.findViewById(R.id.rb3);
        rb4 = (RadioButton) view.findViewById(R.id.rb4);
        wrapLayout = (WrapLayout) view.findViewById(R.id.m_wraplayout);
        goods_number = view.findViewById(R.id.tv_goods_num);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // This cover stays until a SKU tag is clicked, which swaps in that SKU's own image.
        GlideLoad.GlideLoadImgRadius(bean.getCommodity_info().getImg().get(0),goods_cover);
        // Type 2 gives two confirm buttons, rb1 reporting 0 and rb2 reporting 1; every other type
        // gives the single rb4, which reports type itself.
        if (type != 2){
            rb1.setVisibility(View.GONE);
            rb2.setVisibility(View.GONE);
            rb3.setVisibility(View.GONE);
            rb4.setVisibility(View.VISIBLE);
            rb4.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (listener != null){
                        // With zero stock the popup closes and a message shows through
                        // BaseActivity, so the activity passed in must be a BaseActivity.
                        if (kucun > 0){
                            listener.onNumChange(allPrice,num,sku_id,type);
                        }else {
                            dismiss();
                            ((BaseActivity)context).showMessage("库存不足",null,null);
                        }
                    }
                }
            });
        }else {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.GONE);
            rb4.setVisibility(View.GONE);
            rb1.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (listener != null){
                        if (kucun > 0){
                            listener.onNumChange(allPrice,num,sku_id,0);
                        }else {
                            dismiss();
                            ((BaseActivity)context).showMessage("库存不足",null,null);
                        }
                    }
                }
            });
            rb2.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (listener != null){
                        if (kucun > 0){
                            listener.onNumChange(allPrice,num,sku_id,1);
                        }else {
                            dismiss();
                            ((BaseActivity)context).showMessage("库存不足",null,null);
                        }
                    }
                }
            });
        }

        // Clears the container before adding one tag per SKU.
        wrapLayout.removeAllViews();
        if (bean.getSku() != null && bean.getSku().size() > 0 ){
            wrapLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.VISIBLE);
            // Each SKU gets a tag whose view tag is its sku_id, and clicking a tag reads that id
            // back to select it.
            for (int i = 0;i < bean.getSku().size(); i++){
                String  img = bean.getSku().get(i).getImg();
                TextView textView = new TextView(context);
                ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setTextSize(13);
                textView.setMinHeight(ScreenUtil.dp2px(context,30));
                textView.setPadding(ScreenUtil.dp2px(context,16),ScreenUtil.dp2px(context,4),ScreenUtil.dp2px(context,16),ScreenUtil.dp2px(context,4));
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_gray2_radius20));
                textView.setTag(bean.getSku().get(i).getSku_id());
                textView.setText(bean.getSku().get(i).getSpecifications());
                textView.setTextColor(context.getResources().getColor(R.color.black_333));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // img is captured for this tag, so each tag shows its own SKU's image.
                        GlideLoad.GlideLoadImgRadius(img,goods_cover);
                        ctrl((int)view.getTag());
                        // ctrl runs before change, so the highlight and the bean's checked flags
                        // are set before price and stock are loaded.
                        change((int)view.getTag(),bean);
                    }
                });
                // The tag is added to list before the first SKU is selected, so changeView can
                // already highlight it.
                list.add(textView);
                // Selects the first SKU during setup, which fills in price, stock, total and
                // button states before the user touches anything.
                if (i == 0){
                    ctrl(bean.getSku().get(i).getSku_id());
                    change(bean.getSku().get(i).getSku_id(),bean);
                }
                wrapLayout.addView(textView, lp1);
            }
        }else {
            wrapLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tv_tag.setVisibility(View.GONE);
        }

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allows raising num only up to kucun; with kucun 3 and num 3 it shows the stock
                // toast instead.
                if (num < kucun){
                    num++;
                    getPrice(num);
                }else {
                    NToast.show("库存不足");
                }
            }
        });
        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity never goes below 1.
                if (num != 1){
                    num--;
                    getPrice(num);
                }else {
                    NToast.show("数量不能再减少了哦");
                }
            }
        });
        close.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        // Restores full window opacity however the popup closes, balancing the dimming in
        // setShowWithView.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });

    }

    /**
     * Follows the same steps as initPop for the seckill bean, with a red price, fixed 30dp
     * centered tags and only rb3 as the confirm button.
     */
    private void initPop2(SeckillGoodsDetailsBean bean) {
        this.setFocusable(true);
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.AnimationPreview2);
        this.setContentView(view);
        this.update();
        close = (ImageView)view.findViewById(R.id.iv_close);
        close = (ImageView)view.findViewById(R.id.iv_close);
        goods_cover = (ImageView)view.findViewById(R.id.iv_goods);
        price = (TextView)view.findViewById(R.id.tv_price);
        // Applies to the price label for as long as the popup lives, since getPrice later changes
        // only the label's text.
        price.setTextColor(context.getResources().getColor(R.color.red2));
        number = (TextView)view.findViewById(R.id.tv_number);
        tv_tag = (TextView)view.findViewById(R.id.tv_tag);
        line = view.findViewById(R.id.line);
        ivAdd = (ImageView)view.findViewById(R.id.iv_add);
        ivSub = (ImageView)view.findViewById(R.id.iv_sub);
        rb1 = (RadioButton) view.findViewById(R.id.rb1);
        rb2 = (RadioButton) view.findViewById(R.id.rb2);
        rb3 = (RadioButton) view.findViewById(R.id.rb3);
        rb4 = (RadioButton) view.findViewById(R.id.rb4);
        wrapLayout = (WrapLayout) view.findViewById(R.id.m_wraplayout);
        goods_number = view.findViewById(R.id.tv_goods_num);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        GlideLoad.GlideLoadImgRadius(bean.getCommodity_info().getImg().get(0),goods_cover);
        // rb4 is not touched here, so its visibility comes from the layout.
        rb1.setVisibility(View.GONE);
        rb2.setVisibility(View.GONE);
        rb3.setVisibility(View.VISIBLE);

        wrapLayout.removeAllViews();
        if (bean.getSku() != null && bean.getSku().size() > 0 ){
            wrapLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.VISIBLE);
            for (int i = 0;i < bean.getSku().size(); i++){
                String  img = bean.getSku().get(i).getImg();
                TextView textView = new TextView(context);
                // Unlike initPop, the tag height is fixed at 30dp and the text is centered with no
                // vertical padding.
                ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(context,30));
                textView.setTextSize(13);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(ScreenUtil.dp2px(context,16),0,ScreenUtil.dp2px(context,16),0);
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_gray2_radius20));
                textView.setTag(bean.getSku().get(i).getSku_id());
                textView.setText(bean.getSku().get(i).getSpecifications());
                textView.setTextColor(context.getResources().getColor(R.color.black_333));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GlideLoad.GlideLoadImgRadius(img,goods_cover);
                        ctrl((int)view.getTag());
                        change((int)view.getTag(),bean);
                    }
                });
                list.add(textView);
                // Selects the first SKU during setup, through the seckill overloads of change.
                if (i == 0){
                    ctrl(bean.getSku().get(i).getSku_id());
                    change(bean.getSku().get(i).getSku_id(),bean);
                }
                wrapLayout.addView(textView, lp1);
            }
        }else {
            wrapLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tv_tag.setVisibility(View.GONE);
        }

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same bound as in initPop: num rises only while it is below kucun.
                if (num < kucun){
                    num++;
                    getPrice(num);
                }else {
                    NToast.show("抱歉，库存不足哦");
                }
            }
        });
        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (num != 1){
                    num--;
                    getPrice(num);
                }else {
                    NToast.show("数量不能再减少了哦");
                }
            }
        });
        close.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        // Confirms with 1 as the last argument passed to the listener.
        rb3.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (listener != null){
                    listener.onNumChange(allPrice,num,sku_id,1);
                }
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });

    }

    /**
     * Shows the popup at the bottom center of the parent's window and dims the activity; the
     * dismiss listener set in the init methods undoes the dimming.
     */
    public void setShowWithView(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }


    /**
     * This looks up the SKU by id, shows its stock, keeps num within it and shows the total for
     * num. If no SKU matches, nothing changes.
     */
    private void change(int sku_id, GoodsDetailsBean bean) {
        for (int i = 0; i < bean.getSku().size(); i++){
            if (sku_id == bean.getSku().get(i).getSku_id()){
                goods_price = bean.getSku().get(i).getPrice();
                price.setText("￥" + goods_price);
                kucun = bean.getSku().get(i).getNumber();
                number.setText("库存" + kucun +"件");
                // Trims num only when stock is positive. For example, num 5 with a new SKU stock
                // of 3 becomes 3 and the total is recomputed for 3, while a stock of 0 leaves num
                // unchanged.
                if (num > kucun && kucun > 0) {
                    num = kucun;
                }
                // Must come after goods_price is set, since getPrice multiplies it.
                getPrice(num);
                // Zero stock greys out and disables all four confirm buttons, whichever are
                // visible. Otherwise they turn green and clickable, and rb2 is checked.
                if (kucun == 0){
                    rb1.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_left_radius_18));
                    rb1.setTextColor(context.getResources().getColor(R.color.white));
                    rb1.setClickable(false);
                    rb2.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_right_radius_18_2));
                    rb2.setClickable(false);
                    rb3.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_radius20));
                    rb3.setClickable(false);
                    rb4.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_radius20));
                    rb4.setClickable(false);
                }else {
                    rb1.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_choose_goods_left));
                    rb1.setTextColor(context.getResources().getColor(R.color.green));
                    rb1.setClickable(true);
                    rb2.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_choose_goods_right));
                    rb2.setClickable(true);
                    rb2.setChecked(true);
                    rb3.setBackground(context.getResources().getDrawable(R.drawable.bg_green_radius20));
                    rb3.setClickable(true);
                    rb4.setBackground(context.getResources().getDrawable(R.drawable.bg_green_radius20));
                    rb4.setClickable(true);
                }
            }
        }
    }

    /**
     * Follows the same steps as the GoodsDetailsBean overload, reading SKUs from the seckill bean;
     * the tag handlers built in initPop2 reach this one through their bean's type.
     */
    private void change(int sku_id, SeckillGoodsDetailsBean bean) {
        for (int i = 0; i < bean.getSku().size(); i++){
            if (sku_id == bean.getSku().get(i).getSku_id()){
                goods_price = bean.getSku().get(i).getPrice();
                price.setText("￥" + goods_price);
                kucun = bean.getSku().get(i).getNumber();
                number.setText("库存" + kucun +"件");
                if (num > kucun && kucun > 0) {
                    num = kucun;
                }
                getPrice(num);
                if (kucun == 0){
                    rb1.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_left_radius_18));
                    rb1.setTextColor(context.getResources().getColor(R.color.white));
                    rb1.setClickable(false);
                    rb2.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_right_radius_18_2));
                    rb2.setClickable(false);
                    rb3.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_radius20));
                    rb3.setClickable(false);
                    rb4.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_radius20));
                    rb4.setClickable(false);
                }else {
                    rb1.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_choose_goods_left));
                    rb1.setTextColor(context.getResources().getColor(R.color.green));
                    rb1.setClickable(true);
                    rb2.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_choose_goods_right));
                    rb2.setClickable(true);
                    rb2.setChecked(true);
                    rb3.setBackground(context.getResources().getDrawable(R.drawable.bg_green_radius20));
                    rb3.setClickable(true);
                    rb4.setBackground(context.getResources().getDrawable(R.drawable.bg_green_radius20));
                    rb4.setClickable(true);
                }
            }
        }
    }

    /**
     * Writes the quantity, stores goods_price times num in allPrice using NumberUtil on the two
     * strings, and puts that total in the price label, so after this the label shows the total
     * rather than the unit price. For "12.50" and 2, the label shows ￥ plus NumberUtil's product
     * of the two.
     */
    private void getPrice(int num) {
        goods_number.setText(""+num);
        allPrice = NumberUtil.AmultiplyB(goods_price,""+num);
        price.setText("￥"+allPrice);
    }

    /**
     * Records the chosen id, sets the checked flag on the matching SKU and clears it on every
     * other SKU of whichever bean is present, then recolors the tags.
     */
    private void ctrl(int sku_id){
        this.sku_id = sku_id;
        if (bean != null){
            for (int i = 0;i < bean.getSku().size();i++){
                if (bean.getSku().get(i).getSku_id() == sku_id){
                    bean.getSku().get(i).setChecked(true);
                }else {
                    bean.getSku().get(i).setChecked(false);
                }
            }
        }else {
            for (int i = 0;i < seckillGoodsDetailsBean.getSku().size();i++){
                if (seckillGoodsDetailsBean.getSku().get(i).getSku_id() == sku_id){
                    seckillGoodsDetailsBean.getSku().get(i).setChecked(true);
                }else {
                    seckillGoodsDetailsBean.getSku().get(i).setChecked(false);
                }
            }
        }

        changeView(sku_id);
    }

    /**
     * The selected tag turns green for a regular bean and orange for a seckill bean, with white
     * text; all other tags go back to gray with dark text.
     */
    private void changeView(int id){
        for (int i = 0;i < list.size();i++){
            if ((int)list.get(i).getTag() == id){
                if (bean != null){
                    list.get(i).setBackground(context.getResources().getDrawable(R.drawable.bg_green_radius20));
                }else {
                    list.get(i).setBackground(context.getResources().getDrawable(R.drawable.bg_orange_radius20));
                }
                list.get(i).setTextColor(context.getResources().getColor(R.color.white));
            }else {
                list.get(i).setBackground(context.getResources().getDrawable(R.drawable.bg_gray2_radius20));
                list.get(i).setTextColor(context.getResources().getColor(R.color.black_333));
            }
        }
    }

    /**
     * Sets the activity window alpha to 0.3 to dim it or to 1 to restore it.
     */
    private void lightoff(boolean on){
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if(on){
            lp.alpha=0.3f;//设置透明度
        }else{
            lp.alpha=1f;
        }
        context.getWindow().setAttributes(lp);
    }


}
