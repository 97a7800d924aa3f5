/*
 * Package-private class with no members, so nothing outside this package can refer to it.
 */
package com.valtabex.net.utils;

class WSUtility {
}
