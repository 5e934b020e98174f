/*
 * Spreads submitted Runnables over a fixed pool shared through a lazily created singleton. execute
 * builds the pool inside the class lock the first time it finds none. When the pool rejects a
 * task, execute installs a new pool unless another caller already did, then resubmits once and
 * rethrows any second rejection. clearInstance stops the pool with shutdownNow and clears both the
 * pool and the singleton, so getInstance afterwards returns a new, empty instance.
 */
package com.jd.mobiledd.sdk.ThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 其他操作  使用线程数为CPU核数两倍的线程池
 *
 */
public class OtherTaskExecutor {
	
	
	
	 /**
	  * On an 8-core device this gives 16 threads; the value is read when each new pool is built.
	  */
	 public static int FIX_THREAD_POOL_COUNT=Runtime.getRuntime().availableProcessors()*2;
	
	
	 private static  OtherTaskExecutor sInstance = null;
	 
	 /**
	  * Volatile so a pool built by one thread is seen fully by the unlocked read in execute.
	  */
	 private volatile ExecutorService mExecThreadTool;
	
	
	 final  ThreadFactory threadFactory =  new WorkerThreadFactory("Other task runner");
	
	 private  OtherTaskExecutor(){
		
	}
	
	 public static OtherTaskExecutor getInstance(){
		
		if(sInstance == null){
			synchronized (OtherTaskExecutor.class) {
				
				if(sInstance == null){
					sInstance = new OtherTaskExecutor();
				}
			}
		}
		
		return sInstance;
	}
	
	 /**
	  * shutdownNow interrupts workers, and queued tasks are dropped without running.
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
		
		
		// Snapshot the field so the check and submit use one pool even if another thread clears
		// it.
		ExecutorService pool = mExecThreadTool;
		if(pool==null){
			synchronized (OtherTaskExecutor.class) {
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
			synchronized (OtherTaskExecutor.class) {
				// Rebuild only when the field is null or still the rejecting pool; a pool another
				// caller has already installed is reused instead.
				if(mExecThreadTool == null || mExecThreadTool == pool){
					mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, threadFactory); // 重新初始化一个线程池
				}
				pool = mExecThreadTool;
			}
			
			try{
				// A rejection from the new pool goes to the caller.
				pool.execute(command);
			}catch(java.util.concurrent.RejectedExecutionException ee){
				
				 throw ee;
			}
			
		}
		
	}
	
/**
 * Threads are named "Other task runner-0", "-1" and onward; the count continues across rebuilt
 * pools of this instance.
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
