package base.utils;

import de.greenrobot.event.EventBus;

/**
 * The app's one event bus.
 */
public class EventBusManager {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
