/*
 * Pages through the ImageInfo list passed as "images", starting at the "index" extra, using a
 * ViewPagerAdapter that can load a page's original image. Whether the original button shows
 * depends on isFromJss and on the current image's clickOriginal flag and local path. InitData
 * decides this for the first page and ViewPagerChangeListener decides it again on each swipe.
 * Tapping the button stores "1" as clickOriginal in the chat message database under the image URL
 * and has the adapter show the original. On resume a packet receiver is registered and the service
 * manager gets order 18, and on pause it gets order 19. Answer packets sound or vibrate only while
 * shouldPlayingSound is true.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.adapter.ViewPagerAdapter;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ActivityImagePreview extends DongDongBaseActivity implements
		View.OnClickListener,ForegroundPacketBroadcastListener {

	private TextView mCenterTitlebarTextView;
	/**
	 * Starts from the "index" extra and is updated in onPageSelected; the button click uses it to
	 * choose which image to mark and expand.
	 */
	private int mCurrentIndex;
	private ViewPager mViewPager;
	private ViewPagerAdapter mPagerAdapter;
	private ArrayList<ImageInfo> mImages;
	private TextView mOriginalButton;
	private ImageView mOriginalImageView;
	private View mBottomLine;
	/**
	 * When true, the original button is never made visible.
	 */
	private boolean isFromJss;
	private ForegroundAppSetting setting;
	private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast = new ForegroundPacketListenerBroadcast();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jd_dongdong_sdk_activity_image_preview);
		JdImSdkWrapper.getInst().addActivity(this);
		Bundle bundle = getIntent().getExtras();
		mImages = bundle.getParcelableArrayList("images");
		// getInt and getBoolean return 0 and false when the key is missing, so the default is the
		// first page and not from Jss.
		mCurrentIndex = getIntent().getExtras().getInt("index");
		isFromJss = getIntent().getExtras().getBoolean("isFromJss");
		InitView();
		InitData();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home item triggers back navigation, and the event still reaches super
			// afterwards.
			onBackPressed();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	private void InitView() {
		setting = ForegroundAppSetting.getInst();
		mViewPager = (ViewPager) findViewById(R.id.activity_image_preview_viewpager);
		mBottomLine = findViewById(R.id.acitvity_image_preview_bottom_line);
		mOriginalButton = (TextView) findViewById(R.id.activity_image_preview_original_button);
		mOriginalImageView = (ImageView) findViewById(R.id.activity_image_preview_original_progress);
		mOriginalButton.setOnClickListener(this);
		mCenterTitlebarTextView = (TextView) findViewById(R.id.jd_dongdong_sdk_title_text);
		mCenterTitlebarTextView.setText("查看图片");
		ImageView mImageBack = (ImageView) findViewById(R.id.jd_dongdong_sdk_title_left_btn);
		mImageBack.setOnClickListener(this);
	}

	private void InitData() {
		LoadTbMessageToDataList();
		// The adapter receives the button so it can update it when it loads an original.
		mPagerAdapter = new ViewPagerAdapter(this, mImages, isFromJss,
				mOriginalButton);
		mViewPager.setAdapter(mPagerAdapter);
		// The page is set before the change listener is attached, so onPageSelected does not run
		// for the first page; the visibility checks below cover that page instead.
		mViewPager.setCurrentItem(mCurrentIndex);
		mViewPager.setOnPageChangeListener(new ViewPagerChangeListener());

		if (mImages.isEmpty()) {
			showMsg("图片不存在");
			return;
		}

		// An out-of-range index leaves the button as the layout sets it. Unlike onPageSelected, an
		// empty clickOriginal with a local path and not from Jss also keeps the layout visibility
		// rather than forcing VISIBLE.
		if (mCurrentIndex < mImages.size() && mCurrentIndex >= 0) {
			if (TextUtils.isEmpty(mImages.get(mCurrentIndex).getClickOriginal())) {
				if (isFromJss
						|| TextUtils.isEmpty(mImages.get(mCurrentIndex)
								.getLocalPath())) {
					mOriginalButton.setVisibility(View.GONE);
				}
			} else if (mImages.get(mCurrentIndex).getClickOriginal()
					.equals("1")) {
				mOriginalButton.setVisibility(View.GONE);
			} else {
				if (isFromJss
						|| TextUtils.isEmpty(mImages.get(mCurrentIndex)
								.getLocalPath())) {
					mOriginalButton.setVisibility(View.GONE);
				} else {
					mOriginalButton.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * Groups images by the month key from getMonthByDate and collects each distinct key once, in
	 * first-seen order, before sorting. Images with an empty datetime are skipped.
	 */
	private void LoadTbMessageToDataList() {
		if (null == mImages || mImages.size() == 0)
			return;

		HashMap<String, ArrayList<Object>> tmpMap = new HashMap<String, ArrayList<Object>>();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < mImages.size(); i++) {
			ImageInfo msg = mImages.get(i);
			String key = getMonthByDate(msg.datetime);
			if (TextUtils.isEmpty(key)) {
				continue;
			}
			if (null == tmpMap.get(key)) {
				ArrayList<Object> arrayList = new ArrayList<Object>();
				list.add(key);
				tmpMap.put(key, arrayList);
				arrayList.add(msg);
			} else {
				ArrayList<Object> arrayList = tmpMap.get(key);
				arrayList.add(msg);
			}
		}
		Collections.sort(list, new ComparatorValues());
		for (String key : list) {
			ArrayList<Object> arrayList = tmpMap.get(key);
		}
	}

	/**
	 * Orders strings in descending lexicographic order and puts empty strings first. Month keys
	 * compare as text, so "9", "10" and "2" sort as "9", "2", "10".
	 */
	public static final class ComparatorValues implements Comparator<String> {
		@Override
		public int compare(String o1, String o2) {
			if (TextUtils.isEmpty(o1))
				return -1;
			if (TextUtils.isEmpty(o2))
				return 1;
			return -o1.compareTo(o2);
		}
	}

	/**
	 * Returns Calendar.MONTH, which counts from zero: March gives "2" and December gives "11". The
	 * year is dropped, so the same month in different years shares a key.
	 */
	private String getMonthByDate(String dateStr) {
		if (TextUtils.isEmpty(dateStr))
			return null;
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		return String.valueOf(c.get(Calendar.MONTH));
	}

	@Override
	protected void onResume() {
		// Without an app context the screen finishes, but super.onResume is still called in both
		// branches.
		if (ForegroundAppSetting.getInst().getServiceMgr().appContext() == null) {
			finish();
			super.onResume();
		} else {
			registPacketListener(this);
			shouldPlayingSound = true;
			// tell the service this screen is now in front
			ForegroundAppSetting.getInst().getServiceMgr()
					.sendOrder(18);
			Notifier notifier = new Notifier(this);
			notifier.cancel();
			super.onResume();
		}

	};

	/**
	 * True only between onResume and onPause; onHandlePacketMsg checks it before any sound or
	 * vibration.
	 */
	private boolean shouldPlayingSound = true;

	@Override
	protected void onPause() {
		try {
			// Cleared before the service call, and exceptions are swallowed, so alerts stop and
			// super.onPause always runs.
			shouldPlayingSound = false;
			// tell the service this screen has left the front
			ForegroundAppSetting
					.getInst()
					.getServiceMgr()
					.sendOrder(19);
		} catch (Exception e) {

		}
		super.onPause();
	};

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		unregistPacketListener(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.jd_dongdong_sdk_title_left_btn) {
			finish();
		} else if (v.getId() == R.id.activity_image_preview_original_button) {
			super.requestClick("a_sw_vop");
			// Marks every stored message whose content equals this image's URL as original viewed,
			// so the start-page check hides the button for it next time.
			ForegroundAppSetting
					.getInst()
					.db()
					.updateChatMsgClickOriginalByContent(
							mImages.get(mCurrentIndex).getUrl(),
							"1");
			// The adapter gets the button and the progress image to update while the original
			// loads; notifyDataSetChanged then refreshes the pages.
			mPagerAdapter.showOrginal(mCurrentIndex, mOriginalButton,
					mOriginalImageView);
			mPagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Scans in list order and returns the first index whose msgId matches, or -1 if none does.
	 */
	private int getIndexByMsgId(String bizId) {
		for (int i = 0; i < mImages.size(); i++) {
			ImageInfo image = mImages.get(i);
			if (image.msgId.equals(bizId)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Seven strings carried between activities in a Parcel. writeToParcel writes them in
	 * constructor-argument order, and CREATOR reads them back in that order, so a new field must
	 * be added to both at the same position.
	 */
	public static class ImageInfo implements Parcelable {
		private String url;
		private String localPath;
		private String msgId;
		/**
		 * Expected as "yyyy-MM-dd HH:mm:ss", the pattern getMonthByDate parses.
		 */
		private String datetime;
		private String thumbnailPath;
		/**
		 * "1" means the original has already been opened, and the button stays hidden for that
		 * image.
		 */
		private String clickOriginal;
		private String bigPath;

		public ImageInfo(String url, String localPath, String msgId,
				String datetime, String thumbnailPath, String clickOriginal,
				String bigPath) {
			this.url = url;
			this.localPath = localPath;
			this.msgId = msgId;
			this.datetime = datetime;
			this.thumbnailPath = thumbnailPath;
			this.clickOriginal = clickOriginal;
			this.bigPath = bigPath;
		}

		public String getUrl() {
			return url;
		}

		public String getBigPath() {
			return bigPath;
		}

		public void setBigPath(String bigPath) {
			this.bigPath = bigPath;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getLocalPath() {
			return localPath;
		}

		public void setLocalPath(String localPath) {
			this.localPath = localPath;
		}

		public String getMsgId() {
			return msgId;
		}

		public void setMsgId(String msgId) {
			this.msgId = msgId;
		}

		public String getDatetime() {
			return datetime;
		}

		public void setDatetime(String datetime) {
			this.datetime = datetime;
		}

		public String getThumbnailPath() {
			return thumbnailPath;
		}

		public String getClickOriginal() {
			return clickOriginal;
		}

		public void setClickOriginal(String clickOriginal) {
			this.clickOriginal = clickOriginal;
		}

		public void setThumbnailPath(String thumbnailPath) {
			this.thumbnailPath = thumbnailPath;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(url);
			dest.writeString(localPath);
			dest.writeString(msgId);
			dest.writeString(datetime);
			dest.writeString(thumbnailPath);
			dest.writeString(clickOriginal);
			dest.writeString(bigPath);
		}

		public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
			@Override
			public ImageInfo createFromParcel(Parcel source) {
				// Java evaluates the arguments left to right, so the seven reads match the write
				// order: url, localPath, msgId, datetime, thumbnailPath, clickOriginal, bigPath.
				return new ImageInfo(source.readString(), source.readString(),
						source.readString(), source.readString(),
						source.readString(), source.readString(),
						source.readString());
			}

			@Override
			public ImageInfo[] newArray(int size) {
				return new ImageInfo[size];
			}
		};

	}

	class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// On swipe the button shows only when the new page is not from Jss, its original has
			// not been opened and it has a local path.
			mCurrentIndex = position;
			if (!isFromJss
					&& !"1".equals(mImages.get(mCurrentIndex).getClickOriginal())
					&& !TextUtils.isEmpty(mImages.get(mCurrentIndex).getLocalPath())) {
				mOriginalButton.setVisibility(View.VISIBLE);
			} else {
				mOriginalButton.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onNetOn() {
	}

	@Override
	public void onNetoff() {
	}
	
	/**
	 * Listens for both the send and receive packet actions. A failed registration is only printed,
	 * and this listener is still added to the receiver.
	 */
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
			// Exceptions are ignored so that destroy finishes even when onResume finished early
			// and never registered the receiver.
			unregisterReceiver(mForegroundPacketRecevieBroadcast);
		} catch (Exception e) {
		}
		mForegroundPacketRecevieBroadcast
				.unregistForegroundPacketListener(packetBroadcastListener);
	}
	
	@Override
	public void onHandlePacketMsg(BaseMessage packet) {
		if (packet != null) {
			// Only answer packets trigger alerts; sound and vibration each need their own mode for
			// setting.mgPin to be 1 and the screen to be in front.
			if (packet.type.equals("m_answer")
					|| packet.type.equals("m_answer_seller")) {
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
