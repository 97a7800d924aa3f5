/*
 * Immutable holder: the constructor sets all four values once and the getters only read them. The
 * price is kept as a String, so no number format is applied to it.
 */
package com.valtabex.model;

/** One driver bid on a passenger's request. */
public class AvailableBidModel {
    private String id, driverName, driverImage, price;

    public AvailableBidModel(String id, String driverName, String driverImage, String price) {
        this.id = id;
        this.driverName = driverName;
        this.driverImage = driverImage;
        this.price = price;
    }

    public String getId() { return id; }
    public String getDriverName() { return driverName; }
    public String getDriverImage() { return driverImage; }
    public String getPrice() { return price; }
}
