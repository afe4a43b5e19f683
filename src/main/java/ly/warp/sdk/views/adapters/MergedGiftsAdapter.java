/*
 * Titles each merged row by its data type: type 1 shows the campaign's title, and any other type
 * shows the couponset's name.
 */
package ly.warp.sdk.views.adapters;

import android.content.Context;

import java.util.ArrayList;

import ly.warp.sdk.io.models.MergedGifts;

public class MergedGiftsAdapter extends TitleAdapter<MergedGifts> {

    public MergedGiftsAdapter(Context context, ArrayList<MergedGifts> data) {
        super(context, data);
    }

    @Override
    protected String getTitle(MergedGifts item) {
        return item.getDataType() == 1 ? item.getCampaign().getTitle() : item.getCouponset().getName();
    }
}
