/*
 * Reads the cars array of a nearby-cars reply into a LandingPageBean, creating one DriverBean per
 * entry with id, vehicle type, position and distance. The list is attached before parsing, so
 * callers always get a list, which is empty when the array is missing or the text is not JSON.
 */
package com.valtabex.net.parsers;

import com.valtabex.model.DriverBean;
import com.valtabex.model.LandingPageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingPageDetailsParser {

    // Malformed JSON gives a bean with status "0" and the exception text as message.
    public LandingPageBean parseLandingPageDetailsResponse(String response) {
        LandingPageBean landingPageBean = new LandingPageBean();
        List<DriverBean> driverBeans = new ArrayList<>();
        landingPageBean.setCars(driverBeans);
        try {
            JSONObject json = new JSONObject(response);
            landingPageBean.setStatus(json.optString("status"));
            landingPageBean.setMessage(json.optString("message"));
            JSONArray cars = json.optJSONArray("cars");
            // A missing or non-array "cars" value gives a null array, so the loop is skipped and
            // the list stays empty.
            for (int i = 0; cars != null && i < cars.length(); i++) {
                // getJSONObject throws if an entry is not an object, and the catch then sets
                // status "0". Cars added before that entry stay in the list, so a failed parse can
                // still return a partial list.
                JSONObject car = cars.getJSONObject(i);
                DriverBean driverBean = new DriverBean();
                driverBean.setDriverId(car.optString("driver_id"));
                driverBean.setVehicleType(car.optString("vehicle_type"));
                driverBean.setLatitude(car.optString("latitude"));
                driverBean.setLongitude(car.optString("longitude"));
                driverBean.setDistance(car.optString("dis"));
                driverBeans.add(driverBean);
            }
        } catch (JSONException e) {
            landingPageBean.setStatus("0");
            landingPageBean.setMessage(e.getMessage());
        }
        return landingPageBean;
    }
}
