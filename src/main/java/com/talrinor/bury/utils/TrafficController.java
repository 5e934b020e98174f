/*
 * Polls this app's UID traffic on a Timer thread, first after one second and then every second.
 * Once traffic has grown by more than 1024 units since the last report, it tells the listener the
 * total since start. uid comes from the Context and stays 0 when none is given.
 */
package com.talrinor.bury.utils;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public class TrafficController {
	OnTrafficListener trafficListener;
	long lastTraffic = 0;
	long baseTraffic = 0;
	private Timer timer = null;
	int uid = 0;
	private final long initialDelay = 1000L;
	private final long period = 1000L;
	
	public TrafficController(Context context) {
		if( context != null ) {
			this.uid = context.getApplicationInfo().uid;
		}
	}

	public void end() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void setTrafficListener(OnTrafficListener listener) {
		this.trafficListener = listener;
	}

	public void start() {
		if (timer == null) {
			lastTraffic = TrafficUtils.getUidRxBytes(uid)
					+ TrafficUtils.getUidTxBytes(uid);
			// baseTraffic stays fixed from start onward; lastTraffic moves only when a report
			// fires.
			baseTraffic = lastTraffic;
			
			TimerTask task = new TimerTask() {
				public void run() { // run()在一个线程里面执行
					long totalBytes = TrafficUtils.getUidRxBytes(uid)
							+ TrafficUtils.getUidTxBytes(uid);
					// Units are KB on the TrafficStats path, so the step is about 1 MB. From a
					// base of 5000, a reading of 5900 reports nothing. A reading of 6100 reports
					// 1100 and becomes the next comparison point.
					if ((totalBytes - lastTraffic) > 1024) {
						lastTraffic = totalBytes;
						if (trafficListener != null) {
							trafficListener.currentTraffic(totalBytes-baseTraffic);
						}
					}
				}
			};
			timer = new Timer(); // 计时器
			timer.schedule(task, initialDelay, period);
		}
	}
}
