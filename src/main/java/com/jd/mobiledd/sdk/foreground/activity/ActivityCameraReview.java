/*
 * Displays the image whose path comes in the "path" extra and shows its byte size on the original
 * checkbox. Pressing send returns a path as the activity result. While the screen is resumed, a
 * packet broadcast receiver is registered with this activity as its listener, and the service
 * manager gets order 16 on resume and 17 on pause. onHandlePacketMsg reads shouldPlayingSound,
 * which onResume sets and onPause clears, so answer packets only sound or vibrate while the screen
 * is in front. A camera result can also swap in a new bitmap through the cached lookup in
 * getLocalCachedImg.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.util.album.AlbumUtil;
import com.jd.mobiledd.sdk.util.cache.ListBitmapUtils;
import com.jd.mobiledd.sdk.utils.BitmapToolkit;
import com.jd.mobiledd.sdk.utils.CacheUtils;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Shows a captured photo before sending and returns its path to the caller, or that of a smaller
 * copy when "send original" is unchecked. While this screen is in front, incoming answers can play
 * a sound or vibrate.
 */
@SuppressLint("NewApi")
public class ActivityCameraReview extends DongDongBaseActivity implements View.OnClickListener,
		ForegroundPacketBroadcastListener {
	
	
	private TextView mCenterTitlebarTextView;
	/** title bar 发送图片 */
	private TextView mRightSendImageTextView;
	private ImageView mImageBack;
	private CheckBox mOriginalCheckBox;
	private AlbumUtil mAlbumUtil;
	private ImageView cameraimage;
	public static final String TAG = "ActivityCameraReview";
	public static final int OPEN_CAMERA_REQUEST_CODE = 0x01;
	private String path;
	private ForegroundAppSetting setting;
	private String yPath;

	/**
	 * Starts true, is set true on each resume and false on each pause; both alerts in
	 * onHandlePacketMsg also need it to be true.
	 */
	private boolean shouldPlayingSound = true;

	private SharedPreferences mSharedPreferences;
	/**
	 * The same receiver object goes to registerReceiver and unregisterReceiver, so the two calls
	 * refer to the same registration.
	 */
	private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast = new ForegroundPacketListenerBroadcast();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jd_dongdong_sdk_activity_camera_review);
		JdImSdkWrapper.getInst().addActivity(this);
		mAlbumUtil = AlbumUtil.getInstance();
		mAlbumUtil.init(this);
		initView();
		initData();
	}

	private void initView() {
		setting = ForegroundAppSetting.getInst();
		// Private preferences file; putCameraPhoto writes the "photo" key into it.
		mSharedPreferences = getSharedPreferences(
				"jd_im_sdk_client_preferences", Context.MODE_PRIVATE);
		mOriginalCheckBox = (CheckBox) this
				.findViewById(R.id.activity_image_select_yt);
		mOriginalCheckBox.setOnClickListener(this);
		mCenterTitlebarTextView = (TextView) findViewById(R.id.jd_dongdong_sdk_title_text);
		mCenterTitlebarTextView.setText("发送图片");

		mRightSendImageTextView = (TextView) findViewById(R.id.jd_dongdong_sdk_title_send_image_tv);
		mRightSendImageTextView.setVisibility(View.VISIBLE);

		mRightSendImageTextView
				.setBackgroundResource(R.drawable.jd_dongdong_sdk_sure_button);
		mRightSendImageTextView.setOnClickListener(this);
		cameraimage = (ImageView) findViewById(R.id.cameraimage);
		cameraimage.setOnClickListener(this);
		mImageBack = (ImageView) findViewById(R.id.jd_dongdong_sdk_title_left_btn);
		mImageBack.setOnClickListener(this);
	}

	private void initData() {
		// With an empty or absent extra the image is cleared and the checkbox keeps its layout
		// label; pressing send then only shows the error message.
		path = getIntent().getStringExtra("path");
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			// A scaled decode is enough for display; the size shown on the checkbox comes from the
			// file itself in showFileSize.
			Bitmap bit = BitmapToolkit.scaleBitmap(file);
			cameraimage.setImageBitmap(bit);
			showFileSize(path);
		} else {
			cameraimage.setImageDrawable(null);
		}
	}

	/**
	 * Looks up the absolute path in CacheUtils first and decodes the file only on a miss, caching
	 * the result when decoding succeeds; a null or missing file gives null.
	 */
	private Bitmap getLocalCachedImg(File file) {
		Bitmap mBitmap = null;
		if (file != null && file.exists()) {
			mBitmap = CacheUtils.getCacheImage(file.getAbsolutePath());
			if (mBitmap == null) {
				mBitmap = BitmapToolkit.getBitmap(file);
				if (mBitmap != null) {
					CacheUtils.cachedImage(file.getAbsolutePath(), mBitmap);
				}
			}
		}
		return mBitmap;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Checkbox clicks need no action here because its checked state is read only when send is
		// pressed.
		if (id == R.id.activity_image_select_yt) {
			return;
		}

		/** 发送选择的图片给对方 */
		if (id == R.id.jd_dongdong_sdk_title_send_image_tv) {
			if (TextUtils.isEmpty(path)) {
				showMsg("发送图片异常，请重试。");
				return;
			}

			Intent intent = new Intent();
			if (mOriginalCheckBox.isChecked()) {
				intent.putExtra("path", path);
			} else {
				// Without the original box a smaller copy is sent, as from the gallery; the
				// original still goes when no copy could be written.
				String thumbnail = ListBitmapUtils.saveThumbalnailToLocal(path);
				// The result always carries a "path" extra, either the original or the copy, so
				// the caller has one key to read.
				intent.putExtra("path", thumbnail != null ? thumbnail : path);
			}
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (id == R.id.jd_dongdong_sdk_title_left_btn) {
			// Back finishes without setResult, so the caller gets Android's default
			// RESULT_CANCELED and no path.
			finish();
		}
	}

	private void putCameraPhoto(String photo) {
		if (!TextUtils.isEmpty(photo)) {
			SharedPreferences.Editor edit = mSharedPreferences.edit();
			edit.putString("photo", photo);
			// commit writes synchronously; an empty photo value is never stored, so an earlier
			// value stays.
			edit.commit();
		}
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume() ------>");
		// Without an app context the screen closes at once, but super.onResume is still called in
		// both branches because Android requires it.
		if (ForegroundAppSetting.getInst().getServiceMgr().appContext() == null) {
			finish();
			super.onResume();
		} else {
			registPacketListener(this);
			shouldPlayingSound = true;
			// tell the service this screen is now in front
			ForegroundAppSetting.getInst().getServiceMgr()
					.sendOrder(16);
			Notifier notifier = new Notifier(this);
			notifier.cancel();
			super.onResume();
		}

	};

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause() ------>");
		try {
			// The flag is cleared before the service call and any exception is swallowed, so
			// alerts stop and super.onPause is always reached.
			shouldPlayingSound = false;
			// tell the service this screen has left the front
			ForegroundAppSetting
					.getInst()
					.getServiceMgr()
					.sendOrder(17);
		} catch (Exception e) {

		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Exceptions from unregisterReceiver are ignored, which covers a receiver that was never
		// registered because onResume finished early; the listener is still removed afterwards.
		unregistPacketListener(this);
		super.onDestroy();
	}

	/**
	 * Reads the size through FileInputStream.available(), and the finally block always closes the
	 * stream; a missing file or an I/O error leaves the label unchanged.
	 */
	private void showFileSize(String path) {
		File file = new File(path);
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				try {
					long size = fis.available();
					mOriginalCheckBox.setText("发送原图  (" + formatSizeShow(size) + ")");
				} finally {
					fis.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sizes under 1024 print as whole bytes, otherwise as up to two decimals with trailing zeros
	 * dropped: 500 gives "500 B", 1536 gives "1.5 K", 1024 gives "1 K", and 3145728 gives "3 M".
	 */
	public static String formatSizeShow(long size) {
		String show;
		double format = size / 1024.;
		if (format < 1) {
			return show = size + " B";
		}
		DecimalFormat df = new DecimalFormat("#.##");
		if ((format / 1024.) < 1) {
			return show = df.format(format) + " K";
		} else {
			return show = df.format(format / 1024.) + " M";
		}

	}

	@Override
	public void onNetOn() {
	}

	@Override
	public void onNetoff() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "resultCode=" + resultCode);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case OPEN_CAMERA_REQUEST_CODE:
				String cameraPath = null;
				// The photo location comes from the camera URI that FileUtils last recorded, not
				// from the result intent.
				Uri uri = FileUtils.getLastCameraUri();
				if (uri!=null) {
					cameraPath = uri.getPath();
				}

				File file = new File(cameraPath);
				Bitmap bit = getLocalCachedImg(file);
				cameraimage.setImageBitmap(bit);
				break;

			default:
				break;
			}
		}
	}

	public void registPacketListener(
			ForegroundPacketBroadcastListener packetBroadcastListener) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("jd.im.sdk.packet.send");
			filter.addAction("jd.im.sdk.packet.receive");
			registerReceiver(mForegroundPacketRecevieBroadcast, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mForegroundPacketRecevieBroadcast
				.registForegroundPacketListener(packetBroadcastListener);
	}

	public void unregistPacketListener(
			ForegroundPacketBroadcastListener packetBroadcastListener) {
		try {
			unregisterReceiver(mForegroundPacketRecevieBroadcast);
		} catch (Exception e) {
		}

		mForegroundPacketRecevieBroadcast
				.unregistForegroundPacketListener(packetBroadcastListener);
	}

	@Override
	public void onHandlePacketMsg(BaseMessage packet) {
		if (packet != null) {
			if (packet.type.equals("m_answer")
					|| packet.type.equals("m_answer_seller")) {
				// Sound and vibration are separate per-user settings keyed by setting.mgPin; each
				// one fires only when its mode is 1.
				if (AppPreference.getSoundMode(this, setting.mgPin) == 1
						&& shouldPlayingSound) {
					setting.playSound();
				}
				if (AppPreference.getVibrationMode(this, setting.mgPin) == 1
						&& shouldPlayingSound) {
					VibratorUtils.Vibrate(this, 500);
				}
			}
		}
	}
}
