/*
 * Runs submitted Runnables one at a time, in submission order, on a single worker thread owned by
 * a lazily created singleton. execute builds the single-thread executor under the class lock on
 * first use. After a rejection it installs a replacement unless another thread already has, then
 * retries once. clearInstance shuts the executor down and drops the singleton while holding the
 * same lock, so it cannot interleave with the creation or replacement blocks in execute.
 */
package com.jd.mobiledd.sdk.ThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DBTaskExecutor {
	 
	
	private static  DBTaskExecutor sInstance = null;
	/**
	 * Volatile so the unlocked read in execute sees an executor fully built by another thread.
	 */
	private volatile ExecutorService mExecThreadTool;
	
	
	final  ThreadFactory threadFactory =  new WorkerThreadFactory("Database task runner");
	
	
	private DBTaskExecutor(){
		
	}
	
	public static DBTaskExecutor getInstance(){
		
		if(sInstance == null){
			synchronized (DBTaskExecutor.class) {
				
				if(sInstance == null){
					sInstance = new DBTaskExecutor();
				}
			}
		}
		
		return sInstance;
	}
	
	public void clearInstance(){
		synchronized (DBTaskExecutor.class) {
		if(mExecThreadTool!=null){
			mExecThreadTool.shutdownNow();
		}
		
		mExecThreadTool =null;
		
		sInstance= null ;
		}
	}
	
	public void execute(Runnable command){
		
		if (command == null) throw new NullPointerException();
		
		// Local copy keeps the null check and the submit on the same executor.
		ExecutorService exec = mExecThreadTool;
		if(exec==null){
			synchronized (DBTaskExecutor.class) {
				
				if(mExecThreadTool == null){
					mExecThreadTool = Executors.newSingleThreadExecutor(threadFactory);
				}
				exec = mExecThreadTool;
				
			}
			
		}
		
		try{
			
			exec.execute(command);
			
			
		}catch(java.util.concurrent.RejectedExecutionException e){
			synchronized (DBTaskExecutor.class) {
				// Replace only if the executor is still the one that rejected or has been cleared;
				// if another caller already made a new one, reuse it so only one replacement is
				// built.
				if(mExecThreadTool == exec || mExecThreadTool == null){
					this.mExecThreadTool = Executors.newSingleThreadExecutor(threadFactory); // 重新初始化一个线程池
				}
				exec = mExecThreadTool;
			}
			
			try{
				// A second rejection reaches the caller unchanged.
				exec.execute(command);
			}catch(java.util.concurrent.RejectedExecutionException ee){
				
				 throw ee;
			}
			
		}
		
	}
	

	
	/**
	 * One factory serves every rebuilt executor of this instance, so thread names keep counting:
	 * "Database task runner-0", then "-1" after a rebuild.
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
