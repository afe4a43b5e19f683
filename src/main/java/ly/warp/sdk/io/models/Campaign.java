/*
 * Wraps one campaign's JSON object and reads fields only when asked. Each getter returns an empty
 * string when its key is missing, through optString.
 */
package ly.warp.sdk.io.models;

import org.json.JSONObject;

public class Campaign {

    private final JSONObject mJson;

    public Campaign(JSONObject json) {
        mJson = json;
    }

    public String getTitle() {
        return mJson.optString("title");
    }

    public String getOfferCategory() {
        return mJson.optString("offer_category");
    }

    public String getExtraFields() {
        return mJson.optString("extra_fields");
    }

    public String getSessionUUID() {
        return mJson.optString("session_uuid");
    }
}
