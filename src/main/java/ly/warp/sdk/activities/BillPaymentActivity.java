/*
 * Shows one text view with the bill payment title string and reads nothing from its starting
 * intent.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ly.warp.sdk.R;

public class BillPaymentActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.cos_bill_payment);
        setContentView(title);
    }
}
