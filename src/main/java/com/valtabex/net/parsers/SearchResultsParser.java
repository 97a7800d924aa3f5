/*
 * Reads user_id and mobile, along with status and message, from the top level of an OTP reply into
 * a SearchResultsBean. optString turns a missing key into an empty string and a numeric id such as
 * 42 into "42". Only a body that is not a JSON object reaches the catch.
 */
package com.valtabex.net.parsers;

import com.valtabex.model.SearchResultsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultsParser {

    // Malformed JSON gives a bean with status "0" and the exception text as message.
    public SearchResultsBean parseSearchResultsResponse(String response) {
        SearchResultsBean searchResultsBean = new SearchResultsBean();
        try {
            JSONObject json = new JSONObject(response);
            searchResultsBean.setStatus(json.optString("status"));
            searchResultsBean.setMessage(json.optString("message"));
            searchResultsBean.setUserId(json.optString("user_id"));
            searchResultsBean.setMobile(json.optString("mobile"));
        } catch (JSONException e) {
            searchResultsBean.setStatus("0");
            searchResultsBean.setMessage(e.getMessage());
        }
        return searchResultsBean;
    }
}
