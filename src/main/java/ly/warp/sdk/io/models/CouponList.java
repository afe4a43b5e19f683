/*
 * Parses a JSON array into Coupons in array order. Malformed text, or an element that is not an
 * object, throws JSONException.
 */
package ly.warp.sdk.io.models;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class CouponList extends ArrayList<Coupon> {

    public CouponList() {
    }

    public CouponList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            add(new Coupon(array.getJSONObject(i)));
        }
    }
}
