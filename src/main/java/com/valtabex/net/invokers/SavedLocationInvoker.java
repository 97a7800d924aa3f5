/*
 * Reads the user's saved locations with one GET to the saved_location endpoint, passing the
 * inherited urlParams. The reply becomes a LocationBean through SavedLocationParser.
 */
package com.valtabex.net.invokers;

import com.valtabex.model.LocationBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.SavedLocationParser;

import java.util.HashMap;

import org.json.JSONObject;

public class SavedLocationInvoker extends BaseInvoker {

	public SavedLocationInvoker() {
		super();
	}

	public SavedLocationInvoker(HashMap<String, String> params, JSONObject body) {
		super(params, body);
	}

	/**
	 * Connects, logs the raw text, then parses it. An empty reply returns null, and any other
	 * reply returns what parseSavedLocationResponse builds.
	 */
	public LocationBean invokeDummyWS() {

		//	Connecting to WebService

		String savedUserLocationResponseString = new WebConnector(new StringBuilder(
				"https://backend.example/ats/Webservices/saved_location?"), "http", urlParams,
				null).connectToGET_service(true);

		System.out.println(">>>>>>>>>>> response: "+savedUserLocationResponseString);

		LocationBean locationBean;
		//Parsing the Response

		if (savedUserLocationResponseString.equals("")) {

			locationBean = null;

		} else {

			locationBean = new LocationBean();
			SavedLocationParser savedUserLocationParser = new SavedLocationParser();

			locationBean = savedUserLocationParser
					.parseSavedLocationResponse(savedUserLocationResponseString);
		}

		return locationBean;
	}
}
