/*
 * Holds the loaded consumer, the campaigns grouped by key, the couponsets and the user coupons in
 * static fields. Any screen can read these after loading has stored them. Setters replace whole
 * values; getters hand back the held objects themselves, so changes a caller makes show
 * everywhere.
 */
package ly.warp.sdk.utils;

import java.util.HashMap;

import ly.warp.sdk.Warply;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.io.models.Consumer;
import ly.warp.sdk.io.models.CouponList;
import ly.warp.sdk.io.models.CouponsetsList;

public class WarplyManagerHelper {

    private static Consumer mConsumer;
    /**
     * Starts as an empty map, while the other three fields start null until something sets them.
     */
    private static HashMap<String, CampaignList> mUniqueCampaignList = new HashMap<>();
    private static CouponsetsList mCouponsets;
    private static CouponList mCouponList;

    public static Consumer getConsumer() {
        return mConsumer;
    }

    public static void setConsumer(Consumer consumer) {
        mConsumer = consumer;
    }

    public static HashMap<String, CampaignList> getUniqueCampaignList() {
        return mUniqueCampaignList;
    }

    public static void setUniqueCampaignList(HashMap<String, CampaignList> uniqueCampaignList) {
        mUniqueCampaignList = uniqueCampaignList;
    }

    public static CouponsetsList getCouponsets() {
        return mCouponsets;
    }

    public static void setCouponsets(CouponsetsList couponsets) {
        mCouponsets = couponsets;
    }

    public static CouponList getCouponList() {
        return mCouponList;
    }

    public static void setCouponList(CouponList couponList) {
        mCouponList = couponList;
    }

    public static String constructCampaignUrl(Campaign campaign) {
        // Only "campaign/" is inserted, so base_url must end with a slash; a session uuid "coffee"
        // gives BASE_URL + "campaign/coffee".
        return WarplyProperty.getBaseUrl(Warply.getContext()) + "campaign/" + campaign.getSessionUUID();
    }
}
