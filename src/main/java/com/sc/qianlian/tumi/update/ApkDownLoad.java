/*
 * execute queues one download, stores its id, and registers a receiver that waits for that id's
 * completion broadcast and then opens the installer on the downloaded file.
 */
package com.sc.qianlian.tumi.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * 下载新版本安装包：交给系统 DownloadManager 下载（通知栏显示进度），下载完成后打开安装界面。
 * 下载任务id 存在 PreferencesUtils 的 "TuMiDownloadId" 里，更新弹窗用它查询进度。
 */
public class ApkDownLoad {

    public static final String DOWNLOAD_ID = "TuMiDownloadId";
    private static final String APK_NAME = "tumi.apk";

    private Context context;
    private String url;
    private String title;
    private String description;

    /**
     * @param url         安装包地址
     * @param title       通知栏标题
     * @param description 通知栏描述
     */
    public ApkDownLoad(Context context, String url, String title, String description) {
        // The completion receiver is registered on this context, so it must outlive the calling
        // screen; the application context does.
        this.context = context.getApplicationContext();
        this.url = url;
        this.title = title;
        this.description = description;
    }

    /**
     * 开始下载，返回前已保存下载任务id
     */
    public void execute() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to this app's external files directory under Downloads, named tumi.apk.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_NAME);

        final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = dm.enqueue(request);
        PreferencesUtils.putLong(context, DOWNLOAD_ID, downloadId);

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every finished download on the device sends this broadcast, so other downloads
                // are ignored by id; -1 covers a broadcast with no id.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistering on the first match makes the receiver fire once per execute.
                context.unregisterReceiver(this);
                Uri apk = dm.getUriForDownloadedFile(downloadId);
                // getUriForDownloadedFile gives null when the download did not succeed, and then
                // no installer is opened.
                if (apk != null) {
                    install(context, apk);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 打开系统安装界面
     */
    private static void install(Context context, Uri apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a non-activity context, and the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
