/*
 * Fills a TripDetailsBean from the flat keys of one trip reply (trip_id, from_add, to_add, date,
 * trip_status, driver_name and price), along with status and message. Every read is optString, so
 * missing keys yield empty strings and numbers keep their text form. The catch is reached only
 * when the body is not a JSON object, and then the trip fields stay null.
 */
package com.valtabex.net.parsers;

import com.valtabex.model.TripDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TripDetailsParser {

    // Malformed JSON gives a bean with status "0" and the exception text as message.
    public TripDetailsBean parseTripDetailsResponse(String response) {
        TripDetailsBean tripDetailsBean = new TripDetailsBean();
        try {
            JSONObject json = new JSONObject(response);
            tripDetailsBean.setStatus(json.optString("status"));
            tripDetailsBean.setMessage(json.optString("message"));
            tripDetailsBean.setTripId(json.optString("trip_id"));
            tripDetailsBean.setFromAdd(json.optString("from_add"));
            tripDetailsBean.setToAdd(json.optString("to_add"));
            tripDetailsBean.setDate(json.optString("date"));
            tripDetailsBean.setTripStatus(json.optString("trip_status"));
            tripDetailsBean.setDriverName(json.optString("driver_name"));
            tripDetailsBean.setPrice(json.optString("price"));
        } catch (JSONException e) {
            tripDetailsBean.setStatus("0");
            tripDetailsBean.setMessage(e.getMessage());
        }
        return tripDetailsBean;
    }
}
