/*
 * Filled by PromoCodeParser from "promo_code" and "discount". The discount stays as text, so a
 * caller converting it must handle the empty string a missing key produces.
 */
package com.valtabex.model;

/**
 * An applied promo code and its discount (percent).
 */
public class PromoCodeBean extends BaseBean {
    private String promoCode;
    private String discount;

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
