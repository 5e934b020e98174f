/*
 * Runs submitted Runnables on one shared fixed-size thread pool that is built on first use and
 * rebuilt if it refuses work. getInstance hands out a singleton that is created lazily. execute
 * creates the pool under the class lock and, after a rejection, retries once on a fresh pool.
 * clearInstance shuts the pool down and drops the singleton, so the next getInstance call returns
 * a new object with no pool.
 */
package com.jd.mobiledd.sdk.ThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ActivityTaskExecutor {

	 /**
	  * Twice the processor count, read once at class load: a 4-core device gets 8 workers;
	  * changing it later only affects pools created afterwards.
	  */
	 public static int FIX_THREAD_POOL_COUNT=Runtime.getRuntime().availableProcessors()*2;
	
	private static  ActivityTaskExecutor sInstance = null;
	/**
	 * Volatile so the unlocked first read in execute sees a pool fully built by another thread.
	 */
	private volatile ExecutorService mExecThreadTool;
	
	
	final  ThreadFactory threadFactory =  new WorkerThreadFactory("Activity task runner");
	
	
	private ActivityTaskExecutor(){
		
	}
	
	public static ActivityTaskExecutor getInstance(){
		
		if(sInstance == null){
			synchronized (ActivityTaskExecutor.class) {
				
				if(sInstance == null){
					sInstance = new ActivityTaskExecutor();
				}
			}
		}
		
		return sInstance;
	}
	
	/**
	 * shutdownNow interrupts running tasks, and queued tasks never run; a caller still holding
	 * this instance can keep calling execute, which builds a new pool.
	 */
	public void clearInstance(){
		if(mExecThreadTool!=null){
			mExecThreadTool.shutdownNow();
		}
		
		mExecThreadTool =null;
		
		sInstance= null ;
	}
	
	public void execute(Runnable command){
		if (command == null) throw new NullPointerException();
		
		// Read the field once so the null check and the submit use the same pool even if the field
		// is cleared meanwhile.
		ExecutorService pool = mExecThreadTool;
		if(pool==null){
			synchronized (ActivityTaskExecutor.class) {
				pool = mExecThreadTool;
				if(pool == null){
					pool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, threadFactory);
					mExecThreadTool = pool;
				}
			}
		}
		
		try{
			
			pool.execute(command);
			
			
		}catch(java.util.concurrent.RejectedExecutionException e){
			// After shutdown the pool rejects work; replace it only if no other caller has already
			// swapped in a newer one, otherwise reuse theirs.
			synchronized (ActivityTaskExecutor.class) {
				if(mExecThreadTool == pool){
					mExecThreadTool=null; // 重新初始化一个线程池
				}
				pool = mExecThreadTool;
				if(pool == null){
					pool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, threadFactory);
					mExecThreadTool = pool;
				}
			}
		
			try{
				// A second rejection is passed to the caller unchanged.
				pool.execute(command);
			}catch(java.util.concurrent.RejectedExecutionException ee){
				
				 throw ee;
			}
			
		}
		
	}
	
	
/**
 * Names threads with the prefix plus a running counter, e.g. "Activity task runner-0", then "-1".
 */
public class WorkerThreadFactory implements ThreadFactory {
        private int count = 0;
        private String prefix = "";

        public WorkerThreadFactory(String name) {
            prefix = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, prefix + "-" + count++);
        }
    }
	
	
	
	
}
