/*
 * Passes calls from a web page to a callback. Each of the three annotated methods posts its
 * argument, unchanged, to the activity's UI thread and hands it to the matching
 * WebJsInterfaceCallback method. The AgentWeb argument is accepted but never stored.
 */
package com.sc.qianlian.tumi;

import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;
import com.sc.qianlian.tumi.base.BaseActivity;

/**
 * H5 页面调用原生的接口，页面里以 window.android 访问。
 * JS 调用发生在 WebView 的后台线程，这里转回主线程再交给页面的回调。
 */
public class AndroidInterfaceWeb {

    private BaseActivity activity;
    private WebJsInterfaceCallback callback;

    /**
     * The activity and the callback must both be non-null before the page calls in. A null
     * activity fails at runOnUiThread on the calling thread, and a null callback fails later
     * inside run on the UI thread.
     */
    public AndroidInterfaceWeb(AgentWeb agent, BaseActivity activity, WebJsInterfaceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 分享，info 为分享参数的 json（code、id、type）
     */
    @JavascriptInterface
    public void doShare(final String info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.doShare(info);
            }
        });
    }

    /**
     * 打开原生页面，action 为跳转参数的 json（id、type、intenttype、is_commodity_Invalid）
     */
    @JavascriptInterface
    public void doOpen(final String action) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.doOpen(action);
            }
        });
    }

    /**
     * 关注操作，info 为关注参数
     */
    @JavascriptInterface
    public void doCare(final int info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.doCare(info);
            }
        });
    }

    public interface WebJsInterfaceCallback {
        void doShare(String info);

        void doOpen(String action);

        void doCare(int info);
    }
}
