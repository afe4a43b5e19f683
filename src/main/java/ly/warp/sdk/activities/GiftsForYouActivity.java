/*
 * Shows one vertical list of the gifts_for_you campaigns followed by every couponset, both read
 * from WarplyManagerHelper when the screen is created. mergeDatasets wraps each item in a
 * MergedGifts row tagged by type, and initViews binds the rows to MergedGiftsAdapter and
 * subscribes to its clicks. A type 1 click posts a "gifts" event and opens the campaign URL in
 * WarpViewActivity, and a type 2 click posts a "ccms" event and opens CouponsetInfoActivity with
 * the couponset. An info popup is shown while a stored flag is true, and closing it clears the
 * flag so it stays hidden on later visits.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.io.models.Couponset;
import ly.warp.sdk.io.models.CouponsetsList;
import ly.warp.sdk.io.models.LoyaltyContextualOfferModel;
import ly.warp.sdk.io.models.LoyaltyGiftsForYouOfferClickEvent;
import ly.warp.sdk.io.models.MergedGifts;
import ly.warp.sdk.utils.WarpUtils;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.utils.managers.WarplyEventBusManager;
import ly.warp.sdk.views.adapters.MergedGiftsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftsForYouActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvPopupClose;
    private HashMap<String, CampaignList> mUniqueGiftsList = new HashMap<>();
    private LinearLayout mLlGiftsPopup;
    /**
     * Rows for the adapter, campaigns first and couponsets after; mergeDatasets appends to this
     * same list and returns it.
     */
    private ArrayList<MergedGifts> mData = new ArrayList<>();
    private RecyclerView mRecyclerMergedGifts;
    private MergedGiftsAdapter mAdapterMergedGifts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts_for_you);

        // Merging needs only the helper's data, so it runs before the views are looked up and
        // initViews can bind the result.
        mData = mergeDatasets(WarplyManagerHelper.getUniqueCampaignList().get("gifts_for_you"),
                WarplyManagerHelper.getCouponsets());

        mIvBack = this.findViewById(R.id.iv_list_close);
        mTvTitle = this.findViewById(R.id.textView3);
        mIvPopupClose = this.findViewById(R.id.iv_popup_gifts_close);
        mLlGiftsPopup = this.findViewById(R.id.ll_gifts_popup);
        mRecyclerMergedGifts = this.findViewById(R.id.rv_merged_gifts);

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen; the popup close hides the popup and persists false so
        // later openings skip it.
        if (v.getId() == R.id.iv_list_close) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_popup_gifts_close) {
            mLlGiftsPopup.setVisibility(View.GONE);

            WarpUtils.setGiftsPopup(this, false);
        }
    }

    private void initViews() {
        mIvBack.setOnClickListener(this);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mIvPopupClose.setOnClickListener(this);

        // This is the only place the popup is made visible; when the stored flag is false it keeps
        // its layout visibility.
        if (WarpUtils.getGiftsPopup(GiftsForYouActivity.this)) {
            mLlGiftsPopup.setVisibility(View.VISIBLE);
        }

        // With no rows the recycler gets no layout manager or adapter and shows nothing.
        if (mData != null && mData.size() > 0) {
            mRecyclerMergedGifts.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mAdapterMergedGifts = new MergedGiftsAdapter(this, mData);
            mRecyclerMergedGifts.setAdapter(mAdapterMergedGifts);

            // Each click emits the tapped MergedGifts, and its data type picks the destination;
            // other type values do nothing.
            mAdapterMergedGifts.getPositionClicks()
                    .doOnNext(dataItem -> {

                        if (dataItem.getDataType() == 1) {
                            EventBus.getDefault().post(new WarplyEventBusManager().postWarplyEventBus("gifts", new LoyaltyGiftsForYouOfferClickEvent()));
                            startActivity(WarpViewActivity.createIntentFromURL(this,
                                    WarplyManagerHelper.constructCampaignUrl(dataItem.getCampaign())));
                        } else if (dataItem.getDataType() == 2) {
                            EventBus.getDefault().post(new WarplyEventBusManager().postWarplyEventBus("ccms", new LoyaltyContextualOfferModel()));

                            Intent intent = new Intent(this, CouponsetInfoActivity.class);
                            // The couponset travels as an intent extra, so Couponset must be
                            // Serializable or Parcelable for this putExtra call to compile.
                            intent.putExtra("couponset", dataItem.getCouponset());

                            startActivity(intent);
                        }
                    })
                    .doOnError(error -> {
                    })
                    .subscribe();
        }
    }

    private void getCampaignsBySubcategory() {
        if (WarplyManagerHelper.getUniqueCampaignList().get("gifts_for_you") != null) {
            if (WarplyManagerHelper.getUniqueCampaignList().get("gifts_for_you").size() > 0) {
                for (Campaign campaign : WarplyManagerHelper.getUniqueCampaignList().get("gifts_for_you")) {

                    JSONObject campaignExtra = null;
                    try {
                        campaignExtra = new JSONObject(campaign.getExtraFields());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (campaignExtra != null) {
                        if (mUniqueGiftsList.containsKey(campaignExtra.optString("subcategory").trim())) {
                            CampaignList tempCampaignList = mUniqueGiftsList.get(campaignExtra.optString("subcategory").trim());
                            tempCampaignList.add(campaign);
                            mUniqueGiftsList.put(campaignExtra.optString("subcategory").trim(), tempCampaignList);
                        } else {
                            CampaignList tempCampaignList = new CampaignList();
                            tempCampaignList.add(campaign);
                            mUniqueGiftsList.put(campaignExtra.optString("subcategory").trim(), tempCampaignList);
                        }
                    }

                }
            }
        }
    }

    // Data type 1 holds a campaign, data type 2 a couponset
    private ArrayList<MergedGifts> mergeDatasets(CampaignList mCampaignList, CouponsetsList mCouponsetsList) {

        // Campaigns are skipped when the list is null or empty. With 2 campaigns and 3 couponsets
        // the rows are typed 1, 1, 2, 2, 2 in that order.
        if (mCampaignList != null && mCampaignList.size() > 0) {
            for (Campaign campaign : mCampaignList) {
                MergedGifts data = new MergedGifts();
                data.setCampaign(campaign);
                data.setCouponset(null);
                data.setDataType(1);
                mData.add(data);
            }
        }
        if (mCouponsetsList.size() > 0) {

            // Every couponset is appended after all campaigns, so couponsets always follow
            // campaigns in the list.
            for (Couponset couponset : mCouponsetsList) {
                MergedGifts data = new MergedGifts();
                data.setCampaign(null);
                data.setCouponset(couponset);
                data.setDataType(2);
                mData.add(data);
            }
        }

        return mData;
    }
}
