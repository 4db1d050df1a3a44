/*
 * Sends form-style HTTP requests through xUtils, where each public method turns the map built by a
 * MapUtils into body parameters on a RequestParams for the given URL and hands it to x.http() with
 * the caller's callback. Values are converted by type, and list values are expanded into repeated
 * entries under the same key. A value of an unsupported type makes the conversion throw
 * IllegalArgumentException before x.http() is called, so no request is sent.
 */
package com.sc.qianlian.tumi.net;

import com.sc.qianlian.tumi.net.base.BaseBean;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class Api {
    public static <T extends BaseBean> void post(String path, MapUtils mapUtils, BaseCallBack<T> httpUtilsCallBack) {
        x.http().post(createRequestParams(path, mapUtils.getValue()), httpUtilsCallBack);
    }

    public static <T extends BaseBean> void get(String path, MapUtils mapUtils, BaseCallBack<T> httpUtilsCallBack) {
        x.http().get(createRequestParams(path, mapUtils.getValue()), httpUtilsCallBack);
    }

    /**
     * Does the same as post, with the URL and map arguments in a different order.
     */
    public static <T extends BaseBean> void postSternUrl(MapUtils mapUtils, String sternUrl, BaseCallBack<T> httpUtilsCallBack) {
        x.http().post(createRequestParams(sternUrl, mapUtils.getValue()), httpUtilsCallBack);
    }

    /**
     * Keys are added in the map's iteration order. For the HashMap that MapUtils uses, this is not
     * the order in which they were put.
     */
    private static RequestParams createRequestParams(String serverUrl, Map<String, Object> paramsMap) {
        Iterator<String> it = paramsMap.keySet().iterator();
        RequestParams params = new RequestParams(serverUrl);
        while (it.hasNext()) {
            String key = it.next();
            addBodyParameter(params, key, paramsMap.get(key));
        }
        return params;
    }

    /**
     * Boxed numbers become their decimal text by string concatenation, so Integer 5 gives "5" and
     * Double 1.5 gives "1.5". A File is added as a file part rather than as text.
     */
    private static RequestParams addBodyParameter(RequestParams requestParams, String key, Object value) throws IllegalArgumentException {
        if (value instanceof String) {
            requestParams.addBodyParameter(key, (String) value);
        } else if (value instanceof Integer) {
            requestParams.addBodyParameter(key, value + "");
        } else if (value instanceof Double) {
            requestParams.addBodyParameter(key, value + "");
        } else if (value instanceof Float) {
            requestParams.addBodyParameter(key, value + "");
        } else if (value instanceof Short) {
            requestParams.addBodyParameter(key, value + "");
        } else if (value instanceof Long) {
            requestParams.addBodyParameter(key, value + "");
        } else if (value instanceof Boolean) {
            boolean param = (boolean) value;
            requestParams.addBodyParameter(key, param ? "true" : "false");
        } else if (value instanceof Byte) {
            requestParams.addBodyParameter(key, value + "");
        } else if (value instanceof File) {
            requestParams.addBodyParameter(key, (File) value);
        } else if (value instanceof List) {
            // Each element is added under the same key, so "ids" mapped to [1, 2] gives two "ids"
            // parameters, "1" and "2". Nested lists go through the same recursion.
            List<Object> list = (List) value;
            for (Object cell : list) {
                addBodyParameter(requestParams, key, cell);
            }
        } else {
            // Null also lands here, because instanceof is false for null. The message carries the
            // offending key and value.
            throw new IllegalArgumentException("参数错误:{" + key + "->" + value + "}");
        }
        return requestParams;
    }
}
