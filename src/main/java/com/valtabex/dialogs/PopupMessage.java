package com.valtabex.dialogs;

// Only named as a field type by SplashActivity; no member is used.
public class PopupMessage {
}
