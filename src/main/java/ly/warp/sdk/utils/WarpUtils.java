/*
 * Keeps two flags in the app's private warply_preferences file, one for the gifts popup and one
 * for the more popup. Both read true until set to false.
 */
package ly.warp.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class WarpUtils {

    private static final String PREFERENCES_NAME = "warply_preferences";

    public static boolean getGiftsPopup(Context context) {
        // A default of true shows the popup on a fresh install; after it is closed once, later
        // opens find it hidden.
        return getPreferences(context).getBoolean("gifts_popup", true);
    }

    public static void setGiftsPopup(Context context, boolean show) {
        // apply writes to disk in the background, but the new value is readable at once from the
        // same preferences.
        getPreferences(context).edit().putBoolean("gifts_popup", show).apply();
    }

    public static boolean getMorePopup(Context context) {
        return getPreferences(context).getBoolean("more_popup", true);
    }

    public static void setMorePopup(Context context, boolean show) {
        getPreferences(context).edit().putBoolean("more_popup", show).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
