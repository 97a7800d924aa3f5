/*
 * Hands the caller a PromoCodeBean on success, otherwise a failure message.
 */
package com.valtabex.listeners;

import com.valtabex.model.PromoCodeBean;

public interface PromoCodeListener {
    void onLoadCompleted(PromoCodeBean promoCodeBean);
    void onLoadFailed(String message);
}
