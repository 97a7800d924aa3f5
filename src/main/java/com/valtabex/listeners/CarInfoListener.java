/*
 * Reports a completed load with its CarBean, or a failure message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.CarBean;

public interface CarInfoListener {
    void onLoadCompleted(CarBean carBean);
    void onLoadFailed(String message);
}
