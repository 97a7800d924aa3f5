/*
 * Filled by SuccessDetailsParser from one reply's trip_id, driver_name, from_add, to_add, price
 * and date keys. Every value is kept as the server's text, price included, so formatting and
 * arithmetic are left to the caller. After a JSON failure, only status and message are set and the
 * trip fields stay null.
 */
package com.valtabex.model;

/**
 * A completed trip.
 */
public class SuccessBean extends BaseBean {
    private String tripId;
    private String driverName;
    private String fromAdd;
    private String toAdd;
    private String price;
    private String date;

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getFromAdd() {
        return fromAdd;
    }

    public void setFromAdd(String fromAdd) {
        this.fromAdd = fromAdd;
    }

    public String getToAdd() {
        return toAdd;
    }

    public void setToAdd(String toAdd) {
        this.toAdd = toAdd;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
