/*
 * Filled by TotalFareParser from the "distance" and "fare" keys; both stay as text, so callers
 * convert them to numbers themselves.
 */
package com.valtabex.model;

/**
 * Distance (km) and fare of the fare_calculate reply.
 */
public class FareBean extends BaseBean {
    private String distance;
    private String fare;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }
}
