/* Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): a circle on the map until removed. */
package com.amap.api.maps.model;

import java.util.List;

public class Circle {

    private final CircleOptions options;
    private final List<Circle> map;

    public Circle(CircleOptions options, List<Circle> map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public void remove() {
        map.remove(this);
    }
}
