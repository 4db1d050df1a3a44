/*
 * Builds a non-cancelable share card from a ShareImgInfoBean and can save that card as a PNG. The
 * constructor stores the activity and the bean, then initView sizes the card and its parts from
 * the screen width, fills in names, price and images, draws a QR code for the bean's URL and wires
 * the close and save buttons. Saving renders the card container into a bitmap through
 * loadBitmapFromView, writes it to external storage, asks the media scanner to index the file and
 * then closes the dialog.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.beans.ShareContentBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ZXingUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享图片弹窗
 */
public class GetImgDialog extends Dialog {


    private Activity mActivity;
    private ViewHolder vh;

    /**
     * Supplies every shown value and the QR content; initView dereferences its info and shop info,
     * so all of them must be non-null at construction.
     */
    private ShareContentBean.ShareImgInfoBean bean;

    public GetImgDialog(Activity mActivity, ShareContentBean.ShareImgInfoBean bean) {
        super(mActivity);
        this.bean = bean;
        this.mActivity = mActivity;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_get_img, null);
        vh = new ViewHolder(v);
        setContentView(v);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The card is the screen width minus 80 dp, with a height of 1.78 times that width. For
        // example, a 1080 px wide screen at density 3 gives 1080 − 240 = 840 px wide and (int)
        // 1495.2 = 1495 px tall.
        int card_width = ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 80);
        RelativeLayout.LayoutParams la1 = new RelativeLayout.LayoutParams(card_width, (int) (card_width * 1.78));
        vh.main.setLayoutParams(la1);


        //中部
        RelativeLayout.LayoutParams la2 = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 160), RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the middle block below the header row and centres it, with a 16 dp gap. Its width
        // is the screen width minus 160 dp, which is 600 px in the example above.
        la2.addRule(RelativeLayout.BELOW, vh.ll_head.getId());
        la2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        la2.setMargins(0, ScreenUtil.dp2px(mActivity, 16), 0, 0);
        vh.ll_min_card.setLayoutParams(la2);

        //商品图片
        LinearLayout.LayoutParams la4 = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 160), ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 160));
        // The product image is square at that same width, so it fills the middle block
        // horizontally.
        vh.ivGoodsImg.setLayoutParams(la4);

        //二维码

        vh.ivEwm.setImageBitmap(ZXingUtils.createQRImage(ScreenUtil.dp2px(mActivity, 70),ScreenUtil.dp2px(mActivity, 70), mActivity, bean.getUrl(),
                ((BitmapDrawable) mActivity.getResources().getDrawable(R.mipmap.icon_about_us_log)).getBitmap()));


        vh.ivClose.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                dismiss();
            }
        });

        vh.tvSave.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                //保存图片
                viewSaveToImage(vh.main);
                dismiss();
            }
        });


        GlideLoad.GlideLoadCircle(bean.getInfo().getHead(), vh.ivHead);
        GlideLoad.GlideLoadImgCenterCrop(bean.getShopinfo().getImg_one(), vh.ivGoodsImg);
        vh.tvName.setText(bean.getInfo().getTitle() + "");
        vh.tvGoodsName.setText(bean.getShopinfo().getTitle() + "");
        vh.tvPrice.setText(bean.getShopinfo().getCommodity_price() + "");


        // The save button is a quarter of the screen width by a ninth, for example 270×120 px on a
        // 1080 px wide screen, centred below the card with a 20 dp gap.
        RelativeLayout.LayoutParams la = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(getContext()) / 4, ScreenUtil.getScreenWidth(getContext()) / 9);
        la.topMargin = ScreenUtil.dp2px(getContext(), 20);
        la.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        la.addRule(RelativeLayout.BELOW, R.id.main);
        vh.tvSave.setLayoutParams(la);
        try {
            // Looks up the platform title divider by resource name and makes it transparent. If no
            // such view exists, the resulting exception is caught and only printed.
            int dividerID = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        // 得到整个View的缓存信息
        Bitmap bitmap = loadBitmapFromView(view);
        String path = "";
        FileOutputStream fos = null;
        try {
            // When external storage is not mounted, the exception skips to the catch block. No
            // file is written, no toast appears, and the path stays empty in the log.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File f = new File(Environment.getExternalStorageDirectory(), "凸觅");
                if (!f.exists()) {
                    f.mkdir();
                }
                // The current time in milliseconds names each file, so saves made in different
                // milliseconds never overwrite each other.
                String bmname = System.currentTimeMillis() + ".png";
                File file = new File(f, bmname);
                fos = new FileOutputStream(file);
                path = file.getAbsolutePath();
            } else {
                throw new Exception("创建文件失败!");
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            // The scan broadcast makes the new file visible to gallery apps without a device
            // rescan.
            mActivity.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            NToast.show("保存成功！");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on the failure path as well; a close error here is ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        NToast.log("imagePath=" + path);
        // Releases any drawing cache built for the view, whether or not the save succeeded.
        view.destroyDrawingCache();
    }

    private Bitmap loadBitmapFromView(View v) {
        // Uses the view's current laid-out size. createBitmap needs both dimensions above zero, so
        // the view must already have been measured and laid out.
        int h = v.getHeight();
        int w = v.getWidth();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // A white fill first gives the PNG an opaque background behind any transparent areas of
        // the card.
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Holds the card's views; ButterKnife.bind fills each annotated field from the inflated
     * layout.
     */
    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.main)
        CardView main;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.iv_ewm)
        ImageView ivEwm;
        @Bind(R.id.tv_save)
        TextView tvSave;
        @Bind(R.id.ll_min_card)
        LinearLayout ll_min_card;
        @Bind(R.id.ll_head)
        LinearLayout ll_head;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
