/*
 * Lists the names of the cached user coupons whose status is 1, read from WarplyManagerHelper when
 * the screen is created.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ly.warp.sdk.io.models.Coupon;
import ly.warp.sdk.utils.WarplyManagerHelper;

public class ActiveGiftsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        for (Coupon coupon : WarplyManagerHelper.getCouponList()) {
            // Each kept name ends with a newline, the last one included, so two coupons give
            // "a\nb\n".
            if (coupon.getStatus() == 1)
                text.append(coupon.getName() + "\n");
        }
        setContentView(text);
    }
}
