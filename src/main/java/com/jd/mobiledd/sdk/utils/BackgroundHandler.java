/*
 * Runs the given task on a newly started thread, catching any Exception it throws and logging it
 * there.
 */
package com.jd.mobiledd.sdk.utils;

/**
 * 线程执行工具，在新线程中执行任务
 *
 */

public class BackgroundHandler {
	public static void run(final Runnable runnable) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("BackgroundHandler", "Exception:", e);
				}
			}
		};

		Thread thread = new Thread(run);
		thread.start();
	}
}
