/*
 * Maps a flat request reply into a RequestBean: status, message, request_id, request_status,
 * from_add, to_add and date. Each is read with optString, so a missing key becomes an empty
 * string. Since no read can throw, the catch is reached only when the text itself is not a JSON
 * object.
 */
package com.valtabex.net.parsers;

import com.valtabex.model.RequestBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestStatusParser {

    // Malformed JSON gives a bean with status "0" and the exception text as message.
    public RequestBean parseRequestResponse(String response) {
        RequestBean requestBean = new RequestBean();
        try {
            JSONObject json = new JSONObject(response);
            requestBean.setStatus(json.optString("status"));
            requestBean.setMessage(json.optString("message"));
            requestBean.setRequestId(json.optString("request_id"));
            requestBean.setRequestStatus(json.optString("request_status"));
            requestBean.setFromAdd(json.optString("from_add"));
            requestBean.setToAdd(json.optString("to_add"));
            requestBean.setDate(json.optString("date"));
        } catch (JSONException e) {
            requestBean.setStatus("0");
            requestBean.setMessage(e.getMessage());
        }
        return requestBean;
    }
}
