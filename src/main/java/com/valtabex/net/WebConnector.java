/*
 * Builds a GET URL from a base address, a protocol and query parameters, then reads the whole
 * reply body as UTF-8 text and returns it. A non-2xx code, any exception or an offline device all
 * map to an empty string. The two Context-taking variants check the active network first and then
 * delegate to connectToGET_service.
 */
package com.valtabex.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valtabex.net.utils.WSConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * GETs a web-service URL with its parameters as the query; every failure gives "".
 */
public class WebConnector {

    private StringBuilder url;
    private String protocol;
    private HashMap<String, String> urlParams;
    private JSONObject postData;

    public WebConnector(StringBuilder url, String protocol, HashMap<String, String> urlParams, JSONObject postData) {
        this.url = url;
        this.protocol = protocol;
        this.urlParams = urlParams;
        this.postData = postData;
    }

    public String connectToGET_service(boolean flag) {
        HttpURLConnection connection = null;
        try {
            // The protocol frames the URL only when the URL has no scheme of its own.
            StringBuilder fullUrl = new StringBuilder(url.indexOf("://") < 0 ? protocol + "://" : "").append(url);
            // Parameters are appended directly after the base with no '?' added, so the base must
            // already end where a query can start. Values are URL-encoded as UTF-8 but keys are
            // not. HashMap iteration order is unspecified, so parameter order may vary between
            // calls.
            if (urlParams != null) {
                String separator = "";
                for (Map.Entry<String, String> param : urlParams.entrySet()) {
                    fullUrl.append(separator).append(param.getKey()).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    // The first pair gets an empty separator and every later pair gets
                    // WSConstants.AMPERSAND before it. For example, {a=1, b="x y"} yields a=1,
                    // then the separator, then b=x+y, in whatever order the map iterates.
                    separator = WSConstants.AMPERSAND;
                }
            }
            connection = (HttpURLConnection) new URL(fullUrl.toString()).openConnection();
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 returns an empty string without reading the body, so
            // callers cannot tell an HTTP error from a network failure.
            if (code < 200 || code > 299) {
                return "";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            char[] buffer = new char[4096];
            int count;
            // read returns -1 at end of stream, which ends the loop; with a 4096-char buffer it
            // does not return 0, so no data is skipped.
            while ((count = reader.read(buffer)) > 0) {
                body.append(buffer, 0, count);
            }
            reader.close();
            return body.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns an empty string without connecting when isOnline reports no connected network;
     * otherwise it behaves exactly like connectToGET_service.
     */
    public String connectToGET_service2(Context context, boolean flag) {
        return isOnline(context) ? connectToGET_service(flag) : "";
    }

    /**
     * Same behaviour as connectToGET_service2.
     */
    public String connectToGET_service3(Context context, boolean flag) {
        return isOnline(context) ? connectToGET_service(flag) : "";
    }

    /**
     * Checks only whether the active network is connected, not whether the server is reachable. A
     * null NetworkInfo, meaning no active network, counts as offline.
     */
    private static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
