/*
 * Fills a SuccessBean from the top-level keys of a completed-trip reply: trip_id, driver_name,
 * from_add, to_add, price and date, plus status and message. Each read uses optString, so absent
 * keys give empty strings and a numeric price is kept as its text. Only invalid JSON reaches the
 * catch, which leaves the trip fields null.
 */
package com.valtabex.net.parsers;

import com.valtabex.model.SuccessBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessDetailsParser {

    // Malformed JSON gives a bean with status "0" and the exception text as message.
    public SuccessBean parseSuccessDetailsResponse(String response) {
        SuccessBean successBean = new SuccessBean();
        try {
            JSONObject json = new JSONObject(response);
            successBean.setStatus(json.optString("status"));
            successBean.setMessage(json.optString("message"));
            successBean.setTripId(json.optString("trip_id"));
            successBean.setDriverName(json.optString("driver_name"));
            successBean.setFromAdd(json.optString("from_add"));
            successBean.setToAdd(json.optString("to_add"));
            successBean.setPrice(json.optString("price"));
            successBean.setDate(json.optString("date"));
        } catch (JSONException e) {
            successBean.setStatus("0");
            successBean.setMessage(e.getMessage());
        }
        return successBean;
    }
}
