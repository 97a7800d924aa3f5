/*
 * Filled by SavedLocationParser from the "address", "latitude" and "longitude" keys. Coordinates
 * stay as text, and a missing key gives an empty string, so callers check before parsing them as
 * numbers.
 */
package com.valtabex.model;

/**
 * The saved pickup location.
 */
public class LocationBean extends BaseBean {
    private String address;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
