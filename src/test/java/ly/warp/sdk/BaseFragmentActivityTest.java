package ly.warp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ly.warp.sdk.activities.BaseFragmentActivity;
import ly.warp.sdk.activities.BillPaymentActivity;
import ly.warp.sdk.activities.WarpViewActivity;
import ly.warp.sdk.fragments.HomeFragment;
import ly.warp.sdk.fragments.LoyaltyFragment;
import ly.warp.sdk.io.callbacks.CallbackReceiver;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.io.models.Coupon;
import ly.warp.sdk.io.request.WarplyInboxRequest;
import ly.warp.sdk.utils.WarplyManagerHelper;

public class BaseFragmentActivityTest extends StandInServerTest {

    @Test
    public void startLoadsGroupsJoinsAndShowsHome() throws Exception {
        BaseFragmentActivity activity = startApp(null);

        assertTrue(shownFragment(activity) instanceof HomeFragment);
        assertEquals(new HashSet<>(Arrays.asList("lucky_draw", "gifts_for_you", "more_for_you")),
                WarplyManagerHelper.getUniqueCampaignList().keySet());
        HashSet<String> gifts = new HashSet<>();
        for (Campaign campaign : WarplyManagerHelper.getUniqueCampaignList().get("gifts_for_you"))
            gifts.add(campaign.getTitle());
        assertEquals(new HashSet<>(Arrays.asList("Free coffee", "Cinema ticket")), gifts);
        // Couponsets in the app's language; the coupon of no loaded couponset is dropped
        List<String> coupons = new ArrayList<>();
        for (Coupon coupon : WarplyManagerHelper.getCouponList())
            coupons.add(coupon.getName());
        assertEquals(Arrays.asList("10% off books", "5 euro fuel voucher", "5 euro fuel voucher"), coupons);
    }

    @Test
    public void failedLoadEndsTheChainAndInboxCacheAnswersOffline() throws Exception {
        startApp(null);
        stopServer();
        try {
            assertNull(shownFragment(startApp(null)));

            List<Object> results = new ArrayList<>();
            CallbackReceiver<CampaignList> receiver = new CallbackReceiver<CampaignList>() {
                @Override
                public void onSuccess(CampaignList result) {
                    results.add(result.size());
                }

                @Override
                public void onFailure(int errorCode) {
                    results.add("failed " + errorCode);
                }
            };
            Warply.getInbox(new WarplyInboxRequest(), receiver);
            Warply.getInbox(new WarplyInboxRequest().setUseCache(false), receiver);
            assertEquals(Arrays.asList(6, "failed -1"), results);
        } finally {
            startServer();
        }
    }

    @Test
    public void tabsSwitchFragments() throws Exception {
        BaseFragmentActivity activity = startApp(null);
        BottomNavigationView tabs = activity.findViewById(R.id.bt_tabs);

        tabs.setSelectedItemId(R.id.menu_loyalty);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof LoyaltyFragment);

        tabs.setSelectedItemId(R.id.menu_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof HomeFragment);
    }

    @Test
    public void deepLinkShowsLuckyDrawAndOpensBillPayment() throws Exception {
        BaseFragmentActivity activity = startApp(new Intent(Intent.ACTION_VIEW,
                Uri.parse("warply://app/payment?participations=3")));

        assertEquals(BillPaymentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You have 3 participations in the lucky draw",
                ((TextView) dialog.findViewById(R.id.tv_dl_subtitle)).getText().toString());

        dialog.findViewById(R.id.ll_dl_redeem).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarpViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(BASE_URL + "campaign/b61c3a7e0f2d4c8a9e5d1f3a7c2b9e40", page.getStringExtra("url"));
        assertTrue(get("campaign/b61c3a7e0f2d4c8a9e5d1f3a7c2b9e40").contains("Lucky draw of the month"));
    }

    @Test
    public void sessionStartAndEndReachTheServer() throws Exception {
        int before = new JSONArray(get("events")).length();
        startApp(null);
        stopApp();

        JSONArray events = new JSONArray(get("events"));
        for (int i = 0; i < 100 && events.length() < before + 2; i++) {
            Thread.sleep(50);
            events = new JSONArray(get("events"));
        }
        assertEquals(before + 2, events.length());
        assertEquals("session_start", events.getJSONObject(before).getString("type"));
        assertEquals("session_end", events.getJSONObject(before + 1).getString("type"));
    }
}
