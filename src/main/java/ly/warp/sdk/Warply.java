package ly.warp.sdk;

import android.content.Context;

import ly.warp.sdk.io.callbacks.CallbackReceiver;
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.io.request.WarplyInboxRequest;
import ly.warp.sdk.utils.managers.WarplyManager;

/**
 * Holds the application context, where the server calls find their settings, and the cached inbox.
 */
public class Warply {

    private static Context mContext;
    private static CampaignList mInbox;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Answers from the cached inbox when the request allows it and one is held, else loads the
     * campaigns and caches them.
     */
    public static void getInbox(WarplyInboxRequest request, CallbackReceiver<CampaignList> receiver) {
        if (request.getUseCache() && mInbox != null) {
            receiver.onSuccess(mInbox);
            return;
        }
        WarplyManager.load("campaigns", CampaignList::new, new CallbackReceiver<CampaignList>() {
            @Override
            public void onSuccess(CampaignList result) {
                mInbox = result;
                receiver.onSuccess(result);
            }

            @Override
            public void onFailure(int errorCode) {
                receiver.onFailure(errorCode);
            }
        });
    }
}
