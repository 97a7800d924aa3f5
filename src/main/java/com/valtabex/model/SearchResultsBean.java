/*
 * Filled by SearchResultsParser from the "user_id" and "mobile" keys; a missing key leaves an
 * empty string rather than null.
 */
package com.valtabex.model;

/**
 * The account an OTP was sent to.
 */
public class SearchResultsBean extends BaseBean {
    private String userId;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
