/*
 * Runs submitted Runnables on a fixed thread pool owned by a singleton that getInstance creates on
 * first request. execute lazily builds the pool under the class lock, and after a rejection swaps
 * in a fresh pool unless another caller already did. It then retries once and lets a second
 * rejection propagate. clearInstance shuts the pool down with shutdownNow and nulls both the pool
 * and the singleton, so the next getInstance call yields a new instance without a pool.
 */
package com.jd.mobiledd.sdk.ThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 视频上传操作 使用线程数为CPU核数两倍的线程池
 *
 */
public class VideoTaskExecutor {
	 
	
	
	 /**
	  * Twice the processor count at class load: a 6-core device gets 12 threads per pool.
	  */
	 public static int FIX_THREAD_POOL_COUNT=Runtime.getRuntime().availableProcessors()*2;
	
	 
	 private static  VideoTaskExecutor sInstance = null;
	 /**
	  * Volatile so the unlocked read in execute only sees a fully constructed pool.
	  */
	 private volatile ExecutorService mExecThreadTool;
	
	
	 final  ThreadFactory threadFactory =  new WorkerThreadFactory("Video upload task runner");
	
	 private  VideoTaskExecutor(){
		
	}
	
	 public static VideoTaskExecutor getInstance(){
		
		if(sInstance == null){
			synchronized (VideoTaskExecutor.class) {
				
				if(sInstance == null){
					sInstance = new VideoTaskExecutor();
				}
			}
		}
		
		return sInstance;
	}
	
	 /**
	  * Interrupts running tasks; tasks still queued are not run.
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
		
		// A single read keeps the null check and the submit on the same pool.
		ExecutorService pool = mExecThreadTool;
		if(pool==null){
			synchronized (VideoTaskExecutor.class) {
				pool = mExecThreadTool;
				if(pool == null){
					// The chained assignment stores the new pool in the field and keeps it in the
					// local for the submit below.
					pool = mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, threadFactory);
				}
			}
		}
		
		try{
			
			pool.execute(command);
			
		}catch(java.util.concurrent.RejectedExecutionException e){
			synchronized (VideoTaskExecutor.class) {
				// Rebuild only if the field was cleared or still holds the pool that rejected;
				// otherwise reuse the pool another caller installed.
				if(mExecThreadTool == null || mExecThreadTool == pool){
					mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, threadFactory); // 重新初始化一个线程池
				}
				pool = mExecThreadTool;
			}
		
			try{
				// A second rejection is thrown back to the caller.
				pool.execute(command);
			}catch(java.util.concurrent.RejectedExecutionException ee){
				
				 throw ee;
			}
			
		}
	}
	
/**
 * Names threads with the prefix and a counter that keeps growing across rebuilt pools, e.g. "Video
 * upload task runner-0", "-1".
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
