/*
 * Plays Speex-encoded audio files. One constructor routes output to the speaker or the earpiece
 * from a headset check and the app's play-mode setting. play() hands a PlayRunnable to a static
 * single-thread executor, which reads a header and then decodes the file frame by frame into a
 * streaming AudioTrack. The static flag and lastFilePath are shared by every instance, and the
 * decode loop runs only while the flag is true, so clearing it through setFlag(false) or stop()
 * ends playback after the current frame. Listener callbacks report start, stop with the file path,
 * and errors from the worker thread.
 */
package com.jd.mobiledd.sdk.foreground.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.widget.Toast;

import com.jd.mobiledd.sdk.audio.Speex;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioTrackController {

	private static final String HEADSET_STATE_PATH = "/sys/class/switch/h2w/state";
	/**
	 * Playing state shared by every controller; the decode loop checks it once per frame.
	 */
	private static volatile boolean flag = false;
	/**
	 * Path of the file last started; play() treats a repeat request for this same path as a stop
	 * rather than a restart.
	 */
	private static String lastFilePath = null;
	/**
	 * One worker thread for all instances, so tasks run one at a time in submission order, which
	 * play() relies on to wait for the current decode loop.
	 */
	private final static ExecutorService executor = Executors.newSingleThreadExecutor();
	private AudioTrack audioTrack = null;
	private int trackMinBufferSize = 0;
	private String inputPath = null;
	private Context context = null;
	private FileInputStream dis = null;
	private int sum = 0;
	private Speex speex = null;
	private ForegroundAppSetting setting = ForegroundAppSetting.getInst();
	private OnPlayThreadListener playThreadListener = null;
	private AudioManager am;

	/**
	 * Picks the output route once: with a headset, SPEAKER_MODE selects MODE_IN_CALL and any other
	 * mode turns the speakerphone on in MODE_NORMAL; without one, SPEAKER_MODE gives MODE_NORMAL
	 * and other modes give MODE_IN_CALL.
	 */
	public AudioTrackController(Context context, String inputPath) {
		this.inputPath = inputPath;
		this.context =context;
		am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if(this.isHeadsetExists()){
			Toast.makeText(context, "耳机插上了", Toast.LENGTH_SHORT).show();
			if(setting.audioPlayMode == ForegroundAppSetting.SPEAKER_MODE){
				am.setMode(AudioManager.MODE_IN_CALL);
			}else{
				am.setSpeakerphoneOn(true);
				am.setMode(AudioManager.MODE_NORMAL);
			}
		} else if(setting.audioPlayMode == ForegroundAppSetting.SPEAKER_MODE){
			am.setMode(AudioManager.MODE_NORMAL);
		}else{
			Toast.makeText(context,"听筒模式",Toast.LENGTH_SHORT).show();
			am.setMode(AudioManager.MODE_IN_CALL);
		}
	}
	
	/**
	 * Leaves context and the audio manager unset, so playback uses whatever route the system
	 * already has.
	 */
	public AudioTrackController(String inputPath, OnPlayThreadListener playThreadListener) {
		this.inputPath = inputPath;
		this.playThreadListener = playThreadListener;
	}

	public synchronized boolean getFlag() {
		return flag;
	}

	public synchronized void setFlag(boolean flag) {
		AudioTrackController.flag = flag;
	}

	/**
	 * If something is playing, clear the flag and wait for the running decode loop to finish.
	 * The flag is then set to true again.
	 */
	public void play() {
		if (getFlag()) {
			setFlag(false);
			try {
				// The empty task queues behind the running PlayRunnable on the single thread, so
				// get() returns only after that loop has seen the cleared flag and finished its
				// cleanup.
				executor.submit(new Runnable() {
					@Override
					public void run() {
					}
				}).get();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Both paths above leave the flag false, so this normally turns it on.
		setFlag(!getFlag());
		if (getFlag() ) {
			// Example: a request for the file now playing stops it, waits, then finds the path
			// still equal and stays stopped; a different path starts a new run.
			if(!inputPath.equals(lastFilePath)){
				executor.execute(new PlayRunnable());
			}else{
				// same file requested again: act as a stop toggle
				lastFilePath = null;
				setFlag(false);
			}
		}
	}

	/**
	 * Blocks the caller on the shared executor's monitor until some controller calls notifyPlay();
	 * a notify sent before the wait begins is not remembered.
	 */
	public void waitPlay(){
		try {
			synchronized (executor) {
				executor.wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	public void notifyPlay(){
		synchronized (executor) {
			executor.notify();
		}
	}

	/**
	 * Static, so it stops whatever any instance is playing; clearing lastFilePath makes the next
	 * play() of that file start instead of toggling off.
	 */
	public static void stop() {
		flag = false;
		lastFilePath = null;
	}

	public void setOnPlayThreadListener(OnPlayThreadListener playThreadListener) {
		this.playThreadListener = playThreadListener;
	}

	public class PlayRunnable implements Runnable {

		@Override
		public void run() {
			Long startTime = System.currentTimeMillis();
			Log.d("hh-PlayRunnable",Thread.currentThread().getName());
			if (AudioTrackController.this.playThreadListener != null) {
				AudioTrackController.this.playThreadListener.onPlayThreadStart();
			}
			File file = new File(inputPath);
			Speex.SpeexHeader header = null;
			// A missing file reports only an error; onPlayThreadStop is not called on this path.
			if (!file.exists()) {
				AudioTrackController.this.setFlag(false);
				Log.d("hh-PlayRunnable","file not exists");
				if (AudioTrackController.this.playThreadListener != null) {
					AudioTrackController.this.playThreadListener.onPlayThreadError(new Exception("file not exists"));
				}
				return;
			}
			speex = new Speex();
			speex.init();
			try {
				// Recorded before reading, so a play() of this same path while it runs counts as a
				// stop request.
				lastFilePath = inputPath;
				dis = new FileInputStream(new File(inputPath));
				int decodeFrameSize = 0;
				byte[] bheader = new byte[Speex.SpeexHeader.getSize()];
				if (dis != null) {
					// Zero-filled first, so a file shorter than the header leaves the missing
					// bytes as zero.
					Arrays.fill(bheader, (byte) 0);
					dis.read(bheader, 0, bheader.length);
				}
				header = Speex.SpeexHeader.copySpeexHeader(bheader);
				// The header's reserved1 field gives the encoded bytes per frame; a value below 0
				// or above the file length raises IOException, which reaches onPlayThreadError.
				decodeFrameSize = header.reserved1;
				if (decodeFrameSize < 0 || decodeFrameSize > file.length()) {
					throw new IOException("invalid frame size: " + decodeFrameSize);
				}
				trackMinBufferSize = AudioTrack.getMinBufferSize(header.rate,
						AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, header.rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, trackMinBufferSize, AudioTrack.MODE_STREAM);
				audioTrack.play();
				Log.i("hh", "play-decodeFrameSize=" + String.valueOf(decodeFrameSize));
				byte[] in = new byte[decodeFrameSize];
				while (AudioTrackController.this.getFlag()) {
					int rsize = 0;
					if (dis != null) {
						// Clearing pads a short final read with zeros: with a 20-byte frame and 12
						// bytes left, bytes 12 to 19 are zero and the decoder still gets all 20.
						Arrays.fill(in, (byte) 0);
						rsize = dis.read(in, 0, decodeFrameSize);
						sum += rsize;
					}
					// End of file (-1), or a zero frame size where read returns 0, clears the flag
					// and ends the loop.
					if (rsize > 0) {
						
						short[] data = new short[1024];
						// Decodes one frame into up to 1024 samples; only the num returned are
						// written.
						int num = speex.decode(in, decodeFrameSize, data);
						audioTrack.write(data, 0, num);
					} else {
						Log.e("hh-play-11", "over");
						AudioTrackController.this.setFlag(false);
					}
				}
				
				Log.i("hh-play", String.valueOf(sum));
			} catch (Exception e) {
				e.printStackTrace();
				if(AudioTrackController.this.playThreadListener != null){
					Log.e("hh-play-wrong", e.getMessage());
					AudioTrackController.this.playThreadListener.onPlayThreadError(e);
				}
			}
			// Reached after a normal end and after exceptions, so track, decoder and stream are
			// released either way.
			AudioTrackController.this.setFlag(false);
			if (audioTrack != null) {
				try {
					// stop() throws IllegalStateException on a track that isn't playing; catching
					// it keeps release() running.
					audioTrack.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				audioTrack.release();
			}
			speex.close();
			Log.d("hh-play-stop", "stop");
			
			try {
				if (dis != null) {
					dis.close();
				}
				String outputPath = inputPath;
				Log.i("hh-outputPath", outputPath);
				if (AudioTrackController.this.playThreadListener != null) {
					AudioTrackController.this.playThreadListener.onPlayThreadStop(outputPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if(AudioTrackController.this.playThreadListener != null){
					Log.e("hh-stop-wrong", e.getMessage());
					AudioTrackController.this.playThreadListener.onPlayThreadError(e);
				}
			}
			Long endTime = System.currentTimeMillis();
			// A run lasting at least header.reserved2 whole seconds clears lastFilePath, so the
			// next play() of this file replays it; for example, 3 seconds against 5 keeps it set.
			if(header != null && (((endTime-startTime)/1000)) >= header.reserved2){
				lastFilePath = null;
			}
		}
	}
	
	/**Callbacks for the playback thread.*/
	public interface OnPlayThreadListener{
		public void onPlayThreadStart();
		public void onPlayThreadStop(String recordFilePath);
		public void onPlayThreadError(Exception e);
	}
	
	/**
	 * Reads the kernel's wired-headset switch state, where a non-zero number means a headset is
	 * present; a missing file, an empty file or non-numeric text all yield false.
	 */
	private boolean isHeadsetExists(){
		boolean hasHeadset = false;
		char[] buffer = new char[1024];
		FileReader reader = null;
		try {
			reader = new FileReader(HEADSET_STATE_PATH);
			int length = reader.read(buffer, 0, 1024);
			String s = new String(buffer, 0, length).trim();
			int value = Integer.valueOf(s);
			//0:无耳机 1:有耳机
			hasHeadset = (value != 0) ? true : false;
		} catch (FileNotFoundException e) {
			// if the file doesn't exist then this kernel doesn't support a wired headset state
			Log.e("FMTest", "This kernel does not have wired headset support");
		} catch (Exception e) {
			Log.e("FMTest", "", e);
		} finally {
			if(reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return hasHeadset;
	}
	
}
