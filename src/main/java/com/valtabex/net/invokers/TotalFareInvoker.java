/*
 * Asks the fare_calculate endpoint for a fare with a GET built from the inherited urlParams, then
 * parses the reply into a FareBean with TotalFareParser. Unlike most invokers here, it connects
 * through connectToGET_service2 and passes the Android context.
 */
package com.valtabex.net.invokers;

import android.content.Context;

import com.valtabex.model.FareBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.TotalFareParser;

import java.util.HashMap;

import org.json.JSONObject;

public class TotalFareInvoker extends BaseInvoker {

	/**
	 * Per-instance; it is handed to connectToGET_service2.
	 */
	Context context;

	/**
	 * The context is required here because invokeTotalFareWS hands it to the connector on every
	 * call.
	 */
	public TotalFareInvoker(Context context, HashMap<String, String> params, JSONObject body) {
		super(params, body);
		this.context = context;
	}

	public FareBean invokeTotalFareWS() {

		//	Connecting to WebService
	WebConnector webConnector =	new WebConnector(new StringBuilder(
				"https://backend.example/ats/Webservices/fare_calculate?"), "http", urlParams,
				null);

		String fareResponseString = webConnector.connectToGET_service2(context,true);

		// The log tag differs from the ">>>>>>>>>>> response" prefix the other invokers use, so
		// searches for fare replies need this tag.
		System.out.println("total_fare_ivoker_res******* "+fareResponseString);

		FareBean fareBean;
		//Parsing the Response

		if (fareResponseString.equals("")) {

			fareBean = null;

		} else {

			fareBean = new FareBean();
			TotalFareParser fareParser = new TotalFareParser();

			fareBean = fareParser
					.parseFareInfoResponse(fareResponseString);
		}

		return fareBean;
	}
}
