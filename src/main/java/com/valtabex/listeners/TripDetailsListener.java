/*
 * Delivers a TripDetailsBean when loading completes, otherwise a message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.TripDetailsBean;

public interface TripDetailsListener {
    void onLoadCompleted(TripDetailsBean tripDetailsBean) ;
    void onLoadFailed(String message);
}
