package com.jd.mobiledd.sdk.ThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Database tasks share one worker thread, so they run one at a time in the order they were
 * submitted.
 */
public class DBTaskExecutor {
	 
	
	private static  DBTaskExecutor sInstance = null;
	private ExecutorService mExecThreadTool;
	
	
	final  ThreadFactory threadFactory =  new WorkerThreadFactory("Database task runner");
	
	
	private DBTaskExecutor(){
		
	}
	
	public static DBTaskExecutor getInstance(){
		
		// After clearInstance this builds a new instance whose pool is created on the first
		// execute.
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
		if(mExecThreadTool!=null){
			// Interrupts the running task and discards queued ones, so pending database work is
			// lost.
			mExecThreadTool.shutdownNow();
		}
		
		mExecThreadTool =null;
		
		sInstance= null ;
	}
	
	public void execute(Runnable command){
		
		if (command == null) throw new NullPointerException();
		
		if(mExecThreadTool==null){
			synchronized (DBTaskExecutor.class) {
				
				if(mExecThreadTool == null){
					mExecThreadTool = Executors.newSingleThreadExecutor(threadFactory);
				}
				
			}
			
		}
		
		// A single-thread executor queues without bound and rejects only once shut down. One
		// replacement is tried before the exception propagates.
		try{
			
			mExecThreadTool.execute(command);
			
			
		}catch(java.util.concurrent.RejectedExecutionException e){
			mExecThreadTool=null; // 重新初始化一个线程池
			this.mExecThreadTool = Executors.newSingleThreadExecutor(threadFactory);
			
			try{
				mExecThreadTool.execute(command);
			}catch(java.util.concurrent.RejectedExecutionException ee){
				
				 throw ee;
			}
			
		}
		
	}
	

	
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
