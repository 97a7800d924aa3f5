/*
 * Receives the loaded UserBean on success or a failure message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.UserBean;

public interface EditProfileListener {
        void onLoadCompleted(UserBean userBean);
        void onLoadFailed(String message);
    }
