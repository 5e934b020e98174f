/*
 * Shows a detail screen for a service vendor, built from the launching intent's extras. onCreate
 * inflates the layout. initView binds the views and hides the service block, shop introduction and
 * failure notice. initData then reads the extras and loadData fills the views. onClick routes
 * taps: back closes the screen, history opens the history screen, clear deletes the conversation
 * after confirmation, and the phone row opens the dialer after confirmation. The vendor id that is
 * shown and used for deletion comes from the shared AppSetting singleton, not the intent, and
 * loadData writes the vendor name back into that singleton.
 */
package com.jd.mobiledd.sdk.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.UIHelper;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.ToastUtil;

public class ActivityServiceInformation extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = ActivityServiceInformation.class
			.getSimpleName();

	private LinearLayout mServiceLayout;
	private ImageView mServiceImage;
	private TextView mServiceName;
	private TextView mServiceNumber;
	private LinearLayout mShopIntroduce;

	private TextView mShopName;
	private LinearLayout mTelephoneLayout;
	private TextView mTelephoneView;
	private Button mShopEntry;

	private TextView mRequestFailNotice;

	private String mVerderName;
	private String mAvatar;
	private String mShopId;
	/**
	 * Read from the "mShop" extra, defaulting to false; loadData only uses it to decide whether
	 * the shop entry button becomes visible.
	 */
	private boolean mShop;
	private String mP400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there resolves
		// against it.
		setContainer(R.layout.jd_dongdong_sdk_pop_info);
		initView();
		// Order matters: loadData writes into views bound by initView, so running initData first
		// would raise a NullPointerException that loadData's catch would only log.
		initData();
	}

	public void initView() {

		TextView status = (TextView) findViewById(R.id.centerText);
		status.setText(R.string.jd_waiter_info_title);
		status.setVisibility(View.VISIBLE);

		ImageView leftImageView = (ImageView) findViewById(R.id.leftImage);
		leftImageView.setVisibility(View.VISIBLE);
		leftImageView
				.setImageResource(R.drawable.jd_dongdong_sdk_titlebar_btn_back_seletor);
		leftImageView.setOnClickListener(this);

		mServiceLayout = (LinearLayout) findViewById(R.id.service_layout);
		// The service block stays hidden until loadData runs; if the intent is null it is never
		// shown.
		mServiceLayout.setVisibility(View.GONE);
		mServiceName = (TextView) findViewById(R.id.service_name);
		mServiceImage = (ImageView) findViewById(R.id.service_image);
		mServiceNumber = (TextView) findViewById(R.id.service_number);
		mShopName = (TextView) findViewById(R.id.shop_name);

		// Visibility is left at the layout default here; only loadData changes it, and only when a
		// phone number is present.
		mTelephoneLayout = (LinearLayout) findViewById(R.id.service_telephone_layout);
		mTelephoneLayout.setOnClickListener(this);

		mTelephoneView = (TextView) findViewById(R.id.service_telephone_number);
		findViewById(R.id.check_history_layout).setOnClickListener(this);
		findViewById(R.id.clear_history_layout).setOnClickListener(this);

		mRequestFailNotice = (TextView) findViewById(R.id.request_fail_notice);
		mRequestFailNotice.setVisibility(View.GONE);

		mShopEntry = (Button) findViewById(R.id.shop_entry);
		mShopEntry.setOnClickListener(this);

		mShopIntroduce = (LinearLayout) findViewById(R.id.shop_introduce);
		mShopIntroduce.setVisibility(View.GONE);

	}

	private void initData() {

		Intent intent = getIntent();
		// With no intent, loadData is skipped and the screen keeps its hidden initial state.
		if (intent != null) {
			mVerderName = intent.getStringExtra("venderName");
			mP400 = intent.getStringExtra("p400");
			mAvatar = intent.getStringExtra("avatar");
			mShop = intent.getBooleanExtra("mShop", false);
			mShopId = intent.getStringExtra("shopId");
			loadData(mVerderName, mP400, mAvatar);
		}
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume() >>>");
		// Each time the screen comes to the front, pending notifications are cancelled through
		// Notifier.
		Notifier notifier = new Notifier(this);
		notifier.cancel();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause() >>>");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.leftImage) {
			this.finish();
		} else if (v.getId() == R.id.check_history_layout) {
			Bundle bool = new Bundle();
			// The history screen receives a fixed appId of "daojia" plus this vendor's avatar URL.
			bool.putString("appId", "daojia");
			bool.putString("vendor_avatar", mAvatar);
			UIHelper.showHistory(ActivityServiceInformation.this, bool);
		} else if (v.getId() == R.id.clear_history_layout) {
			final Dialog dialog = DialogFactory.creatRequestDialog(
					ActivityServiceInformation.this,
					R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
			dialog.setCanceledOnTouchOutside(true);
			TextView tv = (TextView) dialog
					.findViewById(R.id.jd_dongdong_sdk_dialog_title);
			String title = getString(R.string.del_pop_msg_sure);
			tv.setText(title);

			Button okBtn = (Button) dialog
					.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
			Button cancelBtn = (Button) dialog
					.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// RESULT_OK is set so the launching activity learns history was cleared once
					// this screen finishes. The deletion keys on the user pin and AppSetting's
					// vendor id, not on intent extras.
					setResult(RESULT_OK);
					ChatMessageDao.getInst().deleteChatMsgOfAConversation(
							UserInfo.getInst().mPin,
							AppSetting.getInst().mVenderId);
					ToastUtil.showShortToast(R.string.jd_waiter_info_message_clear_notice);
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

		} else if (v.getId() == R.id.shop_entry) {
			// shop entry click has no action
		} else if (v.getId() == R.id.service_telephone_layout) {
			final Dialog dialog = DialogFactory.creatRequestDialog(
					ActivityServiceInformation.this,
					R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
			dialog.setCanceledOnTouchOutside(true);
			TextView tv = (TextView) dialog
					.findViewById(R.id.jd_dongdong_sdk_dialog_title);

			final String telephone;
			// Strips the localized telephone suffix from the displayed text, keeping only what
			// precedes its first occurrence. For example, "400-600-8800" followed by the suffix
			// yields "400-600-8800". Text without the suffix is used whole.
			if (mTelephoneView.getText().toString()
					.contains(getString(R.string.jd_waiter_info_message_tel))) {
				telephone = mTelephoneView
						.getText()
						.toString()
						.substring(
								0,
								mTelephoneView
										.getText()
										.toString()
										.indexOf(
												getString(R.string.jd_waiter_info_message_tel)));
			} else {
				telephone = mTelephoneView.getText().toString();
			}

			String title = getString(R.string.phone_sure, telephone);
			tv.setText(title);

			Button okBtn = (Button) dialog
					.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
			Button cancelBtn = (Button) dialog
					.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					intent.setData(Uri.parse("tel:" + telephone));
					startActivity(intent);
				}
			});
			dialog.show();

		}
	}

	private void loadData(String venderName, String p400, String avatar) {
		try {
			// An empty or null p400 leaves the phone row at its layout default and its text
			// unchanged.
			if (!TextUtils.isEmpty(p400)) {
				mTelephoneLayout.setVisibility(View.VISIBLE);
				mTelephoneView.setText(p400);
			}
			// Reaching this point means data is available, so the failure notice is hidden and the
			// service block revealed.
			mRequestFailNotice.setVisibility(View.GONE);
			mServiceLayout.setVisibility(View.VISIBLE);
			if (mShop) {
				mShopEntry.setVisibility(View.VISIBLE);
			}

			// Stores the name in the shared AppSetting singleton, where other screens reading
			// mPopWaiterNickname will see it.
			AppSetting.getInst().mPopWaiterNickname = venderName;
			// A null name is shown as an empty string rather than passed to setText.
			mServiceName.setText((null == venderName ? "" : venderName));
			mServiceNumber
					.setText((null == AppSetting.getInst().mVenderId ? ""
							: AppSetting.getInst().mVenderId));
			mShopName.setText((null == venderName ? "" : venderName));

			// An empty avatar URL falls back to the bundled default picture; the URL variant is
			// also given that drawable.
			if (!TextUtils.isEmpty(avatar)) {
				ImageLoaderUtils.displayImage(this, avatar, mServiceImage,
						R.drawable.jd_dongdong_sdk_pic_girl114);
			} else {
				ImageLoaderUtils.displayImage(this,
						R.drawable.jd_dongdong_sdk_pic_girl114, mServiceImage);
			}

		} catch (Exception e) {
			Log.e(TAG, "------ Exception: ", e);
		}
	}

}
