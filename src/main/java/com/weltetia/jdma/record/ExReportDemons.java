/*
 * Runs the report loop for exception records. Each pass of reportFromDB sends a batch from the
 * exception table, then blocks until it is woken, and this repeats until stopThread sets the flag.
 */
package com.weltetia.jdma.record;

import android.content.Context;

import com.weltetia.jdma.db.DBCore;

public class ExReportDemons extends ReportDemons{

	ExReportDemons(DBCore dbManager, JDMaCore core, Context context, 
			String strUid, String strUuid, String strSoftwareVersionName,
			String strChannel, String strAppBuildVersion, String strApp, String strSession) {
		super(dbManager, core, context, strUid, strUuid, strSoftwareVersionName,
				strChannel, strAppBuildVersion, strApp, strSession);
	}

	public void run() {
		while(!stopThreadFlag){

			reportFromDB(JDMaCore.RECORD_TYPE_EX, "", "exception", "https://exception-report.example/exception_monitor/report", false);			
		}		
	}

}
