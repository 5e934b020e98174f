package jd.notice;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One dot fed by several flags: the listener hears notice(flag, on) whenever one of its flags
 * changes, where on is true while any of its flags is set.
 */
public enum MulNoticeManager {
    INSTANCE;

    private final Map<NoticeIconListener, int[]> registered = new LinkedHashMap<NoticeIconListener, int[]>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void registerNotice(NoticeIconListener listener, int[] flags) {
        registered.put(listener, flags);
    }

    public synchronized void unregisterNotice(NoticeIconListener listener, int[] flags) {
        registered.remove(listener);
    }

    /** Tells the listener the present state of its flags. */
    public void requestNotice(NoticeIconListener listener) {
        int[] flags;
        synchronized (this) {
            flags = registered.get(listener);
        }
        if (flags != null && flags.length > 0) {
            tell(listener, flags[0], flags);
        }
    }

    void onNotice(int flag) {
        List<NoticeIconListener> hit = new ArrayList<NoticeIconListener>();
        List<int[]> hitFlags = new ArrayList<int[]>();
        synchronized (this) {
            for (Map.Entry<NoticeIconListener, int[]> e : registered.entrySet()) {
                for (int f : e.getValue()) {
                    if (f == flag) {
                        hit.add(e.getKey());
                        hitFlags.add(e.getValue());
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < hit.size(); i++) {
            tell(hit.get(i), flag, hitFlags.get(i));
        }
    }

    private void tell(final NoticeIconListener listener, final int flag, int[] flags) {
        boolean on = false;
        for (int f : flags) {
            on |= NoticeIconManager.INSTANCE.getState(f);
        }
        final boolean state = on;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.notice(flag, state);
            }
        });
    }
}
