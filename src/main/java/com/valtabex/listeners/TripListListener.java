/*
 * Completed loads pass a TripListBean; failures pass only a message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.TripListBean;

public interface TripListListener {
    void onLoadCompleted(TripListBean tripListbean);
    void onLoadFailed(String message);
}
