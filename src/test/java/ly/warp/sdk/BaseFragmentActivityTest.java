/*
 * Drives the launcher activity and the screens it opens under Robolectric against the server the
 * base class runs. The tests check the start-up load chain, tab switching, the deep link, the
 * session events and each list screen. startApp returns the launcher after its loads have filled
 * WarplyManagerHelper's static fields, and the opened screens read those same fields, so each test
 * starts the app first. Lists are exercised by binding single rows through clickRow instead of
 * laying out the RecyclerView. Started intents are caught through Robolectric shadows rather than
 * launched.
 */
package ly.warp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.stream.Collectors.toList;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import ly.warp.sdk.activities.ActiveGiftsActivity;
import ly.warp.sdk.activities.BaseFragmentActivity;
import ly.warp.sdk.activities.BillPaymentActivity;
import ly.warp.sdk.activities.CouponsetInfoActivity;
import ly.warp.sdk.activities.GiftsForYouActivity;
import ly.warp.sdk.activities.LoyaltyWallet;
import ly.warp.sdk.activities.MoreForYouActivity;
import ly.warp.sdk.activities.WarpViewActivity;
import ly.warp.sdk.fragments.HomeFragment;
import ly.warp.sdk.fragments.LoyaltyFragment;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.Consumer;
import ly.warp.sdk.io.models.Coupon;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.views.adapters.TitleAdapter;

public class BaseFragmentActivityTest extends StandInServerTest {

    @Test
    public void startLoadsGroupsJoinsAndShowsHome() throws Exception {
        // A full start and stop come before the start being checked, so the assertions cover a
        // repeated start with the static fields already filled.
        startApp(null);
        stopApp();
        BaseFragmentActivity activity = startApp(null);

        assertTrue(shownFragment(activity) instanceof HomeFragment);
        // The map holds exactly these three group keys. Each coupon's name matches its
        // couponset's, so the two fuel coupons both read "5 euro fuel voucher".
        assertEquals(new HashSet<>(Arrays.asList("lucky_draw", "gifts_for_you", "more_for_you")),
                WarplyManagerHelper.getUniqueCampaignList().keySet());
        // Grouped anew on each start
        assertEquals(Arrays.asList("Free coffee", "Cinema ticket"), WarplyManagerHelper
                .getUniqueCampaignList().get("gifts_for_you").stream().map(Campaign::getTitle).collect(toList()));
        // Couponsets in the app's language; the coupon of no loaded couponset is dropped
        assertEquals(Arrays.asList("10% off books", "5 euro fuel voucher", "5 euro fuel voucher"),
                WarplyManagerHelper.getCouponList().stream().map(Coupon::getName).collect(toList()));
    }

    @Test
    public void failedLoadEndsTheChain() throws Exception {
        // With the server down the first load fails, and the launcher shows no fragment at all
        // rather than a partial home.
        stopServer();
        try {
            assertNull(shownFragment(startApp(null)));
        } finally {
            // The server restarts in finally, so a failing assertion cannot leave later tests
            // without it.
            startServer();
        }
    }

    @Test
    public void leavingWhileLoadingShowsHomeOnReturn() throws Exception {
        // The STOP and CONT signals bracket the pause and stop, so the loads end only after the
        // activity has left the foreground.
        signalServer("STOP");
        mController = Robolectric.buildActivity(BaseFragmentActivity.class).setup().pause().stop();
        signalServer("CONT");
        // Loading ends while the activity is stopped, yet the home fragment must be in place once
        // it starts and resumes again.
        waitForTab(mController.get());
        assertTrue(shownFragment(mController.start().resume().get()) instanceof HomeFragment);
    }

    @Test
    public void tabsSwitchFragments() throws Exception {
        BaseFragmentActivity activity = startApp(null);
        BottomNavigationView tabs = activity.findViewById(R.id.bt_tabs);

        tabs.setSelectedItemId(R.id.menu_loyalty);
        // Idling the main looper runs the fragment transaction that the tab change committed
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof LoyaltyFragment);

