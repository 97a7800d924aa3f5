package com.valtabex.model;

/**
 * Extends BaseBean with one feedback type string, read and written through plain accessors.
 */
public class TripFeedbackBean extends BaseBean {
    private String feedBackType;

    public String getFeedBackType() {
        return feedBackType;
    }

    public void setFeedBackType(String feedBackType) {
        this.feedBackType = feedBackType;
    }
}
