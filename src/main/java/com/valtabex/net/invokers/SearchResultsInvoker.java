/*
 * Sends a GET to the otpresendcode endpoint with the inherited urlParams. It parses the reply into
 * a SearchResultsBean with SearchResultsParser.
 */
package com.valtabex.net.invokers;

import com.valtabex.model.SearchResultsBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.SearchResultsParser;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchResultsInvoker extends BaseInvoker {


    /**
     * This is the only constructor, so params and body must always be supplied.
     */
    public SearchResultsInvoker(HashMap<String, String> params, JSONObject body) {
        super(params, body);
    }

    /**
     * The endpoint called here is otpresendcode, so anyone changing the search flow should check
     * the URL and the parser together.
     */
    public SearchResultsBean invokeSearchresultsWS() {

        //	Connecting to WebService

        String searchResultsResponseString = new WebConnector(new StringBuilder(
                "https://backend.example/ats/Webservices/otpresendcode?"), "http", urlParams,
                null).connectToGET_service(true);

        System.out.println(">>>>>>>>>>> response: "+searchResultsResponseString);

        SearchResultsBean searchResultsBean;
        //Parsing the Response

        if (searchResultsResponseString.equals("")) {

            searchResultsBean = null;

        } else {

            searchResultsBean = new SearchResultsBean();
            SearchResultsParser searchResultsParser = new SearchResultsParser();

            searchResultsBean = searchResultsParser
                    .parseSearchResultsResponse(searchResultsResponseString);
        }

        return searchResultsBean;
    }
}
