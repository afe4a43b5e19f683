/*
 * Shows each campaign of the given list as a row holding its title, and clicked campaigns come out
 * through TitleAdapter's click stream.
 */
package ly.warp.sdk.views.adapters;

import android.content.Context;

import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;

public class ProfileCampaignAdapter extends TitleAdapter<Campaign> {

    public ProfileCampaignAdapter(Context context, CampaignList campaigns, boolean isMore) {
        super(context, campaigns);
    }

    @Override
    protected String getTitle(Campaign campaign) {
        return campaign.getTitle();
    }
}
