/*
 * Plain mutable holder with a getter and a setter for each field; both stay null until set, so
 * callers have to allow for a null status.
 */
package com.valtabex.model;

/**
 * The status ("1" ok, "0" not found / invalid) and message every web-service reply carries.
 */
public class BaseBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
