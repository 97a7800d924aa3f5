/*
 * Same method pair as LoginListener: AuthBean on success, message on failure.
 */
package com.valtabex.listeners;

import com.valtabex.model.AuthBean;

public interface RegistrationListener {
    void onLoadCompleted(AuthBean authBean);
    void onLoadFailed(String message);
}
