/*
 * Stand-in for AMap's geofence SDK (com.amap.api.fence): builds a polygon fence from the given points and
 * reports it created. No location is reported, so no fence event is broadcast.
 */
package com.amap.api.fence;

import android.content.Context;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFenceClient {

    private final List<GeoFence> fences = new ArrayList<>();
    private GeoFenceListener listener;
    private int nextId = 1;

    public GeoFenceClient(Context context) {
    }

    public void createPendingIntent(String action) {
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void setActivateAction(int action) {
    }

    public void addGeoFence(List<DPoint> points, String customId) {
        GeoFence fence = new GeoFence(String.valueOf(nextId++), new ArrayList<>(points));
        fences.add(fence);
        if (listener != null) {
            listener.onGeoFenceCreateFinished(Collections.singletonList(fence), GeoFence.ADDGEOFENCE_SUCCESS, customId);
        }
    }

    public void removeGeoFence() {
        fences.clear();
    }
}
