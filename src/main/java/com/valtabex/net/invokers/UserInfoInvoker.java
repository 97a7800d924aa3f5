/*
 * Fetches the user's details with a GET request built from the inherited URL parameters and turns
 * the reply into a UserBean through UserInfoParser. The constructors only pass their arguments to
 * BaseInvoker. An empty reply gives null instead of a bean, so callers must check for it.
 */
package com.valtabex.net.invokers;

import com.valtabex.model.UserBean;
import com.valtabex.net.WebConnector;
import com.valtabex.net.parsers.UserInfoParser;
import com.valtabex.net.utils.WSConstants;

import java.util.HashMap;

import org.json.JSONObject;

public class UserInfoInvoker extends BaseInvoker {

    public UserInfoInvoker() {
        super();
    }

    /**
     * Stores the query parameters that invokeUserInfoWS reads when it builds the request.
     */
    public UserInfoInvoker(HashMap<String,String> urlParams, JSONObject postData) {
        super(urlParams, postData);
    }

    public UserBean invokeUserInfoWS() {
        UserBean mUserBean;
        //connect to server
        String wsRespone = (new WebConnector(new StringBuilder("http://api-host.example/WEBSOFT/ats/Webservices/user_details?"),
                WSConstants.PROTOCOL_HTTP, urlParams, null)).connectToGET_service(true);


        System.out.println(">>>>>>>>>>> response: " + wsRespone);
        //generate UserBean object and return it
        if (wsRespone.equals("")) {
            mUserBean = null;
        } else {
            mUserBean = new UserBean();
            UserInfoParser userInfoParser = new UserInfoParser();
            // Whatever the parser returns, including null, becomes the result in place of the bean
            // built above.
            mUserBean = userInfoParser.parseUserInfoResponse(wsRespone);
        }
        return mUserBean;
    }
}
