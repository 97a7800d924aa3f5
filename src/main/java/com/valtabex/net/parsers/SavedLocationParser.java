/*
 * Copies the saved address and its latitude and longitude from a flat reply into a LocationBean as
 * text, using optString so missing keys give empty strings. Numeric coordinates are stored in
 * their string form, so a reply value 12.5 becomes "12.5".
 */
package com.valtabex.net.parsers;

import com.valtabex.model.LocationBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedLocationParser {

    // Malformed JSON gives a bean with status "0" and the exception text as message.
    public LocationBean parseSavedLocationResponse(String response) {
        LocationBean locationBean = new LocationBean();
        try {
            JSONObject json = new JSONObject(response);
            locationBean.setStatus(json.optString("status"));
            locationBean.setMessage(json.optString("message"));
            locationBean.setAddress(json.optString("address"));
            locationBean.setLatitude(json.optString("latitude"));
            locationBean.setLongitude(json.optString("longitude"));
        } catch (JSONException e) {
            locationBean.setStatus("0");
            locationBean.setMessage(e.getMessage());
        }
        return locationBean;
    }
}
