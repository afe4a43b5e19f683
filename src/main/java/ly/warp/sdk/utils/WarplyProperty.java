/*
 * Reads two settings from the application's manifest meta-data: base_url, the prefix that every
 * server call and campaign link starts with, and language.
 */
package ly.warp.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class WarplyProperty {

    public static String getBaseUrl(Context context) {
        return getMetaData(context, "base_url");
    }

    public static String getLanguage(Context context) {
        return getMetaData(context, "language");
    }

    /**
     * A key missing from the meta-data bundle yields null, as Bundle.getString returns for absent
     * keys.
     */
    private static String getMetaData(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
