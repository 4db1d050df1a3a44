/*
 * Adapts one xUtils string request to an OnRequestSubscribe. onSuccess parses the body and checks
 * the server code, onError and onCancelled pass failures on, and onFinished is forwarded last.
 */
package com.sc.qianlian.tumi.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.tumi.net.base.BaseBean;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * xUtils 的请求回调：把返回的字符串用 Gson 解析成 T（BaseBean 的子类型）交给 subscribe。
 * code 不是 SUCCESS 的返回以 HttpException(code, message) 交给 onError，最后总会调用 onFinished。
 */
public class BaseCallBack<T> implements Callback.CommonCallback<String> {
    /**
     * 服务器约定的成功码（EveryDayActivity 也以 0 判断成功）
     */
    public static final int SUCCESS = 0;
    /**
     * 未登录或登录已失效
     */
    public static final int NOT_LOGIN = 401;

    private final TypeToken<T> typeToken;
    private final OnRequestSubscribe<T> subscribe;

    public BaseCallBack(TypeToken<T> typeToken, OnRequestSubscribe<T> subscribe) {
        this.typeToken = typeToken;
        this.subscribe = subscribe;
    }

    @Override
    public void onSuccess(String result) {
        T bean;
        try {
            // Gson returns null for an empty body rather than throwing, which is why the null
            // check follows.
            bean = new Gson().fromJson(result, typeToken.getType());
        } catch (JsonParseException e) {
            subscribe.onError(e);
            return;
        }
        if (bean == null) {
            subscribe.onError(new JsonParseException("empty response"));
            return;
        }
        // The cast assumes T is BaseBean or a subclass; any other T throws ClassCastException
        // here.
        BaseBean<?> baseBean = (BaseBean<?>) bean;
        if (baseBean.getCode() != SUCCESS) {
            // A non-zero code, such as NOT_LOGIN 401, reaches subscribe as an HttpException
            // carrying the server's code and message.
            subscribe.onError(new HttpException(baseBean.getCode(), baseBean.getMessage()));
            return;
        }
        subscribe.onSuccess(bean);
    }

    /**
     * isOnCallback：异常是页面自己处理返回时抛出的，不是请求失败，只记日志、不提示。
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (isOnCallback) {
            Log.e("BaseCallBack", "请求返回后的处理出错", ex);
            return;
        }
        // subscribe takes an Exception, so an Error such as OutOfMemoryError is wrapped rather
        // than cast.
        subscribe.onError(ex instanceof Exception ? (Exception) ex : new Exception(ex));
    }

    @Override
    public void onCancelled(CancelledException cex) {
        subscribe.onError(cex);
    }

    @Override
    public void onFinished() {
        subscribe.onFinished();
    }
}
