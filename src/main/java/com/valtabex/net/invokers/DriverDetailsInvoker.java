package com.valtabex.net.invokers;

import android.content.Context;

import com.valtabex.model.DriverBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.DriverDetailsParser;

import java.util.HashMap;

import org.json.JSONObject;

public class DriverDetailsInvoker extends BaseInvoker {

	/**
	 * Per-instance, so each call uses the context it was made with.
	 */
	public Context context;

	public DriverDetailsInvoker(Context context,HashMap<String, String> params, JSONObject body) {
		super(params, body);
		this.context = context;
	}

	public DriverBean invokeDriverDetailsWS() {

		//	Connecting to WebService

		WebConnector webConnector = new WebConnector(new StringBuilder(
				"https://backend.example/ats/Webservices/request_status?"), "http", urlParams, null);

		// Unlike the other invokers this uses connectToGET_service3, which takes the context.
		String driverDetailsResponseString = webConnector.connectToGET_service3(context,true);

		System.out.println(">>>>>>>>>>> response: "+driverDetailsResponseString);
		System.out.println("fetchRequestStatus****** "+driverDetailsResponseString+" DriverDetailsInvoker_Response");

		DriverBean driverBean;
		//Parsing the Response

		if (driverDetailsResponseString.equals("")) {

			// An empty response yields null, so callers must check before use.
			driverBean = null;

		} else {

			driverBean = new DriverBean();
			DriverDetailsParser driverDetailsParser = new DriverDetailsParser();

			driverBean = driverDetailsParser
					.parseDriverDetailsResponse(driverDetailsResponseString);
		}

		return driverBean;
	}
}
