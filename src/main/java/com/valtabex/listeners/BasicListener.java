/*
 * Implementers get a BasicBean when loading succeeds, otherwise a message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.BasicBean;

public interface BasicListener {
    void onLoadCompleted(BasicBean basicBean);
    void onLoadFailed(String message);
}
