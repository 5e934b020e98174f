package com.weltetia.pdj.app;

import android.os.AsyncTask;

import cn.salesuite.saf.http.rest.RestException;
import cn.salesuite.saf.log.L;

/**
 * 异步任务基类：后台执行 onExecute；它抛出的 RestException 记日志，结果为 null
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	protected abstract Result onExecute(Params... params) throws RestException;

	@Override
	protected Result doInBackground(Params... params) {
		try {
			return onExecute(params);
		} catch (RestException e) {
			L.e("BaseAsyncTask", e.getMessage(), e);
			return null;
		}
	}
}
