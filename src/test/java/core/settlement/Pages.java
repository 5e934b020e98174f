package core.settlement;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the screens of a test and destroys them afterwards, so that their event-bus subscribers
 * (the bus outlives a test) do not answer the next test's events.
 */
public class Pages {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    public static void destroyAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException | AssertionError ignored) {
                // a screen that finished itself may refuse a lifecycle step
            }
        }
        started.clear();
    }
}
