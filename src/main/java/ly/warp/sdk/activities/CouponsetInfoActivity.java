/*
 * Shows the name and short description, on two lines, of the Couponset its starter put under the
 * serializable "couponset" extra.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ly.warp.sdk.io.models.Couponset;

public class CouponsetInfoActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Couponset couponset = (Couponset) getIntent().getSerializableExtra("couponset");
        TextView text = new TextView(this);
        text.setText(couponset.getName() + "\n" + couponset.getShortDescription());
        setContentView(text);
    }
}
