/*
 * Callback pair: a DriverBean arrives on success, a message string on failure.
 */
package com.valtabex.listeners;

import com.valtabex.model.DriverBean;

public interface AppStatusListener {
    void onLoadCompleted(DriverBean driverDetailsBean);
    void onLoadFailed(String message);
}
