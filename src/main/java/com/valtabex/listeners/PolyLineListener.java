/*
 * Receives a PlaceBean on success or a message string on failure.
 */
package com.valtabex.listeners;

import com.valtabex.model.PlaceBean;

public interface PolyLineListener {
    void onLoadCompleted(PlaceBean placeBean);
    void onLoadFailed(String message);
}
