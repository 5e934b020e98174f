/*
 * Base for the report threads. Each pass reads a batch of rows from one table, sized by the
 * strategy for the current network, and parses each row's JSON. UserInfoModel then adds shared
 * fields, and the rows are wrapped as a data array inside one URL-encoded form body and posted.
 * Rows are deleted when the post returns 0 or 1 and kept for a retry otherwise. After every pass
 * the thread sleeps ten seconds and then waits until RecordDemons or an interrupt wakes it.
 */
package com.weltetia.jdma.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weltetia.jdma.common.utils.CommonUtil;
import com.weltetia.jdma.common.utils.NetUtils;
import com.weltetia.jdma.db.DBCore;
import com.weltetia.jdma.http.StatisHttpPost;
import com.weltetia.jdma.model.RecordModel;
import com.weltetia.jdma.model.ReportStrategyModel;
import com.weltetia.jdma.model.UserInfoModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报者 db --> HttpPost 的管理者
 *
 */
public abstract class ReportDemons extends BroadcastReceiver implements Runnable  {

	protected final String TAG = ReportDemons.class.getSimpleName();
	protected final DBCore mDBManager;
	protected UserInfoModel userInfoModel;
	/**
	 * The subclasses' run loops check this between passes.
	 */
	protected boolean stopThreadFlag = false;
	protected int threadSleepTime = 10*1000;
	protected Context mContext;
	protected JDMaCore mCore;

	public static final int MIN_INTERVAL = 10 * 1000;
	
	/**
	 * Limits self-reporting to one exception record per run of failures; only a successful post
	 * clears it.
	 */
	private boolean bExHappen = false;
	
	ReportDemons(DBCore dbManager, JDMaCore core, Context context,
			String strUid, String strUuid, String strSoftwareVersionName,
			String strChannel, String strAppBuildVersion, String strApp, String strSession) {
		super();
		this.mDBManager = dbManager;
		mCore = core;
		userInfoModel = UserInfoModel.getInstance(context, strUid, strUuid, strSoftwareVersionName, strChannel, strAppBuildVersion, strApp, strSession);
		mContext = context.getApplicationContext();
		bExHappen = false;
	}
	
	public void onReceive(Context context, Intent intent) {
		
	}

	public abstract void run() ;

	public void stopThread() {
		stopThreadFlag = true;
	}

