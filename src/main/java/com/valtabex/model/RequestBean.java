/*
 * Filled by RequestStatusParser from the request_id, request_status, from_add, to_add and date
 * keys of one reply. All values stay as the text the server sent, and missing keys become empty
 * strings. Status and message come through the inherited BaseBean setters.
 */
package com.valtabex.model;

/**
 * One ride request.
 */
public class RequestBean extends BaseBean {
    private String requestId;
    private String requestStatus;
    private String fromAdd;
    private String toAdd;
    private String date;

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
}
