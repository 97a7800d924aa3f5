/*
 * Success passes a LocationBean; failure passes only a message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.LocationBean;

public interface LocationSaveListener {
    void onLoadCompleted(LocationBean locationBean);
    void onLoadFailed(String message);
}
