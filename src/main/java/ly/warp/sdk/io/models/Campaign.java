package ly.warp.sdk.io.models;

import org.json.JSONObject;

/**
 * A campaign of the inbox, read from the server's JSON.
 */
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

    /**
     * The extra fields as JSON text.
     */
    public String getExtraFields() {
        return mJson.optString("extra_fields");
    }

    public String getSessionUUID() {
        return mJson.optString("session_uuid");
    }
}
