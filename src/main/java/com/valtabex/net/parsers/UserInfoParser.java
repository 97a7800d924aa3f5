/*
 * Copies id, name, email, mobile, type and image, with status and message, from the top level of a
 * user reply into a UserBean. optString turns absent keys into empty strings, so a caller cannot
 * tell a missing image from an empty one. Only invalid JSON reaches the catch.
 */
package com.valtabex.net.parsers;

import com.valtabex.model.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser {

    // Malformed JSON gives a bean with status "0" and the exception text as message.
    public UserBean parseUserInfoResponse(String response) {
        UserBean userBean = new UserBean();
        try {
            JSONObject json = new JSONObject(response);
            userBean.setStatus(json.optString("status"));
            userBean.setMessage(json.optString("message"));
            userBean.setId(json.optString("id"));
            userBean.setName(json.optString("name"));
            userBean.setEmail(json.optString("email"));
            userBean.setMobile(json.optString("mobile"));
            userBean.setType(json.optString("type"));
            userBean.setImage(json.optString("image"));
        } catch (JSONException e) {
            userBean.setStatus("0");
            userBean.setMessage(e.getMessage());
        }
        return userBean;
    }
}
