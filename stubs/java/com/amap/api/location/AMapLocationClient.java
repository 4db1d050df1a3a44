/*
 * Stand-in for the AMap location SDK AMapLocationClient. There is no positioning service here:
 * the client reports the location given by Java system properties, read at each fix:
 *   tumi.location.city     city name as AMap reports it (default 北京市)
 *   tumi.location.lat      latitude in degrees (default 39.904989)
 *   tumi.location.lng      longitude in degrees (default 116.405285)
 *   tumi.location.address  formatted address (default: the city name)
 *   tumi.location.error    AMap error code to report instead of a fix (default 0 = success;
 *                          e.g. 4 for a network failure, 12 for a missing location permission)
 * Results reach the listener on the main thread, once per startLocation with setOnceLocation(true),
 * otherwise every two seconds until onDestroy.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final long INTERVAL_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = readLocation();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, INTERVAL_MS);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation readLocation() {
        String city = System.getProperty("tumi.location.city", "北京市");
        String address = System.getProperty("tumi.location.address", city);
        int error = Integer.parseInt(System.getProperty("tumi.location.error", "0").trim());
        if (error != 0) {
            return new AMapLocation(null, null, 0, 0, error, errorInfo(error));
        }
        double lat = Double.parseDouble(System.getProperty("tumi.location.lat", "39.904989").trim());
        double lng = Double.parseDouble(System.getProperty("tumi.location.lng", "116.405285").trim());
        return new AMapLocation(city, address, lat, lng, 0, "success");
    }

    private static String errorInfo(int code) {
        switch (code) {
            case 4:
                return "请求服务器过程中的异常，多为网络情况差，链路不通导致";
            case 12:
                return "缺少定位权限";
            default:
                return "定位失败";
        }
    }
}
