package ly.warp.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import ly.warp.sdk.utils.WarplyManagerHelper;

/**
 * The README's start: the launcher activity against the stand-in server, printing what its screen
 * shows once the loads are done. Not a test of the suite: run with -Dtest=AppLauncher.
 */
public class AppLauncher extends StandInServerTest {

    @Test
    public void start() throws Exception {
        print(startApp(null).getWindow().getDecorView());
        System.out.println("Loaded for " + WarplyManagerHelper.getConsumer().getFirstName() + ": "
                + WarplyManagerHelper.getUniqueCampaignList().keySet() + ", "
                + WarplyManagerHelper.getCouponList().size() + " coupons");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
