/*
 * Same method pair as AppStatusListener: DriverBean on success, message on failure.
 */
package com.valtabex.listeners;

import com.valtabex.model.DriverBean;

public interface DriverDetailsListener {
    void onLoadCompleted(DriverBean driverDetailsBean);
    void onLoadFailed(String message);
}
