/*
 * Single callback giving the request code and whether permission was granted.
 */
package com.valtabex.listeners;

public interface PermissionListener {
    void onPermissionCheckCompleted(int requestCode, boolean permissionGranted);
}
