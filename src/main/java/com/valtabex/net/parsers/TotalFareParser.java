/*
 * Copies distance and fare, with status and message, from a fare reply into a FareBean as text via
 * optString. A missing key gives an empty string, and only text that is not a JSON object reaches
 * the catch.
 */
package com.valtabex.net.parsers;

import com.valtabex.model.FareBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalFareParser {

    // Malformed JSON gives a bean with status "0" and the exception text as message.
    public FareBean parseFareInfoResponse(String response) {
        FareBean fareBean = new FareBean();
        try {
            JSONObject json = new JSONObject(response);
            fareBean.setStatus(json.optString("status"));
            fareBean.setMessage(json.optString("message"));
            fareBean.setDistance(json.optString("distance"));
            fareBean.setFare(json.optString("fare"));
        } catch (JSONException e) {
            fareBean.setStatus("0");
            fareBean.setMessage(e.getMessage());
        }
        return fareBean;
    }
}
