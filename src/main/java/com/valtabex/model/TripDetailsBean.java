/*
 * Filled by TripDetailsParser from one reply, mapping trip_id, from_add, to_add, date,
 * trip_status, driver_name and price one to one. Unlike SuccessBean, it also keeps the trip
 * status. All values are text, and an absent key becomes an empty string. A malformed reply leaves
 * every trip field null, with only status and message set.
 */
package com.valtabex.model;

/**
 * One trip.
 */
public class TripDetailsBean extends BaseBean {
    private String tripId;
    private String fromAdd;
    private String toAdd;
    private String date;
    private String tripStatus;
    private String driverName;
    private String price;

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
