/*
 * Same callback pair as LandingPageDetailsListener, also carrying a LandingPageBean.
 */
package com.valtabex.listeners;

import com.valtabex.model.LandingPageBean;

public interface LandingPageListener {
    void onLoadCompleted(LandingPageBean serviceListBean);
    void onLoadFailed(String message);
}
