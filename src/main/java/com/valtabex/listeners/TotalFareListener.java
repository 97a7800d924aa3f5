/*
 * Reports a FareBean after a completed load, or a failure message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.FareBean;

public interface TotalFareListener {
    void onLoadCompleted(FareBean fareBean);
    void onLoadFailed(String message);
}
