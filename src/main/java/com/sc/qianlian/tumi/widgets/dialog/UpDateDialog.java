/*
 * Shows an app-update prompt in a centred, non-cancelable dialog. Once the user taps the download
 * text, it starts an APK download and polls the system DownloadManager for that download's
 * progress. The constructor inflates the layout and binds the ViewHolder, so setTitle, setMessage
 * and setURL work only after construction, and setURL must run before the user can start a
 * download. A type of 1 hides the close button, leaving the user no close control, since back and
 * outside taps are also disabled. The polling Timer is kept in myTimer so dismiss can cancel it.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.update.ApkDownLoad;
import com.sc.qianlian.tumi.update.PreferencesUtils;
import com.sc.qianlian.tumi.utils.NToast;

import java.util.Timer;
import java.util.TimerTask;

public class UpDateDialog extends Dialog {

    /**
     * Holder for the layout's bound views; every public setter goes through it.
     */
    private ViewHolder vh;
    /**
     * Current polling timer, or null when none is set; assigned by updateViews and cleared by
     * dismiss.
     */
    private Timer myTimer ;
    /**
     * 1 means a forced update with the close button hidden; any other value shows a close button
     * that dismisses.
     */
    private int type;
    private Context context;
    /**
     * Used to post progress work from the timer thread back to the UI thread.
     */
    private Activity mActivity;

    public UpDateDialog(@NonNull Context context, Activity activity, int type) {
        super(context);
        this.context = context;
        this.type = type;
        this.mActivity = activity;
        initView();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; each annotated id must exist in
     * dialog_update.
     */
    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.tv_version)
        TextView tvVersion;
        @Bind(R.id.tv_btn)
        TextView tv_btn;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.ll_content)
        LinearLayout llContent;
        @Bind(R.id.btn)
        RelativeLayout btn;
        @Bind(R.id.pop)
        RelativeLayout pop;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Inflates without a parent and binds the holder before setContentView, so the setters can use
     * it straight after construction.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        vh = new ViewHolder(view);
        setContentView(view);
        // Neither the back key nor a touch outside closes the dialog; only the close button, when
        // shown, or code calling dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // A transparent window background lets the layout's own shape show. WRAP_CONTENT sizes the
        // window to the content instead of the default dialog width.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        if (type == 1) {//强制更新
            vh.ivClose.setVisibility(View.GONE);
        } else {//非强制更新
            vh.ivClose.setVisibility(View.VISIBLE);
            vh.ivClose.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    dismiss();
                }
            });
        }

        // If the divider id does not exist, the lookup finds no view and the resulting exception
        // is caught and only printed.
        try {
            //去掉Dialog顶部的横线
            int titleDividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = findViewById(titleDividerId);
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        vh.tvVersion.setText(title+"更新内容");
    }

    public void setMessage(String content) {
        vh.tvContent.setText(content);
    }

    /**
     * Replaces the download button's click handler; the url is captured for the download started
     * on the click.
     */
    public void setURL(final String url){
        vh.tv_btn.setOnClickListener(new OnMyClickListener(){

            @Override
            public void singleClick(View v) {
                // Hiding the button keeps a second tap from starting another download.
                vh.tv_btn.setVisibility(View.GONE);
                ApkDownLoad apkDownLoad = new ApkDownLoad(context,url,"凸觅", "新版本正在飞速向你靠近~");
                NToast.show("新版本正在下载中...");
                apkDownLoad.execute();
                // The id polled is whatever is stored under "TuMiDownloadId" once execute() has
                // returned.
                long downloadId = PreferencesUtils.getLong(context,"TuMiDownloadId");
                UpDateDialog.this.updateViews(downloadId);
            }
        });
    }

    @Override
    public void dismiss() {
        if (myTimer!=null){
            myTimer.cancel();
            myTimer = null;
        }
        super.dismiss();
    }

    /**
     * Runs a TimerTask on the Timer's background thread, first at once and then every 10 ms. Each
     * run queries the DownloadManager row for the id. The timer stops when the row is missing, the
     * status is failed or the percentage reaches 100.
     */
    private void updateViews(final long downlaodId){
        final Timer timer = new Timer();
        myTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each poll uses a fresh query and cursor; the finally block closes the cursor
                // even when the row is missing.
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downlaodId);
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = dm.query(query);
                final long soFarSize;
                final long totalSize;
                final int status;
                try {
                    // If no row matches the id there is nothing to poll, so the timer stops.
                    if (!cursor.moveToFirst()) {
                        timer.cancel();
                        return;
                    }

                    int soFarIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    int totalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    soFarSize = cursor.getLong(soFarIndex);
                    totalSize = cursor.getLong(totalIndex);
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                } finally {
                    cursor.close();
                }
                // A failed download stops polling but leaves the dialog open with the button
                // already hidden.
                if (status == DownloadManager.STATUS_FAILED) {
                    timer.cancel();
                    return;
                }
                if (totalSize <= 0) {
                    return;
                }

                // Integer percent, for example 512 of 2048 bytes gives 25. Until the total size is
                // known it is reported as -1 or 0, and that poll is skipped.
                final int percent = (int) (soFarSize * 100 / totalSize);
                // Only an exact 100 stops the timer; the product is computed in long so large
                // files do not overflow.
                if (percent==100){
                    timer.cancel();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }, 0,10);
    }

    @Override
    public void show() {
        super.show();
    }
}
