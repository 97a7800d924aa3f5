/*
 * PolyPointsParser fills it from the first route of a directions reply, with points from
 * overview_polyline and distance from the first leg. With no routes, points stays null and
 * distanceValue keeps the int default of 0.
 */
package com.valtabex.model;

/**
 * The encoded route points and the route distance of a directions reply.
 */
public class PolyPointsBean extends BaseBean {
    private String points;
    private int distanceValue;
    private String distanceText;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getDistanceValue() {
        return distanceValue;
    }

    public void setDistanceValue(int distanceValue) {
        this.distanceValue = distanceValue;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }
}
