/*
 * Callback pair passing a TripCancellationBean on success, or a failure message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.TripCancellationBean;

public interface TripCancellationListener {
    void onLoadCompleted(TripCancellationBean tripCancellationBean);
    void onLoadFailed(String message);
}
