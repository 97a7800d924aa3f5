/*
 * Completed loads deliver a RecentSearchBean; failed ones deliver a message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.RecentSearchBean;

public interface RecentSearchListener {
    void onLoadCompleted(RecentSearchBean recentSearchBean);
    void onLoadFailed(String message);
}
