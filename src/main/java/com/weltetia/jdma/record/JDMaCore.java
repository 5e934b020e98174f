/*
 * Contract between the record store and its worker threads. Record types index the caches,
 * strategies and report demons, so a type must lie between 0 and RECORD_TYPE_MAX minus one.
 */
package com.weltetia.jdma.record;

import android.content.Context;

import com.weltetia.jdma.model.RecordModel;
import com.weltetia.jdma.model.ReportStrategyModel;

import java.util.HashMap;
import java.util.Vector;

public interface JDMaCore {
	public final static int RECORD_TYPE_EX = 0;
	public final static int RECORD_TYPE_STATIS = 1;
	/**
	 * Every loop and range check over types stops here, and RecordDemons indexes a fixed two-name
	 * table list by type, so both must agree.
	 */
	public static final int RECORD_TYPE_MAX = 2;
	
	public void init(Context context);
	
	public ReportDemons getDemonByType(int type);
	
	public ReportStrategyModel getStrategyByType(int type);
	
	public Vector<RecordModel> getVecByType(int type);
	
	public void reqRecord(HashMap<String, String> data,final String uid, final int type);
	
	public void destroy();
	
	public void addCommonInfo(HashMap<String, String> data,final String uid,final int type);
	
	public void checkAllDataInDB();
	
	public void checkDataInDBByType(int type);
}
