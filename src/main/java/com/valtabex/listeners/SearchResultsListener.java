/*
 * Delivers a SearchResultsBean on completion, else a failure message string.
 */
package com.valtabex.listeners;

import com.valtabex.model.SearchResultsBean;

public interface SearchResultsListener {
    void onLoadCompleted(SearchResultsBean searchResultsBean);
    void onLoadFailed(String message);
}
