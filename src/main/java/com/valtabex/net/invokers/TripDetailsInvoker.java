/*
 * Fetches trip details with a GET request built from the URL parameters inherited from
 * BaseInvoker, then turns the text reply into a TripDetailsBean through TripDetailsParser. The
 * constructors only hand their arguments to the base class, and invokeTripDetailsWS is the single
 * call that does the work. An empty reply gives null, so callers must check for it before use.
 */
package com.valtabex.net.invokers;

import com.valtabex.model.TripDetailsBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.TripDetailsParser;
import com.valtabex.net.utils.WSConstants;

import java.util.HashMap;

import org.json.JSONObject;

public class TripDetailsInvoker extends BaseInvoker {

    public TripDetailsInvoker() {
        super();
    }

    /**
     * Stores the query parameters that invokeTripDetailsWS reads later; postData is only handed to
     * the base class here.
     */
    public TripDetailsInvoker(HashMap<String,String> urlParams, JSONObject postData) {
        super(urlParams, postData);
    }

    public TripDetailsBean invokeTripDetailsWS() {
        TripDetailsBean mTripDetailsBean;
        //connect to server
        String wsRespone = (new WebConnector(new StringBuilder("http://api-host.example/WEBSOFT/ats/Webservices/trip_details?"),
                WSConstants.PROTOCOL_HTTP, urlParams, null)).connectToGET_service(true);


        System.out.println(">>>>>>>>>>> response: " + wsRespone);
        //generate TripDetailsBean object and return it
        if (wsRespone.equals("")) {
            mTripDetailsBean = null;
        } else {
            mTripDetailsBean = new TripDetailsBean();
            TripDetailsParser tripDetailsParser = new TripDetailsParser();
            // The parser's return value replaces the bean built just above, so the result is
            // whatever the parser gives back.
            mTripDetailsBean = tripDetailsParser.parseTripDetailsResponse(wsRespone);
        }
        return mTripDetailsBean;
    }
}
