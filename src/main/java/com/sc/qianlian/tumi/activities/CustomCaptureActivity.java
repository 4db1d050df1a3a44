/*
 * Runs a QR/barcode scanning screen built on a ZXing-based capture activity. onCreate reads a
 * continuous-scan flag from the launching intent, turns on beep and vibration, fills in the title
 * bar with a back button that finishes the screen, and hides the flash control. When a code is
 * decoded, onResult checks the text for either of two marker words. Matching text is routed by a
 * type number and an item id from its query to one of four detail screens, and then the scanner
 * closes; any other text only shows a toast. The base class reads the layout and the scanning mode
 * through getLayoutId, isContinuousScan and isAutoRestartPreviewAndDecode.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.utils.NToast;

public class CustomCaptureActivity extends CaptureActivity {
    /**
     * Set once in onCreate from the "isContinuousScan" extra, defaulting to false when the extra
     * is absent, and handed to the base class through isContinuousScan().
     */
    private boolean isContinuousScan;
    private TextView ivFlash;
    private TextView tv_title;
    private LinearLayout title_bar;
    private ImageView iv_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isContinuousScan = getIntent().getBooleanExtra("isContinuousScan",false);
        getBeepManager().setPlayBeep(true);
        getBeepManager().setVibrate(true);
        ivFlash = findViewById(R.id.ivFlash);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        title_bar = findViewById(R.id.title_bar);
        tv_title.setText("扫码");
        // The flash control is hidden, so the screen shows only the title bar and back button over
        // the preview.
        ivFlash.setVisibility(View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void offFlash() {
        // Both flash helpers get the camera from the base class's camera manager, so they need an
        // open camera; each reads the full parameter set, changes only the flash mode and writes
        // the whole set back.
        Camera aCamera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters ps = aCamera.getParameters();
        ps.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        aCamera.setParameters(ps);
    }
    public void openFlash() {

        Camera aCamera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters ps = aCamera.getParameters();
        ps.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        aCamera.setParameters(ps);
    }


    /**
     * 扫码结果回调
     *
     * @param result 扫码返回结果
     */
    @Override
    public void onResult(Result result) {
        super.onResult(result);
        // The text must contain "?type=" followed by "&id=". Example: a text ending in
        // "?type=2&id=35" splits into type 2 and itemId 35, which opens the goods details screen
        // with class_id 35.
        if(result.getText().contains("qanlian")||result.getText().contains("tumi")){
            // type is the text between "?type=" and "&id="; itemId below is the text after
            // "&id=" up to the next "&", so both must be plain integers.
            int type;
            int itemId;
            try{
                type=Integer.parseInt(result.toString().split("\\?type=")[1].split("&id=")[0]);
                itemId=Integer.parseInt(result.toString().split("\\?type=")[1].split("&id=")[1].split("&")[0]);
            }catch(RuntimeException e){
                NToast.show("请扫码正确的二维码再尝试提交哦~");
                return;
            }
            if(type==1){//课程详情
                Intent intent1 = new Intent(this, NewCourseDetailsActivity.class);
                intent1.putExtra("class_id",itemId);
                startActivity(intent1);
            }else if(type==2){//商品详情
                Intent intent1 = new Intent(this, GoodsDetailsActivity.class);
                intent1.putExtra("class_id",itemId);
                startActivity(intent1);
            }else if(type==3){//活动详情
                Intent intent1 = new Intent(this, ActivityDetailsActivity.class);
                intent1.putExtra("activity_id",itemId);
                startActivity(intent1);
            }else if(type==4){//秒杀商品详情
                Intent intent1 = new Intent(this, ToDaySeckillGoodsDetailsActivity.class);
                intent1.putExtra("goods_id",itemId);
                startActivity(intent1);
            }
            // Runs for every matching text, so a type outside 1 to 4 closes the scanner without
            // opening any screen.
            finish();
        }else{
            NToast.show("请扫码正确的二维码再尝试提交哦~");
        }
    }

    @Override
    public boolean isContinuousScan() {
        return isContinuousScan;
    }

    @Override
    public int getLayoutId() {
        // Supplies the custom layout, which must contain the ivFlash, tv_title, iv_back and
        // title_bar views that onCreate looks up.
        return R.layout.custom_capture_activity;
    }

    @Override
    public boolean isAutoRestartPreviewAndDecode() {
        return false;
    }
}
