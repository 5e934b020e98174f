package jd.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import base.utils.EventBusManager;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments: mContext is the host activity. It sits on the event bus (when it
 * has onEvent methods) and posts its lifecycle events; its requests are tagged with
 * getRequestTag() and cancelled when it is destroyed.
 */
public class BaseFragment extends Fragment {

    protected Activity mContext;
    protected Handler mHandler = new Handler();
    protected EventBus eventBus = EventBusManager.getInstance();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        ActivityEvents.fragmentCreated(eventBus, this, savedInstanceState);
    }

    /** Registered once the view is made, so that a fragment that registers itself there comes first. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityEvents.register(eventBus, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityEvents.fragmentStarted(eventBus, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityEvents.fragmentResumed(eventBus, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityEvents.fragmentPaused(eventBus, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityEvents.fragmentStopped(eventBus, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ActivityEvents.fragmentHidden(eventBus, this, hidden);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        ActivityEvents.fragmentDestroyed(eventBus, this, getRequestTag());
        super.onDestroy();
    }

    /** Tag of this fragment's requests. */
    public String getRequestTag() {
        return toString();
    }
}
