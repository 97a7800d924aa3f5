/*
 * Reports either an AuthBean after a completed load or a failure message.
 */
package com.valtabex.listeners;

import com.valtabex.model.AuthBean;

public interface LoginListener {
        void onLoadCompleted(AuthBean authBean);
        void onLoadFailed(String message);
    }
