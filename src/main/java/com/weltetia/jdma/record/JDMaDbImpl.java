/*
 * Database-backed record core. reqRecord adds common fields to each event, pushes it onto the
 * front of a per-type in-memory cache and wakes the RecordDemons thread, which moves cached
 * records into database tables. One ReportDemons thread per type later reads those tables and
 * posts them. Per-type strategies, seeded here with defaults, set batch sizes and intervals. The
 * report threads exist only once init has run, and destroy stops all three threads, clears the
 * shared maps and releases the database five seconds later.
 */
package com.weltetia.jdma.record;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.weltetia.jdma.common.utils.NetUtils;
import com.weltetia.jdma.db.DBCore;
import com.weltetia.jdma.model.RecordModel;
import com.weltetia.jdma.model.ReportStrategyModel;
import com.weltetia.jdma.model.UserInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 采用数据库缓存数据的实现方案
 * 
 */
public class JDMaDbImpl implements JDMaCore{

	//异常的默认参数
	private final Long EX_DEFULT_WIFI_INTER = 60L;
	/**
	 * Intervals are in seconds, since RecordDemons multiplies them by 1000. Exceptions default to
	 * 60 seconds or 10 records on wifi, and 300 seconds or 1 record otherwise.
	 */
	private final Long EX_DEFULT_WIFI_REPORT_SIZE = 10L;
	
	private final Long EX_DEFULT_UNWIFI_INTER = 300L;
	private final Long EX_DEFULT_UNWIFIREPORT_SIZE = 1L;

	//统计的默认参数
	private final Long STATIS_DEFULT_WIFI_INTER = 60L;
	private final Long STATIS_DEFULT_WIFI_REPORT_SIZE = 10L;
	
	private final Long STATIS_DEFULT_UNWIFI_INTER = 300L;
	/**
	 * Statistics share the exception intervals but batch 5 records instead of 1 when not on wifi.
	 */
	private final Long STATIS_DEFULT_UNWIFIREPORT_SIZE = 5L;
	
	/**
	 * Both SparseArrays are keyed by record type and filled in the constructor. After destroy
	 * clears them, getStrategyByType and getVecByType return null for every type.
	 */
	public SparseArray<ReportStrategyModel> mStrategyList;
	private DBCore mDBManager;
	public SparseArray<Vector<RecordModel>> recordCacheVec;

	/**
	 * Per-type cap on cached records. Once a cache holds 256 entries, reqRecord drops new records.
	 */
	private int CACHE_LIST_SIZE = 256;

	private final String LOG_TAG = JDMaDbImpl.class.getName();

	/**
	 * These fields are static, so each constructed instance overwrites what every other instance
	 * sees. startReportDemons hands the current values to new report threads.
	 */
	public static String mProjID;
	private static String mUid = "";
	private static String mUuid = "";
	private static String mSoftwareVersionName = "";
	private static String mChannel = "";
	private static String mAppBuildVersion = "";
	private static String mStrApp = "";
	private static String mSession = "";

	private RecordDemons mRecordDemons;
	private Thread mRecordThread;
	private ReportDemons mStatisDemon;
	private Thread mStatisThread;
	private ReportDemons mExDemon;
	private Thread mExThread;

	private Context mContext;
	private UserInfoModel mUserInfo;

	private static JDMaDbImpl mInstance = null;

