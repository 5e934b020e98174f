/*
 * Push-to-talk button that records while held and drives an AudioRecordController. A press stops
 * any playback and starts a recording. A release, or the 60th timer tick, ends it, and lifting the
 * finger well above the button marks it as cancelled. Recorder-thread and timer callbacks are
 * posted to a Handler, so the timer start, countdown and final onEnded reach the listener on the
 * thread that built the view. Each recording gets a fresh controller, which stopRecord() drops
 * again, so a press while one is running starts nothing new.
 */
package com.jd.mobiledd.sdk.ui.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.jd.mobiledd.sdk.utils.Log;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioButton extends Button {
	private Context context;
	/**
	 * Static, so the quick repeat-press check applies across every button instance.
	 */
	private static long lastStartTime = 0;

	private final int MIN_TIME_INTERVAL = 1;// 1秒内取消松手不发送录音
	private final int MAX_TIME_INTERVAL = 60;// 1分钟内录音有效，超过则按最大时间录音
	/**
	 * Milliseconds: it is the delay before a release stops recording, and doubled it gives the 10
	 * ms repeat-press window.
	 */
	private final long STOP_DELAY_TIME = 5;// 结束录音延时
	private float lastY = 0;// 记录y轴的位置
	private boolean isCancel = false;// 是否取消了录音
	private boolean isCancelTipShow = false;// 取消时是否显示过提示框
	/**
	 * Compared with MotionEvent.getY(), which is measured from the view's top, so a cancel needs
	 * the finger at least 200 px above the button.
	 */
	private final float DISTANCE = -200;// 取消录音的距离，限制距离
	private Timer timer = null;// 录音计时
	private boolean isOutTime = false;
	/**
	 * Seconds counted by the timer; cancelTimner() resets it to 0.
	 */
	private int sumTime = 0;
	private int recordTime = 0;// 录音时长
	private AudioRecordController audioRecordController = null;
	private final int IS_RECORD_THREAD_START = 1;
	private final int IS_RECORD_THREAD_STOP = 0;
	private final int IS_RECORD_THREAD_ERROR = -1;
	/**
	 * 录音开始，倒计时
	 */
	private final int SHOW_COUNTDOWN = 5;

	@SuppressWarnings("unchecked")
	public AudioButton(Context context) {
		super(context);
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	public AudioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	public AudioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 初始化录音Button的点击
	 */
	public void init() {
		// Resets the per-press gesture state; recordTime and sumTime are reset in startRecord()
		// and cancelTimner().
		this.lastY = 0;
		this.isCancel = false;
		this.isOutTime = false;
	}

	private OnAudioButtonTouchedListener onAudioButtonTouchedListener = null;

	/**
	 * Built on the looper of the thread that creates the view, so every case runs there even
	 * though the messages come from the recorder and timer threads.
	 */
	private final Handler recordThreadMsgHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case IS_RECORD_THREAD_START:
				startTimer();
				break;
			case IS_RECORD_THREAD_ERROR:
				cancelTimner();
				if (onAudioButtonTouchedListener != null) {
					onAudioButtonTouchedListener.onChangeUi();
				}
				break;
			case SHOW_COUNTDOWN:
				int time = msg.arg1;
				if (onAudioButtonTouchedListener != null) {
					onAudioButtonTouchedListener.onShowCountDown(time);
				}
				break;
			case IS_RECORD_THREAD_STOP:
				String outputPath = (String) msg.obj;
				// arg1 is the duration from the Speex header. Under one second the file is
				// deleted, and the toast is skipped when the user cancelled.
				if (msg.arg1 < MIN_TIME_INTERVAL) {
					if (!isCancel) {
						Toast.makeText(context, "时间太短！", Toast.LENGTH_SHORT).show();
					}
					File file = new File(outputPath);
					if (file.exists()) {
						file.delete();
					}
				}
				cancelTimner();
				if (isOutTime) {
					msg.arg1 = MAX_TIME_INTERVAL;
					Toast.makeText(context, "录音超过了1分钟", Toast.LENGTH_SHORT).show();
				}
				// The listener gets the timer-counted recordTime, for example 60 after the limit,
				// not the header duration in arg1.
				if (onAudioButtonTouchedListener != null) {
					onAudioButtonTouchedListener.onEnded(recordTime, outputPath, isCancel);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Runs on the executor thread, so each callback only posts a message and never touches the
	 * view.
	 */
	private final AudioRecordController.OnRecordThreadListener recordThreadListener = new AudioRecordController.OnRecordThreadListener() {
		@Override
		public void onRecordThreadStart() {
			recordThreadMsgHandler.sendEmptyMessage(IS_RECORD_THREAD_START);
		}

		@Override
		public void onRecordThreadStop(int seconds, String outputPath) {
			Message msg = Message.obtain();
			msg.what = IS_RECORD_THREAD_STOP;
			msg.arg1 = seconds;
			msg.obj = outputPath;
			recordThreadMsgHandler.sendMessage(msg);
		}

		@Override
		public void onRecordThreadError(Exception e) {
			Log.e("hh-onRecordThreadError", e.getMessage());
			recordThreadMsgHandler.sendEmptyMessage(IS_RECORD_THREAD_ERROR);
		}
	};

	public interface OnAudioButtonTouchedListener {
		void onStarted();

		void onEnded(int recordTime, String outputPath, boolean isCancel);

		void onTouchChange(boolean isCancelTip);

		void onChangeUi();

		void onShowCountDown(int time);
	}

	/**
	 * 监听触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下
			init();
			if (onAudioButtonTouchedListener != null) {
				onAudioButtonTouchedListener.onStarted();
			}
			// A press within 10 ms of the last start only refreshes lastStartTime and does not
			// record; lastStartTime is otherwise set each time a recording starts.
			if (System.currentTimeMillis() < (lastStartTime + STOP_DELAY_TIME * 2)) {
				// 双击过快不录音
				lastStartTime = System.currentTimeMillis();
				break;
			}
			// Stops any playback before the microphone opens.
			AudioTrackController.stop();
			startRecord();
			lastY = event.getY();// 记录按下位置
			break;
		case MotionEvent.ACTION_UP:// 松开
		case MotionEvent.ACTION_CANCEL:
			isCancelTipShow = false;
			if (onAudioButtonTouchedListener != null) {
				onAudioButtonTouchedListener.onChangeUi();
			}
			// After the 60 s limit the timer has already called stopRecord(), so the release only
			// resets the UI.
			if (!isOutTime) {
				// Cancel depends only on where the finger is released, not on whether the cancel
				// tip was shown.
				if (event.getY() <= DISTANCE) {
					isCancel = true;
				} else {
					isCancel = false;
				}
				lastY = event.getY();// 记录松开位置
				// 延时结束录音
				new Handler().postDelayed(new Runnable() {
					public void run() {
						stopRecord();
					}
				}, STOP_DELAY_TIME);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The listener is told only when the finger crosses the line. For example, lastY -150
			// then -210 raises the tip, -210 then -190 lowers it, and moves that stay on one side
			// send nothing.
			if (event.getY() <= DISTANCE) {
				if (lastY > DISTANCE) {
					// 升起取消的提示
					this.isCancelTipShow = true;
					if (onAudioButtonTouchedListener != null) {
						onAudioButtonTouchedListener.onTouchChange(true);
					}
				}
			} else if (lastY <= DISTANCE) {
				isCancelTipShow = false;
				if (onAudioButtonTouchedListener != null) {
					onAudioButtonTouchedListener.onTouchChange(false);
				}
			}
			this.lastY = event.getY();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 开始录音
	 */
	private void startRecord() {
		// Only one controller exists at a time, and it stays non-null until stopRecord(), so
		// further DOWN events during a recording are ignored.
		if (audioRecordController == null) {
			audioRecordController = new AudioRecordController();
			recordTime = 0;
			audioRecordController.setOnRecordThreadListener(recordThreadListener);
			audioRecordController.record();
			lastStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * 结束录音
	 */
	private synchronized void stopRecord() {
		if (audioRecordController != null) {
			audioRecordController.end();
			audioRecordController = null;
		}
	}

	/**
	 * 定时器
	 */
	private void startTimer() {
		cancelTimner();
		timer = new Timer();

		// The first tick comes one second after the recorder thread starts. Ticks at 1 s through
		// 59 s post countdowns 1 through 59, and tick 60 sets isOutTime and stops recording from
		// the timer thread.
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				sumTime = sumTime + 1;
				recordTime = sumTime;
				if (sumTime == MAX_TIME_INTERVAL) {
					isOutTime = true;
					sumTime = 0;
					stopRecord();
				} else if (sumTime >= MIN_TIME_INTERVAL && sumTime < MAX_TIME_INTERVAL) {
					Message msg = Message.obtain();
					msg.what = SHOW_COUNTDOWN;
					msg.arg1 = sumTime;
					recordThreadMsgHandler.sendMessage(msg);
				}
			}
		}, 1000, 1000);
	}

	/**
	 * Also zeroes sumTime, so the next recording counts from 1 again.
	 */
	private void cancelTimner() {
		if (timer != null) {
			timer.cancel();
			sumTime = 0;
			timer = null;
		}
	}

	public void setOnAudioButtonTouchedListener(OnAudioButtonTouchedListener onAudioButtonTouchedListener) {
		this.onAudioButtonTouchedListener = onAudioButtonTouchedListener;
	}
}
