/*
 * Stand-in for the AMap location SDK AMapLocation: one location result. Error code 0 is a fix;
 * any other code is a failure described by getErrorInfo (4 is a network failure).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String city;
    private String address;
    private int errorCode;
    private String errorInfo;

    AMapLocation(String city, String address, double latitude, double longitude, int errorCode, String errorInfo) {
        super("lbs");
        this.city = city;
        this.address = address;
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
