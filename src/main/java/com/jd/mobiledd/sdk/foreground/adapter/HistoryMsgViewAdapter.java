/*
 * Binds a list of chat messages to list rows. Sent messages (TcpUpAsk) use the right-hand layout
 * and every other message uses the left-hand layout. getView picks text, product-card, image, link
 * or voice rendering from a message type that it resolves once and writes back to the database.
 * Row views are cached in a ViewHolder, and its boundMessage lets an asynchronous product lookup
 * check that the row still shows the same message before it touches the row. Per-message state
 * such as download progress, playback and fetched product details lives on each message's
 * VerForDBorUi, so it survives view recycling and is applied again on each bind. Background work
 * often ends in notifyDataSetChanged, which this class maps to notifyDataSetInvalidated so that
 * every visible row is rebuilt.
 */
package com.jd.mobiledd.sdk.foreground.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageLoader;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageMgr;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.ui.activity.ActivityImagePreview;
import com.jd.mobiledd.sdk.ui.activity.ActivityImagePreview.ImageInfo;
import com.jd.mobiledd.sdk.ui.adapter.SimpleyBaseAdapter;
import com.jd.mobiledd.sdk.ui.audio.AudioPlayUI;
import com.jd.mobiledd.sdk.ui.audio.AudioPlayUI.AudioPlayUiListener;
import com.jd.mobiledd.sdk.foreground.audio.DownloadAudio;
import com.jd.mobiledd.sdk.foreground.audio.DownloadAudio.DownloadListener;
import com.jd.mobiledd.sdk.foreground.view.CircleImageView;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBitmapUploader;
import com.jd.mobiledd.sdk.http.protocol.TBoGetProductInfo;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.VerForDBorUi;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetProduct;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.utils.BitmapToolkit;
import com.jd.mobiledd.sdk.utils.CacheUtils;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.ImageDownloaderUtils;
import com.jd.mobiledd.sdk.utils.ImageDownloaderUtils.IImageDownloadNotify;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.Md5Encrypt;
import com.jd.mobiledd.sdk.utils.SmileyParser;
import com.jd.mobiledd.sdk.utils.StringUtils;
import com.weltetia.dd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史消息列表以及聊天页面的消息列表
 */
public class HistoryMsgViewAdapter extends SimpleyBaseAdapter<Object> {

	private static final String TAG = HistoryMsgViewAdapter.class
			.getSimpleName();

	/**
	 * The message list passed in by the caller; it is held by reference and mutated in place by
	 * the add methods, so the caller sees the same changes.
	 */
	private List<Object> coll;
	private Activity mContext;
	private LayoutInflater mInflater;

	/**
	 * Banner views owned by the host screen; the playback-mode dialog shows them for three seconds
	 * after a switch.
	 */
	private TextView speekModeTv;
	private LinearLayout speekModeLl;
	/**
	 * Process-wide settings singleton that supplies the database, the current user pin and the
	 * waiter pin.
	 */
	private ForegroundAppSetting setting;

	/**
	 * Pixel widths derived from dp in the constructor: image bubbles get a fixed width, and voice
	 * bubbles scale between the minimum and maximum widths.
	 */
	private int mImageFixWidth;
	private int mAudioMinWidth;
	private int mAudioMaxWidth;

	private Drawable mOverlay;

	/**
	 * Fetches product images by URL; its handler refreshes the list when a download finishes.
	 */
	private ImageLoader mBitmapLoader;

	private ListView mListView;

	/**
	 * Index handed to the image preview; getImagesByUid resets it to the position of its single
	 * entry, which is 0.
	 */
	private int mCurrentShowPicIndex = 0;
    /**
     * Backing data for the copy/save dialog, reused across dialogs and cleared each time one is
     * built.
     */
    private ArrayList<Map<String, Object>> textFuncList = new ArrayList<Map<String, Object>>();

	/**
	 * Map key that binds each dialog entry to the item text view through SimpleAdapter.
	 */
	private static final String MSG_NAME = "MSG_NAME";

	private boolean mCanDisplay = true;