	/**
	 * The Handler runs on the Looper of the thread that built this instance. The MSG_GONE sent by
	 * destroy frees the shared DBCore instance five seconds later.
	 */
	private Handler mDelayGoneHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == MSG_GONE){
				DBCore.destoryInstance();
			}
		};
	};
	
	public static final int MSG_GONE = 1001;
	
	/**
	 * The arguments matter only on the first call; later calls return the same instance and ignore
	 * them.
	 */
	public static synchronized JDMaDbImpl getInstance(Context context,
			String strProjID, String strUid, String strChannel,
			String strUuid, String strSoftwareVersionName,
			String strAppBuildVersion, String strApp, String strSession){
		if(mInstance == null){
			mInstance = new JDMaDbImpl(context, strProjID, strUid, strUuid, strSoftwareVersionName, strChannel, strAppBuildVersion,
					 strApp, strSession);
		}
		return mInstance;
	}
	
	/**
	 * The constructor is public, so direct construction makes a further instance that still
	 * overwrites the shared static fields.
	 */
	public JDMaDbImpl(Context context, String strProjID, 
					String strUid, String strUuid, String strSoftwareVersionName,
					String strChannel, String strAppBuildVersion, String strApp, String strSession){


		mProjID = strProjID;

		this.mDBManager = DBCore.getInstance(context);
		recordCacheVec = new SparseArray<Vector<RecordModel>>();
		mStrategyList = new SparseArray<ReportStrategyModel>();

		// Every type gets an empty cache and a default strategy, so type lookups cannot return
		// null before destroy.
		for (int index = 0; index < RECORD_TYPE_MAX; index++) {
			Vector<RecordModel> vec = new Vector<RecordModel>();
			recordCacheVec.put(index, vec);
			ReportStrategyModel model ;
			if(index == RECORD_TYPE_EX){
				// All three non-wifi slots get the same interval and size. ReportStrategyModel
				// decides which network type selects which slot.
				model = new ReportStrategyModel(EX_DEFULT_WIFI_INTER,EX_DEFULT_WIFI_REPORT_SIZE,
						EX_DEFULT_UNWIFI_INTER,EX_DEFULT_UNWIFIREPORT_SIZE,
						EX_DEFULT_UNWIFI_INTER,EX_DEFULT_UNWIFIREPORT_SIZE,
						EX_DEFULT_UNWIFI_INTER,EX_DEFULT_UNWIFIREPORT_SIZE);

			}else{
				model = new ReportStrategyModel(STATIS_DEFULT_WIFI_INTER,STATIS_DEFULT_WIFI_REPORT_SIZE,
						STATIS_DEFULT_UNWIFI_INTER,STATIS_DEFULT_UNWIFIREPORT_SIZE,
						STATIS_DEFULT_UNWIFI_INTER,STATIS_DEFULT_UNWIFIREPORT_SIZE,
						STATIS_DEFULT_UNWIFI_INTER,STATIS_DEFULT_UNWIFIREPORT_SIZE);

			}
			mStrategyList.put(index, model);
		}

		mUid = strUid;
		mUuid = strUuid;
		mSoftwareVersionName = strSoftwareVersionName;
		mChannel = strChannel;
		mAppBuildVersion = strAppBuildVersion;
		mStrApp = strApp;
		mSession = strSession;
		
		// Only the application context is kept, so the caller's context is not held alive by this
		// singleton.
		mContext = context.getApplicationContext();
		mUserInfo = UserInfoModel.getInstance(mContext, strUid, strUuid, strSoftwareVersionName, strChannel, strAppBuildVersion, strApp, strSession);
	}
	
	/**
	 * Shares this lock with the lazy start in reqRecord, so at most one RecordDemons thread is
	 * started. It then starts each report thread that is not already running.
	 */
	public synchronized void init(Context context){
		if (mRecordDemons == null) {
			mRecordDemons = new RecordDemons(mDBManager, this, mContext);
			mRecordThread = new Thread(mRecordDemons);
			mRecordThread.start();
		}

		for (int curInitType = 0; curInitType < RECORD_TYPE_MAX; curInitType++) {
			startReportDemons(curInitType);
		}
	}
	
	/**
	 * Returns null for an unknown type and for a thread that has not started or was cleared by
	 * destroy. In that case RecordDemons retries the wake-up every 30 seconds.
	 */
	public ReportDemons getDemonByType(int type){
		if (type == RECORD_TYPE_EX) {
			return mExDemon;
		} else if (type == RECORD_TYPE_STATIS) {
			return mStatisDemon;
		}
		
		return null;
	}
	
	public ReportStrategyModel getStrategyByType(int type){
		if(type >= 0 && type < RECORD_TYPE_MAX){
			return mStrategyList.get(type);
		}
		
		return null;
	}

	public Vector<RecordModel> getVecByType(int type){
		if(type >= 0 && type < RECORD_TYPE_MAX){
			return recordCacheVec.get(type);
		}
		
		return null;
	}
	
	
	/**
	 * 服务如果未启动，启动服务
	 * 
	 * @param data
	 */
	public void reqRecord(HashMap<String, String> data,final String uid,final int type) {
		// Records with an out-of-range type are dropped silently.
		if(type < 0 || type >= RECORD_TYPE_MAX){
			return;
		}

		ReportStrategyModel model = mStrategyList.get(type);
		
		// A record is kept only when the strategy exists and isNeedUpdate agrees. After destroy
		// the strategy map is empty, so every record is dropped.
		if(model != null && model.isNeedUpdate()){
			RecordDemons demons;
			// Starts the record thread if init has not run yet. The local copy keeps notify
			// working even if destroy nulls the field in the meantime.
			synchronized (this) {
				if (mRecordDemons == null) {
					mRecordDemons = new RecordDemons(mDBManager, this, mContext);
					mRecordThread = new Thread(mRecordDemons);
					mRecordThread.start();
				}
				demons = mRecordDemons;
			}

			// The shared user info takes the caller's uid, so later reports carry the most recent
			// one.
			mUserInfo.setUid(uid);
			
			addCommonInfo(data,uid,type);

			RecordModel record = new RecordModel();
			record.setUid(uid);
			record.setRecordJsonData(data);

			Vector<RecordModel> vec = getVecByType(type);
			
			// Newest records go to index 0 while RecordDemons takes from the end, so the cache
			// drains oldest first. When the cache is full the record is dropped, but the record
			// thread is still notified.
			synchronized (vec) {
				if (vec.size() < CACHE_LIST_SIZE) {
					vec.add(0, record);
				}

				synchronized (demons) {
					demons.notify();
				}
			}
		}
		
	}
	
	@Override
	public void addCommonInfo(HashMap<String, String> data,String uid,final int type) {
        if (type == RECORD_TYPE_EX) {
            data.put("accountId", UserInfoModel.getEncryptLoginUserName(uid));
        } else if (type == RECORD_TYPE_STATIS) {
            data.put("uid", UserInfoModel.getEncryptLoginUserName(uid));
        }
		data.put("net_type", NetUtils.getNetworkType(mContext));
	}
	
	
	/**
	 * 停止服务
	 */
	public void destroy(){
		// Each worker has its flag set and its thread interrupted. The interrupt wakes a thread
		// blocked in wait or sleep, so it reaches the flag check.
		if(mRecordDemons != null){
			mRecordDemons.stopThread();
		}

		if (mRecordThread != null) {
			mRecordThread.interrupt();
		}
		
		if(mStatisDemon != null){
			mStatisDemon.stopThread();
		}

		if (mStatisThread != null) {
			mStatisThread.interrupt();
		}
		
		if(mExDemon != null){
			mExDemon.stopThread();
		}

		if (mExThread != null) {
			mExThread.interrupt();
		}
		// With the maps cleared, every later lookup by type returns null, and the record thread
		// then treats every type as empty.
		if(recordCacheVec != null)
			recordCacheVec.clear();
		if(mStrategyList != null)
			mStrategyList.clear();
		// Only the demon references are cleared. A later init can start new threads, but the
		// strategy and cache maps stay empty.
		mRecordDemons = null;
		mStatisDemon = null;
		mExDemon = null;
		
		mDelayGoneHandler.sendEmptyMessageDelayed(MSG_GONE, 5000);
	}
	
    /**
     * 启动上报
     */

	public void startReportDemons(int initType){
			if (initType == RECORD_TYPE_EX && mExDemon == null) {
				
				mExDemon = new ExReportDemons(mDBManager, JDMaDbImpl.this, mContext, mUid, mUuid, mSoftwareVersionName, mChannel, mAppBuildVersion, mStrApp, mSession);
				mExThread = new Thread(mExDemon);
				mExThread.start();
				
			} else if (initType == RECORD_TYPE_STATIS&& mStatisDemon == null) {
				
				mStatisDemon = new StatisReportDemons(mDBManager, JDMaDbImpl.this, mContext, mUid, mUuid, mSoftwareVersionName, mChannel, mAppBuildVersion, mStrApp, mSession);
				mStatisThread = new Thread(mStatisDemon);
				mStatisThread.start();
				
			}
	}
	
	

	/**
	 * 按类型检查数据库中的数据并输出日志
	 */
	public void checkAllDataInDB() {
		// Only logs: for each type it lists the rows the next report would read.
		int iTableCnt = RECORD_TYPE_MAX;
		for(int iTypeIndex = 0; iTypeIndex < iTableCnt; iTypeIndex++){
			checkDataInDBByType(iTypeIndex);
		}
	}
	
	
	/**
	 * Any type other than the exception type maps to the statistics table.
	 */
	public void checkDataInDBByType(int type){
		String strTableName;
		
		switch(type){
		case RECORD_TYPE_EX:
			strTableName = "exception";
			break;
		default:
			strTableName = "statistic";
			break;
		}
				

		if(getStrategyByType(type) == null){
			return;
		}
		
		// Uses the same per-network batch size as a real report, so the log shows the rows the
		// next report would read if nothing changes before then.
		Long count = getStrategyByType(type).getPerCountByConditionType(NetUtils.getNetworkType(mContext));

		Log.d("JDMaTest", "count : " + count + "   netType : " + NetUtils.getNetworkType(mContext));
		
		ArrayList<RecordModel> recordList = mDBManager
				.queryLimit(strTableName, count);

		for (int i = 0; recordList != null && i < recordList.size(); i++) {
			RecordModel tmpRecord = recordList.get(i);
			Log.d(LOG_TAG, "select("+strTableName+"):-- " + tmpRecord.getId() + " : " + tmpRecord.getRecordJsonData());
		}
	}

}
