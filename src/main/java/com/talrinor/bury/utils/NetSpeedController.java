/*
 * Samples total device traffic on a Timer thread, first after one second and then every two
 * seconds. It reports the growth per elapsed second to a listener. lastTotalBytes and lastTime are
 * shared between start and the timer task.
 */
package com.talrinor.bury.utils;

import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedController {
	OnNetSpeedListener listener;
	long lastTotalBytes = 0;
	long lastTime = 0;
	private Timer timer = null;
	private final long initialDelay = 1000L;
	private final long period = 2000L;
	
	public void end() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	public void setNetSpeedListener(OnNetSpeedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Does nothing while a timer exists; after end, a new start takes a fresh baseline.
	 */
	public void start() {
		if(timer == null) {
			// 获取一开始的流量字节数
			lastTotalBytes = TrafficUtils.getTotalTxBytes() + TrafficUtils.getTotalRxBytes();
			lastTime = (System.currentTimeMillis() / 1000);
			TimerTask task = new TimerTask() {
				public void run() { //run()在一个线程里面执行
					long	currentTxBytes =TrafficUtils.getTotalTxBytes() + TrafficUtils.getTotalRxBytes();
					long	currentTime = (System.currentTimeMillis() / 1000);
					long	fee = currentTime - lastTime; //时间差
					long	speed = 0;
					// Both samples can fall in the same whole second; the division is then skipped
					// and speed stays 0.
					if ( fee !=0 ) {
						// TrafficUtils gives KB on its TrafficStats path, so 300 more over 2
						// seconds reports 150. Time is in truncated seconds, so a gap near 2 s may
						// count as 1, 2 or 3.
						speed =( currentTxBytes - lastTotalBytes) / fee; 
					}
					lastTime = currentTime;
					lastTotalBytes = currentTxBytes;
					if ( listener != null ) {
						listener.currentSpeed(speed);
					}
				} 
			};
			timer = new Timer(); //计时器 
			timer.schedule(task, initialDelay, period);
		}
	}
}
