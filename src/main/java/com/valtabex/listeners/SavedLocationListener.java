/*
 * Same pair as LocationSaveListener: LocationBean on success, message on failure.
 */
package com.valtabex.listeners;

import com.valtabex.model.LocationBean;

public interface SavedLocationListener {
    void onLoadCompleted(LocationBean locationBean);
    void onLoadFailed(String message);
}
