/*
 * Copies status, message, promo_code and discount from the top level of a promo reply into a
 * PromoCodeBean with optString, so an absent key gives an empty string. Only the JSONObject
 * constructor can reach the catch.
 */
package com.valtabex.net.parsers;

import com.valtabex.model.PromoCodeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoCodeParser {

    // Malformed JSON gives a bean with status "0" and the exception text as message.
    public PromoCodeBean parsePromoCodeResponse(String response) {
        PromoCodeBean promoCodeBean = new PromoCodeBean();
        try {
            JSONObject json = new JSONObject(response);
            promoCodeBean.setStatus(json.optString("status"));
            promoCodeBean.setMessage(json.optString("message"));
            promoCodeBean.setPromoCode(json.optString("promo_code"));
            promoCodeBean.setDiscount(json.optString("discount"));
        } catch (JSONException e) {
            promoCodeBean.setStatus("0");
            promoCodeBean.setMessage(e.getMessage());
        }
        return promoCodeBean;
    }
}
