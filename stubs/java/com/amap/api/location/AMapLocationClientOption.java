/*
 * Stand-in for the AMap location SDK AMapLocationClientOption: how the client locates.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean onceLocation;

    /** true: one result per startLocation; false (default): a result every two seconds. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }
}
