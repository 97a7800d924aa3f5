/*
 * The constructor takes nine strings in a fixed order: id, source, destination, date, status, then
 * pickup latitude and longitude, then drop latitude and longitude. Only getters follow, so the
 * values never change after construction. Coordinates stay as text, so a caller building a map
 * position must parse them. Since every argument is a String, a swapped pair compiles silently.
 */
package com.valtabex.model;

/** One ride request row of the passenger's lists. */
public class UserRequestModel {
    private String id, source, destination, date, status, from_latitude, from_longitude, to_latitude, to_longitude;

    public UserRequestModel(String id, String source, String destination, String date, String status,
                            String from_latitude, String from_longitude, String to_latitude, String to_longitude) {
        this.id = id;
        this.source = source;
        this.destination = destination;
        this.date = date;
        this.status = status;
        this.from_latitude = from_latitude;
        this.from_longitude = from_longitude;
        this.to_latitude = to_latitude;
        this.to_longitude = to_longitude;
    }

    public String getId() { return id; }
    public String getSource() { return source; }
    public String getDestination() { return destination; }
    public String getDate() { return date; }
    public String getStatus() { return status; }
    public String getFrom_latitude() { return from_latitude; }
    public String getFrom_longitude() { return from_longitude; }
    public String getTo_latitude() { return to_latitude; }
    public String getTo_longitude() { return to_longitude; }
}
