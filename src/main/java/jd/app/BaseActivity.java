package jd.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import base.app.IActivity;
import base.utils.EventBusManager;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's plain screens.
 * It sits on the event bus (when it has onEvent methods) and posts its lifecycle events; its
 * requests are tagged with getRequestTag() and cancelled when it is destroyed.
 */
public class BaseActivity extends FragmentActivity implements IActivity {

    protected BaseActivity mContext;
    protected Handler mHandler = new Handler();
    protected EventBus eventBus = EventBusManager.getInstance();
    private boolean isDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityEvents.register(eventBus, this);
        ActivityEvents.created(eventBus, this, savedInstanceState);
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

    /** Tag of this screen's requests. */
    public String getRequestTag() {
        return toString();
    }

    @Override
    public boolean isDestroy() {
        return isDestroy;
    }
}
