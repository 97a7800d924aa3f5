/*
 * Copies the top-level keys of a request-status reply into a DriverBean, one key per field. Each
 * read uses optString, so a missing key becomes an empty string instead of an exception. Because
 * every read is an opt call, only the JSONObject constructor can reach the catch. The distance
 * field is never set here; only the cars reply carries it.
 */
package com.valtabex.net.parsers;

import com.valtabex.model.DriverBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverDetailsParser {

    // Malformed JSON gives a bean with status "0" and the exception text as message.
    public DriverBean parseDriverDetailsResponse(String response) {
        DriverBean driverBean = new DriverBean();
        try {
            JSONObject json = new JSONObject(response);
            driverBean.setStatus(json.optString("status"));
            driverBean.setMessage(json.optString("message"));
            driverBean.setRequestId(json.optString("request_id"));
            driverBean.setRequestStatus(json.optString("request_status"));
            driverBean.setDriverId(json.optString("driver_id"));
            driverBean.setDriverName(json.optString("driver_name"));
            driverBean.setDriverPhone(json.optString("driver_phone"));
            driverBean.setVehicleType(json.optString("vehicle_type"));
            driverBean.setVehicleRegistrationNo(json.optString("vehicle_registration_no"));
            driverBean.setLatitude(json.optString("latitude"));
            driverBean.setLongitude(json.optString("longitude"));
        } catch (JSONException e) {
            driverBean.setStatus("0");
            driverBean.setMessage(e.getMessage());
        }
        return driverBean;
    }
}
