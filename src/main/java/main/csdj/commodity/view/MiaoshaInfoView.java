/*
 * Shows a flash-sale countdown block for one product and asks the owner to reload data when the
 * countdown runs out or a sync period elapses. setDatas drives everything: it cancels old timers,
 * parses the remaining time, starts a periodic refresh timer and a one-second countdown timer, and
 * then draws the current state. Countdown ticks run on a Timer thread and pass the formatted text
 * through UpdateUiHandler, so the TextView is written on the handler's thread. Both timers end
 * through stopTimer, which runs when the sale finishes, when a refresh is requested, or when the
 * owner calls it.
 */
package main.csdj.commodity.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

public class MiaoshaInfoView {
	private static final String TAG = "MiaoshaInfoView";
	private static final int TIMER_INTERVAL = 1000;

	private View mRootView;

	private UpdateUiHandler mUpdateHandler;

	/*
	 * views
	 */
	private TextView mTxtMiaoshaRemainName;
	private TextView mTxtMiaoshaRemainTime;
	private View mLayoutMiaosha;

	private MiaoshaInfo mMiaoshaInfo;
	/**
	 * Milliseconds left, reduced by one second on each countdown tick on the Timer thread.
	 */
	private long mMiaoshaRemainTime;
	private String mMiaoshaStatus;
	private Timer mMiaoShaTimer;
	private Timer mUpdateTimer;

	private IFreshDataCallback mCallback;

	private Context mContext;
	private final static String MESSAGE_MIAOSHA_FINISHED = "抢光了，下场准时来抢";

	public MiaoshaInfoView(Context context) {
		mContext = context;
		// Handler() binds to the looper of the thread that builds this object, so the view must be
		// built on the UI thread for countdown updates to reach its TextViews there.
		mUpdateHandler = new UpdateUiHandler();

		initViews();
	}

	public void setDatas(MiaoshaInfo data) {
		if (null != data) {
			// Old timers are cancelled first so repeated calls do not stack countdown tasks that
			// would each subtract a second per tick.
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
			// The raw value shows only until the first handler message replaces it with formatted
			// text.
			mTxtMiaoshaRemainTime.setText(mMiaoshaInfo.getMiaoshaRemainTime());
			mTxtMiaoshaRemainName.setText(mMiaoshaInfo.getMiaoshaRemainName());
			
			// Statuses "0" and "1" both use the active background. Status "2" switches to the
			// finished look and stops the timers that setDatas has just started. Any other status
			// leaves the background as it was.
			if ("0".equals(mMiaoshaStatus)) {//预告
				setMiaoshaBackground(true);
			} else if("1".equals(mMiaoshaStatus)){//开始
				setMiaoshaBackground(true);
			}else if ("2".equals(mMiaoshaStatus)) {//结束
				setMiaoshaBackground(false);
				handleMiaoshaFinished();
			}
		}
	}

	public void setMiaoshaBackground(boolean isBegin) {
		mLayoutMiaosha.setBackgroundResource(isBegin ? R.drawable.commodity_miaosha_bg
						: R.drawable.commodity_miaosha_finished_bg);
	}

	public View getView() {
		return mRootView;
	}

	private void initViews() {
		if (null != mContext) {
			mRootView = LayoutInflater.from(mContext).inflate(
					R.layout.commodity_miaosha_info, null);

			if (null != mRootView) {
				mLayoutMiaosha = mRootView.findViewById(R.id.layout_commodity_miaosha);
				mTxtMiaoshaRemainName = (TextView) mRootView.findViewById(R.id.txt_commodity_miaosha_remain_name);
				mTxtMiaoshaRemainTime = (TextView) mRootView.findViewById(R.id.txt_commodity_miaosha_remain_time);
			}
		}
	}

	public void handleMiaoshaFinished() {
		if (null != mTxtMiaoshaRemainName) {
			mTxtMiaoshaRemainName.setText(MESSAGE_MIAOSHA_FINISHED);
		}
		if (null != mTxtMiaoshaRemainTime) {
			mTxtMiaoshaRemainTime.setVisibility(View.GONE);
		}
		setMiaoshaBackground(false);
		stopTimer();
	}

	public void setMiaoshaTime(String time) {
		mTxtMiaoshaRemainTime.setText(time);
	}
	
	private void updateView(String syntime) {
		if (null != syntime) {
			// A non-numeric period leaves time at 0, so no refresh timer is scheduled.
			long time = 0;
			try {
				time = Long.parseLong(syntime);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (time > 0) {
				if (null == mUpdateTimer) {
					mUpdateTimer = new Timer();
				}
				try {
					// Delay and period are both the parsed value in milliseconds. For "60000" the
					// refresh fires after 60 s and every 60 s after that until stopTimer runs.
					mUpdateTimer.schedule(new TimerTask() {
						@Override
						public void run() {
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

		// The first run is immediate, so the first tick already subtracts a second. A remaining
		// time of "3500" shows 2500, 1500 and 500, and then, at -500, requests fresh data if the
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
		// The text goes through the handler so the TextView is changed off the Timer thread.
		Message message = new Message();
		message.obj = text;
		mUpdateHandler.sendMessage(message);
	}

	private void getRemainTime(String miaoshaRemainTime) {
		// A null value keeps the previous remaining time. An unparsable one resets it to 0, which
		// makes the next tick go negative.
		if (null != miaoshaRemainTime) {
			try {
				mMiaoshaRemainTime = Long.parseLong(miaoshaRemainTime);
			} catch (NumberFormatException e) {
				DLog.e(TAG, "handleTimer: " + e.getMessage());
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
	 * Runs on a Timer thread. Without a callback nothing happens and the timers keep running. With
	 * one, the refresh is requested once and both timers stop.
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
