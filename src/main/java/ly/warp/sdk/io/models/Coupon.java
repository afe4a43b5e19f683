/*
 * Holds one user coupon. Its couponset uuid and status come from JSON; its name, description and
 * image stay null until the setters fill them.
 */
package ly.warp.sdk.io.models;

import org.json.JSONObject;

public class Coupon {

    private final String mCouponsetUuid;
    private final int mStatus;
    private String mName, mDescription, mImage;

    public Coupon(JSONObject json) {
        mCouponsetUuid = json.optString("couponset_uuid");
        // optInt gives 0 when status is missing, so such a coupon is left out of the status-1
        // active list.
        mStatus = json.optInt("status");
    }

    public String getCouponsetUuid() {
        return mCouponsetUuid;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setImage(String image) {
        mImage = image;
    }
}
