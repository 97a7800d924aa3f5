/*
 * Extends BaseBean with one string code field, exposed through a plain getter and setter.
 */
package com.valtabex.model;

public class FreeRideBean extends BaseBean {
    private String freeRideCode;

    public String getFreeRideCode() {
        return freeRideCode;
    }

    public void setFreeRideCode(String freeRideCode) {
        this.freeRideCode = freeRideCode;
    }
}