	public HistoryMsgViewAdapter(Activity context, ListView lv,
			List<Object> coll, LinearLayout speekModeLl, TextView speekModeTv) {
		super(context, coll);
		// The loader reports completion through this handler; a message carrying both a URL and a
		// local path triggers a full rebind, so rows look the bitmap cache up again.
		mBitmapLoader = new ImageLoader(context, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				if (null != data) {
					String url = data.getString(ImageLoader.HANDLE_KEY_URL);
					String path = data.getString(ImageLoader.HANDLE_KEY_PATH);
					if (null != url && null != path) {
						notifyDataSetChanged();
					}
				}
			}
		});
		this.coll = coll;
		mListView = lv;
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.speekModeLl = speekModeLl;
		this.speekModeTv = speekModeTv;

		// Fetched once; the db() accessor on this instance is used later for reads and writes of
		// message state.
		setting = ForegroundAppSetting.getInst();

		// 事先加载遮罩层
		Resources res = context.getResources();
		mOverlay = res.getDrawable(R.drawable.jd_dongdong_sdk_overlay);

		// 图片固定宽度
		int dip = 100;
		// Converts 100 dp to pixels with the screen density; on a density-2.0 screen this gives
		// 200 px.
		mImageFixWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources()
						.getDisplayMetrics());

		// 语音消息的最小和最大宽度
		dip = 40;
		// Gives 40 dp and 150 dp; on a density-1.0 screen the voice bubble therefore ranges from
		// 40 to 150 px.
		mAudioMinWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources()
						.getDisplayMetrics());
		dip = 150;
		mAudioMaxWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources()
						.getDisplayMetrics());
	}

	public int getCount() {
		return coll.size();
	}

	public Object getItem(int position) {
		return coll.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Splits rows into two recyclable pools: 0 for sent TcpUpAsk messages and 1 for everything
	 * else, matching the two layouts that inflateView builds.
	 */
	public int getItemViewType(int position) {
		Object entity = coll.get(position);
		int result;
		if (entity instanceof TcpUpAsk) {
			result = 0;
		} else {
			result = 1;
		}
		if (position == 8) {
			Log.e("hh--", "........");
		}
		Log.e("hh--", "getItemViewType........" + position + ":" + result);
		return result;
	}

	/**
	 * Must stay 2 and in step with the values that getItemViewType returns, or the ListView would
	 * hand back views from the wrong pool.
	 */
	@Override
	public int getViewTypeCount() {
		Log.e("hh--", "Count........");
		return 2;
	}

	public static boolean isRecommentProduct(String pInput) {
		boolean result = false;
		if (!TextUtils.isEmpty(pInput)) {
			int beginIndex = pInput.indexOf("http://");
			if (beginIndex >= 0) {
				pInput = pInput.substring(beginIndex);
			}
			// endIndex + 5 keeps the ".html" suffix itself, since ".html" is five characters long.
			int endIndex = pInput.indexOf(".html");
			if (endIndex > 0) {
				pInput = pInput.substring(0, endIndex + 5);
			}
			String regEx = "^http://item.jd.com/([0-9]+)\\.html$";
			Pattern p = Pattern.compile(regEx);
			Matcher matcher = p.matcher(pInput);
			result = matcher.matches();
		}

		return result;
	}

	// 从商品链接中取出数字商品id
	public static String getProductId(String pInput) {
		// Takes the first run of digits followed by ".html" and drops everything from the dot
		// onward; for example, "x/12345.html?y" yields "12345". The method returns null when the
		// input is empty or nothing matches.
		String productId = null;
		if (!TextUtils.isEmpty(pInput)) {
			String regEx = "([0-9]+)\\.html";
			Pattern p = Pattern.compile(regEx);
			Matcher matcher = p.matcher(pInput);
			if (matcher.find()) {
				productId = matcher.group();
			}

			if (!TextUtils.isEmpty(productId)) {
				int index = productId.indexOf('.');
				productId = productId.substring(0, index);
				Log.i(TAG, "productId----: " + productId);
			}
		}

		return productId;
	}


	/**
	 * Requests product details asynchronously. On success the result is stored on verForDBorUi and
	 * persisted, so later binds fill the card without a network call; on failure a tap on the
	 * loading text retries with the same arguments.
	 */
	public void getProductInfo(final String productId, final ViewHolder viewHolder, final VerForDBorUi verForDBorUi, final BaseMessage entity) {
		if (!TextUtils.isEmpty(productId)) {
			final TBoGetProductInfo mTGetProductInfo = new TBoGetProductInfo();
			mTGetProductInfo
					.setOnEventListener(new HttpTaskRunner.IEventListener() {
						@Override
						public void onFinished(final Message msg) {
							// Only a callback with what == 1 and a TBoGetProductInfo object is
							// handled; any other completion leaves the row in its loading state.
							if (1 == msg.what && msg.obj != null && msg.obj instanceof TBoGetProductInfo) {
								if (mTGetProductInfo.responseSuccess()) {
									verForDBorUi.iepGetProduct = mTGetProductInfo.mIepGetProduct;
									// Database errors are swallowed, so the in-memory product data
									// still shows even if persisting it fails.
									try {
										ForegroundAppSetting.getInst().db().updateChatMsg(entity.msg_id, entity);
									} catch (Exception ex) {

									}
									// The holder may already be recycled for another message; in
									// that case only the stored data is updated and the row is
									// left alone.
									if (viewHolder.boundMessage != entity) {
										return;
									}
									viewHolder.productLoadingRl.setVisibility(View.GONE);
									viewHolder.productInfoRl.setVisibility(View.VISIBLE);
									fillProductInfo(viewHolder, mTGetProductInfo.mIepGetProduct);
								} else {
									if (viewHolder.boundMessage != entity) {
										return;
									}
									final String errmsg = mTGetProductInfo.mErrorInfo;
									viewHolder.productLoadingPb.setVisibility(View.GONE);
									viewHolder.productLoadingTv.setText("加载信息失败,点击重新加载");
									// The retry calls getProductInfo again with the same holder,
									// so the boundMessage check still protects the new request.
									viewHolder.productLoadingTv.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											viewHolder.productLoadingPb.setVisibility(View.VISIBLE);
											viewHolder.productLoadingTv.setText("正在加载，请稍后.....");
											getProductInfo(productId, viewHolder, verForDBorUi, entity);
										}
									});
								}
							}
						}

					});

			// Request parameters are set after the listener is installed and just before
			// execute(); any exception is printed and the request is dropped.
			try {
				mTGetProductInfo.pid = productId;
				mTGetProductInfo.aid = ForegroundAppSetting.getInst().mgAId;
				mTGetProductInfo.uid = ForegroundAppSetting.getInst().mgPin;
				mTGetProductInfo.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Fills the product card from fetched details. The image comes from the bitmap cache keyed by
	 * the local path; on a miss the loader starts, and the rebind that its handler triggers calls
	 * this method again.
	 */
	private void fillProductInfo(final ViewHolder viewHolder, IepGetProduct mIepGetProduct) {

		viewHolder.productName.setText(mIepGetProduct.body.name);
		// The price string carries the HTML entity "&yen;", which is replaced with the literal
		// currency symbol for display.
		viewHolder.productJdPrice.setText(mIepGetProduct.body.price.replace("&yen;", "¥"));
		viewHolder.productServerTip.setText(mIepGetProduct.body.serviceInfo);

		Bitmap bit = ImageMgr.getInstance().getBitmapFromCache(mIepGetProduct.body.imgLocalPath);
		if (bit == null) {
			mBitmapLoader.start(mIepGetProduct.body.imgurl);
		} else {
			viewHolder.productImag.setImageBitmap(bit);
		}
	}


	/**
	 * Prefetches the product image for every message in the list. Each item that is not a TcpUpAsk
	 * is cast to TcpDownAnswer, and verForDBorUi.iepGetProduct.body must be non-null on each one.
	 */
	public void startDownloadBitmap() {
		int size = getCount();
		for (int i = 0; i < size; i++) {
			Object object = getItem(i);
			IepGetProduct.Body body;
			if (object instanceof TcpUpAsk) {
				body = ((TcpUpAsk) object).verForDBorUi.iepGetProduct.body;
			} else {
				body = ((TcpDownAnswer) object).verForDBorUi.iepGetProduct.body;
			}

			if (!TextUtils.isEmpty(body.imgurl)) {
				Log.d("TAG", "FriendAdapter->VHOrderListAdapter->url->" + body.imgurl);
				Log.d("TAG", "FriendAdapter->VHOrderListAdapter->path->" + body.imgLocalPath);

				// Downloads only when the image is neither empty nor already cached under its
				// local path.
				Bitmap bit = ImageMgr.getInstance().getBitmapFromCache(body.imgLocalPath);
				if (bit == null) {
					mBitmapLoader.start(body.imgurl);
				}
			}
		}
	}

	/**
	 * 功能：启动无限循环旋转动画
	 */
	private void startInifiteAnim(ImageView iv) {
		// Loads the spinner animation and forces a linear 1000 ms cycle, so the rotation keeps a
		// constant speed with no easing at the ends.
		Animation anim;
		anim = AnimationUtils.loadAnimation(mContext,
				R.anim.jd_dongdong_sdk_infinite_anim);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(1000);
		iv.startAnimation(anim);
	}

	/**
	 * 功能：停止无限循环旋转动画
	 */
	private void stopInifiteAnim(final ImageView iv) {
		// Posted to the UI thread because download callbacks may call it from elsewhere; the view
		// is also hidden, not only stopped.
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				iv.clearAnimation();
				iv.setVisibility(View.GONE);
			};
		});
	}

	/**
	 * 功能：加载消息主体布局并且绑定静态数据到组件
	 */
	private View inflateView(boolean isComMsg) {
		// Incoming messages get the left layout and sent messages the right layout; getView
		// re-inflates whenever a recycled view's side does not match.
		View convertView;
		if (isComMsg) {
			convertView = mInflater.inflate(
					R.layout.jd_dongdong_sdk_chat_activity_item_msg_text_left,
					null);
		} else {
			convertView = mInflater.inflate(
					R.layout.jd_dongdong_sdk_chat_activity_item_msg_text_right,
					null);
		}
		ViewHolder viewHolder = new ViewHolder();

		// System-message views exist only in the left layout and send-state views only in the
		// right, so the fields for the other side stay null.
		if (isComMsg) {

			viewHolder.systemMsgLl = (LinearLayout) convertView
					.findViewById(R.id.jd_dongdong_sdk_system_msg_ll);
			viewHolder.systemMsgTime = (TextView) convertView
					.findViewById(R.id.jd_dongdong_sdk_system_msg_time);
			viewHolder.chatLeftMsgLl = (LinearLayout) convertView
					.findViewById(R.id.jd_dongdong_sdk_chat_left_msg_ll);
			viewHolder.systemMsgTv = (TextView) convertView
					.findViewById(R.id.jd_dongdong_sdk_system_msg_tv);

		} else {
			viewHolder.btnMsgSendState = (ImageButton) convertView
					.findViewById(R.id.jd_dongdong_sdk_btn_msg_state);
			viewHolder.pbMsgSendState = (ProgressBar) convertView
					.findViewById(R.id.jd_dongdong_sdk_pb_msg_send_state);
		}

		viewHolder.audioPlayTime = (TextView) convertView
				.findViewById(R.id.jd_dongdong_sdk_audio_play_time);

		viewHolder.historyMsgRl = (RelativeLayout) convertView
				.findViewById(R.id.jd_dongdong_sdk_rl_chat_history);
		viewHolder.tvSendTime = (TextView) convertView
				.findViewById(R.id.jd_dongdong_sdk_tv_sendtime);
		viewHolder.tvContent = (TextView) convertView
				.findViewById(R.id.jd_dongdong_sdk_tv_chatcontent);
		viewHolder.icon = (CircleImageView) convertView
				.findViewById(R.id.jd_dongdong_sdk_iv_userhead);
		viewHolder.imageWrapper = convertView
				.findViewById(R.id.jd_dongdong_sdk_rl_chatimage_wrapper);
		viewHolder.ivContentImageTwoRigth = (ImageView) convertView
				.findViewById(R.id.jd_dongdong_sdk_iv_chatimage_two_right);
		viewHolder.ivContentImageText = (TextView) convertView
				.findViewById(R.id.jd_dongdong_sdk_iv_chatimage_text);

		viewHolder.flImageLoadingOverlay = (FrameLayout) convertView
				.findViewById(R.id.jd_dongdong_sdk_rl_chatimage_overlay);

		viewHolder.ivContentImage = (ImageView) convertView
				.findViewById(R.id.jd_dongdong_sdk_iv_chatimage);
		viewHolder.ivContentImageTwo = (ImageView) convertView
				.findViewById(R.id.jd_dongdong_sdk_iv_chatimage_two);
		viewHolder.ivContentText = (TextView) convertView
				.findViewById(R.id.jd_dongdong_sdk_iv_chat_text);

		// Recorded so that getView can tell whether a recycled view fits the message's side.
		viewHolder.isComMsg = isComMsg;

		// Defaults for a new row: the time and history headers are hidden, the text/image block is
		// shown and the product card is hidden; getView adjusts these per message.
		viewHolder.tvSendTime.setVisibility(View.GONE);
		viewHolder.historyMsgRl.setVisibility(View.GONE);

		viewHolder.contentAndImageLl = (LinearLayout) convertView
				.findViewById(R.id.jd_dongdong_sdk_content_img_ll);
		viewHolder.recommentProductRl = (RelativeLayout) convertView
				.findViewById(R.id.jd_dongdong_sdk_recommet_product_rl);
		viewHolder.productInfoRl = (RelativeLayout) convertView
				.findViewById(R.id.jd_dongdong_sdk_product_info_rl);
		viewHolder.productLoadingRl = (RelativeLayout) convertView
				.findViewById(R.id.jd_dongdong_sdk_product_loading_Rl);
		viewHolder.productLoadingPb = (ProgressBar) convertView
				.findViewById(R.id.jd_dongdong_sdk_pb_product_loading);
		viewHolder.productLoadingTv = (TextView) convertView
				.findViewById(R.id.jd_dongdong_sdk_product_loading_tv);
		viewHolder.productUrl = (TextView) convertView
				.findViewById(R.id.jd_dongdong_sdk_product_url);
		viewHolder.productImag = (ImageView) convertView
				.findViewById(R.id.jd_dongdong_sdk_product_iv);
		viewHolder.productName = (TextView) convertView
				.findViewById(R.id.jd_dongdong_sdk_product_name);
		viewHolder.productJdPrice = (TextView) convertView
				.findViewById(R.id.jd_dongdong_sdk_product_jd_price);
		viewHolder.productServerTip = (TextView) convertView
				.findViewById(R.id.jd_dongdong_sdk_product_server_tip);

		viewHolder.contentAndImageLl.setVisibility(View.VISIBLE);
		viewHolder.recommentProductRl.setVisibility(View.GONE);

		// The holder rides on the view tag; getView reads it back for both new and recycled rows.
		convertView.setTag(viewHolder);

		return convertView;
	}

	/**
	 * Scratch drawable shared by all rows; it only carries the avatar chosen during the current
	 * bind.
	 */
	private Drawable drawableHeadIcon;

	/**
	 * Builds or recycles a row and binds one message to it. The steps are: resolve and persist the
	 * chat type if it is 0; get a view of the right side; reset the state that recycling leaves
	 * behind; render by type; set the avatar; decide whether to show the time header.
	 */
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e(TAG, "position: " + position);
		if (position == 8) {
			Log.e(TAG, "coll.size(): " + coll.size());
		}
		final BaseMessage baseMessage = (BaseMessage) coll.get(position);
		boolean isComMsg = false;
		TcpChatMessageBody body = null;
		IepOrderList.Body mIepOrderListBody = null;
		IepGetProduct.Body mgProductBody = null;
		VerForDBorUi verForDBorUi = null;
		// Only TcpUpAsk and TcpDownAnswer are handled; any other BaseMessage leaves body and
		// verForDBorUi null.
		if (baseMessage instanceof TcpUpAsk) {
			isComMsg = false;
			body = ((TcpUpAsk) baseMessage).body;
			verForDBorUi = ((TcpUpAsk) baseMessage).verForDBorUi;
		} else if (baseMessage instanceof TcpDownAnswer) {
			isComMsg = true;
			body = ((TcpDownAnswer) baseMessage).body;
			verForDBorUi = ((TcpDownAnswer) baseMessage).verForDBorUi;
			mIepOrderListBody = ((TcpDownAnswer) baseMessage).mIepOrderListBody;
			mgProductBody = ((TcpDownAnswer) baseMessage).mgProductBody;
		}

		// Type 0 is both the unresolved default and the text type, so a text message is resolved
		// and written back again on each bind.
		if (verForDBorUi.chatMsgType == 0) {
			verForDBorUi.chatMsgType = resolveChatType(body);
			try {
				ForegroundAppSetting.getInst().db()
						.updateChatMsg(baseMessage.msg_id, baseMessage);
			} catch (Exception ex) {

			}
		}

		// A recycled view from the other side cannot be reused because its holder lacks the fields
		// of this layout.
		if (convertView == null) {
			convertView = inflateView(isComMsg);
		} else if (((ViewHolder) convertView.getTag()).isComMsg != isComMsg) {
			convertView = inflateView(isComMsg);
		}

		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// Lets asynchronous product callbacks detect that this holder has since been bound to a
		// different message.
		viewHolder.boundMessage = baseMessage;
		// Clears the link click handler that a previous link message may have left on this
		// recycled view.
		viewHolder.tvContent.setOnClickListener(null);
		try {
			if (viewHolder.ivContentImage != null) {
				viewHolder.ivContentImage.clearAnimation();
				viewHolder.ivContentImage.setImageBitmap(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A message with empty content only hides its bubble container, in the else branch below.
		if (!TextUtils.isEmpty(body.msgtext.D)) {

			// downloadState 3 marks a failed image download; the error label shows and the image
			// tap is disabled instead of a retry.
			if (verForDBorUi.downloadState != 3) {
				if (viewHolder.ivContentText != null) {
					viewHolder.ivContentText.setVisibility(View.GONE);
				}
			} else {
				viewHolder.ivContentText.setVisibility(View.VISIBLE);
				viewHolder.ivContentText.setText("error");
				viewHolder.ivContentImage.setOnClickListener(null);
			}

			// 消息内容
			final String content = body.msgtext.D.toString();
			// The chat type was resolved by resolveChatType: 0 text or product link, 1 image, 2
			// HTML link, 3 voice, 4 a kind that only hides the image label.
			switch (verForDBorUi.chatMsgType) {
				case 0: // 文本

					if (viewHolder.systemMsgLl != null) {
						viewHolder.systemMsgLl.setVisibility(View.GONE);
					}

					if (viewHolder.chatLeftMsgLl != null) {
						viewHolder.chatLeftMsgLl.setVisibility(View.VISIBLE);
					}

					viewHolder.ivContentImage.clearAnimation();
					viewHolder.imageWrapper.setVisibility(View.GONE);
					viewHolder.ivContentImage.setImageBitmap(null);

					viewHolder.audioPlayTime.setVisibility(View.GONE);
					viewHolder.imageWrapper.setVisibility(View.GONE);
					viewHolder.ivContentImage.setVisibility(View.GONE);
					viewHolder.productLoadingPb.clearAnimation();
					viewHolder.contentAndImageLl.setVisibility(View.GONE);
					viewHolder.recommentProductRl.setVisibility(View.GONE);

					// A single product-page link is shown as a product card instead of plain text.
					if (isRecommentProduct(body.msgtext.D)) {
						viewHolder.tvContent.setVisibility(View.GONE);
						viewHolder.recommentProductRl.setVisibility(View.VISIBLE);
						viewHolder.productUrl.setText(body.msgtext.D);
						viewHolder.productInfoRl.setVisibility(View.GONE);
						viewHolder.productLoadingRl.setVisibility(View.GONE);

						final String productId = getProductId(body.msgtext.D);

						viewHolder.productInfoRl.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");

								// Builds the jump parameters as JSON and embeds them in a
								// custom-scheme URI that the VIEW intent opens; the skuId is the
								// id taken from the link.
								JSONObject jsonBody = new JSONObject();
								try {
									jsonBody.put("category", "jump");
									jsonBody.put("des", "productDetail");
									jsonBody.put("skuId", productId); // 商品id
									jsonBody.put("sourceType", "im_dongodng");
									jsonBody.put("sourceValue", "");
									jsonBody.put("landPageId", "");
								} catch (JSONException e) {
									Log.e(TAG, "ChatFragment Exception:" + e.toString());
								}

								String preJumpUri = "openapp.jdmobile://virtual?params=" + jsonBody.toString();
								intent.setData(Uri.parse(preJumpUri));
								mContext.startActivity(intent);

								Log.e(TAG, "ChatFragment JumpProductUri:" + preJumpUri);
							}
						});

						// A non-empty product name means details were fetched before, so the card
						// is filled from stored data; otherwise the loading view shows and a fetch
						// starts.
						if (!TextUtils.isEmpty(verForDBorUi.iepGetProduct.body.name)) {
							viewHolder.productInfoRl.setVisibility(View.VISIBLE);
							fillProductInfo(viewHolder, verForDBorUi.iepGetProduct);
						} else {
							viewHolder.productLoadingRl.setVisibility(View.VISIBLE);
							getProductInfo(productId, viewHolder, verForDBorUi, baseMessage);
						}

					} else {
						viewHolder.contentAndImageLl.setVisibility(View.VISIBLE);
						viewHolder.tvContent.setVisibility(View.VISIBLE);
						// Turns literal backslash-n pairs from the message text into real line
						// breaks; the change is kept on the message body, so later binds see the
						// converted text.
						body.msgtext.D = body.msgtext.D.replace("\\n", "\n");
						// parseSmiley may return null when no SmileyParser instance is available,
						// which leaves the text view empty.
						CharSequence cs = parseSmiley(body.msgtext.D);

						viewHolder.tvContent.setText(cs);

						viewHolder.tvContent.setAutoLinkMask(Linkify.ALL);
						// The long press opens a copy dialog for the raw content captured above,
						// not the smiley-rendered text.
						viewHolder.tvContent
								.setOnLongClickListener(new OnLongClickListener() {
									@Override
									public boolean onLongClick(View v) {

										createCopyFuntionDialog(content, true);
										return false;
									}
								});
					}

					break;
				case 1: // 图片

					if (viewHolder.systemMsgLl != null) {
						viewHolder.systemMsgLl.setVisibility(View.GONE);
					}
					if (viewHolder.chatLeftMsgLl != null) {
						viewHolder.chatLeftMsgLl.setVisibility(View.VISIBLE);
					}

					viewHolder.audioPlayTime.setVisibility(View.GONE);
					viewHolder.tvContent.setVisibility(View.GONE);

					viewHolder.contentAndImageLl.setVisibility(View.VISIBLE);
					viewHolder.imageWrapper.setVisibility(View.VISIBLE);
					viewHolder.ivContentImage.setVisibility(View.VISIBLE);

					// 设置图片背景
					int bgres = isComMsg ? R.drawable.jd_dongdong_sdk_chatfrom_bg
							: R.drawable.jd_dongdong_sdk_chatto_bg;
					viewHolder.imageWrapper.setBackgroundResource(bgres);
					// 设置图片内容
					viewHolder.ivContentImage
							.setScaleType(ScaleType.FIT_CENTER);
					viewHolder.ivContentImage.setAdjustViewBounds(true);
					// The image keeps a fixed width, and adjustViewBounds with FIT_CENTER derives
					// the height from the bitmap's aspect ratio.
					ViewGroup.LayoutParams ivLp = viewHolder.ivContentImage
							.getLayoutParams();
					ivLp.width = mImageFixWidth;
					viewHolder.ivContentImage.setLayoutParams(ivLp);
					viewHolder.ivContentImage
							.setImageResource(R.drawable.jd_dongdong_sdk_default_download_icon);

					final ViewHolder viewHolderFinal = viewHolder;

					// Incoming images are found in the cache by name or downloaded. Sent images
					// first try the local file that the sender recorded.
					if (isComMsg) {
						// Content containing this image-host marker gets a separate thumbnail URL
						// and three cache files: thumbnail, original and big.
						if (content.contains("360buyimg")) {
							String url = content;
							// Non-GIF links are passed through TBitmapUploader.splitUrl with 200
							// by 200; GIF links keep the original URL.
							if (!content.endsWith(".gif")) {
								url = TBitmapUploader.splitUrl(content,
										200, 200, null);
							}

							String thumbName = null;
							// The cache file name is the MD5 of the content, memoized in
							// CacheUtils' string cache so the hash is computed once per content.
							thumbName = CacheUtils.getCacheString(content);
							if (thumbName == null) {
								thumbName = Md5Encrypt.md5(content);
								CacheUtils.cachedString(
										content,
										thumbName);
							}

							final File thumbFile = FileUtils.getCachedFile(thumbName
									+ ".png");
							final File file = FileUtils.getCachedFile("/original"
									+ thumbName + ".png");
							final File bigFile = FileUtils.getCachedFile("/big"
									+ thumbName + ".png");
							// The thumbnail is read with getLocalCachedImgThumb; when it exists,
							// the tap opens the preview with the original, thumbnail and big
							// paths.
							Bitmap bitmap = getLocalCachedImgThumb(thumbFile, mContext);
							if (bitmap != null) {
								viewHolder.ivContentImageTwo.setVisibility(View.GONE);
								viewHolder.ivContentImage.setImageBitmap(bitmap);
								bindClickListenerReceive(viewHolder.ivContentImage,
										file.getAbsolutePath(),
										thumbFile.getAbsolutePath(), false, verForDBorUi.downloadState, content, bigFile.getAbsolutePath());
								viewHolder.isImageShow = true;
								viewHolder.ImagefilePath = thumbFile.getAbsolutePath();
							} else {
								final VerForDBorUi verForDBorUiTemp = verForDBorUi;
								final String s = url;
								String isDownLoad = setting.db()
										.selectChatMsgAutoDownLoadByContent(content);
								// An auto-download flag of "0" in the database means the user must
								// tap to download; any other value starts the download right away.
								if (isDownLoad.equals("0")) {
									viewHolder.ivContentImageTwo.setVisibility(View.GONE);
									viewHolder.ivContentImage
											.setImageResource(R.drawable.jd_dongdong_sdk_default_download_icon);

									viewHolder.ivContentText
											.setVisibility(View.VISIBLE);
									viewHolder.ivContentText.setText("点击下载");
									viewHolder.ivContentImage
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													viewHolder.ivContentText
															.setVisibility(View.GONE);
													downLoadImage(
															verForDBorUiTemp,
															viewHolderFinal,
															baseMessage,
															thumbFile, viewHolderFinal,
															s,
															content, false);
												}
											});
								} else {
									downLoadImage(verForDBorUi, viewHolderFinal,
											baseMessage, thumbFile, viewHolderFinal, url,
											content, false);
								}
							}
						} else {
							// Images from other hosts use a single cache file named by the
							// content's MD5, and the download is marked isFromJss on the automatic
							// path.
							String name = null;
							name = CacheUtils.getCacheString(content);
							if (name == null) {
								name = Md5Encrypt.md5(content);
								CacheUtils.cachedString(
										content,
										name);
							}
							File file = FileUtils.getCachedFile(name + ".png");
							Bitmap bitmap = getLocalCachedImg(file);
							if (bitmap != null) {
								viewHolder.ivContentImageTwo.setVisibility(View.GONE);
								viewHolder.ivContentImage.setImageBitmap(bitmap);
								bindClickListenerReceive(viewHolder.ivContentImage,
										file.getAbsolutePath(), null, true, verForDBorUi.downloadState, content, file.getAbsolutePath());
								viewHolder.isImageShow = true;

								viewHolder.ImagefilePath = file.getAbsolutePath();

							} else {
								final File fileNew = file;
								final VerForDBorUi verForDBorUiTemp = verForDBorUi;
								String isDownLoad = setting.db()
										.selectChatMsgAutoDownLoadByContent(content);
								if (isDownLoad.equals("0")) {
									viewHolder.ivContentImageTwo.setVisibility(View.GONE);
									viewHolder.ivContentImage
											.setImageResource(R.drawable.jd_dongdong_sdk_default_download_icon);

									viewHolder.ivContentText
											.setVisibility(View.VISIBLE);
									viewHolder.ivContentText.setText("点击下载");
									viewHolder.ivContentImage
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													viewHolder.ivContentText
															.setVisibility(View.GONE);
													downLoadImage(
															verForDBorUiTemp,
															viewHolderFinal,
															baseMessage,
															fileNew, viewHolderFinal,
															content,
															content, false);
												}
											});
								} else {
									downLoadImage(verForDBorUi, viewHolderFinal,
											baseMessage, file, viewHolderFinal,
											content, content, true);
								}
							}
						}
						if (viewHolder.ivContentText.getText().equals("点击下载")) {
							viewHolder.ivContentText
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {

										}
									});
						}
					} else {
						// A sent image first uses the path recorded at send time; if that file
						// cannot be decoded, the default icon shows and no download is attempted.
						String localFilePath = verForDBorUi.localFilePath;
						if (!TextUtils.isEmpty(localFilePath)) {
							File file = new File(localFilePath);
							Bitmap bitmap = getLocalCachedImg(file);
							if (bitmap != null) {
								viewHolder.ivContentImageTwoRigth.setVisibility(View.GONE);
								viewHolder.ivContentImage.setImageBitmap(bitmap);
								bindClickListenerSend(viewHolder.ivContentImage,
										file.getAbsolutePath());
								viewHolder.isImageShow = true;
								viewHolder.ImagefilePath = file.getAbsolutePath();
							} else {
								viewHolder.ivContentImageTwoRigth.setVisibility(View.GONE);
								viewHolder.ivContentImage
										.setImageResource(R.drawable.jd_dongdong_sdk_default_download_icon);
							}
						} else {
							// Without a recorded path, a sent image falls back to the same
							// MD5-named cache file as received images, downloading it if absent.
							String name = null;
							name = CacheUtils.getCacheString(content);
							if (name == null) {
								name = Md5Encrypt.md5(content);
								CacheUtils.cachedString(
										content,
										name);
							}
							File fileNew = FileUtils.getCachedFile(name + ".png");
							Bitmap bitmap = getLocalCachedImg(fileNew);
							if (bitmap != null) {
								viewHolder.ivContentImageTwoRigth.setVisibility(View.GONE);
								bindClickListenerSend(viewHolder.ivContentImage,
										fileNew.getAbsolutePath());
								viewHolder.ivContentImage.setImageBitmap(bitmap);
							} else {
								downLoadImage(verForDBorUi, viewHolderFinal,
										baseMessage, fileNew, viewHolderFinal,
										content, content, false);
							}

						}
					}
					viewHolder.ivContentImage
							.setOnLongClickListener(new OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {

									return false;
								}
							});
					break;
				case 2: // 链接

					if (viewHolder.systemMsgLl != null) {
						viewHolder.systemMsgLl.setVisibility(View.GONE);
					}
					if (viewHolder.chatLeftMsgLl != null) {
						viewHolder.chatLeftMsgLl.setVisibility(View.VISIBLE);
					}

					viewHolder.audioPlayTime.setVisibility(View.GONE);
					viewHolder.imageWrapper.setVisibility(View.GONE);
					viewHolder.ivContentImage.setVisibility(View.GONE);
					viewHolder.tvContent.setVisibility(View.VISIBLE);
					// The content is HTML, so the anchor renders as link text; the tap handler
					// below extracts the target itself.
					viewHolder.tvContent.setText(Html.fromHtml(content));

					viewHolder.tvContent.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Reads the href by offset: "<a href=\"" is nine characters long, so
							// the URL runs from n1 + 9 to the next quote. For "<a
							// href=\"u\">t</a>", n1 = 0 and the URL is content.substring(9, 10) =
							// "u".
							int n1 = content.indexOf("<a href=\"");
							if (n1 > -1) {
								int n2 = content.indexOf("\"", n1 + 9);
								if (n2 > n1) {
									Toast.makeText(HistoryMsgViewAdapter.this.mContext, content.substring(n1 + 9, n2), Toast.LENGTH_SHORT).show();
									try {
										Intent intent = new Intent(
												"android.intent.action.VIEW");
										intent.addCategory(Intent.CATEGORY_BROWSABLE);
										intent.setComponent(null);
										// Clearing the component and the selector (the latter
										// needs API 15 or later) lets any browsable activity
										// resolve the URL; a failure to launch shows a toast.
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
											intent.setSelector(null);
										}
										intent.setData(Uri.parse(content.substring(n1 + 9, n2)));
										HistoryMsgViewAdapter.this.mContext.startActivity(intent);
									} catch (Exception e) {
										Toast.makeText(
												HistoryMsgViewAdapter.this.mContext,
												"加载失败", Toast.LENGTH_SHORT).show();
									}
								}
							}

						}
					});

					break;
				case 3: // 语音

					viewHolder.ivContentImageTwoRigth.setVisibility(View.GONE);

					if (viewHolder.systemMsgLl != null) {
						viewHolder.systemMsgLl.setVisibility(View.GONE);
					}
					if (viewHolder.chatLeftMsgLl != null) {
						viewHolder.chatLeftMsgLl.setVisibility(View.VISIBLE);
					}
					viewHolder.tvContent.setVisibility(View.GONE);

					viewHolder.audioPlayTime.setVisibility(View.VISIBLE);
					// The duration is shown with a trailing double quote as the seconds mark.
					viewHolder.audioPlayTime.setText(body.duration + "\"");

					// The still frame for this side is kept in id so that playback and download
					// callbacks can restore it when they end.
					final int id = isComMsg ? R.drawable.jd_dongdong_sdk_audio_play_left_3
							: R.drawable.jd_dongdong_sdk_audio_play_right_3;
					viewHolder.ivContentImage.setImageResource(id);
					// 设置图片背景
					int mp3Bg = isComMsg ? R.drawable.jd_dongdong_sdk_chatfrom_bg
							: R.drawable.jd_dongdong_sdk_chatto_bg;
					viewHolder.imageWrapper.setBackgroundResource(mp3Bg);
					viewHolder.imageWrapper.setVisibility(View.VISIBLE);
					// 设置图片内容
					viewHolder.ivContentImage
							.setScaleType(isComMsg ? ScaleType.FIT_START
									: ScaleType.FIT_END);
					// adjustViewBounds is off so the computed width below is not overridden by the
					// drawable's own size.
					viewHolder.ivContentImage.setAdjustViewBounds(false);
					ViewGroup.LayoutParams playAudioLp = viewHolder.ivContentImage
							.getLayoutParams();
					// Width grows linearly with duration and is capped at ten units: width = min +
					// duration/10 × (max − min). With 40 and 150 px, a duration of 5 gives 40 +
					// 0.5 × 110 = 95 px, and any duration of 10 or more gives 150.
					int width = (int) Math.min(
							mAudioMaxWidth,
							mAudioMinWidth + body.duration * 1.0f / 10.0f
									* (mAudioMaxWidth - mAudioMinWidth));
					playAudioLp.width = width;
					viewHolder.ivContentImage.setLayoutParams(playAudioLp);
					viewHolder.ivContentImage.setVisibility(View.VISIBLE);
					final boolean isComeFinal = isComMsg;
					final VerForDBorUi verForDBorUiFianal = verForDBorUi;
					final ImageView viewHolderImageViewFinal = viewHolder.ivContentImage;
					final View view = convertView;
					// When a row is rebound during playback, the frame animation restarts and this
					// view checks the flag every 1000 ms, stopping the animation once playback
					// clears it.
					if (verForDBorUi.isAudioPlaying) {
						startFrameAnim(viewHolder.ivContentImage, isComMsg);
						view.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!verForDBorUiFianal.isAudioPlaying) {
									stopFrameAnim(viewHolderImageViewFinal,
											isComeFinal);
								} else {
									view.postDelayed(this, 1000);
								}
							}
						}, 1000);
					}

					// A tap downloads and plays the clip; a long press opens the speaker/earpiece
					// choice, which then plays it too.
					viewHolder.ivContentImage
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									onAudioClick(v, content, isComeFinal, id,
											verForDBorUiFianal);
								}
							});

					viewHolder.ivContentImage
							.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View view) {
									creatAudioPlayMode(view, content, isComeFinal, id,
											verForDBorUiFianal);
									return false;
								}
							});
					break;
				// Type 4 only hides the image status label; the rest of the recycled row is left
				// as the last bind set it.
				case 4:
					viewHolder.ivContentText.setVisibility(View.GONE);
					break;
				default:
					Log.e(TAG, "未知类别的消息");
					break;
			}
		} else {
			// Only one container is hidden: the left-side bubble if present, otherwise the system
			// block, which is absent in the right layout anyway.
			if (viewHolder.chatLeftMsgLl != null) {
				viewHolder.chatLeftMsgLl.setVisibility(View.GONE);
			} else if (viewHolder.systemMsgLl != null) {
				viewHolder.systemMsgLl.setVisibility(View.GONE);
			}
		}

		if (isComMsg) {

			// Incoming avatars: a fixed image for the server pin compared below, the avatar of the
			// stored conversation if it is cached, or a default picture otherwise.
			if (baseMessage.from != null && !TextUtils.isEmpty(baseMessage.from.pin)) {

				if (!baseMessage.from.pin.equals("jdserver.com")) {
					Object obj = ForegroundAppSetting.getInst().db().getConversationItem(ForegroundAppSetting.getInst().mgPin, baseMessage.from);

					if (obj != null) {
						if (obj instanceof IepChatList.Body) {
							IepChatList.Body bodyRes = (IepChatList.Body) obj;
							if (!TextUtils.isEmpty(bodyRes.avatar)) {
								// The avatar bitmap is looked up by its local path; if it is not
								// cached yet, the icon keeps whatever it showed before.
								Bitmap bit = ImageMgr.getInstance().getBitmapFromCache(bodyRes.avatarLocal);
								if (bit != null) {
									drawableHeadIcon = new BitmapDrawable(mContext.getResources(), bit);
									viewHolder.icon.setImageDrawable(drawableHeadIcon);
								}
							} else {
								drawableHeadIcon = mContext.getResources().getDrawable(
										R.drawable.jd_dongdong_sdk_pic_girl114);
								viewHolder.icon.setImageDrawable(drawableHeadIcon);
							}
						}
					} else {
						drawableHeadIcon = mContext.getResources().getDrawable(
								R.drawable.jd_dongdong_sdk_pic_girl114);
						viewHolder.icon.setImageDrawable(drawableHeadIcon);
					}
				} else {
					drawableHeadIcon = mContext.getResources().getDrawable(
							R.drawable.jd_dongdong_sdk_pic_jd);
					viewHolder.icon.setImageDrawable(drawableHeadIcon);
				}
			}
		}
		else {
			// The current user's avatar value from preferences is used directly as the bitmap
			// cache key, with the default head used on an empty value or a cache miss.
			if (!TextUtils.isEmpty(AppPreference.getUserAvatar(mContext, ForegroundAppSetting.getInst().mgPin))) {
				Bitmap bit = ImageMgr.getInstance().getBitmapFromCache(AppPreference.getUserAvatar(mContext, ForegroundAppSetting.getInst().mgPin));
				if (bit != null) {
					drawableHeadIcon = new BitmapDrawable(mContext.getResources(), bit);
				} else {
					drawableHeadIcon = mContext.getResources().getDrawable(R.drawable.jd_dongdong_sdk_user_head);
				}
			} else {
				drawableHeadIcon = mContext.getResources().getDrawable(
						R.drawable.jd_dongdong_sdk_user_head);
			}

			viewHolder.icon.setImageDrawable(drawableHeadIcon);
		}

		viewHolder.historyMsgRl.setVisibility(View.GONE);

		// The first row always shows its time. Later rows show it only when
		// compareDatetimeBetween5Minutes returns false for the previous and current timestamps;
		// otherwise the header is hidden and its text set to empty.
		if (!TextUtils.isEmpty(baseMessage.timestamp)) {
			String displayString = "";
			if (position != 0) {
				String preDate = "";
				String nextDate = baseMessage.timestamp;
				BaseMessage previousMessage = (BaseMessage) coll.get(position - 1);
				if (previousMessage != null) {
					preDate = previousMessage.timestamp;
				}
				// 是否小于5分钟，否则就必须显示时间
				if (!DateUtils.compareDatetimeBetween5Minutes(preDate, nextDate)) {
					viewHolder.tvSendTime.setVisibility(View.VISIBLE);
					displayString = DateUtils.getDisplayDateTime(
							baseMessage.timestamp, true);
				} else {
					viewHolder.tvSendTime.setVisibility(View.GONE);
				}
			} else {
				displayString = DateUtils.getDisplayDateTime(
						baseMessage.timestamp, true);
				viewHolder.tvSendTime.setVisibility(View.VISIBLE);
			}
			viewHolder.tvSendTime.setText(displayString);
		}

		// Send-state indicators exist only in the right layout and are always hidden here.
		if (!isComMsg) {
			viewHolder.btnMsgSendState.setVisibility(View.GONE);
			viewHolder.pbMsgSendState.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 拷贝文件功能dialog
	 *
	 * @param content
	 * @param isText:区分文本消息与图片消息
	 */
	private void createCopyFuntionDialog(final String content, final boolean isText) {
		// Builds one dialog entry per string in the resource array. For non-text content every
		// entry becomes "保存", because each map is new and empty when it is checked.
		String[] mTextFuncs;
		mTextFuncs = mContext.getResources().getStringArray(
				R.array.text_history_function);
		textFuncList.clear();
		for (String item : mTextFuncs) {
			Map<String, Object> data = new HashMap<String, Object>();
			if (!isText && data.size() == 0) {
				data.put(MSG_NAME, "保存");
			} else {
				data.put(MSG_NAME, item);
			}
			textFuncList.add(data);
		}
		// The dialog comes from DialogFactory with a cancel button; tapping outside also dismisses
		// it.
		final Dialog dialog = DialogFactory.creatRequestDialog(mContext,
				R.layout.jd_dongdong_sdk_chat_text_function_dailog);
		dialog.setCanceledOnTouchOutside(true);

		Button textFuncBtn = (Button) dialog
				.findViewById(R.id.jd_dongdong_sdk_lv_text_btn);

		textFuncBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ListView textFuncLv = (ListView) dialog
				.findViewById(R.id.jd_dongdong_sdk_lv_text_function);
		SimpleAdapter textFuncAdapter = new SimpleAdapter(mContext,
				textFuncList,
				R.layout.jd_dongdong_sdk_chat_text_function_item,
				new String[]{MSG_NAME},
				new int[]{R.id.jd_dongdong_sdk_tv_text_func_item_msg});

		textFuncLv.setAdapter(textFuncAdapter);
		textFuncLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {

				// Any entry does the same thing: text content is copied to the clipboard, and
				// other content is treated as a file path and saved.
				if (isText) {
					try {
						// The ClipData API exists from API 11 onward; older devices use the
						// deprecated text clipboard service. Clipboard errors are ignored and the
						// dialog still closes.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							ClipboardManager cmb = (ClipboardManager) mContext
									.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setPrimaryClip(ClipData.newPlainText(
									"data", content));
						} else {
							@SuppressWarnings("deprecation")
							android.text.ClipboardManager cmb = (android.text.ClipboardManager) mContext
									.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(content);
						}
					} catch (Exception e) {
					}
					dialog.dismiss();
				} else {
					FileInputStream fis = null;
					FileOutputStream fos = null;
					// The destination is the copy-picture folder plus the source file name, the
					// part after the last separator.
					File srcFile = new File(content);
					final String fileName = FileUtils.getCopyPicturePath()
							+ content.substring(content
							.lastIndexOf(File.separator) + 1);
					File dstFile = new File(fileName);
					// Copies only when the source exists and the destination does not, so repeated
					// saves neither overwrite the file nor toast again.
					if (srcFile.exists() && !dstFile.exists()) {
						try {
							fis = new FileInputStream(srcFile);
							fos = new FileOutputStream(dstFile);
							byte[] buf = new byte[1024];
							int len;
							while ((len = fis.read(buf)) > 0) {
								fos.write(buf, 0, len);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							try {
								if (fis != null) {
									fis.close();
								}
								if (fos != null) {
									fos.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// The media-scanner broadcast makes the saved file visible to gallery
						// apps.
						Intent intent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri uri = Uri.fromFile(dstFile);
						intent.setData(uri);
						mContext.sendBroadcast(intent);
						Toast.makeText(mContext,
								"保存文件路径：" + dstFile.getAbsolutePath(),
								Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Shows a two-option dialog. Each option sets the global audioPlayMode, shows the host banner
	 * for 3000 ms, and then plays the clip as a tap would.
	 */
	private void creatAudioPlayMode(final View view, final String content,
									final boolean isComeFinal, final int id,
									final VerForDBorUi verForDBorUiFianal) {

		final Dialog dialog = DialogFactory.creatRequestDialog(mContext,
				R.layout.jd_dongdong_sdk_audio_play_mode_dailog);

		dialog.setCanceledOnTouchOutside(true);

		TextView speakerTv = (TextView) dialog
				.findViewById(R.id.jd_dongdong_sdk_audio_mode_speaker_btn);
		TextView headsetTv = (TextView) dialog
				.findViewById(R.id.jd_dongdong_sdk_audio_mode_headset_btn);
		speakerTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ForegroundAppSetting.getInst().audioPlayMode = ForegroundAppSetting.SPEAKER_MODE;
				speekModeLl.setVisibility(View.VISIBLE);
				speekModeTv.setText("已切换为扬声器播放");
				speekModeTv.postDelayed(new Runnable() {
					@Override
					public void run() {
						speekModeLl.setVisibility(View.GONE);
					}
				}, 3000);

				onAudioClick(view, content, isComeFinal, id, verForDBorUiFianal);
			}
		});

		headsetTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ForegroundAppSetting.getInst().audioPlayMode = ForegroundAppSetting.HEADSET_MODE;
				speekModeLl.setVisibility(View.VISIBLE);
				speekModeTv.setText("已切换为听筒播放");
				speekModeTv.postDelayed(new Runnable() {
					@Override
					public void run() {
						speekModeLl.setVisibility(View.GONE);
					}
				}, 3000);
				onAudioClick(view, content, isComeFinal, id, verForDBorUiFianal);

			}
		});

		dialog.show();
	}

	/**
	 * Downloads the voice clip into the tapped view and plays it. The listener swaps in a spinner
	 * while loading, restores the still frame id afterward, and toggles isAudioPlaying so that
	 * rebinds and the polling in getView follow playback.
	 */
	private void onAudioClick(View v, final String content,
							  final boolean isComeFinal, final int id,
							  final VerForDBorUi verForDBorUiFianal) {
		Log.i("hh", "....语音哦。。。");
		DownloadAudio downloadAudio = new DownloadAudio();
		downloadAudio.setDownloadListener(new DownloadListener() {
			@Override
			public void onStart(final ImageView imageView) {
				imageView.setBackgroundDrawable(null);
				imageView.setImageResource(R.drawable.jd_dongdong_sdk_loading);
				startInifiteAnim(imageView);
				Log.i("hh", "DownloadAudio 开始下载");
			}

			@Override
			public void onSuccess(String filePath, final ImageView imageView) {
				// The spinner is cleared on the UI thread before the still frame is restored and
				// playback starts.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imageView.clearAnimation();
					}
				});
				imageView.setImageResource(id);
				Log.i("hh", "DownloadAudio 下载成功" + filePath);
				AudioPlayUI audioPlayUI = new AudioPlayUI(mContext,
						isComeFinal, filePath, imageView);
				audioPlayUI
						.setAudioPlayUiListener(new AudioPlayUiListener() {
							// The playback callbacks keep isAudioPlaying on the message in step
							// with the frame animation; getView's 1000 ms poll reads that flag.
							@Override
							public void onAudioPlayUiStop(
									ImageView imageView) {
								stopFrameAnim(imageView, isComeFinal);
								verForDBorUiFianal.isAudioPlaying = false;
							}

							@Override
							public void onAudioPlayUiStart(
									ImageView imageView) {
								startFrameAnim(imageView, isComeFinal);
								verForDBorUiFianal.isAudioPlaying = true;
							}

							@Override
							public void onAudioPlayUiError(
									ImageView imageView, String errorMsg) {
								stopFrameAnim(imageView, isComeFinal);
								verForDBorUiFianal.isAudioPlaying = false;
							}
						});
				audioPlayUI.startPlay();
			}

			@Override
			public void onError(String filePath, final ImageView imageView) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imageView.clearAnimation();
					}
				});
				imageView.setImageResource(id);
				Toast.makeText(mContext, "DownloadAudio 下载出错了",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancell(final ImageView imageView) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imageView.clearAnimation();
					}
				});
				imageView.setImageResource(id);
			}
		});
		// The view passed in is cast to ImageView, so this method must only be used with the voice
		// image view.
		downloadAudio.download(content, (ImageView) v);
	}

	@Override
	public LinkedList<Object> getAllListItem() {
		return null;
	}

	/**
	 * The old list is emptied before the reference is replaced, so any other holder of the old
	 * list sees it cleared.
	 */
	@Override
	public void notifyDataSetChanged(List<Object> coll) {
		this.coll.clear();
		this.coll = coll;
		notifyDataSetChanged();
	}

	public void addEntity(BaseMessage entity) {
		if (coll != null && entity != null) {
			coll.add(entity);
			notifyDataSetChanged();
		}
	}

	/**
	 * Inserts at pos, which must lie between 0 and the list size; a null list or entity is
	 * ignored.
	 */
	public void addEntity(int pos, BaseMessage entity) {
		if (coll != null && entity != null) {
			coll.add(pos, entity);
			notifyDataSetChanged();
		}
	}

	/**
	 * No null checks here; position must be within 0..size and message must be non-null.
	 */
	public void addEntityBatch(int position, List<BaseMessage> message) {
		coll.addAll(position, message);
		notifyDataSetChanged();
	}

	/**
	 * 功能：从本地缓存的文件目录或者缓存中获取图片
	 */
	private Bitmap getLocalCachedImg(File file) {
		// Checks the in-memory cache keyed by absolute path first, then decodes a scaled bitmap
		// from disk and caches it. A missing file or a failed decode returns null.
		Bitmap bitmap = null;
		if (file != null && file.exists()) {
			bitmap = CacheUtils.getCacheImage(file.getAbsolutePath());
			if (bitmap == null) {
				bitmap = BitmapToolkit.scaleBitmap(file);
				if (bitmap != null) {
					CacheUtils.cachedImage(file.getAbsolutePath(),
							bitmap);
				}
			}
		}
		return bitmap;
	}

	/**
	 * 功能：绑定发送的图片监听，预览大图
	 */
	private void bindClickListener(ImageView imageView, final String path) {
		if (imageView != null && !TextUtils.isEmpty(path)) {
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BitmapToolkit.viewImage(mContext, path);
				}
			});
		}
	}

	/**
	 * 播放帧动画
	 */
	private void startFrameAnim(ImageView iv, boolean isComMsg) {
		// The animation resource must be an AnimationDrawable, since the current drawable is cast
		// and started right after it is set.
		int start_res_id = isComMsg ? R.anim.jd_dongdong_sdk_frame_audio_left_play_anim
				: R.anim.jd_dongdong_sdk_frame_audio_right_play_anim;
		iv.setImageResource(start_res_id);
		((AnimationDrawable) iv.getDrawable()).start();
	}

	/**
	 * 停止帧动画
	 */
	private void stopFrameAnim(ImageView iv, boolean isComMsg) {
		// Does nothing unless a frame animation is showing, so repeated stop calls from the poll
		// and the playback callbacks are harmless.
		if (iv.getDrawable() instanceof AnimationDrawable) {
			int stop_res_id = isComMsg ? R.drawable.jd_dongdong_sdk_audio_play_left_3
					: R.drawable.jd_dongdong_sdk_audio_play_right_3;
			((AnimationDrawable) iv.getDrawable()).stop();
			iv.clearAnimation();
			iv.setImageResource(stop_res_id);
		}
	}

	/**
	 * 转换表情
	 */
	private CharSequence parseSmiley(String text) {
		SmileyParser sp;
		CharSequence span = null;
		String tmp;
		if (text instanceof String) {
			sp = SmileyParser.getInstance();
			if (sp != null) {
				tmp = text;
				if (tmp.startsWith("http://")) {
					CharSequence cs = sp.addSmileySpansByUrl(tmp);
					if (cs != null) {
						span = cs;
					} else {
						span = sp.addSmileySpans(tmp);
					}
				} else {
					span = sp.addSmileySpans(tmp);
				}
			}
		}
		return span;
	}

	/**
	 * 功能：区分msgtext.D字段的消息内容。含有"image-file"或"message-img"的为图片，以"<a href"开头的为链接，
	 * kind为2的为语音，kind为3的为通用消息，其余为普通文字
	 */
	private int resolveChatType(TcpChatMessageBody body) {
		// Besides returning the type, this rewrites body.msgtext.D in place: to a single image
		// resource for images, or through getOriginalCharSequence for every other type.
		String content = body.msgtext.D;
		int chatMsgType = 0;
		if (!TextUtils.isEmpty(content)) {
			// The markers must appear after index 0; content that starts with "image-file" or
			// "message-img" is not treated as an image.
			if (content.indexOf("image-file") > 0
					|| content.indexOf("message-img") > 0) {
				chatMsgType = 1;
				body.msgtext.D = StringUtils
						.getSingleImageResource(content);
			} else {
				if (content.startsWith("<a href")) {
					chatMsgType = 2;
				} else if (body.kind == 2) {
					chatMsgType = 3;
				} else if (body.kind == 3) {
					chatMsgType = 4;
				} else {
					chatMsgType = 0;
				}
				body.msgtext.D = StringUtils
						.getOriginalCharSequence(content);
			}
		}
		return chatMsgType;
	}

	/**
	 * Maps every refresh to invalidation, so the ListView drops its recycled bindings and rebuilds
	 * each visible row.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetInvalidated();
	}

	/**
	 * Same cache-first lookup as getLocalCachedImg, but it decodes with BitmapToolkit.getBitmap
	 * instead of scaleBitmap; both share cache entries keyed by path.
	 */
	private Bitmap getLocalCachedImgThumb(File file, Context context) {

		Bitmap bitmap = null;
		if (file != null && file.exists()) {
			bitmap = CacheUtils.getCacheImage(file.getAbsolutePath());
			if (bitmap == null) {
				bitmap = BitmapToolkit.getBitmap(file);
				if (bitmap != null) {
					CacheUtils.cachedImage(file.getAbsolutePath(),
							bitmap);
				}
			}
		}
		return bitmap;
	}

	private void bindClickListenerReceive(ImageView imageView,
										  final String path, final String thumbPath,
										  final boolean isFromJss, final int downLoadState,
										  final String content, final String bigPath) {
		// A failed download (state 3) gets no preview handler, so the image cannot be tapped open.
		if (imageView != null && downLoadState != 3) {
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<ImageInfo> images = null;
					// The preview list is rebuilt on each tap so that it reflects the current
					// original-image flag in the database.
					images = getImagesByUid(
							setting.mgPin,
							setting.mPopWaiterPin,
							path,
							thumbPath,
							content,
							bigPath);
					showActivityImagePreview(
							mContext,
							images,
							mCurrentShowPicIndex,
							isFromJss);
				}
			});
		}
	}

	/**
	 * Opens the sent image at path through BitmapToolkit.viewImage; nothing is bound for a null
	 * view or an empty path.
	 */
	private void bindClickListenerSend(ImageView imageView, final String path) {
		if (imageView != null && !TextUtils.isEmpty(path)) {
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BitmapToolkit.viewImage(mContext, path);
				}
			});
		}
	}

	/**
	 * Per-row view cache stored in the view tag; fields from the opposite side's layout are null.
	 */
	class ViewHolder {

		public boolean isImageShow = false;
		public String ImagefilePath;
		/**
		 * Selects the layout side; getView compares it with the message to decide whether a
		 * recycled view can be reused.
		 */
		public boolean isComMsg = true;
		/**
		 * Message last bound to this row, compared by reference in asynchronous callbacks.
		 */
		public BaseMessage boundMessage;

		public ImageView ivContentImageTwoRigth;
		public TextView tvSendTime;
		public TextView tvContent;
		public ProgressBar pbMsgSendState;
		public ImageButton btnMsgSendState;
		public View imageWrapper;
		public FrameLayout flImageLoadingOverlay;
		public ImageView ivContentImage;
		public ImageView ivContentImageTwo;
		public TextView ivContentText;
		public TextView ivContentImageText;
		public TextView audioPlayTime;
		public RelativeLayout historyMsgRl;

		public LinearLayout systemMsgLl;
		public LinearLayout chatLeftMsgLl;
		/**
		 * 系统消息时间
		 */
		public TextView systemMsgTime;
		/**
		 * 系统消息内容
		 */
		public TextView systemMsgTv;

		/**
		 * 用户头像
		 */
		public CircleImageView icon;

		public LinearLayout contentAndImageLl;

		public RelativeLayout recommentProductRl;

		public RelativeLayout productInfoRl;
		public RelativeLayout productLoadingRl;
		public ProgressBar productLoadingPb;
		public TextView productLoadingTv;

		public TextView productUrl;

		public ImageView productImag;

		public TextView productName;

		public TextView productJdPrice;

		public TextView productServerTip;
	}

	/**
	 * Opens the image preview with the list, start index and source flag under the bundle keys
	 * "images", "index" and "isFromJss".
	 */
	public static void showActivityImagePreview(Context context,
												ArrayList<ImageInfo> images, int currentIndex,
												boolean isFromJss) {
		Intent i = new Intent(context, ActivityImagePreview.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("images", images);
		bundle.putInt("index", currentIndex);
		bundle.putBoolean("isFromJss", isFromJss);
		i.putExtras(bundle);
		context.startActivity(i);
	}

	/**
	 * Returns a one-element list for the tapped image and sets mCurrentShowPicIndex to 0, the size
	 * of the list before that entry is added.
	 */
	public ArrayList<ImageInfo> getImagesByUid(String pin, String opPin,
											   String path, String thumbPath,
											   String content, String bigPath) {
		ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();

		mCurrentShowPicIndex = images.size();
		String isClickOriginal = ForegroundAppSetting.getInst().db()
				.getRecentChatMsgIsClickOriginal(pin, opPin, content);

		// The remote URL is pulled out of the HTML content, and the original-image flag comes from
		// the recent-chat record for this pin pair and content.
		ImageInfo info = new ImageInfo(StringUtils.getUrlFromHtml(mContext,
				content), path, null, null, thumbPath, isClickOriginal);
		images.add(info);
		return images;
	}

	/**
	 * 下载图片
	 */
	public void downLoadImage(final VerForDBorUi verForDBorUi,
							  final ViewHolder viewHolder, final BaseMessage baseMessage,
							  final File file, final ViewHolder viewHolderFinal,
							  final String content, final String originalUrl,
							  final boolean isFromJss) {
		// Runs a small state machine on downloadState: 0 idle, 1 downloading, 3 failed for good.
		// Only state 0 starts a request; other states just show the spinner again for the rebound
		// row.
		Log.d("JDIM", "图片不存在,需下载");
		final VerForDBorUi verForDBorUiFinal = verForDBorUi;
		if (verForDBorUiFinal.downloadState == 0) {
			verForDBorUiFinal.downloadState = 1;
			if (viewHolder.isComMsg) {
				viewHolder.ivContentImageTwo.setVisibility(View.VISIBLE);
				startInifiteAnim(viewHolder.ivContentImageTwo);
			} else {
				viewHolder.ivContentImageTwoRigth
						.setVisibility(View.VISIBLE);
				startInifiteAnim(viewHolder.ivContentImageTwoRigth);
			}
			ImageDownloaderUtils instance = new ImageDownloaderUtils();
			instance.setNotifyer(new IImageDownloadNotify() {

				@Override
				public void onSetImageBitmapSuccess(ImageView v,
													ImageView imageViewTwo, TextView textView,
													ProgressBar progressBar, boolean success) {

					// Success persists the auto-download flag as "1", so later binds download
					// without a tap.
					setting.db()
							.updateImageAutoDownLoadYesByContent(originalUrl, "1");

					stopInifiteAnim(imageViewTwo);
					viewHolder.flImageLoadingOverlay.setForeground(null);
					// A non-successful bitmap set resets the state to 0 so the download can start
					// again on a later bind, and shows the broken-image icon.
					if (success == false) {
						verForDBorUiFinal.downloadState = 0;
						v.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);
					} else {
						bindClickListenerReceive(v, file.getAbsolutePath(),
								null, isFromJss, verForDBorUiFinal.downloadState,
								originalUrl, null);

						viewHolderFinal.isImageShow = true;
						viewHolderFinal.ImagefilePath = file.getAbsolutePath();
						Log.d("viewHolderFinal.ImagefilePath = ",
								viewHolderFinal.ImagefilePath);
					}
					notifyDataSetChanged();
				}

				@Override
				public void onSetImageBitmapFailed(final ImageView v,
												   ImageView imageViewTwo, final TextView textView,
												   final ProgressBar progressBar, boolean success) {
					stopInifiteAnim(imageViewTwo);
					// 下载失败后改为手动点击下载
					JdImSdkWrapper.updateImageAutoDownLoadByContent("0", originalUrl);
					mContext.runOnUiThread(new Runnable() {
						public void run() {
							viewHolder.flImageLoadingOverlay.setForeground(null);
							v.setImageResource(R.drawable.jd_dongdong_sdk_default_download_icon);
							textView.setVisibility(View.VISIBLE);
							textView.setText("点击下载");
							v.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									verForDBorUi.downloadState = 0;
									downLoadImage(verForDBorUi,
											viewHolderFinal, baseMessage, file,
											viewHolderFinal, content, originalUrl, false);
								}
							});
						}
					});
				}

				@Override
				public void onSetImageBitmapError(final ImageView v,
												  ImageView imageViewTwo, final TextView textView,
												  final ProgressBar progressBar) {
					stopInifiteAnim(imageViewTwo);
					viewHolder.flImageLoadingOverlay.setForeground(null);
					// An error is final: state 3 is stored in memory and in the database, and
					// getView then shows "error" with no tap action.
					verForDBorUiFinal.downloadState = 3;
					setting.db().updateChatMsgDownLoadState(
							baseMessage.msg_id, String.valueOf(3));

					mContext.runOnUiThread(new Runnable() {
						public void run() {
							v.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);
							textView.setVisibility(View.VISIBLE);
							textView.setText("error");
							notifyDataSetChanged();
						}
					});
				}

				@Override
				public void onProgress(ImageView v, ImageView imageViewTwo,
									   TextView textView, ProgressBar progressBar,
									   long allUploadLength, long TotalLength,
									   TextView textViewOri) {
				}
			});
			// Incoming and outgoing rows use different spinner and label views; the download
			// targets the main image view in both cases.
			if (viewHolder.isComMsg) {
				instance.download(mContext,
						file.getAbsolutePath(), originalUrl, content,
						viewHolder.ivContentImage,
						viewHolder.ivContentImageTwo, viewHolder.ivContentText, null, isFromJss, null);
			} else {
				instance.download(mContext,
						file.getAbsolutePath(), originalUrl, content,
						viewHolder.ivContentImage,
						viewHolder.ivContentImageTwoRigth,
						viewHolder.ivContentImageText, null, isFromJss, null);
			}
		} else {
			if (viewHolder.isComMsg) {
				if (viewHolder.ivContentImageTwo != null) {
					viewHolder.ivContentImageTwo.setVisibility(View.VISIBLE);
					startInifiteAnim(viewHolder.ivContentImageTwo);
				}
			} else {
				if (viewHolder.ivContentImageTwoRigth != null) {
					viewHolder.ivContentImageTwoRigth
							.setVisibility(View.VISIBLE);
					startInifiteAnim(viewHolder.ivContentImageTwoRigth);
				}
			}
			Log.d(TAG, "图片正在下载...");
		}
	}

	public void lockDisplayBmp() {
		mCanDisplay = false;

	}

	public void unLockDisplayBmp() {
		mCanDisplay = true;
	}
}
