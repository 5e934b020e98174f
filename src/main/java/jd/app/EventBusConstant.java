/*
 * Plain payload classes for lifecycle and input events, one static nested class per callback, each
 * extending a common base that carries a saved-state Bundle and a context hash code. Senders fill
 * the public fields before posting and receivers read them directly. There is no logic, validation
 * or copying, so any reference field may be null and receivers must check it before use. Activity
 * and fragment variants differ only in which activity, fragment and bundle fields they add.
 */
package jd.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class EventBusConstant {

    /**
     * Base of every event class here; contextHashCode stays -1 until a sender assigns it.
     */
    public static class OnEvent {
        public Bundle savedInstanceState;
        public int contextHashCode = -1;
    }

	/**
	 * Redeclares savedInstanceState, which hides the inherited field: code holding this object
	 * through an OnEvent reference reads the base field, not this one, so sender and receiver must
	 * use the same static type.
	 */
	public static class OnCreatEvent extends OnEvent {
		public Bundle savedInstanceState;
		public Activity actvity = null;
	}
    public static class OnStartEvent extends OnEvent {

        public Activity actvity = null;
    }
    public static class OnStopEvent extends OnEvent {

        public Activity actvity = null;
    }
    public static class OnDestroyEvent extends OnEvent {

        public Activity actvity = null;
    }
    public static class OnResumeEvent extends OnEvent {
        public Bundle savedInstanceState;
        public Activity actvity = null;
    }
    public static class OnPauseEvent extends OnEvent {
        public Bundle savedInstanceState;
        public Activity actvity = null;
    }
    public static class OnSaveEvent extends OnEvent {
        public Bundle savedInstanceState;
    }
    public static class OnRestoreEvent extends OnEvent {
        public Bundle savedInstanceState;
    }
    public static class OnDispatchTouchEvent extends OnEvent {
        public MotionEvent motionEvent;
    }
    public static class OnDispatchKeyEvent extends OnEvent {
        public KeyEvent keyEvent;
    }

    public static class OnCreatFragmentEvent extends OnEvent {
        public Bundle savedInstanceState;
        public Activity actvity = null;
        public Fragment fragment = null;
    }

    public static class OnStartFragmentEvent extends OnEvent {

        public Fragment fragment = null;
    }

    public static class OnStopFragmentEvent extends OnEvent {

        public Fragment fragment = null;
    }

    public static class OnDestroyFragmentEvent extends OnEvent {
        public Fragment fragment = null;
        public Activity actvity = null;
    }
    public static class OnResumeFragmentEvent extends OnEvent {
        public Bundle savedInstanceState;
        public Activity actvity = null;
        public Fragment fragment = null;
    }
    public static class OnPauseFragmentEvent extends OnEvent {
        public Bundle savedInstanceState;
        public Fragment fragment = null;
        public Activity actvity = null;
    }
    public static class OnHiddenChangedFragmentEvent extends OnEvent {
        public boolean hidden;
        public Fragment fragment = null;
    }
    /**
     * 软件升级 event
     */
    public static class OnCheckVersionEvent extends OnEvent {
        /**
         * strategy is typed Object, so a receiver must cast it to whatever type the sender stored.
         */
        public int ret;
        public boolean isManual;
		public boolean isSilence;
		public Object strategy;
    }
}
