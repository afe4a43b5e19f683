/*
 * Builds the main tabbed screen only after loading the user's data in a fixed chain: consumer,
 * then inbox campaigns, then couponsets, then the user's coupons. Each success handler stores its
 * result in WarplyManagerHelper and only then starts the next request, so later steps can rely on
 * earlier results, and any failure ends the chain without building the views. After the last step,
 * initViews is posted to the main thread; it handles a deep link, adds the home fragment and wires
 * the bottom navigation. Tab selections then swap the home and loyalty fragments in the same
 * container, and WarplySessionManager is told of each create, start and stop.
 */
package ly.warp.sdk.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.HashMap;

import ly.warp.sdk.R;
import ly.warp.sdk.Warply;
import ly.warp.sdk.fragments.HomeFragment;
import ly.warp.sdk.fragments.LoyaltyFragment;
import ly.warp.sdk.io.callbacks.CallbackReceiver;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.io.models.Consumer;
import ly.warp.sdk.io.models.Coupon;
import ly.warp.sdk.io.models.CouponList;
import ly.warp.sdk.io.models.Couponset;
import ly.warp.sdk.io.models.CouponsetsList;
import ly.warp.sdk.io.request.WarplyConsumerRequest;
import ly.warp.sdk.io.request.WarplyGetCouponsetsRequest;
import ly.warp.sdk.io.request.WarplyInboxRequest;
import ly.warp.sdk.io.request.WarplyUserCouponsRequest;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.utils.WarplyProperty;
import ly.warp.sdk.utils.managers.WarplyManager;
import ly.warp.sdk.utils.managers.WarplySessionManager;

public class BaseFragmentActivity extends FragmentActivity implements NavigationBarView.OnItemSelectedListener {

    /**
     * The fragment most recently put into fl_fragment; each tab change replaces it with a fresh
     * instance.
     */
    private Fragment mFragmentToSet = null;
    private BottomNavigationView mBottomNavigationView;
    /**
     * Static, so the last loaded consumer outlives this activity instance; it is set by the
     * consumer step and shared through WarplyManagerHelper.
     */
    private static Consumer mConsumer;
    /**
     * Static and refilled by each inbox load, so the groups stay reachable from the lucky draw
     * dialog after the inbox load.
     */
    private static HashMap<String, CampaignList> mUniqueCampaignList = new HashMap<>();
    /**
     * Filled by the couponsets step and read by the user coupons step to enrich each coupon, which
     * works because the chain requests user coupons only after this is set.
     */
    private CouponsetsList mCouponsetsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WarplySessionManager.onCreateActivity(this);
        setContentView(R.layout.activity_base_fragment);
        mBottomNavigationView = this.findViewById(R.id.bt_tabs);

