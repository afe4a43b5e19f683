/*
 * Parses the consumer's JSON object once and reads fields from it when asked. Names default to
 * empty strings; profile metadata is null when missing or not an object.
 */
package ly.warp.sdk.io.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Consumer {

    private final JSONObject mJson;

    public Consumer(String json) throws JSONException {
        mJson = new JSONObject(json);
    }

    public String getFirstName() {
        return mJson.optString("first_name");
    }

    public String getLastName() {
        return mJson.optString("last_name");
    }

    public JSONObject getProfileMetadata() {
        return mJson.optJSONObject("profile_metadata");
    }
}
