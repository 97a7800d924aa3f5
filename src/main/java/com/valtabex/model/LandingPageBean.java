/*
 * LandingPageDetailsParser attaches a fresh list before reading any JSON, so beans it returns
 * never hold a null cars list.
 */
package com.valtabex.model;

import java.util.List;

/**
 * The cars near a position, nearest first.
 */
public class LandingPageBean extends BaseBean {
    private List<DriverBean> cars;

    public List<DriverBean> getCars() {
        return cars;
    }

    public void setCars(List<DriverBean> cars) {
        this.cars = cars;
    }
}
