/*
 * Tells Warply.getInbox whether a cached inbox may answer; the cache is used unless
 * setUseCache(false) is called.
 */
package ly.warp.sdk.io.request;

public class WarplyInboxRequest {

    private boolean mUseCache = true;

    public WarplyInboxRequest setUseCache(boolean useCache) {
        mUseCache = useCache;
        return this;
    }

    public boolean getUseCache() {
        return mUseCache;
    }
}
