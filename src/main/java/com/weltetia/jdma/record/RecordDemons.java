/*
 * Moves cached records into the database on its own thread, one record per pass, going round-robin
 * over the record types. After each insert it checks the row count returned by DBCore.record
 * against the strategy and wakes that type's report thread early when isCountOverload says so.
 * Otherwise a Handler timer per type wakes the report thread after the strategy's interval. When
 * every cache is empty, the thread waits on itself until reqRecord notifies it.
 */
package com.weltetia.jdma.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.weltetia.jdma.common.utils.NetUtils;
import com.weltetia.jdma.db.DBCore;
import com.weltetia.jdma.model.RecordModel;
import com.weltetia.jdma.model.ReportStrategyModel;

import java.util.Vector;

/**
 * cache --> db的管理者
 */
public class RecordDemons extends BroadcastReceiver implements Runnable {

	private final DBCore mDBManager;
	private volatile boolean stopThreadFlag = false;

	/**
	 * Table names indexed by record type; they match the tables the report threads read.
	 */
	private String[] dbNames = { 
			"exception",
			"statistic", 
			};
	
	/**
	 * Last row count returned by the insert for each type. It is reset to zero whenever that
	 * type's report thread is woken.
	 */
	private long[] countList = new long[JDMaCore.RECORD_TYPE_MAX];
	/**
	 * Marks a type whose cache was empty this round. The thread only waits once every type is
	 * marked.
	 */
	boolean[] emptyFlag = new boolean[JDMaCore.RECORD_TYPE_MAX];
	private String mNetType = "";
	private JDMaCore mCore;
	private Context mContext;

	RecordDemons(DBCore dbManager, JDMaCore core, Context context) {
		this.mDBManager = DBCore.getInstance(context);
		mCore = core;
		mContext = context.getApplicationContext();
	}

	public void onReceive(Context context, Intent intent) {
		
	}

	public void run() {
		int index = 0;

		initNotifySig();

		while (!stopThreadFlag) {
			Vector<RecordModel> cacheVec = mCore.getVecByType(index);
			ReportStrategyModel strategy = mCore.getStrategyByType(index);
			// With no strategy (for example after destroy), the type counts as empty and the loop
			// moves on.
			if(strategy == null){
				emptyFlag[index] = true;
				index = (index + 1) % JDMaCore.RECORD_TYPE_MAX;
				continue;
			}
			
			// If a type has no cache, the thread stops for good.
			if(cacheVec == null){
				stopThreadFlag = true;
				continue;
			}

			int size;
			synchronized (cacheVec) {
				size = cacheVec.size();
				if (size > 0) {
					emptyFlag[index] = false;
					// Takes the oldest record from the end, because reqRecord inserts at index 0.
					RecordModel data = cacheVec.get(size - 1);
					//数据入库
					countList[index] = mDBManager.record(dbNames[index], data);
					cacheVec.remove(size - 1);
					
					if(strategy.isCountOverload(mNetType, countList[index])){
						notifyThreadByType(index);
					}
				}
			}
				
			if(size<= 0){
				//将没有数据的标志置true
				emptyFlag[index] = true;
				for(int i = 0; i < JDMaCore.RECORD_TYPE_MAX ; i++){
					if(!emptyFlag[i]){
						break;
					}else if(i + 1 >= JDMaCore.RECORD_TYPE_MAX){
						
						// Rechecks the caches while holding this monitor. reqRecord notifies under
						// the same monitor, so a record added after the empty scan is either seen
						// here or its notify arrives after wait begins.
						synchronized (this) {
							try {
								//所有数据都已取完，将所有标志重置为false
								clearEmptyFlag();
								//所有数据都已取完，则线程等待
								if (!hasPendingRecord()) {
									wait();
								}
								
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			
			index = (index + 1) % JDMaCore.RECORD_TYPE_MAX;
		}
	}

	private boolean hasPendingRecord(){
		for(int t = 0; t < JDMaCore.RECORD_TYPE_MAX; t++){
			Vector<RecordModel> vec = mCore.getVecByType(t);
			if(vec != null && !vec.isEmpty() && mCore.getStrategyByType(t) != null){
				return true;
			}
		}
		return false;
	}

	private void clearEmptyFlag(){
		for(int i = 0; i< emptyFlag.length; i++){
			emptyFlag[i] = false;
		}
	}
	
	
	private void initNotifySig(){
		mNetType = NetUtils.getNetworkType(mContext);
		for (int index = 0; index < JDMaCore.RECORD_TYPE_MAX; index++) {
			ReportStrategyModel strategy = mCore.getStrategyByType(index);
			if(strategy == null){
				continue;
			}
			
			mHandler.removeMessages(index);
			long inter = strategy.getPerSecondByConditionType(mNetType); 
			
			// The interval is in seconds, and a non-positive value falls back to 30 seconds; the
			// wifi default of 60, for example, gives a 60000 ms delay. The message code is the
			// type index.
			mHandler.sendEmptyMessageDelayed(index, (inter > 0) ? (1000 * inter) : 30 * 1000 );
			
		}
	}
	
	
	/**
	 * Timer messages carry the type in what, so each type runs its own schedule on the Looper of
	 * the thread that built this object.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			int index = msg.what;
			notifyThreadByType(index);
		};
	};

	private void notifyThreadByType(int index){
		if(index >= JDMaCore.RECORD_TYPE_MAX){
			return;
		}
		
		//通知上报发数据
		ReportDemons demon = mCore.getDemonByType(index);
		// No report thread exists yet, so the wake-up is retried every 30 seconds.
		if(demon == null ){
			//清除所有消息
			mHandler.removeMessages(index);
			mHandler.sendEmptyMessageDelayed(index, 30 * 1000);
		}else{
			// A notify has effect only while the report thread is waiting. If it is still sleeping
			// or sending, the notify is lost.
			synchronized (demon) {
				demon.notify();
			}
			
			//重置计数器
			countList[index] = 0;
			mNetType = NetUtils.getNetworkType(mContext);

			//重置时间
			mHandler.removeMessages(index);
			ReportStrategyModel strategy = mCore.getStrategyByType(index);
			if(strategy != null){
				long inter = strategy.getPerSecondByConditionType(mNetType);
				mHandler.sendEmptyMessageDelayed(index, (inter > 0) ? (1000 * inter) : 30 * 1000);
			}
		}
	}
	
	/**
	 * Removing all messages stops the timers. The loop ends after the current pass, or after an
	 * interrupt if it is waiting.
	 */
	public void stopThread() {
		stopThreadFlag = true;
		mHandler.removeCallbacksAndMessages(null);
	}

}
