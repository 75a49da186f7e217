/* Stand-in for the Facebook SDK's Util (com.fb.android): only parseJson, which the app calls. */
package com.fb.android;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /** The response as JSON; a FacebookError when it holds an error. */
    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        JSONObject json = new JSONObject(response);
        if (json.has("error")) {
            JSONObject error = json.optJSONObject("error");
            throw new FacebookError(error != null ? error.optString("message") : json.getString("error"));
        }
        return json;
    }
}
