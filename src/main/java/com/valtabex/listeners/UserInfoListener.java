/*
 * Same pair as EditProfileListener: UserBean on success, message on failure.
 */
package com.valtabex.listeners;

import com.valtabex.model.UserBean;

public interface UserInfoListener {
    void onLoadCompleted(UserBean userBean);
    void onLoadFailed(String message);
}
