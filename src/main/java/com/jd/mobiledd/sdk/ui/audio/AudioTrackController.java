/*
 * Plays a Speex file from disk: PlayRunnable reads the header, takes the sample rate and encoded
 * frame size from it, then decodes frame by frame into an AudioTrack until the file ends or the
 * static flag is cleared. play() acts as a toggle on a single-thread executor: it stops any
 * current playback, waits for it to finish, and starts the given file unless that file is the one
 * last stopped early. lastFilePath is shared by every instance and remembers the file being
 * played, or last stopped early, so a second tap on a clip stops it rather than restarting it. The
 * Context constructor also picks the audio mode from headset presence and the play-mode setting.
 */
package com.jd.mobiledd.sdk.ui.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.audio.Speex;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioTrackController {
	/**
	 * Kernel switch file; its content, parsed as an integer, is nonzero when a wired headset is
	 * plugged in.
	 */
	private static final String HEADSET_STATE_PATH = "/sys/class/switch/h2w/state";
	/**
	 * Size of the PCM buffer each decoded frame is written into, and the upper bound accepted for
	 * the frame size read from the header.
	 */
	private static final int DECODE_OUT_SIZE = 1024*1;
	private static volatile boolean flag = false;
	/**
	 * Set when playback starts; cleared when a playback ran at least the header's duration, by
	 * stop(), or by play()'s toggle-off branch.
	 */
	private static String lastFilePath = null;
	private AudioTrack audioTrack = null;
	private int trackMinBufferSize = 0;
	private String inputPath = null;
	private FileInputStream dis = null;
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	private AudioManager am;
    private int sum = 0;
    private Speex speex = null;
	private AppSetting setting = AppSetting.getInst();
	private OnPlayThreadListener playThreadListener = null;
	public synchronized boolean getFlag() {
		return flag;
	}

	public synchronized void setFlag(boolean flag) {
		AudioTrackController.flag = flag;
	}

	public interface OnPlayThreadListener {
		public void onPlayThreadStart();

		public void onPlayThreadStop(String inputPath);

		public void onPlayThreadError(Exception e);
	}

	public AudioTrackController(String inputPath, OnPlayThreadListener onPlayThreadListener) {
		this.inputPath = inputPath;
		this.playThreadListener = onPlayThreadListener;
	}
	
	public AudioTrackController(Context context, String inputPath) {
		this.inputPath = inputPath;
		am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// With a headset, mode 0 selects call mode and other modes force the speaker on. Without a
		// headset, mode 0 plays normally and other modes switch to call mode with a toast.
		if (isHeadsetExists()) {
			ToastUtil.showShortToast(R.string.headset_model);
			if (setting.mAudioPlayMode == 0) {
				am.setMode(AudioManager.MODE_IN_CALL);
			} else {
				am.setSpeakerphoneOn(true);
				am.setMode(AudioManager.MODE_NORMAL);
			}
		} else {
			if (setting.mAudioPlayMode == 0) {
				am.setMode(AudioManager.MODE_NORMAL);
			} else {
				ToastUtil.showShortToast(R.string.headphone_model);
				am.setMode(AudioManager.MODE_IN_CALL);
			}
		}
	}

	public class PlayRunnable implements Runnable {
		@Override
		public void run() {
			Speex.SpeexHeader speexHeader = null;
			Long startTime=System.currentTimeMillis();   
			Log.d("hh-PlayRunnable", Thread.currentThread().getName());
			if (playThreadListener!=null) {
				playThreadListener.onPlayThreadStart();
			}
			File file = new File(inputPath);
			if (!file.exists()) {
				setFlag(false);
				Log.d("hh-PlayRunnable", "file not exists");
				if (playThreadListener!=null){
					playThreadListener.onPlayThreadError(new Exception("file not exists"));
				}
			} else {
				speex = new Speex();
				speex.init();
				try {
					lastFilePath = inputPath;
					dis = new FileInputStream(new File(inputPath));
					// The header occupies the first getSize() bytes, matching the gap the recorder
					// reserves before the encoded frames.
					byte[] spxHeader = new byte[Speex.SpeexHeader.getSize()];
					if (dis!=null) {
						Arrays.fill(spxHeader, (byte)0);
						dis.read(spxHeader, 0, spxHeader.length);
					}
		        	speexHeader = Speex.SpeexHeader.copySpeexHeader(spxHeader);
					// reserved1 holds the encoded frame size; values outside 1..DECODE_OUT_SIZE
					// are rejected before the read buffer is allocated.
					int decodeFrameSize = speexHeader.reserved1;
					if (decodeFrameSize <= 0 || decodeFrameSize > DECODE_OUT_SIZE) {
						throw new IOException("invalid frame size: " + decodeFrameSize);
					}
					
					trackMinBufferSize = AudioTrack.getMinBufferSize(speexHeader.rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
					audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, speexHeader.rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
							trackMinBufferSize, AudioTrack.MODE_STREAM);
					audioTrack.play();
					Log.d("hh", "play-decodeFrameSize="+decodeFrameSize);
					byte[] in = new byte[decodeFrameSize];
					
					while (getFlag()) {
						int inLen = 0;
						if (dis != null) {
							Arrays.fill(in, (byte)0);
							// A read of -1 or 0 at end of file ends the loop through the else
							// branch below.
							inLen = dis.read(in, 0, decodeFrameSize);
							sum = sum + inLen;
						}
						
						if (inLen>0) {
							short[] out = new short[DECODE_OUT_SIZE];
							int outLen = speex.decode(in, decodeFrameSize, out);
							audioTrack.write(out, 0, outLen);
						} else {
							Log.d("hh-play-11", "over");
							setFlag(false);
						}
					}
					Log.d("hh-play", String.valueOf(sum));

				} catch (Exception e) {
					e.printStackTrace();
					if (playThreadListener!=null) {
						Log.e("hh-play-wrong", e.getMessage());
						playThreadListener.onPlayThreadError(e);
					}
				}
				// Reached after a normal end, a stop request or a caught exception, so the track
				// and decoder are released and onPlayThreadStop is still sent.
				setFlag(false);
				try {
					if (audioTrack != null) {
						audioTrack.stop();
						audioTrack.release();
						audioTrack = null;
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				speex.close();
				Log.d("hh-play-stop", "stop");
				try {
					if (dis != null) {
						dis.close();
					}
					String outputPath = inputPath;
					Log.d("hh-outputPath", outputPath);
					if (playThreadListener!=null) {
						playThreadListener.onPlayThreadStop(outputPath);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (playThreadListener!=null) {
						Log.e("hh-stop-wrong", e.getMessage());
						playThreadListener.onPlayThreadError(e);
					}
				}
				Long endTime=System.currentTimeMillis();
				// Elapsed whole seconds are compared with the duration in reserved2. With
				// reserved2 = 5, stopping after 3200 ms gives 3, so lastFilePath stays set and the
				// next play() of this file only toggles off; a full 5000 ms run clears it.
				if (speexHeader != null && (endTime-startTime)/1000  >= speexHeader.reserved2) lastFilePath = null;
			}
		}
	}

	/**
	 * If something is playing, the flag is cleared and play waits for the running loop to finish
	 * before the flag is toggled back.
	 */
	public void play() {
		// The empty task runs only after the current PlayRunnable returns on the single executor
		// thread, so get() blocks until playback has stopped and released the track.
		if (getFlag()) {
			setFlag(false);
			try {
				executor.submit(new Runnable() {
					@Override
					public void run() {
					}
				}).get();
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		// After the branch above the flag is false, so this turns it on for the coming playback.
		setFlag(getFlag() ? false : true);
		if (getFlag()) {
			// A tap on the clip that was playing, or was stopped early, finds it equal to
			// lastFilePath, so the path is cleared and nothing starts; a different clip starts
			// playing.
			if (inputPath != null && !inputPath.equals(lastFilePath)) {
				executor.execute(new PlayRunnable());
			} else {
				lastFilePath = null;
				setFlag(false);
			}
		}
	}

	/**
	 * The executor object serves only as a monitor: this blocks the caller until another thread
	 * calls notifyPlay(), and the executor itself takes no part.
	 */
	public void waitPlay() {
		try {
			synchronized (executor) {
				executor.wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	public void notifyPlay() {
		synchronized (executor) {
			executor.notify();
		}
	}

    /**
     * Clearing lastFilePath as well means the next play() of the same file starts it instead of
     * being treated as a stop.
     */
    public static void stop() {
    	flag = false;
    	lastFilePath = null;
    }
    
    public void setOnPlayThreadListener(OnPlayThreadListener playThreadListener) {
    	this.playThreadListener= playThreadListener;
    }
	
	/**
	 * Any failure, including a missing file, an empty read or non-numeric content, leaves state at
	 * 0 and yields false.
	 */
	private boolean isHeadsetExists() {
		char[] buffer = new char[1024];
		FileReader file = null;
		int state = 0;
		boolean isHeadsetExist = false;
		try {
			file = new FileReader(HEADSET_STATE_PATH);
			int len = file.read(buffer, 0, 1024);
			String str = new String(buffer, 0, len).trim();
			state = Integer.valueOf(str);
		} catch (FileNotFoundException e) {
			Log.e("FMTest", "This kernel does not have wired headset support");
		} catch (Exception e) {
			Log.e("FMTest", "", e);
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (state != 0)
			isHeadsetExist = true;

		return isHeadsetExist;
	}
}
