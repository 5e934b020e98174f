/*
 * Keeps a lazily created singleton that owns a fixed thread pool and runs submitted Runnables on
 * it. On first use, execute creates the pool inside the class lock, rechecking the field so only
 * one pool is built. If submission is rejected, execute replaces the pool unless another caller
 * already has, tries once more, and rethrows a second rejection. clearInstance shuts the pool down
 * immediately and drops the singleton, so a later getInstance call starts from a new object.
 */
package com.jd.mobiledd.sdk.ThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 照片上传操作 使用线程数为CPU核数两倍的线程池
 *
 */
public class PictureTaskExecutor {
	
	 /**
	  * For example, 4 processors give 8 worker threads; the value is read again each time a pool
	  * is built.
	  */
	 public static int FIX_THREAD_POOL_COUNT=Runtime.getRuntime().availableProcessors()*2;
	
	
	 private static  PictureTaskExecutor sInstance = null;
	 
	 /**
	  * Volatile so the first, unlocked read in execute sees a pool that another thread fully
	  * constructed.
	  */
	 private volatile ExecutorService mExecThreadTool;
	
	
	 final  ThreadFactory threadFactory =  new WorkerThreadFactory("Picture upload task runner");
	
	 private  PictureTaskExecutor(){
		
	}
	
	 public static PictureTaskExecutor getInstance(){
		
		if(sInstance == null){
			synchronized (PictureTaskExecutor.class) {
				
				if(sInstance == null){
					sInstance = new PictureTaskExecutor();
				}
			}
		}
		
		return sInstance;
	}
	
	 /**
	  * Running tasks are interrupted by shutdownNow; queued tasks never start.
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
		
		// Read once so the null test and the submit refer to the same pool.
		ExecutorService pool = mExecThreadTool;
		if(pool==null){
			synchronized (PictureTaskExecutor.class) {
				
				// Recheck under the lock: another caller may have built the pool between the first
				// read and acquiring the lock.
				if(mExecThreadTool == null){
					mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, threadFactory);
				}
				pool = mExecThreadTool;
			}
		}
		
		try{
			
			pool.execute(command);
			
			
		}catch(java.util.concurrent.RejectedExecutionException e){
			synchronized (PictureTaskExecutor.class) {
				// Only a cleared field or the same rejecting pool triggers a rebuild; a pool
				// already replaced by another caller is used as is.
				if(mExecThreadTool == null || mExecThreadTool == pool){
					// 重新初始化一个线程池
					mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, threadFactory);
				}
				pool = mExecThreadTool;
			}
		
			try{
				// If this retry is also rejected, the exception reaches the caller.
				pool.execute(command);
			}catch(java.util.concurrent.RejectedExecutionException ee){
				
				 throw ee;
			}
			
		}
		
	}
	
/**
 * Each new thread is named with the prefix and an increasing count, e.g. "Picture upload task
 * runner-0".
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
