/*
 * The constructor takes all six values in a fixed order and only getters follow, so a changed
 * driver needs a new object. Because the constructor is positional and every argument is a String,
 * two swapped arguments, for example rating and distance, compile without error.
 */
package com.valtabex.model;

/** One available driver in the passenger's driver search. */
public class UserBidModel {
    private String userId, userName, userImage, rating, distance, vehicleRegistrationno;

    public UserBidModel(String userId, String userName, String userImage, String rating, String distance,
                        String vehicleRegistrationno) {
        this.userId = userId;
        this.userName = userName;
        this.userImage = userImage;
        this.rating = rating;
        this.distance = distance;
        this.vehicleRegistrationno = vehicleRegistrationno;
    }

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserImage() { return userImage; }
    public String getRating() { return rating; }
    public String getDistance() { return distance; }
    public String getVehicleRegistrationno() { return vehicleRegistrationno; }
}
