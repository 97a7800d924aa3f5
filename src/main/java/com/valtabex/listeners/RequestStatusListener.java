/*
 * Same shape as RequestRideListener: a RequestBean or a failure message.
 */
package com.valtabex.listeners;

import com.valtabex.model.RequestBean;

public interface RequestStatusListener {
    void onLoadCompleted(RequestBean requestBean);
    void onLoadFailed(String message);
}
