/*
 * Shows the loyalty wallet screen from data already held in WarplyManagerHelper: the consumer's
 * name, the number of active coupons and either a badge or a questionnaire entry. The
 * questionnaire entry appears when the consumer's profile metadata lacks a true "answered" flag.
 * Taps are routed through onClick: back closes the screen, the questionnaire opens its campaign in
 * WarpViewActivity, and the gifts card opens ActiveGiftsActivity.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.io.models.Coupon;
import ly.warp.sdk.io.models.CouponList;
import ly.warp.sdk.utils.WarplyManagerHelper;

public class LoyaltyWallet extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    private LinearLayout mLlAnalysisButton, mLlQuestionnaire, mLlUserBadge, mLlPastCoupons;
    private ConstraintLayout mClActiveCoupons, mClActiveRewards, mClActiveGifts;
    private TextView mTvUsername, mTvActiveCoupons, mTvActiveRewards, mTvUserBadge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_wallet);

        mIvBack = this.findViewById(R.id.iv_back);
        mTvUsername = this.findViewById(R.id.tv_name);
        mLlQuestionnaire = this.findViewById(R.id.ll_user_questionnaire);
        mLlUserBadge = this.findViewById(R.id.ll_user_badge);
        mTvActiveRewards = this.findViewById(R.id.tv_active_deals_text);
        mTvUserBadge = this.findViewById(R.id.tv_type);
        mClActiveGifts = this.findViewById(R.id.cl_mygifts);

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.onBackPressed();
        } else if (v.getId() == R.id.ll_user_questionnaire) {
            // Opens the questionnaire campaign, found by its session uuid
            Campaign camp = null;
            // If the more_for_you group is missing or holds no campaign with that session uuid,
            // the tap does nothing.
            CampaignList cl = WarplyManagerHelper.getUniqueCampaignList().get("more_for_you");
            if (cl != null)
                for (Campaign cn : cl) {
                    if (cn.getSessionUUID().equals("4fc2865e32bd4d5495a3dfdf1472da7f")) {
                        camp = cn;
                        break;
                    }
                }
            if (camp == null)
                return;
            startActivity(WarpViewActivity.createIntentFromURL(this,
                    WarplyManagerHelper.constructCampaignUrl(camp)));
        } else if (v.getId() == R.id.cl_mygifts) {
            Intent intent = new Intent(this, ActiveGiftsActivity.class);

            startActivity(intent);
        }
    }

    /**
     * Counts coupons with status 1 for the active rewards text; statuses 1, 0, 1 give "2". The
     * count is computed whether or not a consumer is loaded.
     */
    private void initViews() {
        CouponList cpnlist = new CouponList();
        for (Coupon cpn: WarplyManagerHelper.getCouponList()) {
            if (cpn.getStatus() == 1)
                cpnlist.add(cpn);
        }

        // Without a consumer the name is not set and neither the badge nor the questionnaire is
        // made visible here.
        if (WarplyManagerHelper.getConsumer() != null) {
            mTvUsername.setText(String.format(getResources().getString(R.string.cos_profile_loyalty_name),
                    WarplyManagerHelper.getConsumer().getFirstName(),
                    WarplyManagerHelper.getConsumer().getLastName()));

            if (WarplyManagerHelper.getConsumer().getProfileMetadata() != null) {
                // A true "answered" shows the badge; false, a missing key or missing metadata
                // shows the questionnaire, so exactly one of the two is made visible when a
                // consumer exists.
                boolean answered = WarplyManagerHelper.getConsumer().getProfileMetadata().optBoolean("answered", false);
                if (answered) {
                    mLlUserBadge.setVisibility(View.VISIBLE);
                } else {
                    mLlQuestionnaire.setVisibility(View.VISIBLE);
                }
            } else {
                mLlQuestionnaire.setVisibility(View.VISIBLE);
            }
        }

        mIvBack.setOnClickListener(this);
        // The questionnaire listener is attached even when that row stays hidden.
        mLlQuestionnaire.setOnClickListener(this);

        mTvActiveRewards.setText(String.format(getResources().getString(R.string.cos_active_rewards), String.valueOf(cpnlist.size())));

        mClActiveGifts.setOnClickListener(this);
    }
}
