/*
 * Fetches the app status with one GET to the app_status endpoint, using the inherited urlParams as
 * the query. It turns the reply into a DriverBean with DriverDetailsParser, the same parser
 * DriverDetailsInvoker uses for request_status.
 */
package com.valtabex.net.invokers;

import com.valtabex.model.DriverBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.DriverDetailsParser;

import java.util.HashMap;

import org.json.JSONObject;

public class AppStatusInvoker extends BaseInvoker {

    public AppStatusInvoker() {
        super();
    }

    public AppStatusInvoker(HashMap<String, String> params, JSONObject body) {
        super(params, body);
    }

    /**
     * Returns null when the reply is the empty string. Any other text, including an error body,
     * goes to parseDriverDetailsResponse, and its result is what the caller gets.
     */
    public DriverBean invokeAppStatusWS() {

        //	Connecting to WebService

          String appStatusResponseString = new WebConnector(new StringBuilder(
                "https://backend.example/ats/Webservices/app_status?"), "http", urlParams,
                null).connectToGET_service(true);

        System.out.println(">>>>>>>>>>> response: "+appStatusResponseString);
 
        DriverBean driverBean;
        //Parsing the Response

        if (appStatusResponseString.equals("")) {

            driverBean = null;

        } else {

            driverBean = new DriverBean();
            DriverDetailsParser appStatusParser = new DriverDetailsParser();

            driverBean = appStatusParser
                    .parseDriverDetailsResponse(appStatusResponseString);
        }

        return driverBean;
    }
}
