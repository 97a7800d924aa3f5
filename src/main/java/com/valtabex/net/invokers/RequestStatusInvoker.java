/*
 * Sends a ride request as a GET to the request_ride endpoint, using the inherited urlParams. It
 * reads the reply into a RequestBean via RequestStatusParser.parseRequestResponse.
 */
package com.valtabex.net.invokers;

import com.valtabex.model.RequestBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.RequestStatusParser;

import java.util.HashMap;

import org.json.JSONObject;

public class RequestStatusInvoker extends BaseInvoker {


    /**
     * This is the only constructor, so a RequestStatusInvoker is always built with explicit params
     * and body.
     */
    public RequestStatusInvoker(HashMap<String, String> params, JSONObject body) {
        super(params, body);
    }

    public RequestBean invokeRequestStatusWS() {

        //	Connecting to WebService

        String requestStatusResponseString = new WebConnector(new StringBuilder(
                "https://backend.example/ats/Webservices/request_ride?"), "http", urlParams,
                null).connectToGET_service(true);

        System.out.println(">>>>>>>>>>> response: "+requestStatusResponseString);

        RequestBean requestBean;
        //Parsing the Response

        if (requestStatusResponseString.equals("")) {

            requestBean = null;

        } else {

            requestBean = new RequestBean();
            RequestStatusParser requestStatusParser = new RequestStatusParser();

            requestBean = requestStatusParser
                    .parseRequestResponse(requestStatusResponseString);
        }

        return requestBean;
    }
}
