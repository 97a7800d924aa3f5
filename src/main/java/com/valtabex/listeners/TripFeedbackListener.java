/*
 * Receives a TripFeedbackBean on success or a message string on failure.
 */
package com.valtabex.listeners;

import com.valtabex.model.TripFeedbackBean;

public interface TripFeedbackListener {
    void onLoadCompleted(TripFeedbackBean tripFeedbackBean);
    void onLoadFailed(String message);
}
