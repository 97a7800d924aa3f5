/*
 * Holds string fields filled either by DriverDetailsParser from a request-status reply or by
 * LandingPageDetailsParser for each car entry; neither parser fills every field. Status and
 * message are not declared here and are set through the setters inherited from BaseBean.
 */
package com.valtabex.model;

/**
 * A request and its driver (app_status / request_status), or one car of the cars reply.
 */
public class DriverBean extends BaseBean {
    /**
     * Filled only by DriverDetailsParser; car entries from LandingPageDetailsParser leave
     * requestId, requestStatus, driverName, driverPhone and vehicleRegistrationNo null.
     */
    private String requestId;
    private String requestStatus;
    private String driverId;
    private String driverName;
    private String driverPhone;
    private String vehicleType;
    private String vehicleRegistrationNo;
    /**
     * Coordinates stay as the JSON text; after parsing, an absent key reads as an empty string,
     * and the field is null only on a bean no parser filled.
     */
    private String latitude;
    private String longitude;
    /**
     * Set only by LandingPageDetailsParser from the car's "dis" key; DriverDetailsParser never
     * sets it, so it stays null there.
     */
    private String distance;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleRegistrationNo() {
        return vehicleRegistrationNo;
    }

    public void setVehicleRegistrationNo(String vehicleRegistrationNo) {
        this.vehicleRegistrationNo = vehicleRegistrationNo;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
