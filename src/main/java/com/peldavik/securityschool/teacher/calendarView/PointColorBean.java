/*
 * Holds two mutable ints, a point type and a point color, both set by the single constructor and
 * each replaceable later through its own setter.
 */
package com.peldavik.securityschool.teacher.calendarView;

public class PointColorBean {


    private int pointType;

    private int pointColor;

    public PointColorBean(int pointType, int pointColor) {
        this.pointType = pointType;
        this.pointColor = pointColor;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public int getPointColor() {
        return pointColor;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }
}
