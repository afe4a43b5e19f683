package ly.warp.sdk.io.models;

/**
 * One row of the gifts list: a campaign (data type 1) or a couponset (data type 2).
 */
public class MergedGifts {

    private Campaign mCampaign;
    private Couponset mCouponset;
    private int mDataType;

    public Campaign getCampaign() {
        return mCampaign;
    }

    public void setCampaign(Campaign campaign) {
        mCampaign = campaign;
    }

    public Couponset getCouponset() {
        return mCouponset;
    }

    public void setCouponset(Couponset couponset) {
        mCouponset = couponset;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int dataType) {
        mDataType = dataType;
    }
}
