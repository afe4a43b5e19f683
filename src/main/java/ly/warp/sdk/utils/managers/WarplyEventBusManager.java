package ly.warp.sdk.utils.managers;

/**
 * What is posted on EventBus for the app that embeds the SDK: the event's name and the event.
 */
public class WarplyEventBusManager {

    private String mName;
    private Object mEvent;

    public WarplyEventBusManager postWarplyEventBus(String name, Object event) {
        mName = name;
        mEvent = event;
        return this;
    }

    public String getName() {
        return mName;
    }

    public Object getEvent() {
        return mEvent;
    }
}
