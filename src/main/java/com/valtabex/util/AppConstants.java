/*
 * Holds message text shared by screens when no network is available.
 */
package com.valtabex.util;

public class AppConstants {
    public static final String NO_NETWORK_AVAILABLE = "No network available. Please check your connection.";
}
