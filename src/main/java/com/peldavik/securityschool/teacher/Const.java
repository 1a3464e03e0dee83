/*
 * Shared constants for the teacher app: a cache name plus a stroke width and colours, parsed from
 * hex ARGB strings with Color.parseColor when the class loads.
 */
package com.peldavik.securityschool.teacher;

import android.graphics.Color;

public class Const {
    public static final String CACHE_NAME = "Teacher_Data_Cache";
    /**
     * 框线宽度
     */
    public static final float STROKE_WIDTH = 5F;
    /**
     * 框线颜色
     */
    public static final int STROKE_COLOR = Color.parseColor("#AD41BC55");
    /**
     * 填充颜色
     */
    public static final int FILL_COLOR = Color.parseColor("#3041BC55");

    public static final int LOCATION_CIRCLE = Color.parseColor("#9941BC55");
}
