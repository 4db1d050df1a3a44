package com.sc.qianlian.tumi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.BaseCallBack;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Turns a request failure handed to OnRequestSubscribe.onError into a toast. A reply whose code
 * says the login is missing or expired also clears the stored login and, given a context, opens
 * the login screen.
 */
public class ExceptionUtil {

    /**
     * True when the request never got a reply: no network, host not found, refused or timed out.
     */
    public static boolean isNetException(Exception e) {
        Throwable t = e;
        while (t != null) {
            if (t instanceof UnknownHostException || t instanceof ConnectException
                    || t instanceof NoRouteToHostException || t instanceof SocketException
                    || t instanceof InterruptedIOException) {
                return true;
            }
            t = t.getCause();
        }
        return false;
    }

    public static void parsingException(Exception e, Context context) {
        if (e == null || e instanceof Callback.CancelledException) {
            return;
        }
        if (isNetException(e)) {
            NToast.show("网络连接失败，请检查网络后重试");
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.getCode() == BaseCallBack.NOT_LOGIN) {
                LoginUtil.loginOut();
                NToast.show(TextUtils.isEmpty(e.getMessage()) ? "登录已失效，请重新登录" : e.getMessage());
                if (context != null) {
                    IntentManage.startLoginActivity(context);
                }
            } else if (!TextUtils.isEmpty(httpException.getResult()) || TextUtils.isEmpty(e.getMessage())) {
                NToast.show("服务器开小差了（" + httpException.getCode() + "）");
            } else {
                NToast.show(e.getMessage());
            }
        } else if (e instanceof JsonParseException) {
            NToast.show("数据解析错误");
        } else {
            NToast.show(TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage());
        }
    }
}
