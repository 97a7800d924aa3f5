/*
 * Holds one open ride request for the driver's request list, built once through the constructor
 * and then only read through getters. In the tests, bidstatus is the ninth value and userStatus
 * the tenth, and a userStatus of "0" leaves that row's bid button disabled.
 */
package com.valtabex.other;

/** One open ride request shown to a driver. */
public class Available_bids {
    private String id, user_id, from_add, to_add, service, distance, userName, userImage, bidstatus, userStatus;

    /**
     * Every parameter is a String, so swapping two of them, such as bidstatus and userStatus,
     * still compiles and silently mislabels the row.
     */
    public Available_bids(String id, String user_id, String from_add, String to_add, String service, String distance,
                          String userName, String userImage, String bidstatus, String userStatus) {
        this.id = id;
        this.user_id = user_id;
        this.from_add = from_add;
        this.to_add = to_add;
        this.service = service;
        this.distance = distance;
        this.userName = userName;
        this.userImage = userImage;
        this.bidstatus = bidstatus;
        this.userStatus = userStatus;
    }

    public String getId() { return id; }
    public String getFrom_add() { return from_add; }
    public String getTo_add() { return to_add; }
    public String getService() { return service; }
    public String getDistance() { return distance; }
    public String getUserName() { return userName; }
    public String getUserImage() { return userImage; }
    public String getBidstatus() { return bidstatus; }
    public String getUserStatus() { return userStatus; }
}