        // Loads consumer, inbox, couponsets and coupons in sequence; the views are set up once all are loaded
        Thread initThread = new Thread(() -> {
            // The thread only issues the first request; every later step is started from the
            // previous step's callback.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            WarplyManager.getConsumer(new WarplyConsumerRequest(), mConsumerReceiver);
        });
        initThread.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WarplySessionManager.onStartActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WarplySessionManager.onStopActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_loyalty) {
            mFragmentToSet = LoyaltyFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_fragment, mFragmentToSet)
                    .addToBackStack(null)
                    .commit();

            return true;
        }
        if (itemId == R.id.menu_home) {
            mFragmentToSet = HomeFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_fragment, mFragmentToSet)
                    .addToBackStack(null)
                    .commit();

            return true;
        }
        return false;
    }

    /**
     * A data URI can trigger both actions. For a link with path /payment and the query
     * participations=3, the dialog shows 3 and BillPaymentActivity is also started.
     */
    private void handleIntent(Intent intent) {

        Uri mUri = intent.getData();

        if (mUri != null) {
            if (intent.getData().getQueryParameterNames().size() > 0) {
                if (intent.getData().getQueryParameterNames().contains("participations")) {
                    String numParticipations = String.valueOf(intent.getData().getQueryParameter("participations"));
                    showDialog(numParticipations);
                }
            }

            // getPath is compared directly, so a URI without a path is not checked for null here.
            if (mUri.getPath().equals("/payment")) {
                Intent intentBill = new Intent(this, BillPaymentActivity.class);

                startActivity(intentBill);
            }
        }
    }

    /**
     * The dialog title is filled with the participation count; the redeem button acts only when a
     * lucky draw campaign exists, otherwise a tap leaves the dialog open.
     */
    private void showDialog(String numParticipations) {
        final Dialog dialog = new Dialog(this, R.style.PopUpDialog);
        dialog.setContentView(R.layout.dl_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.banner_border_white);
        dialog.show();

        TextView mTvDlTitle = dialog.findViewById(R.id.tv_dl_subtitle);
        LinearLayout mLlRedeem = dialog.findViewById(R.id.ll_dl_redeem);

        mTvDlTitle.setText(String.format(getResources().getString(R.string.cos_dl_title), numParticipations));

        // The static map is read at tap time, so the button uses whatever the latest inbox load
        // put there.
        mLlRedeem.setOnClickListener(v -> {
            if (mUniqueCampaignList != null) {
                if (!mUniqueCampaignList.isEmpty()
                        && mUniqueCampaignList.containsKey("lucky_draw")) {
                    if (mUniqueCampaignList.get("lucky_draw").size() > 0) {
                        startActivity(WarpViewActivity.createIntentFromURL(this,
                                WarplyManagerHelper.constructCampaignUrl(mUniqueCampaignList.get("lucky_draw").get(0))));
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Runs once the data chain has finished. handleIntent goes first so a deep link dialog opens
     * over the home screen. add is used because the container is still empty, and
     * commitAllowingStateLoss does not throw if the activity state was already saved while
     * loading.
     */
    private void initViews() {

        handleIntent(getIntent());

        mFragmentToSet = HomeFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_fragment, mFragmentToSet)
                .commitAllowingStateLoss();

        // Home is selected before the listener is registered, so this selection does not call
        // onNavigationItemSelected and create a second HomeFragment.
        mBottomNavigationView.setSelectedItemId(R.id.menu_home);

        mBottomNavigationView.setOnItemSelectedListener(this);
    }

    private final CallbackReceiver<Consumer> mConsumerReceiver = new CallbackReceiver<Consumer>() {
        @Override
        public void onSuccess(Consumer result) {
            mConsumer = result;
            WarplyManagerHelper.setConsumer(mConsumer);

            // The inbox is fetched with the cache off, so the campaign groups reflect the server
            // on every start.
            Warply.getInbox(new WarplyInboxRequest()
                    .setUseCache(false), mInboxReceiver);
        }

        @Override
        public void onFailure(int errorCode) {
            // Ends the chain; no further request is made and initViews is never posted.
            Thread.currentThread().interrupt();
        }
    };

    private final CallbackReceiver<CampaignList> mInboxReceiver = new CallbackReceiver<CampaignList>() {
        @Override
        public void onSuccess(CampaignList result) {

            // Groups the campaigns by their offer category
            mUniqueCampaignList.clear();
            // Keys are trimmed, so campaigns with categories "gifts_for_you" and "gifts_for_you "
            // share one list. The map is cleared beforehand so a reload does not append to the old
            // groups.
            for (Campaign campaign : result) {
                if (mUniqueCampaignList.containsKey(campaign.getOfferCategory().trim())) {
                    CampaignList tempCampaignList = mUniqueCampaignList.get(campaign.getOfferCategory().trim());
                    tempCampaignList.add(campaign);
                    mUniqueCampaignList.put(campaign.getOfferCategory().trim(), tempCampaignList);
                } else {
                    CampaignList tempCampaignList = new CampaignList();
                    tempCampaignList.add(campaign);
                    mUniqueCampaignList.put(campaign.getOfferCategory().trim(), tempCampaignList);
                }
            }

            // Other screens read these groups by key through WarplyManagerHelper, for example
            // gifts_for_you and more_for_you.
            WarplyManagerHelper.setUniqueCampaignList(mUniqueCampaignList);

            // Couponsets are requested in the language WarplyProperty reports for this activity.
            WarplyManager.getCouponsets(new WarplyGetCouponsetsRequest()
                            .setLanguage(WarplyProperty.getLanguage(BaseFragmentActivity.this))
                    , mCouponsetsReceiver);
        }

        @Override
        public void onFailure(int errorCode) {
            Thread.currentThread().interrupt();
        }
    };

    private CallbackReceiver<CouponsetsList> mCouponsetsReceiver = new CallbackReceiver<CouponsetsList>() {
        @Override
        public void onSuccess(CouponsetsList result) {
            mCouponsetsList = result;
            WarplyManagerHelper.setCouponsets(mCouponsetsList);

            WarplyManager.getUserCoupons(new WarplyUserCouponsRequest(), mUserCouponsReceiver);
        }

        @Override
        public void onFailure(int errorCode) {
            Thread.currentThread().interrupt();
        }
    };

    private final CallbackReceiver<CouponList> mUserCouponsReceiver = new CallbackReceiver<CouponList>() {
        @Override
        public void onSuccess(CouponList result) {

            // Keeps only coupons whose couponset uuid matches a loaded couponset and copies that
            // couponset's short description, preview image and name onto them. With coupons
            // pointing to couponsets A and Z, and only A loaded, the list holds one coupon.
            CouponList mCouponList = new CouponList();
            for (Coupon coupon : result) {
                for (Couponset couponset : mCouponsetsList) {
                    if (coupon.getCouponsetUuid().equals(couponset.getUuid())) {
                        coupon.setDescription(couponset.getShortDescription());
                        coupon.setImage(couponset.getImgPreview());
                        coupon.setName(couponset.getName());
                        mCouponList.add(coupon);
                    }
                }
            }

            WarplyManagerHelper.setCouponList(mCouponList);

            Thread.currentThread().interrupt();

            // Views must be touched on the main thread, and the isDestroyed check skips the setup
            // when the activity was closed while loading.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isDestroyed()) {
                    initViews();
                }
            });
        }

        @Override
        public void onFailure(int errorCode) {
            Thread.currentThread().interrupt();
        }
    };
}
