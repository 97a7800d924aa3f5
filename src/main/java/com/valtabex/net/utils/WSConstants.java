/*
 * Holds shared strings for building service addresses: the protocol names and the query separator.
 */
package com.valtabex.net.utils;

public class WSConstants {

    /**
     * String constants used while framing the WebService URL.
     */
    public static final String PROTOCOL_HTTP = "http";
    public static final String PROTOCOL_HTTPS = "https";
    public static final String AMPERSAND = "&";
}
