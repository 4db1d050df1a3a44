/*
 * The fields have no setters; Gson fills them by reflection when BaseCallBack parses a response,
 * and the getters only read them.
 */
package com.sc.qianlian.tumi.net.base;

/**
 * 接口返回的统一外壳：{"code": int, "message": String, "data": T}
 */
public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
