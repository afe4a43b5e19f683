/*
 * Each loyalty request becomes a GET on base_url plus a path, and the parsed model goes to a
 * CallbackReceiver. The three getters only pick the path and the model's String constructor, then
 * pass both to load. load opens the connection, checks the status, reads the body as UTF-8 and
 * parses it. The network call blocks, so callers must stay off Android's main thread.
 */
package ly.warp.sdk.utils.managers;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ly.warp.sdk.Warply;
import ly.warp.sdk.io.callbacks.CallbackReceiver;
import ly.warp.sdk.io.models.Consumer;
import ly.warp.sdk.io.models.CouponList;
import ly.warp.sdk.io.models.CouponsetsList;
import ly.warp.sdk.io.request.WarplyConsumerRequest;
import ly.warp.sdk.io.request.WarplyGetCouponsetsRequest;
import ly.warp.sdk.io.request.WarplyUserCouponsRequest;
import ly.warp.sdk.utils.WarplyProperty;

/**
 * Calls the loyalty server on the calling thread and hands the parsed model to the receiver.
 */
public class WarplyManager {

    /**
     * Model constructors that take the body string fit here, such as Consumer::new; a
     * JSONException they throw becomes failure -1 in load.
     */
    public interface Parser<T> {
        T parse(String body) throws JSONException;
    }

    public static void getConsumer(WarplyConsumerRequest request, CallbackReceiver<Consumer> receiver) {
        load("consumer", Consumer::new, receiver);
    }

    public static void getCouponsets(WarplyGetCouponsetsRequest request, CallbackReceiver<CouponsetsList> receiver) {
        // A request whose language is el asks for "couponsets?language=el"; an unset language is
        // concatenated as the text "null".
        load("couponsets?language=" + request.getLanguage(), CouponsetsList::new, receiver);
    }

    public static void getUserCoupons(WarplyUserCouponsRequest request, CallbackReceiver<CouponList> receiver) {
        load("coupons", CouponList::new, receiver);
    }

    /**
     * Fails with the HTTP status when it is not 200, with -1 when the call or the parse fails.
     */
    public static <T> void load(String path, Parser<T> parser, CallbackReceiver<T> receiver) {
        // Assigned only on the success path. onSuccess runs after the try, once the input stream
        // is closed.
        T result;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    WarplyProperty.getBaseUrl(Warply.getContext()) + path).openConnection();
            int status = connection.getResponseCode();
            // Any status but 200, even another 2xx such as 204, goes to onFailure as is, and the
            // body is never read.
            if (status != HttpURLConnection.HTTP_OK) {
                receiver.onFailure(status);
                return;
            }
            // try-with-resources closes the stream even when parsing throws.
            try (InputStream in = connection.getInputStream()) {
                result = parser.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            receiver.onFailure(-1);
            return;
        }
        receiver.onSuccess(result);
    }
}
