package ly.warp.sdk.io.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user, read from the server's JSON.
 */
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

    /**
     * The profile metadata, or null when the consumer has none.
     */
    public JSONObject getProfileMetadata() {
        return mJson.optJSONObject("profile_metadata");
    }
}
