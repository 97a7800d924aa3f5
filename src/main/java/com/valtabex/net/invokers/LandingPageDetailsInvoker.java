/*
 * Loads the landing-page car data with one GET to the cars endpoint, sending the inherited
 * urlParams. It converts the reply into a LandingPageBean through LandingPageDetailsParser.
 */
package com.valtabex.net.invokers;

import com.valtabex.model.LandingPageBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.LandingPageDetailsParser;

import java.util.HashMap;

import org.json.JSONObject;

public class LandingPageDetailsInvoker extends BaseInvoker {


    /**
     * This is the only constructor, so callers must always pass a params map and a body. No other
     * constructor exists.
     */
    public LandingPageDetailsInvoker(HashMap<String, String> params, JSONObject body) {
        super(params, body);
    }

    /**
     * The reply comes back as a String from connectToGET_service, so the caller waits for the
     * request to finish before parsing starts.
     */
    public LandingPageBean invokeLandingPageDetailsWS() {

        //	Connecting to WebService

        String landingPageDetailsResponseString = new WebConnector(new StringBuilder(
                "https://backend.example/ats/Webservices/cars?"), "http", urlParams,
                null).connectToGET_service(true);

        System.out.println(">>>>>>>>>>> response: "+landingPageDetailsResponseString);

        LandingPageBean landingPageBean;
        //Parsing the Response

        if (landingPageDetailsResponseString.equals("")) {

            landingPageBean = null;

        } else {

            landingPageBean = new LandingPageBean();
            LandingPageDetailsParser landingPageDetailsParser = new LandingPageDetailsParser();

            landingPageBean = landingPageDetailsParser
                    .parseLandingPageDetailsResponse(landingPageDetailsResponseString);
        }

        return landingPageBean;
    }
}
