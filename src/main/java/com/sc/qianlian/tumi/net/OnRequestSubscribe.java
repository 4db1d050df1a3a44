/*
 * Callback contract for a request's result, error and completion.
 */
package com.sc.qianlian.tumi.net;

public interface OnRequestSubscribe <T>{
    void onSuccess(T response);

    void onError(Exception e);

    void onFinished();
}
