package com.jd.mobiledd.sdk.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.jd.mobiledd.sdk.utils.Log;

import java.util.concurrent.Callable;

/**
 * 在后台线程执行给定任务的 Loader；任务出错时结果为 null。
 */
public class TaskLoader<D> extends AsyncTaskLoader<D> {

    private static final String TAG = TaskLoader.class.getSimpleName();

    private final Callable<? extends D> mTask;
    private D mData;

    public TaskLoader(Context context, Callable<? extends D> task) {
        super(context);
        mTask = task;
    }

    @Override
    public D loadInBackground() {
        try {
            return mTask.call();
        } catch (Exception e) {
            Log.e(TAG, "loadInBackground() ", e);
            return null;
        }
    }

    @Override
    public void deliverResult(D data) {
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
    }
}
