/*
 * Callback pair delivering a PolyPointsBean, or a message when loading fails.
 */
package com.valtabex.listeners;

import com.valtabex.model.PolyPointsBean;

public interface PolyPointsListener {
    void onLoadCompleted(PolyPointsBean polyPointsBean);
    void onLoadFailed(String message);
}
