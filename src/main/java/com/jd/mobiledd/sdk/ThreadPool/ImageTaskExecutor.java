/*
 * Runs submitted Runnables one at a time on a single worker thread held by a lazily created
 * singleton. execute creates that single-thread executor under the class lock on first use. On
 * rejection it installs a replacement unless another thread has already done so, then submits once
 * more. clearInstance shuts the executor down with shutdownNow and forgets both the executor and
 * the singleton, so later getInstance calls build everything afresh.
 */
package com.jd.mobiledd.sdk.ThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImageTaskExecutor {

	
	private static  ImageTaskExecutor sInstance = null;
	/**
	 * Volatile so the lock-free read in execute sees a completely built executor.
	 */
	private volatile ExecutorService mExecThreadTool;
	
	
	/**
	 * Threads get this prefix plus a counter, e.g. "Database task runner-0".
	 */
	final  ThreadFactory threadFactory =  new WorkerThreadFactory("Database task runner");
	
	
	private ImageTaskExecutor(){
		
	}
	
	public static ImageTaskExecutor getInstance(){
		
		if(sInstance == null){
			synchronized (ImageTaskExecutor.class) {
				
				if(sInstance == null){
					sInstance = new ImageTaskExecutor();
				}
			}
		}
		
		return sInstance;
	}
	
	/**
	 * The running task is interrupted and queued tasks never run.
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
		
		
		// A single read means the check and the submit below refer to the same executor.
		ExecutorService exec = mExecThreadTool;
		if(exec==null){
			synchronized (ImageTaskExecutor.class) {
				
				exec = mExecThreadTool;
				if(exec == null){
					exec = Executors.newSingleThreadExecutor(threadFactory);
					mExecThreadTool = exec;
				}
			}
		}
		
		try{
			
			exec.execute(command);
			
			
		}catch(java.util.concurrent.RejectedExecutionException e){
			synchronized (ImageTaskExecutor.class) {
				// A null field means it was cleared; the same reference means nobody replaced it
				// yet; either way build a new one, otherwise reuse the newer executor.
				if(mExecThreadTool == null || mExecThreadTool == exec){
					mExecThreadTool = Executors.newSingleThreadExecutor(threadFactory); // 重新初始化一个线程池
				}
				exec = mExecThreadTool;
			}
			
			try{
				// If the fresh executor also rejects, the exception propagates.
				exec.execute(command);
			}catch(java.util.concurrent.RejectedExecutionException ee){
				
				 throw ee;
			}
			
		}
		
	}
	
/**
 * The counter is shared across rebuilds of this instance, so names go "-0", "-1" and so on.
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
