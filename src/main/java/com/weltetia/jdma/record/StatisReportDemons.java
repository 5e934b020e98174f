/*
 * Report loop for statistics. Each pass sends a batch from the statistic table with the bp.report
 * stat. Unlike the exception loop, it queues an exception record when parsing or posting fails.
 */
package com.weltetia.jdma.record;

import android.content.Context;

import com.weltetia.jdma.db.DBCore;

public class StatisReportDemons extends ReportDemons{

	/**
	 * O2O：t=o2o.010001&m=UA-J2011-1&pin=testpin&uid=deviceid&sid=111111&ref=&rm=RANDOM&v=OBJ
	 */
	StatisReportDemons(DBCore dbManager, JDMaCore core, Context context, 
			String strUid, String strUuid, String strSoftwareVersionName,
			String strChannel, String strAppBuildVersion, String strApp, String strSession) {
		super(dbManager, core, context, strUid, strUuid, strSoftwareVersionName,
				strChannel, strAppBuildVersion, strApp, strSession);
	}

	public void run() {
		while(!stopThreadFlag){

			reportFromDB(JDMaCore.RECORD_TYPE_STATIS, "bp.report", "statistic", "https://statis-report.example/log.gif", true);			

		}		
	}

}
