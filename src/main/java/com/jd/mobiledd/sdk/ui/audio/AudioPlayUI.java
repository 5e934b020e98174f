/*
 * Plays one recorded file through an AudioTrackController and reports playback start, stop and
 * error to an AudioPlayUiListener. Each report passes along the ImageView given at construction.
 * Play-thread callbacks become messages on playThreadMsgHandler, so listener calls happen on the
 * thread that created this object. startPlay() creates the controller only once, so later calls on
 * the same instance do nothing.
 */
package com.jd.mobiledd.sdk.ui.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.jd.mobiledd.sdk.utils.Log;

/**
 * 录音的播放
 */
public class AudioPlayUI {
	private Context context = null;
	private String filePath = null;
	private ImageView imageView = null;
	private AudioTrackController audioTrackController = null;
	private boolean isComMsg = false;
	/**
	 * These have the same values as AudioButton's record-thread codes and serve here only as
	 * message kinds for playback events.
	 */
	public static final int IS_RECORD_THREAD_START = 1;
	public static final int IS_RECORD_THREAD_STOP = 0;
	public static final int IS_RECORD_THREAD_ERROR = -1;

	public AudioPlayUI(Context context, boolean isComMsg, String filePath,
			ImageView imageView) {
		this.context = context;
		this.filePath = filePath;
		this.imageView = imageView;
		this.isComMsg = isComMsg;
	}

	/**
	 * 开始播放
	 */
	public void startPlay() {
		// The controller is never cleared, so a finished playback cannot be restarted from this
		// instance.
		if (audioTrackController == null) {
			audioTrackController = new AudioTrackController(context,
					filePath);
			audioTrackController.setOnPlayThreadListener(playThreadListener);
			audioTrackController.play();
		}
	}

	/**
	 * 状态改变
	 */
	public interface AudioPlayUiListener {
		void onAudioPlayUiStart(ImageView imageView);

		void onAudioPlayUiStop(ImageView imageView);

		void onAudioPlayUiError(ImageView imageView, String errorMsg);
	}

	/**
	 * 状态改变
	 */
	public AudioPlayUiListener audioPlayUiListener;

	public void setAudioPlayUiListener(AudioPlayUiListener audioPlayUiListener) {
		this.audioPlayUiListener = audioPlayUiListener;
	}

	/**
	 * Called from the playback thread, so each callback only posts a message for the handler.
	 */
	private final AudioTrackController.OnPlayThreadListener playThreadListener = new AudioTrackController.OnPlayThreadListener() {
		@Override
		public void onPlayThreadStart() {
			playThreadMsgHandler.sendEmptyMessage(IS_RECORD_THREAD_START);
		}

		@Override
		public void onPlayThreadStop(String outputPath) {
			Message msg = Message.obtain();
			msg.what = IS_RECORD_THREAD_STOP;
			msg.obj = outputPath;
			playThreadMsgHandler.sendMessage(msg);
		}

		@Override
		public void onPlayThreadError(Exception e) {
			Log.e("hh-onPlayThreadError", e.getMessage());
			Message msg = Message.obtain();
			msg.what = IS_RECORD_THREAD_ERROR;
			// Only the exception's string reaches the handler, where it becomes the error text for
			// the listener.
			msg.obj = e.toString();
			playThreadMsgHandler.sendMessage(msg);
		}
	};

	/**
	 * Created with the constructing thread's looper. The listener is looked up as each message is
	 * handled, so one set after startPlay() still receives later events.
	 */
	public Handler playThreadMsgHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case IS_RECORD_THREAD_START:
				if (audioPlayUiListener != null) {
					audioPlayUiListener.onAudioPlayUiStart(imageView);
				}
				break;
			case IS_RECORD_THREAD_STOP:
				if (audioPlayUiListener != null) {
					audioPlayUiListener.onAudioPlayUiStop(imageView);
				}
				break;
			case IS_RECORD_THREAD_ERROR:
				if (audioPlayUiListener != null) {
					audioPlayUiListener.onAudioPlayUiError(imageView, (String) msg.obj);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
