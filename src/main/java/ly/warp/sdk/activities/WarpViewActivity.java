/*
 * Opens a full-screen WebView on the address passed in its intent. createIntentFromURL builds that
 * intent, so callers and onCreate share the extra key.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class WarpViewActivity extends Activity {

    /**
     * Key under which createIntentFromURL stores the address and onCreate reads it back.
     */
    private static final String EXTRA_URL = "url";

    public static Intent createIntentFromURL(Context context, String url) {
        return new Intent(context, WarpViewActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
