/*
 * Returns a BasicBean on completion or a message string on failure.
 */
package com.valtabex.listeners;

import com.valtabex.model.BasicBean;

public interface OTPResendCodeListener {
    void onLoadCompleted(BasicBean basicBean);
    void onLoadFailed(String message);
}
