/*
 * Builds the parameter map that Api sends. create() starts with an empty map, while createToken()
 * first copies the stored token and userid from SPUtil when the stored token text is non-empty.
 * putBody calls can be chained, and getValue hands the map to Api.
 */
package com.sc.qianlian.tumi.net;

import android.content.Context;

import com.sc.qianlian.tumi.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {
    Map<String, Object> map = new HashMap<>();
    private static Context mContext;

    /**
     * 初始化请求参数构建工具
     *
     * @param mContext 上下文
     */
    public static void init(Context mContext) {
        MapUtils.mContext = mContext;
    }

    public static MapUtils create() {
        return new MapUtils();
    }

    private MapUtils() {

    }

    public static MapUtils createToken() {
        return new MapUtils(true);
    }

    /**
     * When the stored token is empty, no token or userid is added. The userid is stored as text
     * through + "".
     */
    private MapUtils(boolean isLogin) {
        if (SPUtil.get("token", SPUtil.Type.STR).toString() == null || SPUtil.get("token", SPUtil.Type.STR).toString().equals("")) {
            return;
        }
        map.put("token", SPUtil.get("token", SPUtil.Type.STR).toString());
        map.put("userid", SPUtil.get("userid", SPUtil.Type.INT) + "");
    }

    public MapUtils putBody(String keys, String value) {
        map.put(keys, value);
        return this;
    }

    public MapUtils putBody(String keys, Object value) {
        map.put(keys, value);
        return this;
    }

    /**
     * Returns the live map, not a copy, so putBody calls made afterwards still change what is
     * returned.
     */
    public Map<String, Object> getValue() {
        return this.map;
    }
}
