package ly.warp.sdk.io.callbacks;

/**
 * Receives the result of a load: the parsed model, or the HTTP status (negative when the call or
 * the parse failed).
 */
public interface CallbackReceiver<T> {

    void onSuccess(T result);

    void onFailure(int errorCode);
}
