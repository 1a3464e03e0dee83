/* Stand-in for AMap's geofence SDK (com.amap.api.fence): a polygon fence. */
package com.amap.api.fence;

import com.amap.api.location.DPoint;

import java.util.Collections;
import java.util.List;

public class GeoFence {

    public static final int TYPE_POLYGON = 1;
    public static final int ADDGEOFENCE_SUCCESS = 0;

    private final String fenceId;
    private final List<DPoint> points;

    GeoFence(String fenceId, List<DPoint> points) {
        this.fenceId = fenceId;
        this.points = points;
    }

    public String getFenceId() {
        return fenceId;
    }

    public int getType() {
        // Every fence of this stub is a polygon, because its client only builds fences from point
        // lists.
        return TYPE_POLYGON;
    }

    public List<List<DPoint>> getPointList() {
        return Collections.singletonList(points);
    }

    /** The mean of the points. */
    public DPoint getCenter() {
        double latitude = 0, longitude = 0;
        for (DPoint point : points) {
            latitude += point.getLatitude() / points.size();
            longitude += point.getLongitude() / points.size();
        }
        return new DPoint(latitude, longitude);
    }

    /** A polygon has no radius. */
    public float getRadius() {
        return 0;
    }
}
