/*
 * Delivers a FreeRideBean once loading completes, otherwise a failure message.
 */
package com.valtabex.listeners;

import com.valtabex.model.FreeRideBean;

public interface FreeRideListener {
    void onLoadCompleted(FreeRideBean freeRideBean);
    void onLoadFailed(String message);
}
