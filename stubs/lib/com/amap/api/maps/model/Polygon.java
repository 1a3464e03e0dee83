/* Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): a polygon on the map until removed. */
package com.amap.api.maps.model;

import java.util.List;

public class Polygon {

    private final PolygonOptions options;
    private final List<Polygon> map;

    public Polygon(PolygonOptions options, List<Polygon> map) {
        this.options = options;
        this.map = map;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void remove() {
        map.remove(this);
    }
}
