// Stand-in for the Fast Android Networking library, written for this app; it does its work over OkHttp.
package com.androidnetworking.common;

/**
 * Only HIGH, unlike the library's four priorities.
 */
public enum Priority {
    HIGH
}
