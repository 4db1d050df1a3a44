// Stand-in for the zxing-lite 1.x library (com.king.zxing): the scanning screen, without a camera. It shows the layout
// of getLayoutId() (or a plain black screen built in code when that is 0); a decoded code is handed to onResult, which
// returns its text as the "SCAN_RESULT" extra of the activity result and closes the screen unless scanning is continuous.
// The camera is a device: the code in front of it is the text of the system property tumi.scan.text, decoded once
// the preview runs (onResume), as a QR code; without that property nothing is decoded.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.camera.CameraManager;

public class CaptureActivity extends Activity {
    private static final String RESULT = "SCAN_RESULT";

    private final BeepManager beepManager = new BeepManager();
    private final CameraManager cameraManager = new CameraManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            TextView view = new TextView(this);
            view.setBackgroundColor(Color.BLACK);
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setText("No camera");
            setContentView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String text = System.getProperty("tumi.scan.text");
        if (text != null) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        onResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
                    }
                }
            });
        }
    }

    public int getLayoutId() {
        return 0;
    }

    public boolean isContinuousScan() {
        return false;
    }

    public boolean isAutoRestartPreviewAndDecode() {
        return true;
    }

    public BeepManager getBeepManager() {
        return beepManager;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void onResult(Result result) {
        Intent intent = new Intent();
        intent.putExtra(RESULT, result.getText());
        setResult(RESULT_OK, intent);
        if (!isContinuousScan()) {
            finish();
        }
    }
}
