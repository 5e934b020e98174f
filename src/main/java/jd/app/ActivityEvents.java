package jd.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import base.app.BaseApplication;
import base.net.open.JDRequestManager;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * What the base activities and fragments share: registering on the event bus and posting the
 * lifecycle events of EventBusConstant that the data points and the update watcher listen to.
 */
final class ActivityEvents {

    private ActivityEvents() {
    }

    /** Registers the screen when it has onEvent methods; screens without any stay off the bus. */
    static void register(EventBus bus, Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // no onEvent method: nothing to deliver
        }
    }

    static void unregister(EventBus bus, Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    static void created(EventBus bus, Activity a, Bundle savedInstanceState) {
        EventBusConstant.OnCreatEvent e = new EventBusConstant.OnCreatEvent();
        e.actvity = a;
        e.savedInstanceState = savedInstanceState;
        e.contextHashCode = a.hashCode();
        bus.post(e);
    }

    static void started(EventBus bus, Activity a) {
        EventBusConstant.OnStartEvent e = new EventBusConstant.OnStartEvent();
        e.actvity = a;
        e.contextHashCode = a.hashCode();
        bus.post(e);
    }

    static void resumed(EventBus bus, Activity a) {
        BaseApplication.getInstance().setmCurrentActivity(a);
        EventBusConstant.OnResumeEvent e = new EventBusConstant.OnResumeEvent();
        e.actvity = a;
        e.contextHashCode = a.hashCode();
        bus.post(e);
    }

    static void paused(EventBus bus, Activity a) {
        EventBusConstant.OnPauseEvent e = new EventBusConstant.OnPauseEvent();
        e.actvity = a;
        e.contextHashCode = a.hashCode();
        bus.post(e);
    }

    static void stopped(EventBus bus, Activity a) {
        EventBusConstant.OnStopEvent e = new EventBusConstant.OnStopEvent();
        e.actvity = a;
        e.contextHashCode = a.hashCode();
        bus.post(e);
    }

    static void destroyed(EventBus bus, Activity a, Object requestTag) {
        JDRequestManager.cancelAll(requestTag);
        if (BaseApplication.getInstance().getmCurrentActivity() == a) {
            BaseApplication.getInstance().setmCurrentActivity(null);
        }
        EventBusConstant.OnDestroyEvent e = new EventBusConstant.OnDestroyEvent();
        e.actvity = a;
        e.contextHashCode = a.hashCode();
        bus.post(e);
        unregister(bus, a);
    }

    static void touched(EventBus bus, Activity a, MotionEvent ev) {
        EventBusConstant.OnDispatchTouchEvent e = new EventBusConstant.OnDispatchTouchEvent();
        e.motionEvent = ev;
        e.contextHashCode = a.hashCode();
        bus.post(e);
    }

    static void key(EventBus bus, Activity a, KeyEvent ev) {
        EventBusConstant.OnDispatchKeyEvent e = new EventBusConstant.OnDispatchKeyEvent();
        e.keyEvent = ev;
        e.contextHashCode = a.hashCode();
        bus.post(e);
    }

    static void fragmentCreated(EventBus bus, Fragment f, Bundle savedInstanceState) {
        EventBusConstant.OnCreatFragmentEvent e = new EventBusConstant.OnCreatFragmentEvent();
        e.fragment = f;
        e.actvity = f.getActivity();
        e.savedInstanceState = savedInstanceState;
        if (f.getActivity() != null) e.contextHashCode = f.getActivity().hashCode();
        bus.post(e);
    }

    static void fragmentStarted(EventBus bus, Fragment f) {
        EventBusConstant.OnStartFragmentEvent e = new EventBusConstant.OnStartFragmentEvent();
        e.fragment = f;
        if (f.getActivity() != null) e.contextHashCode = f.getActivity().hashCode();
        bus.post(e);
    }

    static void fragmentResumed(EventBus bus, Fragment f) {
        EventBusConstant.OnResumeFragmentEvent e = new EventBusConstant.OnResumeFragmentEvent();
        e.fragment = f;
        e.actvity = f.getActivity();
        if (f.getActivity() != null) e.contextHashCode = f.getActivity().hashCode();
        bus.post(e);
    }

    static void fragmentPaused(EventBus bus, Fragment f) {
        EventBusConstant.OnPauseFragmentEvent e = new EventBusConstant.OnPauseFragmentEvent();
        e.fragment = f;
        e.actvity = f.getActivity();
        if (f.getActivity() != null) e.contextHashCode = f.getActivity().hashCode();
        bus.post(e);
    }

    static void fragmentStopped(EventBus bus, Fragment f) {
        EventBusConstant.OnStopFragmentEvent e = new EventBusConstant.OnStopFragmentEvent();
        e.fragment = f;
        if (f.getActivity() != null) e.contextHashCode = f.getActivity().hashCode();
        bus.post(e);
    }

    static void fragmentHidden(EventBus bus, Fragment f, boolean hidden) {
        EventBusConstant.OnHiddenChangedFragmentEvent e = new EventBusConstant.OnHiddenChangedFragmentEvent();
        e.fragment = f;
        e.hidden = hidden;
        bus.post(e);
    }

    static void fragmentDestroyed(EventBus bus, Fragment f, Object requestTag) {
        JDRequestManager.cancelAll(requestTag);
        EventBusConstant.OnDestroyFragmentEvent e = new EventBusConstant.OnDestroyFragmentEvent();
        e.fragment = f;
        e.actvity = f.getActivity();
        bus.post(e);
        unregister(bus, f);
    }
}
