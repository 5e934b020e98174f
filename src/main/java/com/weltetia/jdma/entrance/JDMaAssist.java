/*
 * Static engine that records analytics rows into a database table per business type and uploads
 * them. Two strategy models, index 0 for exception rows and 1 for normal rows, are refreshed from
 * strategy URLs, and they gate both addCurrentRecord and report. report hands each type to a
 * worker pool. There preReport, under reportLock, chooses rows by silence flag, batch count or
 * time span. calAndExcuteReport then tries doReport up to three times; doReport gzips,
 * Base64-encodes and posts the rows, and deletes them on a "0" reply. Failed uploads are recorded
 * as exception rows and pause reporting for 300 seconds.
 */
package com.weltetia.jdma.entrance;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weltetia.jdma.db.DBCore;
import com.weltetia.jdma.domain.CommonInfoModel;
import com.weltetia.jdma.domain.MaReportCommonInfo;
import com.weltetia.jdma.domain.ReportStrategyModel;
import com.weltetia.jdma.network.StatisHttpPost;
import com.weltetia.jdma.secure.NewBase64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JDMaAssist {
	private static final String LOG_TAG = JDMaAssist.class.getSimpleName();

	// 当前服务器接收的数据类型,0为异常类型，1为普通采集数据
	protected static final int exceptionType = 0;
	/**
	 * These codes also index strategyList and the MaCommonUtil table and URL arrays, so only 0 and
	 * 1 are valid business types.
	 */
	protected static final int statisticType = 1;
	// 数据压缩编码
	private static final NewBase64 newBase64 = new NewBase64();
	//默认5分钟后重新判断上报
	private static final int defaultReportLockedTime = 300;
	/**
	 * The position in the list equals the business type.
	 */
	private static List<ReportStrategyModel> strategyList = new CopyOnWriteArrayList<>();
	/**
	 * Works with lockedTime as a pause. A failed upload stores the time and clears this flag, and
	 * report reopens it once 300 seconds have passed.
	 */
	private static AtomicBoolean onOff = new AtomicBoolean(true);
	private static AtomicLong lockedTime = new AtomicLong();
	/**
	 * Last time the app left a page, in milliseconds. 0 means no pause has been seen yet, which
	 * firstVisit reports.
	 */
	private static AtomicLong silencePointTime = new AtomicLong(0);
	// 用于判断静默数据是否有产生过,true代表新产生了
	private static AtomicBoolean reachSilenceFlag = new AtomicBoolean(false);
	// 数据记录的内锁和上报内锁
	private static final byte[] recordLock = new byte[0];
	/**
	 * The two locks are separate, so error rows written from inside an upload can be recorded
	 * while the report lock is held.
	 */
	private static final byte[] reportLock = new byte[0];
	// 独立策略更新线程池
	private static final ExecutorService strategyThreadPool = new ThreadPoolExecutor(
			0, 2, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(2),
			new ThreadPoolExecutor.DiscardOldestPolicy());

	// 上报线程池
	private static final ExecutorService reportThreadPool = new ThreadPoolExecutor(
			0, 4, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(20),
			new ThreadPoolExecutor.DiscardPolicy());
	// 数据页记录页面停留线程池
	private static final ExecutorService pauseHnadlerThreadPool = new ThreadPoolExecutor(
			0, 1, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(20),
			new ThreadPoolExecutor.DiscardOldestPolicy());
	static {
		// 初始化各业务类型的上报策略
		if (strategyList.isEmpty()) {
			// The constructor with an empty string installs defaults, so both types record and
			// report until a strategy reply says otherwise.
			strategyList.add(0, new ReportStrategyModel(""));
			strategyList.add(1, new ReportStrategyModel(""));
		}
	}

	/**
	 * Runs on a single-thread pool whose 20-slot queue drops the oldest task when full. The
	 * timestamp goes into memory for reachSilence and into SharedPreferences, written
	 * synchronously with commit.
	 */
	protected static final void handleOnPause(final Context context) {
		pauseHnadlerThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					long time = System.currentTimeMillis();
					// 设置一个标记点,实时更新离开页面的时间
					setSilencePoint(time);
					SharedPreferences acc_sp = context.getApplicationContext().getSharedPreferences(
							"save_ma_init_accblocktime",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = acc_sp.edit();
					editor.putLong("common_ma_init_accblocktime",
							time);
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Both strategies are fetched in turn inside one task. The strategy pool uses at most two
	 * threads and two queued tasks, and discards the oldest queued task when full.
	 */
	protected static final void refreshStrategy(final Context context) {
		try {
			strategyThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					for (int mBussinessType = 0; mBussinessType < 2; mBussinessType++) {
						try {
							String urlString = MaCommonUtil.STRATEGY_URL_LIST[mBussinessType];
							StatisHttpPost httpPost = new StatisHttpPost(
									30000,
									30000,
									3,
									"utf-8",
									"utf-8", true);
							httpPost.setStrUrl(urlString);
							httpPost.setData("os", "a");
							// currentSite
							httpPost.setData("item", CommonInfoModel
									.getInstance(context).siteId);
							httpPost.setData("v", "0.0");
							MaCommonUtil
									.MaCommonUtilLog("=======refreshStrategy========",
											"mBussinessType:"
													+ mBussinessType
													+ " httpPost:"
													+ httpPost.getStrUrl()
													+ "http post data:"
													+ httpPost.getData()
															.toString());
							// Only a send result of 0 counts as success; any other result leaves
							// that strategy unchanged.
							int success = httpPost.send();
							if (success == 0) {
								byte[] streamByte = httpPost
										.getResponseData();
								String mStrategyInfo = new String(streamByte,
										"utf-8");
								ReportStrategyModel stratrgyInfo = strategyList
										.get(mBussinessType);
								stratrgyInfo.parse(mStrategyInfo);
							}
						} catch (Exception e) {
							// Any exception, such as a non-numeric v or spd thrown from parse,
							// ends the loop. A failure on type 0 therefore also skips type 1.
							e.fillInStackTrace();
							break;
						}
					}
				}
			});
		} catch (Exception e) {
			e.fillInStackTrace();
		}
	}
	
	/**
	 * Writes nothing when this type's strategy flag is false. Under recordLock it builds the row
	 * and stores it only if its JSON is non-empty. It bumps the sequence when asked, even if
	 * nothing was stored.
	 */
	protected static final void addCurrentRecord(final Context context,
			MaReportCommonInfo maReportCommonInfo, HashMap<String, String> data,
			int bizType, boolean generateSeq) {
		// 先取得当前业务类型的策略model
		// 策略需要更新时才记录
		ReportStrategyModel strategyModle = strategyList.get(bizType);
		if (strategyModle.isNeedUpdate()) {
			synchronized (recordLock) {
				final String tableName = MaCommonUtil.TABLE_NAME_LIST[bizType];
				RecordModel logRecord = new RecordModel();
				logRecord.setRecordJsonData(context, maReportCommonInfo, data);
				DBCore mDBManager = DBCore.getInstance(context);
				if (!TextUtils.isEmpty(logRecord.getRecordJsonData())) {
					mDBManager.record(tableName, logRecord);
				}
				if (generateSeq) {
					JDMaManager.incCurSeq();
				}
			}
		}
	}

	/**
	 * Submits one task per listed type to a pool of up to four threads and 20 queued tasks. Tasks
	 * beyond that are dropped without notice by DiscardPolicy.
	 */
	protected static final void report(final Context context, final boolean silence,
			int... bizTypes) {
		for (final int type : bizTypes) {
			reportThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					try {
						ReportStrategyModel strategyModle = strategyList.get(type);
						if (strategyModle.isNeedUpdate()) {
							if (onOff.get()) {
								preReport(context, type, silence);
							} else {
								// 判断距离上次上报失败后是否超过自定义lockedTime,如果超过直接进行preReport
								if ((System.currentTimeMillis() - lockedTime.get()) / 1000 >= defaultReportLockedTime) {
									onOff.getAndSet(true);
									preReport(context, type, silence);
								}
							}
						}
					} catch (Exception e) {
						e.fillInStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Sends nothing when the network type is UNKNOW. Silent mode flushes all rows at once.
	 * Otherwise rows go in batches once their count reaches the per-network size, or all together
	 * once they span at least the per-network interval.
	 */
	private static final void preReport(Context context, int bizType, final boolean silence)
			throws Exception {
		String networkType = NetUtils.getNetworkType(context);
		MaCommonUtil.MaCommonUtilLog(LOG_TAG, "进入上报总逻辑,当前网络类型:"
				+ networkType);
		if (!"UNKNOW".equals(networkType)) {
			final String tableName = MaCommonUtil.TABLE_NAME_LIST[bizType];
			ReportStrategyModel strategyModle = strategyList.get(bizType);
			DBCore mDBManager = DBCore.getInstance(context);
			synchronized (reportLock) {
				if (silence) {
					// 静默上报
					ArrayList<RecordModel> arrayList = mDBManager.queryLimit(
							tableName, Long.MAX_VALUE);
					calAndExcuteReport(bizType, context, arrayList);
				} else {
					Long currrentPerCount = strategyModle
							.getPerCountByConditionType(networkType);
					long nowHashSize = mDBManager.queryCount(tableName);
					MaCommonUtil.MaCommonUtilLog(LOG_TAG, "[策略数量]"
							+ currrentPerCount + ", DB总条数: " + nowHashSize);
					// DB条数是否达到策略条数,满足则按批量大小上报
					if (nowHashSize >= currrentPerCount) {
						// Remembers each batch's first id. The loop stops when a batch was not
						// deleted, for example after a non-zero server code, instead of sending
						// the same rows again.
						String lastFirstId = null;
						// The batch count is the whole quotient: 45 rows with a size of 20 gives
						// two batches and leaves 5 rows for a later call.
						for (int i = 0; i < nowHashSize / currrentPerCount; i++) {
							ArrayList<RecordModel> arrayList = mDBManager
									.queryLimit(tableName, currrentPerCount);
							if (arrayList != null && !arrayList.isEmpty()) {
								String firstId = arrayList.get(0).getId();
								if (lastFirstId != null && lastFirstId.equals(firstId)) {
									break;
								}
								lastFirstId = firstId;
							}
							boolean succ = calAndExcuteReport(bizType, context,
									arrayList);
							// A batch that failed all three attempts ends the loop; the pause is
							// already set by then.
							if (!succ) {
								break;
							}
						}
					} else {
						// Holds the oldest and newest timestamps in milliseconds, which are
						// compared against the per-network interval in seconds.
						long[] difTime = mDBManager.queryTimeSum(tableName);
						if (difTime != null) {
							Long currrentPerSecond = strategyModle
									.getPerSecondByConditionType(networkType);
							long minTime = difTime[0];
							long maxTime = difTime[1];
							MaCommonUtil.MaCommonUtilLog(LOG_TAG, "[策略时间]"
									+ currrentPerSecond + " ,[minTime:"
									+ minTime + ", maxTime:" + maxTime + "]");
							// Rows from 10000 ms to 45000 ms span 35 s, which meets a 30 s
							// interval and flushes every row.
							if ((maxTime - minTime) / 1000 >= currrentPerSecond) {
								ArrayList<RecordModel> arrayList = mDBManager
										.queryLimit(tableName, Long.MAX_VALUE);
								calAndExcuteReport(bizType, context, arrayList);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Makes up to three doReport attempts with no delay between them. If all fail, the pause
	 * starts and false is returned.
	 */
	private static final boolean calAndExcuteReport(int bizType,
			Context context, ArrayList arrayList) throws Exception {
		boolean doReportFlag = false;
		for (int i = 0; i < 3; i++) {
			boolean retFalg = doReport(bizType, context, arrayList);
			if (retFalg) {
				doReportFlag = true;
				break;
			}
		}
		if (!doReportFlag) {
			// 如果上报失败，等待defaultReportLockedTime秒后再进行上报
			lockedTime.getAndSet(System.currentTimeMillis());
			onOff.getAndSet(false);
		}
		return doReportFlag;
	}

	/**
	 * An empty or null list counts as success. A row whose id or JSON fails to parse throws, which
	 * makes the whole batch a failure.
	 */
	private static final boolean doReport(int bizType,
			Context context, ArrayList arrayList) throws Exception {
		try {
			if (arrayList == null || arrayList.isEmpty()) {
				return true;
			}
			String tableName = MaCommonUtil.TABLE_NAME_LIST[bizType];
			String mServiceInterface = MaCommonUtil.REPORT_URL_LIST[bizType];
			DBCore mDBManager = DBCore.getInstance(context);
			JSONObject mtaParam = CommonInfoModel.getInstance(context)
					.dataToJson(context, bizType);
			JSONArray arr = new JSONArray();
			// The first row's id and the last row's id are passed with the list to DBCore.delete
			// as its bounds.
			long idMin = -1;
			long idMax = -1;
			for (int i = 0; i < arrayList.size(); i++) {
				RecordModel contain = (RecordModel) arrayList.get(i);
				String string = contain.getRecordJsonData();
				JSONObject json = new JSONObject(string);
				if (i == 0) {
					idMin = Long.parseLong(contain.getId());
				}
				if (i == arrayList.size() - 1) {
					idMax = Long.parseLong(contain.getId());
				}
				arr.put(json);
			}
			mtaParam.put("data", arr);
			String content = mtaParam.toString();
			MaCommonUtil.MaCommonUtilLog(LOG_TAG, "出库数据:" + content);
			StatisHttpPost httpReport = new StatisHttpPost(
					30000, 30000,
					3, "utf-8",
					"utf-8", true);
			httpReport.setRequestHeader("Accept-Encoding", "");
			httpReport.setStrUrl(mServiceInterface);
			MaCommonUtil.MaCommonUtilLog(LOG_TAG, "[加密前]" + content);
			// The body is the JSON text's bytes in the platform default charset, gzipped and then
			// Base64-encoded.
			byte [] testByte = newBase64.gZip(content.getBytes());
			String strTempStr = newBase64.Base64Encode(testByte);
			MaCommonUtil.MaCommonUtilLog(LOG_TAG, "[加密]" + strTempStr);
			httpReport.setStrData(strTempStr);
			int result = httpReport.send();
			if (result != 0) {
				recordError("http post fail", context);
				return false;
			} else {
				byte[] streamByte = httpReport.getResponseData();
				String ret = new String(streamByte);
				MaCommonUtil
						.MaCommonUtilLog(
								LOG_TAG,
								"StatisHttpRequest.SEND_Okservice return :"
										+ ret);
				String resultInfo = new String(streamByte, "utf-8");
				JSONObject jsonObj = new JSONObject(resultInfo);

				String resultCode = jsonObj.optString("c").trim();
				// Rows are deleted only when the code is 0.
				if (resultCode.equals("0")) {
					mDBManager.delete(tableName, arrayList, idMin, idMax);
				} else {
					// 服务端返回非0时记录错误,不再重试
					String str = "code is " + resultCode + " content:"
							+ content;
					recordError(str, context);
				}
			}
			// Returns true once the server has answered, even with a non-zero code. That batch is
			// then not retried, and its rows stay stored.
			return true;
		} catch (Exception e) {
			e.fillInStackTrace();
			MaCommonUtil.MaCommonUtilLog(LOG_TAG, "==========上报发生错误==========="
					+ e.getMessage());
			recordError(e.getMessage(), context);
			return false;
		}
	}

	/**
	 * Stores the message as an exception-type row, which a later report of type 0 uploads. The row
	 * is skipped when type 0's flag is false, and it never advances the sequence.
	 */
	private static final void recordError(String errorMsg, Context context) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("typ", "er");
			map.put("edc", errorMsg);
			addCurrentRecord(context, null, map, exceptionType, false);
		} catch (Exception ex) {
			MaCommonUtil.MaCommonUtilLog(LOG_TAG, "==========上报本地异常时出错===========");
			ex.fillInStackTrace();
		}
	}
	
	/**
	 * True until handleOnPause has stored a time.
	 */
	protected static final boolean firstVisit() {
		return silencePointTime.get() <= 0;
	}
	
	protected static final void setSilencePoint(long time) {
		silencePointTime.getAndSet(time);
	}
	
	protected static final boolean reachSilenceIndirectly() {
		return reachSilenceFlag.get();
	}
	
	protected static final void setReachSilence(boolean flag) {
		reachSilenceFlag.getAndSet(flag);
	}
	
	/**
	 * Uses spd from the statistic strategy. With 30 s, a pause stored 45 s ago returns true and
	 * one stored 20 s ago returns false.
	 */
	protected static final boolean reachSilence() {
		int currentProcedureSilencePoint = strategyList.get(1).spd.get();
		MaCommonUtil.MaCommonUtilLog(LOG_TAG, "后台静默时间: "
				+ currentProcedureSilencePoint);
		long localTime = System.currentTimeMillis();
		return (localTime - silencePointTime.get()) / 1000 >= currentProcedureSilencePoint;
	}
	
}
