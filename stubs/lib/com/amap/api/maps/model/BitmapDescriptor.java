/* Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): a marker image, kept as the view it came from. */
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {

    private final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }

    /** The view the image was made from; null for an image from a resource. */
    public View getView() {
        return view;
    }
}
