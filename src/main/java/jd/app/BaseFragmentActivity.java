package jd.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import base.app.IActivity;
import base.utils.EventBusManager;
import de.greenrobot.event.EventBus;

/**
 * Base of the screens that host fragments.
 * It sits on the event bus (when it has onEvent methods) and posts its lifecycle events; its
 * requests are tagged with getRequestTag() and cancelled when it is destroyed.
 */
public class BaseFragmentActivity extends FragmentActivity implements IActivity {

    public BaseFragmentActivity mContext;
    protected Handler mHandler = new Handler();
    protected EventBus eventBus = EventBusManager.getInstance();
    private boolean isDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityEvents.created(eventBus, this, savedInstanceState);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isDestroy) {
                    delayedInit();
                }
            }
        });
    }

    /** Runs once, just after the screen is created, for work that may wait (push set-up, routing). */
    public void delayedInit() {
    }

    /** Registered once onCreate is done, so that a screen that registers itself there comes first. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActivityEvents.register(eventBus, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityEvents.started(eventBus, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityEvents.resumed(eventBus, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityEvents.paused(eventBus, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityEvents.stopped(eventBus, this);
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        mHandler.removeCallbacksAndMessages(null);
        ActivityEvents.destroyed(eventBus, this, getRequestTag());
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ActivityEvents.touched(eventBus, this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        ActivityEvents.key(eventBus, this, event);
        return super.dispatchKeyEvent(event);
    }

    /** Runs the task on the main thread after the delay, unless the screen is destroyed first. */
    public void post(Runnable task) {
        mHandler.post(task);
    }

    /** The window's content frame, where overlays are added. */
    public ViewGroup getRootFrameLayout() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        mHandler.postDelayed(task, delayMillis);
    }

    /** Tag of this screen's requests. */
    public String getRequestTag() {
        return toString();
    }

    @Override
    public boolean isDestroy() {
        return isDestroy;
    }
}
