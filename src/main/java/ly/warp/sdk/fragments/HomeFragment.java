/*
 * Builds the home tab as a vertical column of two buttons: the first opens the gifts-for-you
 * screen and the second the more-for-you screen. Each button's intent carries its own resolved
 * title under the "title" extra, and the opened screen shows that extra as its heading.
 */
package ly.warp.sdk.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import ly.warp.sdk.R;
import ly.warp.sdk.activities.GiftsForYouActivity;
import ly.warp.sdk.activities.MoreForYouActivity;

public class HomeFragment extends Fragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        addEntry(layout, R.string.cos_gifts_for_you, GiftsForYouActivity.class);
        addEntry(layout, R.string.cos_more_for_you, MoreForYouActivity.class);
        return layout;
    }

    private void addEntry(LinearLayout layout, int title, Class<?> screen) {
        Button entry = new Button(getContext());
        entry.setText(title);
        // getString turns the resource id into text when the button is clicked, so the started
        // screen gets the words and not the number.
        entry.setOnClickListener(v -> startActivity(new Intent(getContext(), screen)
                .putExtra("title", getString(title))));
        layout.addView(entry);
    }
}
