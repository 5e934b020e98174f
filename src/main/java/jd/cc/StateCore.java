package jd.cc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Actions kept by key. set() stores one and returns a runner for it; fire() runs the one stored
 * last.
 */
public class StateCore {

    public interface CallBack {
        /** Returns whether the action stays stored after running. */
        boolean execute(Object objs);
    }

    private final Map<Integer, CallBack> actions = new LinkedHashMap<Integer, CallBack>();
    private final Map<Integer, String> names = new LinkedHashMap<Integer, String>();
    private int lastKey = -1;

    public synchronized Runnable set(final int key, CallBack callBack, String name) {
        actions.put(key, callBack);
        names.put(key, name);
        lastKey = key;
        return new Runnable() {
            @Override
            public void run() {
                runKey(key, null);
            }
        };
    }

    public void fire(Object objs) {
        runKey(lastKey, objs);
    }

    private void runKey(int key, Object objs) {
        CallBack cb;
        synchronized (this) {
            cb = actions.get(key);
        }
        if (cb != null && !cb.execute(objs)) {
            synchronized (this) {
                actions.remove(key);
                names.remove(key);
            }
        }
    }
}
