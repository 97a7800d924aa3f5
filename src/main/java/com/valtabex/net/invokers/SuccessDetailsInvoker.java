/*
 * Fetches trip completion details with one GET to the trip_completiondetails endpoint, sending the
 * inherited urlParams. It converts the reply into a SuccessBean via SuccessDetailsParser.
 */
package com.valtabex.net.invokers;

import com.valtabex.model.SuccessBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.SuccessDetailsParser;

import java.util.HashMap;

import org.json.JSONObject;

public class SuccessDetailsInvoker extends BaseInvoker {

    public SuccessDetailsInvoker() {
        super();
    }

    public SuccessDetailsInvoker(HashMap<String, String> params, JSONObject body) {
        super(params, body);
    }

    /**
     * Runs in three steps: connect, print the raw reply, then parse. The parser is created fresh
     * on each call, so no parse state is carried between invocations.
     */
    public SuccessBean invokeSuccessDetailsWS() {

        //	Connecting to WebService

        String successDetailsResponseString = new WebConnector(new StringBuilder(
                "https://backend.example/ats/Webservices/trip_completiondetails?"), "http", urlParams,
                null).connectToGET_service(true);

        System.out.println(">>>>>>>>>>> response: "+successDetailsResponseString);

        SuccessBean successBean;
        //Parsing the Response

        if (successDetailsResponseString.equals("")) {

            successBean = null;

        } else {

            successBean = new SuccessBean();
            SuccessDetailsParser successDetailsParser = new SuccessDetailsParser();

            successBean = successDetailsParser
                    .parseSuccessDetailsResponse(successDetailsResponseString);
        }

        return successBean;
    }
}
