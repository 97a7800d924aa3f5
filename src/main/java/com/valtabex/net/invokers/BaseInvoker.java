/*
 * Both fields are protected so subclasses can fill them. The no-argument constructor leaves them
 * null, and WebConnector treats a null urlParams as a URL with no query parameters.
 */
package com.valtabex.net.invokers;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the query parameters and the body an invoker hands to WebConnector.
 */
public class BaseInvoker {

    protected HashMap<String, String> urlParams;
    protected JSONObject postData;

    public BaseInvoker() {
    }

    public BaseInvoker(HashMap<String, String> urlParams, JSONObject postData) {
        this.urlParams = urlParams;
        this.postData = postData;
    }
}
