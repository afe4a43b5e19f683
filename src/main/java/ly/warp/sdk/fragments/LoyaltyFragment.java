/*
 * Builds the loyalty tab as a single button labelled with the wallet string. Tapping it starts the
 * LoyaltyWallet screen with no extras.
 */
package ly.warp.sdk.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import ly.warp.sdk.R;
import ly.warp.sdk.activities.LoyaltyWallet;

public class LoyaltyFragment extends Fragment {

    public static LoyaltyFragment newInstance() {
        return new LoyaltyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button entry = new Button(getContext());
        entry.setText(R.string.cos_wallet);
        entry.setOnClickListener(v -> startActivity(new Intent(getContext(), LoyaltyWallet.class)));
        // The button itself is the fragment's whole view; no layout wraps it.
        return entry;
    }
}
