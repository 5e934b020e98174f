/*
 * Records microphone audio on a background thread, Speex-encodes it frame by frame into a cache
 * file, and reports start, stop and error to a listener. record() sets the shared flag and submits
 * one RecordRunnable to a single-thread executor. The runnable loops while the flag stays set, so
 * end(), stop() or a second record() call ends it by clearing the flag. The flag, recorder,
 * encoder and pending task are static, so every instance drives the same recording. The file,
 * path, duration and listener belong to the instance whose runnable is running.
 */
package com.jd.mobiledd.sdk.foreground.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.jd.mobiledd.sdk.audio.Speex;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 录音控制类
 */
public class AudioRecordController {
	/**
	 * Static and shared by all instances; the runnable checks it once per frame, so clearing it
	 * stops recording after the current frame is encoded and written.
	 */
	private static boolean flag = false;// 录音标志
	private static AudioRecord audioRecord = null;// AudioRecord实例
	private static int recordMinBufferSize = 0;// 录音设备可接受的缓冲数据长度
	private static final int sampleRate = 8000;
	private String outputPath = null;
	private RandomAccessFile dos = null;
	private int duration = 0;
	private static Speex speex = null;
	/**
	 * One worker thread, so two recording tasks never run at the same time.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * The last submitted task; record() starts nothing while it is still running, for example
	 * while it is still closing the previous file.
	 */
	private static Future<?> feature;

	public AudioRecordController() {

	}

	public AudioRecordController(OnRecordThreadListener recordThreadListener) {
		this.recordThreadListener = recordThreadListener;
	}

	private OnRecordThreadListener recordThreadListener = null;

	public synchronized boolean getFlag() {
		return flag;
	}

	public synchronized void setFlag(boolean flag) {
		AudioRecordController.flag = flag;
	}

	/**
	 * 开始录音
	 */
	public void record() {
		// Acts as a toggle: a call while recording stops it, and a call while idle starts a
		// recording only if no earlier task is still running, otherwise it does nothing.
		if (getFlag()) {
			setFlag(false);
		} else {
			if (feature == null || feature.isDone()) {
				setFlag(true);
				feature = executor.submit(new RecordRunnable());
			}
		}
	}

	/**
	 * 结束录音
	 */
	public void end() {
		Log.d("hh--end", "stopRecord");
		setFlag(false);
	}

	public static void stop() {
		flag = false;
	}

	/**
	 * 录音线程
	 */
	public class RecordRunnable implements Runnable {
		/**
		 * Opens the mic at 8000 Hz mono 16-bit, reserves header space in a new cache file, writes
		 * encoded frames until the flag clears, then writes the header and releases everything.
		 * Cleanup and the stop callback run after the catch, so the listener gets a stop even
		 * after an error.
		 */
		@Override
		public void run() {
			Log.d("hh-RecordRunnable", Thread.currentThread().getName());
			if (recordThreadListener != null) {
				recordThreadListener.onRecordThreadStart();
			}
			speex = new Speex();
			speex.init();
			recordMinBufferSize = AudioRecord.getMinBufferSize(sampleRate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, recordMinBufferSize);
			int sum = 0;
			try {
				audioRecord.startRecording();
				// record() sets the flag before submitting so the loop below runs. end() clears it
				// to let the loop exit.
				outputPath = FileUtils.creatAudioCachePath();
				dos = new RandomAccessFile(new File(outputPath), "rw");
				// Leaves room at the start for the header, which can only be built once the total
				// encoded byte count is known.
				dos.seek(Speex.SpeexHeader.getSize());
				int encodeFrameSize = speex.getEncodeFrameSize();
				Log.i("hh", "record-encodeFrameSize=" + String.valueOf(encodeFrameSize));
				short[] inSpx = new short[encodeFrameSize];
				byte[] outSpx = new byte[encodeFrameSize];
				while (getFlag()) {
					// Zeroed on each pass so any samples a short read leaves unfilled encode as
					// silence, not as leftovers of the previous frame.
					Arrays.fill(inSpx, (short) 0);
					audioRecord.read(inSpx, 0, encodeFrameSize);
					// Only the first cbEncodedBytes bytes of outSpx are valid; sum totals them for
					// the header.
					int cbEncodedBytes = speex.encode(inSpx, encodeFrameSize, outSpx);
					if (dos != null) {
						sum += cbEncodedBytes;
						dos.write(outSpx, 0, cbEncodedBytes);
					}
				}
				Log.i("hh-record", String.valueOf(sum));
				// With no encoded bytes, no header is written and duration keeps its prior value,
				// which is 0 for a fresh instance.
				if (sum != 0) {
					// The buffer is twice the header size, but only the first getSize() bytes are
					// written to the file.
					byte[] spxHeader = new byte[Speex.SpeexHeader.getSize() * 2];
					speex.creatSpeexHeader(sampleRate, 2, sum, spxHeader);
					Speex.SpeexHeader copySpeexHeader = Speex.SpeexHeader.copySpeexHeader(spxHeader);
					// The duration given to the listener is read back from the header's reserved2
					// field as filled in by creatSpeexHeader.
					duration = copySpeexHeader.reserved2;
					dos.seek(0);
					if (dos != null) {
						dos.write(spxHeader, 0, Speex.SpeexHeader.getSize());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (recordThreadListener != null) {
					Log.e("hh-record-wrong", e.getMessage());
					recordThreadListener.onRecordThreadError(e);
				}
			}
			// Clears the flag so that a loop ended by an exception still leaves the controller
			// idle, and a later record() can start.
			setFlag(false);
			// stop() is called only while recording, since startRecording() may have failed before
			// reaching this point.
			if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				audioRecord.stop();
			}
			audioRecord.release();
			speex.close();
			Log.d("hh-record-stop", "stop");
			try {
				if (dos != null) {
					dos.close();
				}
				Log.d("hh-outputPath", outputPath);
				if (recordThreadListener != null) {
					// Reports the path even when nothing was encoded, in which case the file
					// carries no header.
					recordThreadListener.onRecordThreadStop(duration, outputPath);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (recordThreadListener != null) {
					Log.e("hh-end-wrong", e.getMessage());
					recordThreadListener.onRecordThreadError(e);
				}
			}
		}
	}

	/**
	 * 录音线程状态改变
	 */
	public interface OnRecordThreadListener {
		void onRecordThreadStart();

		void onRecordThreadStop(int seconds, String outputPath);

		void onRecordThreadError(Exception e);
	}

	public void setOnRecordThreadListener(OnRecordThreadListener recordThreadListener) {
		this.recordThreadListener = recordThreadListener;
	}

}
