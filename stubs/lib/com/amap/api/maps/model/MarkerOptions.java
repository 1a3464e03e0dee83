/* Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): what a marker is made of. */
package com.amap.api.maps.model;

import java.util.ArrayList;

public class MarkerOptions {

    private LatLng position;
    private ArrayList<BitmapDescriptor> icons = new ArrayList<>();

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        return this;
    }

    /** The images the marker shows in turn. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }
}
