/*
 * Starts the launcher screen through the base class's startApp and prints every visible text in
 * its view tree. It then prints the loaded consumer's first name, the campaign group keys and the
 * coupon count.
 */
package ly.warp.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import ly.warp.sdk.utils.WarplyManagerHelper;

// The README's start, outside the suite: prints what the launcher shows once its loads are done
public class AppLauncher extends StandInServerTest {

    @Test
    public void start() throws Exception {
        print(startApp(null).getWindow().getDecorView());
        System.out.println("Loaded for " + WarplyManagerHelper.getConsumer().getFirstName() + ": "
                + WarplyManagerHelper.getUniqueCampaignList().keySet() + ", "
                + WarplyManagerHelper.getCouponList().size() + " coupons");
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children, so popups or panes that are gone print
        // nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
