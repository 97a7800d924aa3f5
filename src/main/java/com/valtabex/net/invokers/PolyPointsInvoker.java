/*
 * Requests a route from the Google Maps Directions JSON API, sending the inherited urlParams as
 * the query string. It parses the reply into a PolyPointsBean with PolyPointsParser. It calls a
 * public service, while the other invokers here call the app backend.
 */
package com.valtabex.net.invokers;

import com.valtabex.model.PolyPointsBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.PolyPointsParser;

import java.util.HashMap;

import org.json.JSONObject;

public class PolyPointsInvoker extends BaseInvoker {

    public PolyPointsInvoker() {
        super();
    }

    public PolyPointsInvoker(HashMap<String, String> params, JSONObject body) {
        super(params, body);
    }

    /**
     * Returns null for an empty reply. Otherwise it returns the bean produced by
     * parsePolyPointsResponse from the raw JSON text.
     */
    public PolyPointsBean invokePolyPointsWS() {

        //	Connecting to WebService

        String polyPointsResponseString = new WebConnector(new StringBuilder(
                "https://maps.googleapis.com/maps/api/directions/json?"), "http", urlParams,
                null).connectToGET_service(true);

        System.out.println(">>>>>>>>>>> response: "+polyPointsResponseString);

        PolyPointsBean polyPointsBean;
        //Parsing the Response

        if (polyPointsResponseString.equals("")) {

            polyPointsBean = null;

        } else {

            polyPointsBean = new PolyPointsBean();
            PolyPointsParser polyPointsParser = new PolyPointsParser();

            polyPointsBean = polyPointsParser
                    .parsePolyPointsResponse(polyPointsResponseString);
        }

        return polyPointsBean;
    }
}
