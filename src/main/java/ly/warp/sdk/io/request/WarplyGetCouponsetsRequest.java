/*
 * Carries the language that getCouponsets appends as the language query parameter. setLanguage
 * returns this so calls can chain.
 */
package ly.warp.sdk.io.request;

public class WarplyGetCouponsetsRequest {

    private String mLanguage;

    public WarplyGetCouponsetsRequest setLanguage(String language) {
        mLanguage = language;
        return this;
    }

    public String getLanguage() {
        return mLanguage;
    }
}
