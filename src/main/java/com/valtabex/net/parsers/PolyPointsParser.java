/*
 * Takes only the first route of a directions reply and stores its encoded overview polyline plus
 * the numeric value and display text of its first leg's distance. Status is copied but message is
 * not, so message is set only on failure.
 */
package com.valtabex.net.parsers;

import com.valtabex.model.PolyPointsBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolyPointsParser {

    // Malformed JSON gives a bean with status "0" and the exception text as message.
    public PolyPointsBean parsePolyPointsResponse(String response) {
        PolyPointsBean polyPointsBean = new PolyPointsBean();
        try {
            JSONObject json = new JSONObject(response);
            polyPointsBean.setStatus(json.optString("status"));
            JSONArray routes = json.optJSONArray("routes");
            // An empty or absent routes array leaves points null and distanceValue 0, without any
            // error status.
            if (routes != null && routes.length() > 0) {
                JSONObject route = routes.getJSONObject(0);
                // Unlike opt reads, these get calls throw when a key is missing. A route without
                // overview_polyline or legs therefore ends with status "0". If legs is missing,
                // the points already stored remain set.
                polyPointsBean.setPoints(route.getJSONObject("overview_polyline").getString("points"));
                JSONObject distance = route.getJSONArray("legs").getJSONObject(0).getJSONObject("distance");
                polyPointsBean.setDistanceValue(distance.getInt("value"));
                polyPointsBean.setDistanceText(distance.getString("text"));
            }
        } catch (JSONException e) {
            polyPointsBean.setStatus("0");
            polyPointsBean.setMessage(e.getMessage());
        }
        return polyPointsBean;
    }
}
