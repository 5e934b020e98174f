// Stand-in for SAF (cn.salesuite.saf) EventBus, written from its callers in pdj.* and
// com.weltetia.*: register/unregister objects, post events to their @Subscribe methods whose one
// parameter accepts the event. Subscribers are called on the main thread (they update views).
package cn.salesuite.saf.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

	private static volatile EventBus defaultInstance;

	private final List<Subscription> subscriptions = new CopyOnWriteArrayList<Subscription>();
	private Handler mainHandler;

	public EventBus() {
	}

	public static EventBus getDefault() {
		if (defaultInstance == null) {
			synchronized (EventBus.class) {
				if (defaultInstance == null) {
					defaultInstance = new EventBus();
				}
			}
		}
		return defaultInstance;
	}

	public synchronized void register(Object subscriber) {
		if (subscriber == null || isRegistered(subscriber)) {
			return;
		}
		// an overriding method is called through the overridden one, so each signature once
		Set<String> seen = new HashSet<String>();
		for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			String name = c.getName();
			if (name.startsWith("android.") || name.startsWith("java.")) {
				break;
			}
			for (Method m : c.getDeclaredMethods()) {
				if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1
						&& seen.add(m.getName() + "(" + m.getParameterTypes()[0].getName() + ")")) {
					m.setAccessible(true);
					subscriptions.add(new Subscription(subscriber, m));
				}
			}
		}
	}

	public boolean isRegistered(Object subscriber) {
		for (Subscription s : subscriptions) {
			if (s.subscriber == subscriber) {
				return true;
			}
		}
		return false;
	}

	public synchronized void unregister(Object subscriber) {
		List<Subscription> gone = new ArrayList<Subscription>();
		for (Subscription s : subscriptions) {
			if (s.subscriber == subscriber) {
				gone.add(s);
			}
		}
		subscriptions.removeAll(gone);
	}

	public void post(final Object event) {
		if (event == null) {
			return;
		}
		for (final Subscription s : subscriptions) {
			if (!s.method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			if (Looper.myLooper() == Looper.getMainLooper()) {
				s.invoke(event);
			} else {
				mainHandler().post(new Runnable() {
					@Override
					public void run() {
						if (subscriptions.contains(s)) {
							s.invoke(event);
						}
					}
				});
			}
		}
	}

	private synchronized Handler mainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private static final class Subscription {
		final Object subscriber;
		final Method method;

		Subscription(Object subscriber, Method method) {
			this.subscriber = subscriber;
			this.method = method;
		}

		void invoke(Object event) {
			try {
				method.invoke(subscriber, event);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
