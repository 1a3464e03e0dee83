/* Stand-in for AMap's 3D map SDK (com.amap.api.maps): the map's gesture and control switches, which show nothing here. */
package com.amap.api.maps;

public class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
