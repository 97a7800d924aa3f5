/*
 * Delivers an OTPBean when loading completes, or a failure message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.OTPBean;

public interface OTPSubmitListener  {
    void onLoadCompleted(OTPBean otpBean);
    void onLoadFailed(String message);
}
