/*
 * Runs tasks one at a time on a lazily created single-thread executor, keeping the Future of the
 * latest submission for status checks and cancellation.
 */
package com.jd.mobiledd.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SingleThreadPoolUtil {

	// 单例线程池
	private static ExecutorService executor = null;

	public static Future<?> feature = null;

	// 等待线程结束的超时参数
	public static final int THREAD_SLEEP_TIME = 1000;

	public static synchronized void execute(Runnable command) {
		if(executor == null){
			executor = Executors.newSingleThreadExecutor();
		}
		if(command!=null) {
			// Each submit overwrites feature, so isThreadEnd and cancelTask only see the newest
			// task; null commands are ignored.
			feature = executor.submit(command);
		}
 	}

   public static boolean isThreadEnd(){
	   if(feature == null){
		   return true;
	   }
	   return feature.isDone();
   }

	/**
	 * Sleeps a fixed THREAD_SLEEP_TIME without checking the task.
	 */
	public static void waitThreadEnd(){
		try {
			Thread.sleep(THREAD_SLEEP_TIME);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

       public static synchronized void cancelTask(boolean interrupt){
    	   if(feature!=null){
    		   feature.cancel(interrupt);
    	   }
    	   if(executor!=null){
    		   executor.shutdown();
    		   if(!executor.isTerminated()){
    			   executor.shutdownNow();
    		   }
    	   }
    	   // Nulling executor lets the next execute create a fresh one; feature is kept.
    	   executor = null;
       }

}
