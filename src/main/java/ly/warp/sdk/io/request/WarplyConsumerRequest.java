package ly.warp.sdk.io.request;

/**
 * Has no fields; WarplyManager.getConsumer loads the consumer path without reading it.
 */
public class WarplyConsumerRequest {
}
