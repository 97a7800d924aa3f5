/*
 * Callback that delivers a DriverRatingBean or, on failure, a message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.DriverRatingBean;

public interface DriverRatingListener {
    void onLoadCompleted(DriverRatingBean driverRatingBean);
    void onLoadFailed(String message);
}
