/* Stand-in for AMap's geofence SDK (com.amap.api.fence): told when fences are created. */
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {
    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);
}
