/*
 * Sends one GET to the promocode endpoint with the inherited urlParams and parses the reply into a
 * PromoCodeBean with PromoCodeParser. It follows the same connect-log-parse sequence as the other
 * invokers.
 */
package com.valtabex.net.invokers;

import com.valtabex.model.PromoCodeBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.PromoCodeParser;

import java.util.HashMap;

import org.json.JSONObject;

public class PromoCodeInvoker extends BaseInvoker {

    public PromoCodeInvoker() {
        super();
    }

    public PromoCodeInvoker(HashMap<String, String> params, JSONObject body) {
        super(params, body);
    }

    /**
     * Logs the raw reply before parsing, so a failed parse can still be traced in the console
     * output.
     */
    public PromoCodeBean invokePromoCodeWS() {

        //	Connecting to WebService

        String promoCodeResponseString = new WebConnector(new StringBuilder(
                "https://mock.example/promocode?"), "http", urlParams,
                null).connectToGET_service(true);

        System.out.println(">>>>>>>>>>> response: "+promoCodeResponseString);

        PromoCodeBean promoCodeBean;
        //Parsing the Response

        if (promoCodeResponseString.equals("")) {

            promoCodeBean = null;

        } else {

            promoCodeBean = new PromoCodeBean();
            PromoCodeParser promoCodeParser = new PromoCodeParser();

            promoCodeBean = promoCodeParser
                    .parsePromoCodeResponse(promoCodeResponseString);
        }

        return promoCodeBean;
    }
}
