// Stand-in for the AgentWeb library (com.just.agentweb): calls a JavaScript function of the page by name.
package com.just.agentweb;

import android.webkit.WebView;

public final class JsAccessEntrace {
    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    /**
     * Runs method(params...) in the page, each parameter passed as a string.
     */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            js.append('"').append(params[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        js.append(')');
        webView.evaluateJavascript(js.toString(), null);
    }
}
