package com.peldavik.securityschool.teacher.utils;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

public class MapUtils {

    /**
     * A "GPS" point is converted to AMap's coordinates; any other is AMap's already.
     */
    public static LatLng convert(Context context, String coordinate, LatLng latLng) {
        if (!"GPS".equals(coordinate)) {
            return latLng;
        }
        return new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS).coord(latLng).convert();
    }
}
