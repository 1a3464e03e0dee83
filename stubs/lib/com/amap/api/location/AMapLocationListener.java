/* Stand-in for AMap's location SDK (com.amap.api.location): told of each location. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
