/*
 * Receives a RequestBean when loading completes, or a failure message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.RequestBean;

public interface RequestRideListener {
    void onLoadCompleted(RequestBean requestBean);
    void onLoadFailed(String message);
}
