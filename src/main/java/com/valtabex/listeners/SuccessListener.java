/*
 * Implementers receive a SuccessBean on completion or a failure message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.SuccessBean;

public interface SuccessListener {
    void onLoadCompleted(SuccessBean successBean);
    void onLoadFailed(String message);
}
