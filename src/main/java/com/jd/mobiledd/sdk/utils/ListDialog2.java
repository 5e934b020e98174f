/*
 * Shows a list of items in a dialog without a title bar, with an optional cancel button, and
 * reports the tapped position through ListItemClick before closing. Every constructor calls
 * customeDialog, which inflates the layout, sizes the window and wires the list to a
 * ListDialogAdapter2. setListData then hands items to the adapter and caps the window height. The
 * context must be an Activity, because the display metrics and the adapter both come from casting
 * it.
 */
package com.jd.mobiledd.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.foreground.adapter.ListDialogAdapter2;
import com.weltetia.dd.R;

import java.util.ArrayList;

public class ListDialog2 extends Dialog implements AdapterView.OnItemClickListener, android.view.View.OnClickListener{

	private Context mContext;
	private ListView mListView;
	private ListDialogAdapter2 mAdapter;
	private ListItemClick mListener;
	private Button mCancle;
	private TextView mTitleTextView;
	/**
	 * A value of -1 means no size was given: the width then becomes four fifths of the screen, and
	 * setListData caps the height from the screen size.
	 */
	private int mWidth = -1,mHight = -1;

    public ListDialog2(Context context, int theme) {
        super(context, R.style.CustomProgressDialog);
        this.mContext = context;
        customeDialog(-1, -1);
    }

	public ListDialog2(Context context, int width ,int hight, ListItemClick listener) {
		super(context, R.style.CustomProgressDialog);
        this.mContext = context;
		this.mListener = listener;
		customeDialog(width ,hight);
	}

	public ListDialog2(Context context, ListItemClick listener) {
		super(context, R.style.CustomProgressDialog);
        this.mContext = context;
		this.mListener = listener;
		customeDialog(-1, -1);
	}

	/**
	 * Must run after the Dialog constructor and before the dialog is shown, because
	 * requestWindowFeature only works before content is set. With width -1 on a 1080 px wide
	 * screen, the window becomes 864 px wide.
	 */
	public void customeDialog(int width , int hight) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jd_dongdong_sdk_layout_list_dialog);
		this.mWidth = width;
		this.mHight = hight;
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        if (-1 == width) {
            layoutParams.width = mDisplayMetrics.widthPixels * 4 / 5;
        } else {
            layoutParams.width = width;
        }
		getWindow().setAttributes(layoutParams);
		mTitleTextView = (TextView)findViewById(R.id.layout_identifying_code_dialog_title_text);
		mCancle = (Button)findViewById(R.id.layout_list_dialog_cancle);
		mCancle.setOnClickListener(this);
		mListView = (ListView)findViewById(R.id.layout_list_dialog_list);
		mListView.setOnItemClickListener(this);
		mAdapter = new ListDialogAdapter2((Activity)mContext);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Showing the button also fixes the window height to mHight; if that was left at -1, the value
	 * equals the MATCH_PARENT constant.
	 */
	public void setCancleVisibility(boolean flag) {
		if(flag){
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.height = mHight;
			getWindow().setAttributes(layoutParams);
			mCancle.setVisibility(View.VISIBLE);
		}else {
			mCancle.setVisibility(View.GONE);
		}
	}
	
	public void setTitleText(String title) {
		if(mTitleTextView != null) {
			mTitleTextView.setText(title);
		}
	}

	/**
	 * Uses the list's currently laid-out height. With no fixed height on a 1920 px screen, a list
	 * taller than 640 px caps the window at 548 px (1920 / 3.5, truncated). With mHight 600 and a
	 * 700 px list, the window becomes 600 px. Otherwise the height is left as it is.
	 */
	public void setListData(ArrayList<Object> data){
		mAdapter.setItems(data);
		int hight = mListView.getHeight();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		if(-1 == mHight && hight > mDisplayMetrics.heightPixels /3) {
			layoutParams.height = (int)(mDisplayMetrics.heightPixels / 3.5);
		}else if(-1 != mHight && hight > mHight) {
			layoutParams.height = mHight;
		}
		getWindow().setAttributes(layoutParams);
	}

	/**
	 * Passes the list position to the listener if one was given, and closes the dialog either way.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		if(mListener != null){
			mListener.onItemClick(arg2);
		}
		dismiss();
	}

	public interface ListItemClick{
		public void onItemClick(int index);
	}

	/**
	 * Only the cancel button registers this listener, so any click arriving here just closes the
	 * dialog.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}
}
