package com.valtabex.model;

/**
 * Adds a single string field, spelled otpOcde, to BaseBean with accessors.
 */
public class OTPBean extends BaseBean {
    private String otpOcde;

    public String getOtpOcde() {
        return otpOcde;
    }

    public void setOtpOcde(String otpOcde) {
        this.otpOcde = otpOcde;
    }
}
