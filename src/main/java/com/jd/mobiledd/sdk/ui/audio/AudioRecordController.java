/*
 * Records microphone audio at 8 kHz, mono, 16-bit PCM and encodes it frame by frame with Speex
 * into a cache file. The Speex header for that file is filled in after recording ends. record()
 * toggles a static flag that every instance shares: it either clears the flag, which ends the loop
 * in RecordRunnable, or sets it and submits a new RecordRunnable to a single daemon-thread
 * executor. The runnable reports start, errors, and stop (with duration and file path) to the
 * listener, all on the executor thread.
 */
package com.jd.mobiledd.sdk.ui.audio;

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
import java.util.concurrent.ThreadFactory;

public class AudioRecordController {
    /**
     * Handle of the last submitted recording; record() starts a new one only when this is null or
     * done, so a new recording cannot begin while the previous one is still finishing.
     */
    private static Future<?> feature;
    private static final int sampleRate = 8000;
    /**
     * Shared by all instances and by the static stop(); while true the recording loop keeps
     * running.
     */
    private static boolean flag = false;
    private static AudioRecord audioRecord = null;
    private static int recordMinBufferSize = 0;
    private static Speex speex = null;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory(){  
        public Thread newThread(Runnable r) {   
            Thread thread = new Thread(r, "AudioRecord (" + 0 + ")");
            thread.setDaemon(true);
            return thread;
        }
    });
    private String outputPath = null;
    private RandomAccessFile dos = null;
    private int duration = 0;
    private OnRecordThreadListener recordThreadListener = null;
    
    public synchronized boolean getFlag() {
    	return flag;
    }
    public synchronized void setFlag(boolean flag) {
    	AudioRecordController.flag = flag;
    }
    
    public interface OnRecordThreadListener {
    	public void onRecordThreadStart();
        public void onRecordThreadStop(int duration, String outputPath);
        public void onRecordThreadError(Exception e);
    }
    public AudioRecordController() {
    }
    
    public AudioRecordController(OnRecordThreadListener recordThreadListener) {
		this.recordThreadListener = recordThreadListener;
	}


	public class RecordRunnable implements Runnable {
        public void run() {
        	Log.d("hh-RecordRunnable", Thread.currentThread().getName());
        	if (recordThreadListener!=null) {
        		recordThreadListener.onRecordThreadStart();
            }
			speex = new Speex();
			speex.init();
	        recordMinBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
	        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,   //从麦克风采集声音
	                sampleRate,        //8K采样率
	                AudioFormat.CHANNEL_IN_MONO,        //音频通道
	                AudioFormat.ENCODING_PCM_16BIT,     //返回的音频数据的格式
	                recordMinBufferSize);         //缓冲buffer字节大小
			int sum = 0;
			try {
				audioRecord.startRecording();
				outputPath = FileUtils.creatAudioCachePath();
				dos = new RandomAccessFile(new File(outputPath), "rw");
				// leave room for the Speex header, written once recording ends
				dos.seek(Speex.SpeexHeader.getSize());
				int encodeFrameSize = speex.getEncodeFrameSize();
				Log.d("hh", "record-encodeFrameSize="+encodeFrameSize);
				short[] in = new short[encodeFrameSize];
	            byte[] out = new byte[encodeFrameSize];
				while (getFlag()) {
					// Zeroing first means a short read leaves silence, rather than the previous
					// frame, in the unfilled tail of the frame that gets encoded.
					Arrays.fill(in, (short)0);
					audioRecord.read(in, 0, encodeFrameSize);
					int outLen = speex.encode(in, encodeFrameSize, out);
					if (dos!=null) {
						// sum counts the encoded bytes written after the header gap, and is later
						// passed into the header as the data size.
						sum += outLen;
						dos.write(out, 0, outLen);
					}
				}
				
				Log.d("hh-record", String.valueOf(sum));
				
				// With no encoded data the header gap is left unwritten and duration keeps its
				// earlier value, which starts at 0.
				if (sum!=0) {
					// The buffer is twice the header size, but only getSize() bytes are written at
					// offset 0, filling the gap left by the initial seek; duration is read back
					// from the header's reserved2 field.
					byte[] spxHeader = new byte[Speex.SpeexHeader.getSize()*2];
					speex.creatSpeexHeader(sampleRate, 2, sum, spxHeader);
					Speex.SpeexHeader speexHeader = Speex.SpeexHeader.copySpeexHeader(spxHeader);
		        	duration = speexHeader.reserved2;
					dos.seek(0);
					if (dos!=null) {
						dos.write(spxHeader, 0, Speex.SpeexHeader.getSize());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
	        	// Errors reach the listener only when one is set; the cleanup below still runs, so
	        	// the listener can get onRecordThreadError followed by onRecordThreadStop.
	        	if (recordThreadListener!=null) {
	        		Log.e("hh-record-wrong", e.getMessage());
	        		recordThreadListener.onRecordThreadError(e);
	        	}
			}
			// Clearing the flag here lets record() start a new recording once this future is done,
			// even after an error.
			setFlag(false);
			try {
				// stop() throws IllegalStateException if recording never started, for example when
				// startRecording failed; catching it lets release and close still run.
				audioRecord.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			audioRecord.release();
			speex.close();
			Log.d("hh-record-stop", "stop");
			try {
				if (dos!=null) dos.close();
				Log.d("hh-outputPath", outputPath);
	        	if (recordThreadListener!=null) {
	        		recordThreadListener.onRecordThreadStop(duration, outputPath);
	        	}
			} catch (IOException e) {
				e.printStackTrace();
	        	if (recordThreadListener!=null) {
	        		Log.e("hh-end-wrong", e.getMessage());
	        		recordThreadListener.onRecordThreadError(e);
	        	}
			}
		}
	}
    
    public void record() {
    	// Acts as a toggle: a call while recording only clears the flag, and the running loop
    	// finishes and writes the header on its own thread.
    	if (getFlag()) {
    		setFlag(false);
    	} else if (feature == null || feature.isDone()) {
    		setFlag(true);
    		feature = executor.submit(new RecordRunnable());
    	}
    }
    
    public void end() {
    	Log.d("hh--end", "stopRecord");
    	setFlag(false);
    }
    
    /**
     * Static counterpart of end(): it clears the same shared flag, stopping whatever recording is
     * running from any instance.
     */
    public static void stop() {
    	flag = false;
    }
    
    public void setOnRecordThreadListener(OnRecordThreadListener recordThreadListener) {
    	this.recordThreadListener = recordThreadListener;
    }
}
