/*
 * Pairs an event name with an event object. postWarplyEventBus only stores the pair and returns
 * this; it sends nothing itself.
 */
package ly.warp.sdk.utils.managers;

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
