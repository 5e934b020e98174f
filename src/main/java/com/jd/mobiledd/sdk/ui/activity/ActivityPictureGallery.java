/*
 * Lets the user pick images from device albums and returns their paths to the caller. initView
 * loads the album buckets from AlbumUtil into a popup list, then restores the user's last bucket
 * through performItemClick, which runs onItemClick to fill the grid. mSelectedMap is shared with
 * the grid adapter and sent to ActivityImageSelect for preview, and onActivityResult replaces it
 * with the map that comes back. Confirming sets the result intent with an "imgInfo" path list and
 * finishes. Album data is cleared through AlbumUtil on back and in onDestroy.
 */
package com.jd.mobiledd.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.ui.adapter.PictureGalleryGridViewAdapter;
import com.jd.mobiledd.sdk.ui.adapter.PopMenuItemAdapter;
import com.jd.mobiledd.sdk.ui.widget.OverflowPopWindow;
import com.jd.mobiledd.sdk.util.album.AlbumUtil;
import com.jd.mobiledd.sdk.util.album.ImageBucket;
import com.jd.mobiledd.sdk.utils.DisplayUtils;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;
import com.jd.mobiledd.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ActivityPictureGallery extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView mGridView;
	private PictureGalleryGridViewAdapter mGridViewAdapter;
	private LinearLayout mPopupWindowLayout;
	private ListView mPopupWindowLayoutListView;
	private OverflowPopWindow mPopupWindow;
	private RelativeLayout mBottomLayout;
	private TextView mSendButton;
	private TextView mThumbnailSwitchButton;
	private ArrayList<String> mPaths;
	/**
	 * Keyed selection state, handed to the grid adapter at construction and to the preview screen
	 * as the "map" extra; onActivityResult swaps in the returned map and updateSendButton reads
	 * its size.
	 */
	private HashMap<Integer, Object> mSelectedMap = new HashMap<Integer, Object>();
	/**
	 * Request code for the preview screen, the only request onActivityResult acts on.
	 */
	public static final int ACTIVITY_RESULT_REQUEST_CODE_IMAGE_SELECT = 1;
	/**
	 * Holds ImageBucket objects whose indexes match the popup list positions that onItemClick
	 * receives.
	 */
	private ArrayList<Object> mImageBucketList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.jd_dongdong_sdk_activity_picture_gallery);

		initView();
	}

	public void initView() {

		TextView mCenterTextView = findViewById(R.id.centerText);
		mCenterTextView.setText(R.string.gallery_title);
		mCenterTextView.setVisibility(View.VISIBLE);

		mBottomLayout = findViewById(R.id.picture_Thumbnails_switch_layout);
		// Setting even a null listener makes the bar clickable, so touches on it are consumed
		// instead of falling through to the grid below.
		mBottomLayout.setOnClickListener(null);
		ImageView mLeftImageView = findViewById(R.id.leftImage);
		mLeftImageView.setVisibility(View.VISIBLE);
		mLeftImageView.setImageResource(R.drawable.jd_dongdong_sdk_titlebar_btn_back_seletor);
		mLeftImageView.setOnClickListener(this);
		mSendButton = findViewById(R.id.firstRightText);
		mSendButton.setVisibility(View.VISIBLE);
		mSendButton.setText(R.string.jd_dd_ok);
		mSendButton.setOnClickListener(this);

		mGridView = findViewById(R.id.picture_grid);
		mGridViewAdapter = new PictureGalleryGridViewAdapter(this, mSelectedMap);
		mGridView.setAdapter(mGridViewAdapter);
		mThumbnailSwitchButton = findViewById(R.id.picture_Thumbnails_switch_button);
		mThumbnailSwitchButton.setOnClickListener(this);
		// Same rule as updateSendButton, except the count comes from the adapter's selected paths
		// rather than mSelectedMap: any selection gives an enabled red label with the count, none
		// gives a disabled gray label.
		if (mGridViewAdapter != null) {
			if (mGridViewAdapter.getSelectPaths().size() > 0) {
				mSendButton.setEnabled(true);
				mSendButton.setText(getString(R.string.jd_gallery_confirm_button_with_count,
						mGridViewAdapter.getSelectPaths().size()));
				mSendButton.setTextColor(getResources().getColor(R.color.red));
			} else {
				mSendButton.setEnabled(false);
				mSendButton.setText(R.string.jd_gallery_confirm_button);
				mSendButton.setTextColor(getResources().getColor(R.color.gray));
			}
		}
		findViewById(R.id.picture_preview).setOnClickListener(this);
		mPopupWindowLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.jd_dongdong_sdk_pop_window_menu, null, false);
		mPopupWindowLayoutListView = (ListView) mPopupWindowLayout.findViewById(R.id.pop_window_menu_listview);
		mPopupWindowLayoutListView.setOnItemClickListener(this);

		mImageBucketList = new ArrayList<Object>();
		AlbumUtil helper = AlbumUtil.getInstance();
		List<ImageBucket> dataList = helper.getImageBucketList(true);
		for (ImageBucket imageBucket : dataList) {
			mImageBucketList.add(imageBucket);
		}
		PopMenuItemAdapter adapter = new PopMenuItemAdapter(this);
		mPopupWindowLayoutListView.setAdapter(adapter);
		adapter.setItems(mImageBucketList);
		// restore the bucket last chosen by this user
		int location = SharePreferenceUtil.getInstance()
				.getInt("POP_LOCATION" + UserInfo.getInst().mPin, 0);
		// Runs onItemClick with a null view, which names the switch button and loads that bucket
		// into the grid. mPopupWindow is still null on first creation, so the dismiss there is
		// skipped. A saved position past the current bucket count, such as 5 with only 3 buckets,
		// is rejected by the bounds check.
		mPopupWindowLayoutListView.performItemClick(null, location, 0);

		// Any touch on the popup content dismisses it; returning false still lets the list receive
		// the touch.
		mPopupWindowLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				return false;
			}
		});
		// Drops a popup left showing from an earlier initView call before a new one is built.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		// estimate out a proper height of pop window
		float density = DisplayUtils.getDensity();
		// Each row is 50dp and height is capped at 4 rows: at density 2, five buckets give 400px
		// and two buckets give 202px.
		int height = (int) (50 * density * 4);
		if (mImageBucketList.size() < 4) {
			height = (int) (50 * density * mImageBucketList.size()) + 2;
		}
		int width = (int) (180 * density);
		mPopupWindow = new OverflowPopWindow(this, mPopupWindowLayout, width, height);
		mPopupWindow.setAnimationStyle(R.style.GalleryAnimationPreview);
	}

	@Override
	protected void onResume() {
		Notifier notify = new Notifier(this);
		notify.cancel();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AlbumUtil helper = AlbumUtil.getInstance();
		helper.clear();
	}

	/**
	 * Hands the paths back under "imgInfo" with RESULT_OK and closes; a null list does nothing.
	 */
	private void ClickConfirm(ArrayList<String> paths) {
		if (paths != null) {
			Intent i = new Intent();
			i.putExtra("imgInfo", paths);
			setResult(RESULT_OK, i);
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		// Every click rebuilds mPaths from the adapter's selections, each a Bundle carrying its
		// file under "path".
		mPaths = new ArrayList<String>();
		for (Object object : mGridViewAdapter.getSelectPaths()) {
			Bundle bundle = (Bundle) object;
			mPaths.add(bundle.getString("path"));
		}
		if (v.getId() == R.id.firstRightText) {
			// Confirmation is allowed only for up to 5 selections; with 6, the click does nothing.
			if (mGridViewAdapter.getSelectPaths().size() <= 5) {
				ClickConfirm(mPaths);
			}
		}
		if (v.getId() == R.id.picture_Thumbnails_switch_button) {
			int[] location = new int[2];
			mThumbnailSwitchButton.getLocationOnScreen(location);
			// Places the popup directly above the button: a button top at y=1800 with a 202px
			// popup gives y=1598.
			mPopupWindow.showPopWindowAtLocation(mThumbnailSwitchButton, 0, location[0],
					location[1] - mPopupWindow.getHeight());
		}
		if (v.getId() == R.id.leftImage) {
			AlbumUtil helper = AlbumUtil.getInstance();
			helper.clear();
			finish();
		}
		if (v.getId() == R.id.picture_preview) {
			// Builds its own path list; with nothing selected, a toast is shown instead of opening
			// the preview.
			ArrayList<String> paths = new ArrayList<String>();
			for (Object object : mGridViewAdapter.getSelectPaths()) {
				paths.add(((Bundle) object).getString("path"));
			}
			if (paths.size() > 0) {
				showActivityImageSelect(this, paths);
			} else {
				ToastUtil.showShortToast(R.string.select_pre_picture);
			}
		}
	}

	public void showActivityImageSelect(Context context, ArrayList<String> paths) {
		Intent intent = new Intent(context, ActivityImageSelect.class);
		intent.putExtra(ActivityImageSelect.IMAGE_SELECT_PATHS, paths);
		intent.putExtra("map", mSelectedMap);
		((Activity) context).startActivityForResult(intent, ACTIVITY_RESULT_REQUEST_CODE_IMAGE_SELECT);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any non-null data returned for the preview request is
		// applied.
		switch (requestCode) {
		case ACTIVITY_RESULT_REQUEST_CODE_IMAGE_SELECT:
			if (data != null) {
				mPaths = data.getStringArrayListExtra(ActivityImageSelect.IMAGE_SELECT_PATHS);
				mSelectedMap = (HashMap<Integer, Object>) data.getSerializableExtra("map");
				// Only the label's count is updated here; the enabled state is changed only when
				// the selection comes back empty.
				mSendButton.setText(getString(R.string.jd_gallery_confirm_button_with_count, mSelectedMap.size()));
				// A true "send" flag from the preview finishes straight away with the paths it
				// returned.
				if (data.getBooleanExtra("send", false)) {
					ClickConfirm(mPaths);
				} else {
					mGridViewAdapter.setImageSel(mPaths);
					mGridViewAdapter.notifyDataSetChanged(mSelectedMap);
					// nothing left selected after preview: disable sending
					if (mPaths == null || mPaths.size() == 0) {
						mSendButton.setEnabled(false);
						mSendButton.setTextColor(getResources().getColor(R.color.gray));
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		// Rejects positions outside the bucket list, including a stale saved position restored in
		// initView.
		if (position < 0 || position >= mImageBucketList.size()) {
			return;
		}
		mThumbnailSwitchButton.setText(((ImageBucket) mImageBucketList.get(position)).getBucketName());
		// Stored per user under "POP_LOCATION" plus the pin, and read back by initView on the next
		// visit.
		SharePreferenceUtil.getInstance().commitInt(
				"POP_LOCATION" + UserInfo.getInst().mPin, position);
		// The grid gets a new list built from the bucket's images rather than the bucket's own
		// list.
		ArrayList<Object> items = new ArrayList<Object>(
				((ImageBucket) mImageBucketList.get(position)).getImageList());
		mGridViewAdapter.setItems(items);
	}

	/**
	 * Driven by mSelectedMap's size: three entries give an enabled red label showing 3, an empty
	 * or null map gives the disabled gray plain label.
	 */
	public void updateSendButton() {
		if ((mSelectedMap != null) && (mSelectedMap.size() > 0)) {
			mSendButton.setEnabled(true);
			mSendButton.setText(getString(R.string.jd_gallery_confirm_button_with_count, mSelectedMap.size()));
			mSendButton.setTextColor(getResources().getColor(R.color.red));
		} else {
			mSendButton.setEnabled(false);
			mSendButton.setText(R.string.jd_gallery_confirm_button);
			mSendButton.setTextColor(getResources().getColor(R.color.gray));
		}
	}

}
