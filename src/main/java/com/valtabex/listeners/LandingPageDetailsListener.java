/*
 * Two outcomes: a LandingPageBean on completion, a message string on failure.
 */
package com.valtabex.listeners;

import com.valtabex.model.LandingPageBean;

public interface LandingPageDetailsListener {
    void onLoadCompleted(LandingPageBean landingPageBean);
    void onLoadFailed(String message);
}
