package ly.warp.sdk.io.models;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Copies a couponset's uuid, name, short description and preview image out of JSON when built,
 * each empty when missing. It keeps only strings, so it can travel whole as the Serializable
 * intent extra that CouponsetInfoActivity reads.
 */
public class Couponset implements Serializable {

    private final String mUuid, mName, mShortDescription, mImgPreview;

    public Couponset(JSONObject json) {
        mUuid = json.optString("uuid");
        mName = json.optString("name");
        mShortDescription = json.optString("short_description");
        mImgPreview = json.optString("img_preview");
    }

    public String getUuid() {
        return mUuid;
    }

    public String getName() {
        return mName;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public String getImgPreview() {
        return mImgPreview;
    }
}
