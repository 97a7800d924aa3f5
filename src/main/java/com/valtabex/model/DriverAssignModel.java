/*
 * Holds one ride's fields as strings, all set together by the constructor. Only status can change
 * afterwards, through setStatus, so a list can show a new status without building a new row.
 * Coordinates are kept as text, so a caller has to parse them before using them as numbers.
 */
package com.valtabex.model;

/** One ride row of the driver's assigned rides and trip history. */
public class DriverAssignModel {
    private String id, source, destination, date, status, from_lattitude, from_longitude, to_latitude, to_longitude,
            username, user_email, user_contact;

    /**
     * Twelve parameters of the same type, so the order matters: swapping, e.g., to_latitude and
     * to_longitude compiles without any error.
     */
    public DriverAssignModel(String id, String source, String destination, String date, String status,
                             String from_lattitude, String from_longitude, String to_latitude, String to_longitude,
                             String username, String user_email, String user_contact) {
        this.id = id;
        this.source = source;
        this.destination = destination;
        this.date = date;
        this.status = status;
        this.from_lattitude = from_lattitude;
        this.from_longitude = from_longitude;
        this.to_latitude = to_latitude;
        this.to_longitude = to_longitude;
        this.username = username;
        this.user_email = user_email;
        this.user_contact = user_contact;
    }

    public String getId() { return id; }
    public String getSource() { return source; }
    public String getDestination() { return destination; }
    public String getDate() { return date; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getFrom_lattitude() { return from_lattitude; }
    public String getFrom_longitude() { return from_longitude; }
    public String getTo_latitude() { return to_latitude; }
    public String getTo_longitude() { return to_longitude; }
    public String getUsername() { return username; }
}
