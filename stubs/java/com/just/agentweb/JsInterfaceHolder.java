// Stand-in for the AgentWeb library (com.just.agentweb): adds Java objects that the page's JavaScript can call.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public final class JsInterfaceHolder {
    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("JavascriptInterface")
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }
}
