// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocationManager.
// The served SDK loads a native library and a packed dex when it starts, which cannot run here,
// and there is no device to locate. This manager keeps the registered listeners and reports
// nothing on its own; a fix handed to deliver() goes to every registered listener on the main
// thread.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TencentLocationManager {
	private static TencentLocationManager sInstance;

	private final List<TencentLocationListener> listeners = new ArrayList<TencentLocationListener>();
	private TencentLocation lastKnown;

	private TencentLocationManager() {
	}

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		if (sInstance == null) {
			sInstance = new TencentLocationManager();
		}
		return sInstance;
	}

	/** Returns 0: the request is registered. */
	public synchronized int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
		return 0;
	}

	public synchronized void removeUpdates(TencentLocationListener listener) {
		listeners.remove(listener);
	}

	public synchronized TencentLocation getLastKnownLocation() {
		return lastKnown;
	}

	/** Hands a fix to every registered listener, on the main thread. */
	public void deliver(final TencentLocation location, final int error, final String reason) {
		final List<TencentLocationListener> targets;
		synchronized (this) {
			if (error == TencentLocation.ERROR_OK && location != null) {
				lastKnown = location;
			}
			targets = new ArrayList<TencentLocationListener>(listeners);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (TencentLocationListener l : targets) {
					l.onLocationChanged(location, error, reason);
				}
			}
		});
	}
}