        tabs.setSelectedItemId(R.id.menu_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof HomeFragment);
    }

    @Test
    public void deepLinkShowsLuckyDrawAndOpensBillPayment() throws Exception {
        // One payment deep link with participations=3 both starts BillPaymentActivity and raises
        // the lucky draw dialog, whose subtitle shows the 3 from the query.
        BaseFragmentActivity activity = startApp(new Intent(Intent.ACTION_VIEW,
                Uri.parse("loyalty://app/payment?participations=3")));

        assertEquals(BillPaymentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You have 3 participations in the lucky draw",
                ((TextView) dialog.findViewById(R.id.tv_dl_subtitle)).getText().toString());

        // Redeem opens the lucky draw campaign page: BASE_URL plus "campaign/" plus its session
        // uuid draw-month, in the form constructCampaignUrl builds.
        dialog.findViewById(R.id.ll_dl_redeem).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarpViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(BASE_URL + "campaign/draw-month", page.getStringExtra("url"));
    }

    @Test
    public void sessionStartAndEndReachTheServer() throws Exception {
        startApp(null);
        stopApp();

        // The session events must be the last two the server recorded, start before end; the
        // closing bracket pins them to the end of its list.
        String sent = "{\"type\": \"session_start\", \"activity\": \"BaseFragmentActivity\"}, "
                + "{\"type\": \"session_end\", \"activity\": \"BaseFragmentActivity\"}]";
        // The events are posted from background threads, so this polls up to 100 times, 50 ms
        // apart, about 5 seconds in all, before the final assertion.
        for (int i = 0; i < 100 && !get("events").endsWith(sent); i++)
            Thread.sleep(50);
        assertTrue(get("events").endsWith(sent));
    }

    @Test
    public void giftsForYouListsCampaignsThenCouponsetsAndOpensEach() throws Exception {
        // Entry 0 of the home tab is the gifts button; its intent carries the "Gifts for you"
        // title that the screen shows.
        Intent intent = openEntry(startApp(null), 0);
        GiftsForYouActivity gifts = Robolectric.buildActivity(GiftsForYouActivity.class, intent).setup().get();
        assertEquals("Gifts for you", text(gifts.findViewById(R.id.textView3)));
        // The recorder is registered only around the clicks, so it holds just the EventBus posts
        // those clicks cause.
        EventRecorder recorder = new EventRecorder();
        EventBus.getDefault().register(recorder);

        // Rows come in merged order: the two gifts_for_you campaigns first, then the couponsets.
        // Clicking a campaign row opens its campaign page.
        assertEquals("Free coffee", clickRow(gifts, R.id.rv_merged_gifts, 0));
        assertEquals(BASE_URL + "campaign/coffee", shadowOf(gifts).getNextStartedActivity().getStringExtra("url"));
        assertEquals("Cinema ticket", clickRow(gifts, R.id.rv_merged_gifts, 1));
        // A couponset row posts a ccms event and starts CouponsetInfoActivity, which shows the
        // couponset's name and description.
        assertEquals("10% off books", clickRow(gifts, R.id.rv_merged_gifts, 2));
        Intent info = shadowOf(gifts).getNextStartedActivity();
        EventBus.getDefault().unregister(recorder);
        assertEquals(Arrays.asList("gifts", "gifts", "ccms"), recorder.names);
        assertEquals("10% off books\nAt every bookshop of the network",
                shownText(Robolectric.buildActivity(CouponsetInfoActivity.class, info).setup().get()));

        // Closing the popup stores it as seen, so a new GiftsForYouActivity starts with the popup
        // gone.
        closePopupAndBack(gifts, R.id.ll_gifts_popup, R.id.iv_popup_gifts_close);
        gifts = Robolectric.buildActivity(GiftsForYouActivity.class, intent).setup().get();
        assertEquals(View.GONE, gifts.findViewById(R.id.ll_gifts_popup).getVisibility());
    }

    @Test
    public void moreForYouListsItsCampaignsAndHidesWithoutThem() throws Exception {
        Intent intent = openEntry(startApp(null), 1);
        MoreForYouActivity more = Robolectric.buildActivity(MoreForYouActivity.class, intent).setup().get();
        assertEquals("More for you", text(more.findViewById(R.id.textView3)));
        EventRecorder recorder = new EventRecorder();
        EventBus.getDefault().register(recorder);

        // Row 1 is the second more_for_you campaign; its click posts a single firebase event and
        // opens its campaign page.
        assertEquals("Double points week", clickRow(more, R.id.rv_more, 1));
        EventBus.getDefault().unregister(recorder);
        assertEquals(Arrays.asList("firebase"), recorder.names);
        assertEquals(BASE_URL + "campaign/points", shadowOf(more).getNextStartedActivity().getStringExtra("url"));

        closePopupAndBack(more, R.id.ll_more_popup, R.id.iv_popup_more_close);
        // With the campaign groups emptied, the screen hides its list, and the popup stays hidden
        // because it was closed earlier.
        WarplyManagerHelper.setUniqueCampaignList(new HashMap<>());
        more = Robolectric.buildActivity(MoreForYouActivity.class, intent).setup().get();
        assertEquals(View.GONE, more.findViewById(R.id.ll_more_popup).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.rv_more).getVisibility());
    }

    @Test
    public void walletShowsNameActiveCountAndQuestionnaireOrBadge() throws Exception {
        // The loyalty tab must be shown first, so that openEntry reaches the wallet button, whose
        // intent opens LoyaltyWallet.
        BaseFragmentActivity app = startApp(null);
        ((BottomNavigationView) app.findViewById(R.id.bt_tabs)).setSelectedItemId(R.id.menu_loyalty);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = openEntry(app, 0);
        LoyaltyWallet wallet = Robolectric.buildActivity(LoyaltyWallet.class, intent).setup().get();

        assertEquals("Maria Georgiou", text(wallet.findViewById(R.id.tv_name)));
        // Two of the loaded coupons have status 1, the same two that ActiveGiftsActivity lists
        // below.
        assertEquals("2 active rewards", text(wallet.findViewById(R.id.tv_active_deals_text)));
        // With no answered flag in the profile metadata, the badge is hidden and the questionnaire
        // is offered as a campaign page.
        assertEquals(View.GONE, wallet.findViewById(R.id.ll_user_badge).getVisibility());
        wallet.findViewById(R.id.ll_user_questionnaire).performClick();
        assertEquals(BASE_URL + "campaign/4fc2865e32bd4d5495a3dfdf1472da7f",
                shadowOf(wallet).getNextStartedActivity().getStringExtra("url"));
        wallet.findViewById(R.id.cl_mygifts).performClick();
        assertEquals("10% off books\n5 euro fuel voucher\n", shownText(Robolectric.buildActivity(
                ActiveGiftsActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get()));
        wallet.findViewById(R.id.iv_back).performClick();
        assertTrue(wallet.isFinishing());

        // A consumer whose profile metadata has answered set to true reverses this: the badge
        // shows and the questionnaire is hidden.
        WarplyManagerHelper.setConsumer(new Consumer("{\"profile_metadata\": {\"answered\": true}}"));
        wallet = Robolectric.buildActivity(LoyaltyWallet.class, intent).setup().get();
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_user_badge).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.ll_user_questionnaire).getVisibility());
    }

    // Binds the row at the position as the list would, clicks it and returns its text
    private static String clickRow(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        TitleAdapter<?> adapter = (TitleAdapter<?>) recycler.getAdapter();
        // createViewHolder and bindViewHolder are public adapter calls, so the row exists without
        // layout or scrolling; TitleAdapter ignores the view type 0.
        RecyclerView.ViewHolder row = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(row, position);
        // performClick runs the row's listener at once, which emits the bound item through
        // getPositionClicks.
        row.itemView.performClick();
        return text(row.itemView);
    }

    /**
     * Checks that the popup is up on first open, closes it, then leaves through the list's close
     * button and checks that the activity is finishing.
     */
    private static void closePopupAndBack(Activity activity, int popup, int close) {
        assertEquals(View.VISIBLE, activity.findViewById(popup).getVisibility());
        activity.findViewById(close).performClick();
        assertEquals(View.GONE, activity.findViewById(popup).getVisibility());
        activity.findViewById(R.id.iv_list_close).performClick();
        assertTrue(activity.isFinishing());
    }

    private static String shownText(Activity activity) {
        // The first child of the content frame is the view given to setContentView, here the
        // single TextView these screens show.
        return text(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
