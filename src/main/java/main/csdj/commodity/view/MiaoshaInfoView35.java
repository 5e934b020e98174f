/*
 * Shows a flash-sale countdown as separate hour, minute and second fields, and hides the block
 * when the sale is not running. setDatas cancels old timers, reads the status and remaining time,
 * starts an optional periodic refresh timer and a one-second countdown timer, and then draws. The
 * countdown task runs on a Timer thread and hands each formatted time to UpdateUiHandler, which
 * splits it into the three fields. Reaching zero or the end of the sync period triggers the
 * owner's IFreshDataCallback once and stops both timers.
 */
package main.csdj.commodity.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import jd.test.DLog;
import jd.utils.CsdjUtil;

import main.csdj.R;
import main.csdj.model.callback.IFreshDataCallback;
import main.csdj.model.pruductInfoNew.MiaoshaInfo;

public class MiaoshaInfoView35 {
	private static final String TAG = "MiaoshaInfoView35";
	private static final int TIMER_INTERVAL = 1000;

	private View mRootView;

	/**
	 * Created with Handler() in the constructor, so it runs on the constructing thread's looper.
	 * Building the view on the UI thread keeps field updates on that thread.
	 */
	private UpdateUiHandler mUpdateHandler;

	/*
	 * views
	 */
	private TextView mTxtMiaoshaRemainS;
	private TextView mTxtMiaoshaRemainM;
	private TextView mTxtMiaoshaRemainH;
	private View mLayoutMiaosha;

	private MiaoshaInfo mMiaoshaInfo;
	private long mMiaoshaRemainTime;
	private String mMiaoshaStatus;
	private Timer mMiaoShaTimer;
	private Timer mUpdateTimer;

	private IFreshDataCallback mCallback;

	private Context mContext;

	public MiaoshaInfoView35(Context context) {
		mContext = context;
		mUpdateHandler = new UpdateUiHandler();

		initViews();
	}

	public void setDatas(MiaoshaInfo data) {
		if (null != data) {
			// Cancelling first keeps repeated setDatas calls from running several countdown tasks
			// at once.
			stopTimer();
			mMiaoshaInfo = data;
			mMiaoshaStatus = mMiaoshaInfo.getMiaoShaSate();
			getRemainTime(mMiaoshaInfo.getMiaoshaRemainTime());
			updateView(mMiaoshaInfo.getSyntime());
			handleTimer();

			draw();
		}
	}

	public void setCallback(IFreshDataCallback callback) {
		mCallback = callback;
	}

	private void draw() {
		if (null != mMiaoshaInfo && null != mMiaoshaStatus) {
			setMiaoshaTime(mMiaoshaInfo.getMiaoshaRemainTime());
			
			// Status "0" hides the block, "1" shows it, and "2" hides it and cancels the timers
			// started a few lines earlier. Other values leave visibility unchanged.
			if ("0".equals(mMiaoshaStatus)) {//预告
				showMiaoshaTimeInfo(false);
			} else if("1".equals(mMiaoshaStatus)){//开始
				showMiaoshaTimeInfo(true);
			}else if ("2".equals(mMiaoshaStatus)) {//结束
				handleMiaoshaFinished();
			}
		}
	}

	public View getView() {
		return mRootView;
	}

	private void initViews() {
		if (null != mContext) {
			mRootView = LayoutInflater.from(mContext).inflate(
					R.layout.commodity_miaosha_info_35, null);

			if (null != mRootView) {
				mLayoutMiaosha = mRootView.findViewById(R.id.layout_commodity_miaosha);
				mTxtMiaoshaRemainH = (TextView) mRootView.findViewById(R.id.txt_commodity_miaosha_remain_h);
				mTxtMiaoshaRemainM = (TextView) mRootView.findViewById(R.id.txt_commodity_miaosha_remain_m);
				mTxtMiaoshaRemainS = (TextView) mRootView.findViewById(R.id.txt_commodity_miaosha_remain_s);
			}
		}
	}

	public void handleMiaoshaFinished() {
		showMiaoshaTimeInfo(false);
		stopTimer();
	}
	
	private void showMiaoshaTimeInfo(boolean show) {
		if (null != mLayoutMiaosha) {
			mLayoutMiaosha.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void setMiaoshaTime(String time) {
		// Only text with exactly three colon-separated parts is written, so "01:05:09" sets 01, 05
		// and 09. Empty or differently shaped text leaves the fields as they were.
		if (!TextUtils.isEmpty(time)) {
			String[] buf = time.split(":");
			if (null != buf && 3 == buf.length) {
				mTxtMiaoshaRemainH.setText(buf[0]);
				mTxtMiaoshaRemainM.setText(buf[1]);
				mTxtMiaoshaRemainS.setText(buf[2]);
			}
		}
	}
	
	private void updateView(String syntime) {
		if (null != syntime) {
			long time = 0;
			try {
				time = Long.parseLong(syntime);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Unparsable text also yields 0, so only a positive millisecond value schedules the
			// refresh, which then repeats at that same interval.
			if (time > 0) {
				if (null == mUpdateTimer) {
					mUpdateTimer = new Timer();
				}
				try {
					mUpdateTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							//需要刷新数据
							needToUpdateSku();
						}
					}, time, time);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void handleTimer() {
		if (null == mMiaoShaTimer) {
			mMiaoShaTimer = new Timer();
		}

		// Delay 0 means the first tick subtracts a second right away. Starting from "2500", the
		// ticks format 1500 and then 500, and the tick reaching -500 requests new data when the
		// status is "0" or "1".
		mMiaoShaTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mMiaoshaRemainTime -= TIMER_INTERVAL;
				if (mMiaoshaRemainTime < 0) {
					if ("0".equals(mMiaoshaStatus)) {//预告
						needToUpdateSku();				
					} else if("1".equals(mMiaoshaStatus)){//开始
						needToUpdateSku();
					}

				} else {
					updateTimeUI(CsdjUtil.formatTime(mMiaoshaRemainTime));
				}
			}
		}, 0, TIMER_INTERVAL);
	}

	private void updateTimeUI(String text) {
		Message message = new Message();
		message.obj = text;
		mUpdateHandler.sendMessage(message);
	}

	private void getRemainTime(String miaoshaRemainTime) {
		if (null != miaoshaRemainTime) {
			try {
				mMiaoshaRemainTime = Long.parseLong(miaoshaRemainTime);
			} catch (NumberFormatException e) {
				DLog.e(TAG, "handleTimer: " + e.getMessage());
				// Unparsable text falls back to 0 so the countdown ends on its first tick. Null
				// text keeps the earlier value.
				mMiaoshaRemainTime = 0;
			}
		}
	}

	public void stopTimer() {
		if (null != mMiaoShaTimer) {
			mMiaoShaTimer.cancel();
			mMiaoShaTimer = null;
		}
		if (null != mUpdateTimer) {
			mUpdateTimer.cancel();
			mUpdateTimer = null;
		}
	}

	/**
	 * Called from Timer threads. Stopping the timers after the callback keeps the refresh from
	 * firing again until setDatas runs anew.
	 */
	private void needToUpdateSku() {
		if (null != mCallback) {
			mCallback.onFreshData();
			stopTimer();
		}
	}
	
	class UpdateUiHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (null != msg && null != msg.obj) {
				setMiaoshaTime(msg.obj.toString());
			}
		}
	}
}
