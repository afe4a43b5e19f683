/*
 * Parses a JSON array into Couponsets in array order. Malformed text, or an element that is not an
 * object, throws JSONException.
 */
package ly.warp.sdk.io.models;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class CouponsetsList extends ArrayList<Couponset> {

    public CouponsetsList() {
    }

    public CouponsetsList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            add(new Couponset(array.getJSONObject(i)));
        }
    }
}