	/**
	 * 读取指定表数据并上报
	 * @param type 类型
	 * @param stat 传给dealData的请求方法
	 * @param strTableName 数据库里的表名
	 * @param reportUrl 上报的url
	 */
	public void reportFromDB(int type, String stat, String strTableName, String reportUrl, boolean bNeedReportEX) {

		JSONObject jsonProxy = new JSONObject();
		JSONArray jsonArray = null;
		
		String urlStr = "";
		long firstId = -1;
		long lastId = -1;

		ReportStrategyModel strategy = mCore.getStrategyByType(type);
		if(strategy != null){
		
			Long count = strategy.getPerCountByConditionType(NetUtils.getNetworkType(mContext));
			
			// Rows keep the order queryLimit returns. The first and last row ids go to delete
			// together with the list.
			ArrayList<RecordModel> recordList = mDBManager.queryLimit(strTableName, count);
			
			if (recordList.size() > 0) {
				jsonArray = new JSONArray();
				try {
					for (int i = 0; i < recordList.size(); i++) {
						RecordModel record = recordList.get(i);

						String datastr = record.getRecordJsonData();
						JSONObject dataJson;
						try {
							// A row that fails to parse still counts toward the id range, so it is
							// deleted with the batch when the post returns 0 or 1.
							dataJson = new JSONObject(datastr);
						} catch (JSONException e) {
							// Only a caller that passes bNeedReportEX queues exception records.
							// The statistics thread passes true and the exception thread passes
							// false, so the exception thread's own failures add no rows to its
							// table.
							if(bNeedReportEX && !bExHappen){
								bExHappen = true;
								reqExreport(e.getMessage());
							}
							dataJson = null;
						}
						
						if(i == 0){
							firstId = Long.parseLong(record.getId());
						}
						
						if(i == recordList.size() - 1){
							lastId = Long.parseLong(record.getId());
						}
						
						// A record that cannot be parsed can never be sent; it is left out of the body.
						if(dataJson == null){
							continue;
						}
						
				        
						// Adds the shared user and device fields to each record. The statistics
						// thread passes bp.report as stat, and the exception thread passes an
						// empty string.
						userInfoModel.dealData(mContext, type, stat, dataJson);
						
						jsonArray.put(dataJson);
					}
					jsonProxy.put("data", jsonArray);
					
					String jsonStr = jsonProxy.toString();

					// The whole batch becomes the v parameter of a single form-encoded body.
					urlStr = generateO2OUrl(jsonStr);

				} catch (JSONException e) {
					if(bNeedReportEX && !bExHappen){
						bExHappen = true;
						reqExreport(e.getMessage());
					}
				} catch (OutOfMemoryError e){
					return;
				}
				
				boolean iIsNeedResponse = true;
				StatisHttpPost httpPost = new StatisHttpPost(30000, 10000, 3, "utf-8", "utf-8", iIsNeedResponse);
				httpPost.setStrUrl(reportUrl);
				httpPost.setStrData(urlStr);
				Log.d("test by devtester", "urlStr:" + urlStr);
				// A result of 0 means success and 1 means the rows are discarded. Any other value
				// keeps the rows for the next pass.
				int sendRet = httpPost.send();
				
				// 0: 发送成功
				if(sendRet == 0){
					mDBManager.delete(strTableName, recordList, firstId, lastId);
					bExHappen = false;
				}else{
					// Queues at most one exception record until a later success resets the flag.
					if(bNeedReportEX && !bExHappen){
						bExHappen = true;
						reqExreport("http post fail");
					}
					
					//数据出错，删掉这部分数据
					if(sendRet == 1){
						mDBManager.delete(strTableName, recordList, firstId, lastId);
					}
				}
			}
		}

		try {
			// The thread always pauses ten seconds before waiting. A notify that arrives during
			// the sleep is lost, so the next wake-up comes from a later timer or count trigger in
			// RecordDemons.
			Thread.sleep(10 * 1000);
			synchronized(this){
				this.wait();
			}
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds an exception record about this library's own failure and queues it through reqRecord.
	 * It then reaches the exception table via the record thread like any other event.
	 */
	protected void reqExreport(String msg){
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("errType", "5");
		data.put("function", "MAStatis");
		data.put("occurTime", CommonUtil.getCurrentMicrosecond());
		data.put("errCode", "-1");
		data.put("errNum", "1");
		data.put("errMsg", msg);

		mCore.reqRecord(data, userInfoModel.getUid(), JDMaCore.RECORD_TYPE_EX);
	}

	/**
	 * Builds the form body in this order: the fixed t and m values, the user's pin, uid and
	 * session id, an empty ref, the current time in milliseconds as rm, and the URL-encoded JSON
	 * as v. On UnsupportedEncodingException it returns an empty string.
	 */
	public String generateO2OUrl(String oriData){
		String str = "";
		StringBuffer stringBuffer = new StringBuffer();
		try {
			stringBuffer.append("t=")
			.append(URLEncoder.encode("o2o.010001", "utf-8"))
			.append("&")
			.append("m=")
			.append(URLEncoder.encode("UA-J2011-1", "utf-8"))
			.append("&").append("pin=")
			.append(URLEncoder.encode(userInfoModel.getPin(), "utf-8"))
			.append("&").append("uid=")
			.append(URLEncoder.encode(userInfoModel.getUid(), "utf-8"))
			.append("&").append("sid=")
			.append(URLEncoder.encode(userInfoModel.getSessionId(), "utf-8"))
			.append("&").append("ref=")
			.append("")
			.append("&").append("rm=")
			.append(System.currentTimeMillis())
			.append("&").append("v=")
			
			
			.append(URLEncoder.encode(oriData, "utf-8"));

			str = stringBuffer.toString();
		} catch (UnsupportedEncodingException e) {
			Log.d("test by devtester", "UnsupportedEncodingException");
			e.printStackTrace();
		}
		
		return str;
	}
	
	public boolean isExHappen() {
		return bExHappen;
	}

	


}
