/*
 * Lets the user rate an order's store delivery and service and each product, attach up to five
 * photos per product, and send everything in one batch request. loadData fetches the order's
 * comment data and builds the hint lists, the header and a sectioned adapter. The adapter's flag-1
 * section holds products not yet rated and its flag-2 section holds products already rated. Photos
 * chosen in the picker arrive through onEvent and are stored in itemAllPhotoImage under a row key;
 * the adapter compresses and uploads each one when it draws it, and the image's state number
 * drives its progress bar. On save, onClick merges the product lists in section order,
 * GetCommentListData turns them into requests and sets the upload flags, and GotoAllEvaluate
 * checks the scores and flags before SubmitComment sends the batch.
 */
package core.myorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.ImageTool;
import base.utils.InputMethodTools;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myorder.data.OrderCommentData;
import core.myorder.data.OrderCommentData.CategoryProduct;
import core.myorder.data.OrderCommentData.ImageUrl;
import core.myorder.data.OrderCommentData.Product;
import core.myorder.data.OrderListBack;
import core.myorder.data.ReturnEvaluateProduct;
import core.myorder.uploadphoto.bean.ImagePathList;
import core.myorder.uploadphoto.bean.UploadImage;
import core.myorder.uploadphoto.bean.UploadPhotoData;
import core.myorder.uploadphoto.view.BigImagePreviewActivity;
import core.myorder.uploadphoto.view.MultiImageSelectorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jd.Image;
import jd.LoginHelper;
import jd.SectionedBaseAdapter;
import jd.SkuCommentBatchRequest;
import jd.app.BaseActivity;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.PinnedHeaderListView;
import jd.ui.view.ProgressBarHelper;
import jd.view.ImageDetailViewer;
import jd.view.ProgressImageView;

import org.apache.commons.codec1.binary.Base64;

/**
 * Implements View.OnClickListener only for the save button; the other buttons get anonymous
 * listeners in setListener.
 */
public class OrderCommentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Container of the submit bar; loadData hides it when the server reports isShowSubmmit as 0.
	 */
	RelativeLayout linear_order;
	private HeaderViewHolder headerViewHolder;
	private OrderCommentListAdapter commentadapter;
	/**
	 * Per-product photo cap. The picker's max_select_count is this value minus the photos already
	 * attached, so with 2 attached it allows 3 more.
	 */
	private final static int MAX_UPLOAD_PHOTO_COUNT = 5;
	private PinnedHeaderListView mlistview;
	private RelativeLayout comment_root;
	private OrderCommentData mcommentdata;
	private String orderId;
	/**
	 * Store delivery and service scores, where 0 means not rated yet. fillViewData presets them
	 * when the store was already rated, the header rating bars otherwise set them clamped to 1..5,
	 * and GotoAllEvaluate requires both to be above 0.
	 */
	private int deliverscore = 0;
	private int servicescore = 0;
	private Button GoInstruction;
	private String pin = null;
	private Button SaveEvaluation;
	/**
	 * Rebuilt from the current product and photo state on every save click.
	 */
	private List<SkuCommentBatchRequest> SkuCommmentBatchList;
	private boolean IsshopEnable = false;
	private TextView txtLeftTitle;
	private ImageButton back;
	private Runnable refreshRunnable;
	private String[] hintlist = new String[] { "有点小失望噢~", "有点小失望噢~", "还不错噢，但其实可以更好。",
			"大赞，喜欢的不得了！", "大赞，喜欢的不得了！" };
	/**
	 * Fallback tip texts for delivery, service and product stars, used by SethintList when the
	 * server's list does not have exactly five entries.
	 */
	private String[] speedhintlist = new String[] { "很差", "不够满意", "一般",
			"满意", "非常满意" };
	private String[] servicehintlist = new String[] { "很差", "不够满意", "一般",
			"满意", "非常满意" };
	private String[] starhintlist = new String[] { "很差", "不够满意", "一般", "满意",
			"非常满意" };
	/**
	 * Five entries each, indexed by star score minus one, so a 3-star rating reads index 2.
	 */
	private List<HintContext> speedList;
	private List<HintContext> serviceList;
	private List<HintContext> starList;

	private LayoutInflater mInflater;
	/**
	 * Becomes true once the user rates something or picks photos; from then on the back key asks
	 * for confirmation before leaving.
	 */
	private boolean isdone = false;
	/**
	 * Event posted on eventBus after a successful submit that leaves no product unrated, so
	 * another screen can update its order list.
	 */
	private OrderListBack morderListBack;
	/**
	 * Images found in failed state 2 by the last GetCommentListData run; GotoAllEvaluate offers to
	 * retry them or delete them.
	 */
	private List<UploadImage> loadfailList;
	/**
	 * Summary flags recomputed by GetCommentListData on each save and read right afterwards by
	 * GotoAllEvaluate; a failure takes priority over an upload still running.
	 */
	private boolean uploadsuccess = true;
	private boolean uploading = false;
	/**
	 * Pending local photos per row key. Unrated products use their position. Rated products use
	 * their position plus the unrated count when an unrated section exists, which matches the
	 * index order of GetAllData's merged list.
	 */
	private HashMap<Integer, ArrayList<UploadImage>> itemAllPhotoImage = new HashMap<Integer, ArrayList<UploadImage>>();
	/**
	 * Request code for BigImagePreviewActivity; onActivityResult reacts only to this code.
	 */
	public static final int OPEN_ONE_PHOTO = 100;
	/**
	 * Extra keys used to pass the row's paths, the tapped index and the row key to the preview
	 * screen.
	 */
	public static final String ROW_PHOTO_PATH = "row_photo_path";
	public static final String CURRENT_PHOTO_INDEX = "current_photo_index";
	public static final String CURRENT_PHOTO_POSITION = "current_photo_position";
	/**
	 * Set by any header or product rating; lets SubmitComment proceed even when the request list
	 * is empty, such as when only store scores were given.
	 */
	private Boolean hascomment = false; //用户是否操作了评分
	private int nocommentNums = 0;
	private int focusposition = -1;
	/**
	 * Set when at least one request carries an uploaded image URL; it selects the wording of the
	 * success toast.
	 */
	private boolean Ishaspictures= false;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// ViewInject must run before initview, because initview writes to the title views and
		// loadData shows its progress bar on mlistview.
		setContentView(R.layout.order_comment_activity);
		ViewInject();
		mInflater = LayoutInflater.from(this);
		initview();
		setListener();

	}

	/**
	 * Binds the screen's views from the window; every later step assumes these fields are set.
	 */
	public void ViewInject() {

		mlistview = (PinnedHeaderListView) getWindow().findViewById(
				R.id.commodity_comment_listview);
		comment_root = (RelativeLayout) getWindow().findViewById(
				R.id.comment_root);
		back = (ImageButton) getWindow().findViewById(R.id.btn_top_bar_left);
		txtLeftTitle = (TextView) getWindow().findViewById(R.id.txtLeftTitle);
		GoInstruction = (Button) getWindow().findViewById(
				R.id.btn_top_bar_right_img);
		SaveEvaluation = (Button) getWindow().findViewById(R.id.SaveEvaluation);
		linear_order = (RelativeLayout) getWindow().findViewById(
				R.id.linear_order);
	}

	public void initview() {

		// The order id comes from the launching intent's orderDetailId extra and is sent with both
		// the load and the submit request.
		orderId = getIntent().getStringExtra("orderDetailId");
		pin = LoginHelper.getInstance().getLoginUser().pin;
		txtLeftTitle.setText("评价");
		GoInstruction.setVisibility(View.VISIBLE);
		GoInstruction.setBackgroundResource(R.drawable.instruction);
		SkuCommmentBatchList = new ArrayList<SkuCommentBatchRequest>();
		// Retry action given to the network error bar, so a failed load can be repeated without
		// recreating the screen.
		refreshRunnable = new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		};
		loadData();
		// Created only after loading starts; it is read only in the submit response, which needs
		// loaded data first.
		morderListBack = new OrderListBack();

	}

	/**
	 * Save goes through this activity's onClick; the back button reuses onBackPressed so the
	 * unsaved-changes check still applies.
	 */
	public void setListener() {
		SaveEvaluation.setOnClickListener(this);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		GoInstruction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoInstructionActivity();
			}
		});

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch down, hides the soft keyboard when InputMethodTools judges the touch to be
		// outside the focused input. The event is passed on either way, so taps still reach their
		// targets.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (InputMethodTools.isHideInput(v, ev)) {
				InputMethodTools.hideSoftInput(v.getWindowToken(), mContext);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		// Asks for confirmation only after the user has changed something; the confirm button
		// records a click point and finishes, and the cancel button only records one.
		if (isdone) {
			JDDJDialogFactory
					.createDialog(mContext)
					.setTitle("评价还未完成，确定要离开吗？")
					.setSecondOnClickListener("确定", new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							DataPointUtils.addClick(OrderCommentActivity.this,
									null, "click_confirm", "orderid", orderId);
							finish();

						}
					})
					.setFirstOnClickListener("取消", new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							DataPointUtils.addClick(OrderCommentActivity.this,
									null, "click_cannel", "orderid", orderId);

						}
					}).show();
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles the preview screen returning with a non-empty deletePath list of local paths
		// removed there, together with the row key in position, which defaults to 0.
		if (requestCode == OPEN_ONE_PHOTO && data != null
				&& !data.getExtras().getStringArrayList("deletePath").isEmpty()) {
			ArrayList<String> deletePath = data
					.getStringArrayListExtra("deletePath");
			int position = data.getIntExtra("position", 0);
			ArrayList<UploadImage> uploadImages = itemAllPhotoImage.get(position);
			// When every image of the row was deleted, each pending progress runnable is cancelled
			// first so none keeps reposting, and then the row list is cleared.
			if (deletePath.size() == uploadImages.size()) { //当删除图片的数量等于这个数组时：清空数据
				for (int i = 0; i < uploadImages.size(); i++) {
					if (uploadImages.get(i).getRunnable() != null)
						mHandler.removeCallbacks(uploadImages.get(i).getRunnable());	
				}
				itemAllPhotoImage.get(position).clear();
				commentadapter.notifyDataSetChanged();
			} else {

				if(!uploadImages.isEmpty()){
					for (int i = 0; i < deletePath.size(); i++) { //这是有几个删除图片的地址
						for (int j = 0; j < uploadImages.size(); j++) {
							// Removed images are matched by path. Their progress runnables are
							// cancelled before removal so the handler no longer drives their bars.
							if (deletePath.get(i).equals(uploadImages.get(j).getPath())) {
								if (uploadImages.get(j).getRunnable() != null)
									mHandler.removeCallbacks(uploadImages.get(j).getRunnable());
								uploadImages.remove(j);
							}
						}
					}
					// Renumbers indexes to equal list positions, because the thumbnail delete
					// button removes by getIndex.
					for (int i = 0; i < uploadImages.size(); i++) { //重新对数据进行赋值
						uploadImages.get(i).setIndex(i);
					}
				}
				commentadapter.notifyDataSetChanged();

			}

		}
	}

	/**
	 * Shows a progress bar on the list and requests the order's comment data for the order id and
	 * user pin. On success with products present it builds every view the rest of the screen
	 * depends on; otherwise it shows a dialog or an error bar.
	 */
	public void loadData() {
		ProgressBarHelper.addProgressBar(mlistview);
		RequestEntity requestEntity = ServiceProtocol.getOrderComment(orderId,
				pin);
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String jsonstr) {
				ProgressBarHelper.removeProgressBar(mlistview);
				Gson gson = new Gson();

				try {
					OrderCommentData commentdata = gson.fromJson(jsonstr,
							OrderCommentData.class);
					// Success needs code "0", a result and at least one product. An empty product
					// list opens a dialog whose button calls onBackPressed, which finishes at once
					// when nothing has been changed yet.
					if (commentdata != null
							&& "0".equals(commentdata.getCode())
							&& commentdata.getResult() != null) {
						if (commentdata.getResult().getOrderProductList() == null
								|| commentdata.getResult()
										.getOrderProductList().isEmpty()) {

							View.OnClickListener click = new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									onBackPressed();

								}
							};
							JDDJDialogFactory
									.createDialog(mContext)
									.setTitle("无数据返回")
									.setSecondOnClickListener("知道了", click, true)
									.show();
						} else {
							mcommentdata = commentdata;
							// Builds the three five-entry tip lists before any rating listener can
							// index into them.
							speedList = SethintList(speedhintlist,
									mcommentdata.getResult()
											.getDeliveryStarTipList());
							serviceList = SethintList(servicehintlist,
									mcommentdata.getResult()
											.getServiceStarTipList());
							starList = SethintList(starhintlist, mcommentdata
									.getResult().getProductStarTipList());
							// The header is inflated and attached before the adapter is set;
							// fillViewData then presets the store scores that GotoAllEvaluate
							// checks.
							mlistview.addHeaderView(createHeader());
							headerViewHolder.fillViewData(mcommentdata);
							// PackageDataStruct splits the data into the unrated and rated
							// sections shown by the adapter.
							commentadapter = new OrderCommentListAdapter(
									PackageDataStruct(mcommentdata),
									OrderCommentActivity.this);
							mlistview.setAdapter(commentadapter);
							commentadapter.notifyDataSetChanged();
							//订单是否显示评价button
							if (commentdata.getResult().getIsShowSubmmit() == 0) {
								linear_order.setVisibility(View.GONE);
							} else {
								linear_order.setVisibility(View.VISIBLE);
							}

						}
					} else if (commentdata != null
							&& commentdata.getMsg() != null
							&& !TextUtils.isEmpty(commentdata.getMsg())) {
						ErroBarHelper.addErroBar(mlistview,
								commentdata.getMsg(), new Runnable() {

									@Override
									public void run() {
										onBackPressed();
									}
								}, "知道了");
					} else {
						ErroBarHelper.addErroBar(mlistview, "评价接口不通",
								new Runnable() {

									@Override
									public void run() {
										onBackPressed();
									}
								});
					}
				} catch (Exception e) {
					e.printStackTrace();
					ErroBarHelper.addErroBar(mlistview, "请检查您的网络连接！",
							R.drawable.network_error, null, null);
				}

			}
		};

		// A transport error shows the network error bar with refreshRunnable, so the user can
		// reload.
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String msg, int code) {
				ProgressBarHelper.removeProgressBar(mlistview);
				ErroBarHelper.addErroBar(mlistview,
						ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable);
			}
		};
		JDStringRequest stringRequest = new JDStringRequest(requestEntity,
				listener, errorListener);
		PDJRequestManager.addRequest(stringRequest, getRequestTag());
	}

	/**
	 * Sends store scores as strings plus the per-product requests. It refuses only when nothing
	 * was rated in this session and the list is empty, for example when the save is pressed on an
	 * untouched screen.
	 */
	public void SubmitComment(int scorespeed, int scoreservice,
			List<SkuCommentBatchRequest> list) {
		 if(!hascomment&&list.size() == 0)
			ShowTools.toast("没有可评价的内容");
		else {
			DataPointUtils.addClick(mContext, null, "click_confirm", "orderid",
					orderId);
			RequestEntity requestEntity = ServiceProtocol.SubmmitBatchComment(
					orderId, String.valueOf(scorespeed),
					String.valueOf(scoreservice), list);
			JDListener<String> listener = new JDListener<String>() {
				@Override
				public void onResponse(String strBody) {
					Gson gson = new Gson();
					try {
						// The save button was disabled in onClick; each response path turns it
						// back on before parsing.
						SaveEvaluation.setEnabled(true);
						ReturnEvaluateProduct mdata = gson.fromJson(strBody,
								ReturnEvaluateProduct.class);
						if (mdata == null) {
							ShowTools.toast("提交评价失败!");
							return;
						}
						// Code "0" with a non-empty message counts as success. The toast mentions
						// the photo review when pictures were sent, and then the screen finishes.
						if ("0".equals(mdata.getCode())) {
							if(!TextUtils.isEmpty(mdata.getMsg())){
								if(Ishaspictures){
									ShowTools.toast("评价成功，晒图将在审核通过后展示");
								}
								else {
									ShowTools.toast("评价成功");
								}

								// A result of 1 means the order has nothing left to rate, so the
								// order list is told to update that order with type 3.
								if (mcommentdata.getResult().getNoCommentOrderProductList() != null
										&& mdata.getResult() == 1) { // 全部已评论
									morderListBack.setOrderId(orderId);
									morderListBack.setType(3);
									morderListBack.setIsSuccess(true);
									eventBus.post(morderListBack); // 修改了订单列表就需要更新未评价添加
								}
								finish();
							}
						} else { // 返回失败信息
							// On any other code, the server's message is shown when it has one,
							// and the screen stays open for another try.
							if (!TextUtils.isEmpty(mdata.getMsg())) {
								ShowTools.toast(mdata.getMsg());

							}
						}

					} catch (Exception e) {

						e.printStackTrace();
						SaveEvaluation.setEnabled(true);
					}
					ProgressBarHelper
							.removeProgressBarInThread(comment_root);
				}
			};

			// On a network failure the save button comes back and a network toast is shown, so the
			// user can submit again.
			JDErrorListener errorListener = new JDErrorListener() {
				@Override
				public void onErrorResponse(String msg, int code) {

					SaveEvaluation.setEnabled(true);
					ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
					ProgressBarHelper
							.removeProgressBarInThread(comment_root);

				}
			};
			JDStringRequest stringRequest = new JDStringRequest(requestEntity,
					listener, errorListener);
			PDJRequestManager.addRequest(stringRequest, getRequestTag());
		}

	}

	/**
	 * Compresses one local image and queues its upload. It returns true once the request is
	 * queued, and false after setting state 4 for an undecodable file or state 2 for any other
	 * failure. The listeners later set state 3 with the returned URL, or state 2, and redraw so
	 * initUploadPhotoView stops the progress bar.
	 */
	private boolean uploadPhoto(final UploadImage uploadImage) {
		final UploadImage mUploadImage = uploadImage;
		DLog.v("qiao", "qiao==uploadPhoto====Path=" + mUploadImage.getPath());
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String strBody) {
				DLog.v("qiao", "qiao  Response = " + strBody);
				Gson gson = new Gson();
				UploadPhotoData newCommonEntity = null;
				try {
					newCommonEntity = gson.fromJson(strBody,
							UploadPhotoData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An unparseable body, a non-"0" code or an empty result all mark the image as
				// failed (state 2), which shows its retry icon on the next redraw.
				if (newCommonEntity == null) {
					ShowTools.toast("上传图片失败，请稍后再试");
					mUploadImage.setState(2);
					commentadapter.notifyDataSetChanged();
				}

				else if (!newCommonEntity.getCode().equals("0")) {

					ShowTools.toast(newCommonEntity.getMsg());
					mUploadImage.setState(2);
					commentadapter.notifyDataSetChanged();
				} else {
					if (TextUtils.isEmpty(newCommonEntity.getResult())) {
						ShowTools.toast(newCommonEntity.getMsg());
						mUploadImage.setState(2);
						commentadapter.notifyDataSetChanged();
					}
					
					else {
						// The result string is the uploaded image's reference that
						// GetCommentListData later puts into imgUrls.
						mUploadImage.setState(3);
						mUploadImage.setResult(newCommonEntity.getResult());
						commentadapter.notifyDataSetChanged();
					}

				}

			}
		};

		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String msg, int code) {
				DLog.i("qiao", msg.toString());
				
				ShowTools.toast("网络繁忙，请稍后再试");
				mUploadImage.setState(2);
				commentadapter.notifyDataSetChanged();
			}
		};
		Bitmap mbitmap = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			Long Begintime, Endtime;
			Begintime = System.currentTimeMillis();
			// inSampleSize 2 decodes at half width and height, so a 3000x4000 file becomes a
			// 1500x2000 bitmap before ImageTool.getScaleImage is applied with 900 and 1200.
			mbitmap = BitmapFactory.decodeFile(mUploadImage.getPath(),
					getBitmapOption(2));
			if (mbitmap == null) {
				mUploadImage.setState(4);
				commentadapter.notifyDataSetChanged(); 
				return false;
			}
			mbitmap = ImageTool.getScaleImage(mbitmap, 900, 1200, false,
					true, uploadImage.getPath());

			// PNG paths stay PNG, where Android ignores the quality value. Every other extension,
			// including jpg and jpeg, is written as JPEG at quality 40.
			if (mUploadImage.getPath().endsWith("png")) {
				mbitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
			}

			else if (mUploadImage.getPath().endsWith("jpg")
					|| mUploadImage.getPath().endsWith("jpeg")) {
				mbitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);

			}

			else {
				mbitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);

			}

			byte[] byteArray = baos.toByteArray();

			DLog.v("qiao", "qiao===leng=byteArray=" + byteArray.length / 1024);

			// The compressed bytes travel as a Base64 string inside the request entity.
			RequestEntity requestEntity = ServiceProtocol
					.uploadPhoto(Base64.encodeBase64String(byteArray));

			Endtime = System.currentTimeMillis();
			DLog.v("qiao", "qiao=====压缩耗时====time="
					+ (Endtime - Begintime));
			DLog.v("qiao",
					"qiao uploadPhoto  requestURL = " + requestEntity.toString());
			JDStringRequest stringRequest = new JDStringRequest(requestEntity,
					listener, errorListener);

			// 图片上传时，需要设置缓存为false.
			stringRequest.setShouldCache(false);
			PDJRequestManager.addRequest(stringRequest, getRequestTag());

		} catch (OutOfMemoryError err) {
			DLog.v("qiao", "qiao===压缩图片内存溢出====");
			mUploadImage.setState(2);
			commentadapter.notifyDataSetChanged();
			System.gc();
			err.printStackTrace();
			return false;
		} catch (Exception ex) {
			mUploadImage.setState(2);
			commentadapter.notifyDataSetChanged();
			ex.printStackTrace();
			return false;
		} finally {
			// Recycling is allowed here because toByteArray has already copied the compressed
			// bytes out of the bitmap.
			if (mbitmap != null) {
				mbitmap.recycle();
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return true;
	}

	/**
	 * Inflates the header layout and creates headerViewHolder; loadData relies on this running
	 * before fillViewData.
	 */
	private View createHeader() {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View view = mInflater.inflate(R.layout.order_comment_listview_foot,
				null, false);
		headerViewHolder = new HeaderViewHolder(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.SaveEvaluation) {
			DataPointUtils.addClick(this, "evaluation", "click_confirm",
					"orderid", orderId);
			// Disabling save blocks a double submit. The response handlers, the still-uploading
			// branch and the retry choice turn it back on.
			SaveEvaluation.setEnabled(false);
			// The merged list puts unrated products first and rated ones after, so index i lines
			// up with the row keys of itemAllPhotoImage.
			SkuCommmentBatchList = GetCommentListData(
					GetAllData(mcommentdata.getResult()
							.getNoCommentOrderProductList(), mcommentdata
							.getResult().getCommentOrderProductList()),
					itemAllPhotoImage);
			GotoAllEvaluate(deliverscore, servicescore, SkuCommmentBatchList);
		}

	}

	/**
	 * Turns products into requests and, as side effects, resets and recomputes loadfailList,
	 * uploadsuccess, uploading and Ishaspictures. Products with neither a new goodsScore nor an
	 * earlier score are skipped, and their photos are not inspected.
	 */
	public List<SkuCommentBatchRequest> GetCommentListData(
			List<Product> list, HashMap<Integer, ArrayList<UploadImage>> imagelist) {
		List<SkuCommentBatchRequest> skulist = new ArrayList<SkuCommentBatchRequest>();
		loadfailList = new ArrayList<UploadImage>();
		uploadsuccess = true;
		uploading = false;
		Ishaspictures = false;
		for (int i = 0; i < list.size(); i++) {
			SkuCommentBatchRequest batchRequest = new SkuCommentBatchRequest();
			if (list.get(i).getgoodsScore() > 0
					|| list.get(i).getscore() > 0) {
				// An already rated product (score above 0) is sent only when at least one of its
				// photos has an uploaded URL, which adds pictures to the earlier review. For photo
				// states [3, 2, 1] that means one URL is sent, uploadsuccess becomes false,
				// uploading becomes true and one image lands in loadfailList.
				if (list.get(i).getscore() > 0) {
					batchRequest.setSkuId(list.get(i).getSku());
					batchRequest.setScore(list.get(i).getscore());
					batchRequest.setComment(list.get(i).getcontent());
					if (imagelist != null && imagelist.size() > 0
							&& imagelist.containsKey(i)) {
						List<String> imgurls = new ArrayList<String>();
						for (UploadImage upload : imagelist.get(i)) {
							if (upload.getState() == 2) {
								uploadsuccess = false;
								loadfailList.add(upload);
							}
							if (upload.getState() == 0
									|| upload.getState() == 1)
								uploading = true;
							if (upload.getResult() != null
									&& !TextUtils.isEmpty(upload.getResult()))
								imgurls.add(upload.getResult());
						}
						if(imgurls!=null&&imgurls.size()>0) {
							batchRequest.setImgUrls(imgurls);
							skulist.add(batchRequest);
							Ishaspictures = true;
						}
					}
				} else {
					// A newly rated product is always sent. Its comment is the typed text, or else
					// the default hint chosen by its star rating, and it carries any uploaded
					// photo URLs.
					nocommentNums++;
					batchRequest.setSkuId(list.get(i).getSku());
					// The float goodsScore is truncated, so 4.5 would be sent as 4.
					batchRequest.setScore((int) list.get(i).getgoodsScore());
					if (list.get(i).getcommentText() != null
							&& !TextUtils.isEmpty(list.get(i).getcommentText()))
						batchRequest.setComment(list.get(i).getcommentText());
					else
						batchRequest.setComment(list.get(i).getcommenthint());
					if (imagelist != null && imagelist.size() > 0
							&& imagelist.containsKey(i)) {
						List<String> imgurls = new ArrayList<String>();
						for (UploadImage upload : imagelist.get(i)) {
							if (upload.getState() == 2) {
								uploadsuccess = false;
								loadfailList.add(upload);
							}
							if (upload.getState() == 0
									|| upload.getState() == 1)
								uploading = true;
							if (upload.getResult() != null
									&& !TextUtils.isEmpty(upload.getResult())) {
								imgurls.add(upload.getResult());
								Ishaspictures = true;
							}
						}
						batchRequest.setImgUrls(imgurls);
					}
					skulist.add(batchRequest);
				}
			}
		}
		return skulist;
	}

	/**
	 * Submits only when both store scores are set. Failed uploads open a dialog first, and uploads
	 * still running only produce a toast. A missing score names the missing category, with its
	 * full-width colon stripped.
	 */
	public void GotoAllEvaluate(final int scorespeed, final int scoreservice,
			final List<SkuCommentBatchRequest> list) {

		if (scoreservice > 0 && scorespeed > 0) {
			if (uploadsuccess == false) {
				JDDJDialogFactory
						.createDialog(mContext)
						.setTitle(R.string.comment_loadpicturefail)
						.setFirstOnClickListener("否，直接删除",
								new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// Deleting the failures and then submitting is consistent,
										// because failed images have no result and were already
										// left out of list.
										if (loadfailList != null
												&& loadfailList.size() > 0) {

											DeleteFailImages(itemAllPhotoImage);
											commentadapter
													.notifyDataSetChanged();
										}

										SubmitComment(scorespeed,
												scoreservice, list);
									}
								})
						.setSecondOnClickListener("是", new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								// Choosing retry re-enables save and re-queues the failed images;
								// the user must press save again after they finish.
								SaveEvaluation.setEnabled(true); 
								ContinueUpLoadPictures(loadfailList);
							}
						}, true).setCancelable(false).show();
			} else if (uploading == true) {
				ShowTools.toast("稍等一下，还有图片在上传中");
				SaveEvaluation.setEnabled(true);
			} else {

				SubmitComment(scorespeed, scoreservice, list);
			}
		} else if (scorespeed < 1 && scoreservice < 1) {
			ShowTools.toast("请对"
					+ mcommentdata.getResult().geShopDeliveryScoreName()
							.replace("：", "")
					+ "和"
					+ mcommentdata.getResult().getShopServiceScoreName()
							.replace("：", "") + "进行评价");
		} else {
			if (scorespeed < 1) {
				ShowTools.toast("请对"
						+ mcommentdata.getResult().geShopDeliveryScoreName()
								.replace("：", "") + "进行评价");
			}
			if (scoreservice < 1) {
				ShowTools.toast("请对"
						+ mcommentdata.getResult().getShopServiceScoreName()
								.replace("：", "") + "进行评价");
			}

		}

	}

	/**
	 * Removes every image in failed state 2 from each row in place. k counts removals so that j -
	 * k stays the current index after elements shift. For states [2, 3, 2] the loop removes index
	 * 0, keeps the 3, then removes index 1, leaving [3].
	 */
	private void DeleteFailImages(
			HashMap<Integer, ArrayList<UploadImage>> imagelist) {

		for (int i : imagelist.keySet()) {
			for (int k = 0, j = 0, size = imagelist.get(i).size(); j < size; j++) {

				if (imagelist.get(i).get(j - k).getState() == 2) {
					imagelist.get(i).remove(j - k);
					k++;

				}

			}

		}
	}

	
	/**
	 * Re-queues each failed image and marks it state 1 when the request was queued. No progress
	 * runnable starts here; the redraw triggered at the end starts one for each state-1 image.
	 */
	public void ContinueUpLoadPictures(List<UploadImage> imagelist) {
		for (UploadImage openuploadImage : imagelist) { //重试上传
			boolean isuploading = uploadPhoto(openuploadImage);
			if (isuploading == true)
				openuploadImage.setState(1);
			else {
				openuploadImage.setState(2);

			}
		}
		commentadapter.notifyDataSetChanged();
	}

	/**
	 * Concatenation order matters: unrated products come before rated ones, matching the section
	 * order and the photo map keys.
	 */
	public List<Product> GetAllData(List<Product> nocommentList,
			List<Product> commentedList) {
		List<Product> alllist = new ArrayList<Product>();
		for (Product temp1 : nocommentList) {
			alllist.add(temp1);
		}
		for (Product temp : commentedList) {
			alllist.add(temp);
		}
		return alllist;
	}

	private void gotoInstructionActivity() {
		Bundle bundle = new Bundle();
		// The instruction page opens only when the server supplied its HTML; otherwise the tap
		// does nothing.
		if (mcommentdata != null && mcommentdata.getResult() != null
				&& mcommentdata.getResult().getCommentDescHtml() != null) {
			bundle.putString("url", mcommentdata.getResult()
					.getCommentDescHtml());
			Router.getInstance().open(EvaluateInstructionActivity.class, this,
					bundle);
		}

	}

	/**
	 * Builds five text and color pairs, using the server's list only when it has exactly five
	 * entries. Scores 1-2 get light gray, 3 gets orange and 4-5 get red, so a 3-star rating shows
	 * entry 2 in orange.
	 */
	public List<HintContext> SethintList(String[] hintlist, String[] infolist) {
		List<HintContext> temphintlist = new ArrayList<HintContext>();
		String[] mhintlist;
		if (infolist != null && infolist.length == 5)
			mhintlist = infolist;
		else
			mhintlist = hintlist;
		for (int i = 0; i < 5; i++) {
			HintContext mhintContext = new HintContext();
			mhintContext.context = mhintlist[i];
			if (i < 2)
				mhintContext.color = getResources().getColor(R.color.liggray);
			else if (i == 2)
				mhintContext.color = getResources().getColor(R.color.orange);
			else
				mhintContext.color = getResources().getColor(R.color.red);
			temphintlist.add(mhintContext);

		}
		return temphintlist;
	}



	/**
	 * 选择图片后返回的事件
	 */
	private ImagePathList uploadPhotoPathList;

	/**
	 * Receives the picker's chosen paths for one row key; an empty or missing list is ignored. New
	 * images start in state 0, and their indexes continue from the row's current size, so 2
	 * existing images plus 3 new ones get indexes 2, 3 and 4. The redraw at the end starts their
	 * uploads.
	 */
	public void onEvent(ImagePathList imagePathList) {
		if (imagePathList == null || imagePathList.getPaths() == null
				|| imagePathList.getPaths().isEmpty()) {
			return;
		} else {
			isdone = true;
			SaveEvaluation.setEnabled(true);

			uploadPhotoPathList = imagePathList;
			int position = uploadPhotoPathList.getPosition();
			ArrayList<String> listpath = uploadPhotoPathList.getPaths();
			if (itemAllPhotoImage.containsKey(position) && itemAllPhotoImage.get(position).size() > 0) {
				for (int i = 0; i < listpath.size(); i++) {
					UploadImage photos = new UploadImage();
					photos.setProgress(0);
					photos.setPath(listpath.get(i));
					photos.setState(0);
					photos.setRow(position);
					photos.setIndex(itemAllPhotoImage.get(position).size());
					itemAllPhotoImage.get(position).add(photos);
				}

			} else {
				ArrayList<UploadImage> itemChilldPhotoImage = new ArrayList<UploadImage>();
				for (int i = 0; i < listpath.size(); i++) {
					UploadImage photos = new UploadImage();
					photos.setProgress(0);
					photos.setPath(listpath.get(i));
					photos.setState(0);
					photos.setRow(position);
					photos.setIndex(i);
					itemChilldPhotoImage.add(photos);
				}

				itemAllPhotoImage.put(position, itemChilldPhotoImage);
			}

			DLog.v("qiao",
					"qiao=======onEvent====="
							+ imagePathList.getPaths().size()
							+ "   ,mBackPhotoPosition="
							+ imagePathList.getPosition());
			commentadapter.notifyDataSetChanged(); // 将图片刷新到页面中

		}
	}

	/**
	 * inSampleSize is the decode step used by uploadPhoto. ARGB_4444 stores two bytes per pixel
	 * instead of the four of ARGB_8888, halving decode memory.
	 */
	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = inSampleSize;
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;

		return options;
	}

	/**
	 * Sectioned adapter over PackageDataStruct's categories. Each row's layout and listeners
	 * depend on the section's flag, and rows write user input back into their Product so rebinding
	 * restores it.
	 */
	class OrderCommentListAdapter extends SectionedBaseAdapter {

		private List<CategoryProduct> soureList;
		private Context context;
		private LayoutInflater inflater;

		public OrderCommentListAdapter(List<CategoryProduct> list,
				Context context) {
			soureList = list;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Rows are drawn straight from soureList in getItemView, so the item lookup methods return
		 * placeholders.
		 */
		@Override
		public Object getItem(int section, int position) {
			return null;
		}

		@Override
		public long getItemId(int section, int position) {
			return 0;
		}

		@Override
		public int getSectionCount() {
			return soureList != null && !soureList.isEmpty() ? soureList.size()
					: 0;
		}

		@Override
		public int getCountForSection(int section) {
			// Returns 0 for a missing section, a null list or an empty list, so the view never
			// asks for rows it cannot bind.
			return soureList != null
					&& !soureList.isEmpty()
					&& soureList.get(section) != null
					&& soureList.get(section).getOrderProductList() != null
					&& !soureList.get(section).getOrderProductList().isEmpty() ? soureList
					.get(section).getOrderProductList().size() : 0;
		}

		@Override
		public View getItemView(int section, final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// Reuses the holder stored in the recycled view's tag; every binding below resets
			// visibility and listeners because the view may have shown another product.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.order_comment_listview_item, null);
				holder = new ViewHolder(convertView);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			CategoryProduct catagory = soureList.get(section);
			if (catagory.getOrderProductList() != null
					&& !catagory.getOrderProductList().isEmpty()
					&& catagory.getOrderProductList().get(position) != null) {
				Product item = catagory.getOrderProductList().get(position);

				final SkuCommentBatchRequest request = new SkuCommentBatchRequest();

				holder.section = section;
				holder.product = item;
				holder.hinttext.setVisibility(View.GONE);
				if (item.getImgPath() != null && !item.getImgPath().isEmpty())
					JDDJImageLoader.getInstance().displayImage(
							item.getImgPath(),
							holder.goodsImage,
							6);

				else
					holder.goodsImage
							.setImageResource(R.drawable.bg_order_list_item);
				// While the comment box has focus, the list is told not to intercept touches, so
				// the box can scroll its own text; lifting the finger hands control back.
				holder.evaluateText.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if (event.getAction() == MotionEvent.ACTION_UP)
							v.getParent().requestDisallowInterceptTouchEvent(
									false);
						else {
							if (holder.evaluateText.hasFocus())
								v.getParent().requestDisallowInterceptTouchEvent(
										true);
						}
						return false;
					}
				});
				holder.goodsname.setText("" + item.getName());
				// Flag 1 is the unrated section. An opened product (isopen with a tip) restores
				// its rating, tip, typed text and pending photos; otherwise the row is collapsed
				// and its rating reset.
				if (catagory.getFlag() == 1) { // 未评论状态
					holder.commentscore.setVisibility(View.VISIBLE);
					holder.commentedscore.setVisibility(View.GONE);
					holder.evaluate_time.setVisibility(View.GONE);
					holder.evaluateText.setVisibility(View.VISIBLE);
					holder.showtext.setVisibility(View.GONE);
					holder.loadedpicturnhint.setVisibility(View.GONE);
					holder.upload_photo_view_group.setVisibility(View.GONE);
					holder.customerresponse.setVisibility(View.GONE);
					holder.showpicture.setVisibility(View.VISIBLE);
					if (holder.product.getIsopen()
							&& holder.product.getScorehinttext() != null) {
						holder.linear_evaluate.setVisibility(View.VISIBLE);
						holder.commentscore.setRating(holder.product
								.getgoodsScore());
						holder.hinttext.setVisibility(View.VISIBLE);
						holder.hinttext.setText(holder.product
								.getScorehinttext().context);
						holder.hinttext.setTextColor(holder.product
								.getScorehinttext().color);
						if (holder.product.getcommentText() != null
								&& !holder.product.getcommentText().equals(""))
							holder.evaluateText.setText(holder.product
									.getcommentText());
						else
							holder.evaluateText.setText("");
						
						initUploadPhotoView(position, holder);
						

					} else {
						holder.linear_evaluate.setVisibility(View.GONE);
						holder.evaluateText.setText("");
						holder.commentscore.setRating(0);
						holder.hinttext.setVisibility(View.GONE);
						holder.linear_evaluate.setVisibility(View.GONE);
						// The photo group is hidden only when this row has no pending photos, so
						// photos picked before rating stay visible.
						if(itemAllPhotoImage.get(position)==null||itemAllPhotoImage.get(position).size()<=0) //当晒图数据为空并且不是打开的这种状态
							holder.upload_photo_view_group.setVisibility(View.GONE);
						
					}

				}
				// Flag 2 is the rated section: a locked rating, the review time, the store's reply
				// and the review text are shown read-only.
				if (catagory.getFlag() == 2) {
					holder.commentscore.setVisibility(View.GONE);
					holder.commentedscore.setVisibility(View.VISIBLE);
					holder.commentedscore.setRating(item.getscore());
					holder.commentedscore.setEnabled(false);
					holder.hinttext.setVisibility(View.GONE);
					holder.evaluate_time.setVisibility(View.VISIBLE);
					if (item.getSkuCommentTime() != null && !item.getSkuCommentTime().isEmpty())
						holder.evaluate_time.setText(item.getSkuCommentTime());
					else
						holder.evaluate_time.setText("");
					if(item.getStoreContent()!=null&&!TextUtils.isEmpty(item.getStoreContent())){
						holder.customerresponse.setVisibility(View.VISIBLE);
						holder.customerresponse.setText(item.getStoreContent());
					}
					else {
						holder.customerresponse.setVisibility(View.GONE);
						holder.customerresponse.setText("");
					}
					

					holder.linear_evaluate.setVisibility(View.VISIBLE);
					holder.evaluateText.setVisibility(View.GONE);
					holder.evaluateText.setText("");
					if (item.getcontent() != null && !item.getcontent().isEmpty()) {
						holder.showtext.setText(item.getcontent());
						holder.showtext.setVisibility(View.VISIBLE);
					} else {
						holder.showtext.setVisibility(View.GONE);
						holder.showtext.setText("");
					}
					// Status "1" or "2" shows the add-photo button; only status "2" below also
					// draws local pending photos.
					if (item.getSkuCommentStatus().equals("1")
							|| item.getSkuCommentStatus().equals("2")) { // 可晒图状态
						holder.showpicture.setVisibility(View.VISIBLE);

					} else
						holder.showpicture.setVisibility(View.GONE);
					// Collects only images that have both a small (img1) and a big (img0) URL and
					// numbers them in order, so a viewer page matches a thumbnail. If the second
					// of three lacks img1, the first and third get indexes 0 and 1.
					final ArrayList<Image> paths = new ArrayList<Image>();
					int i = 0; // 位置下标
					
					if (item.getImageUrls() != null && !item.getImageUrls().isEmpty() && item.getImageUrls().size()>0) { 
						for (ImageUrl imgUrl : holder.product.getImageUrls()) {
							Image image = new Image();
							

							if(imgUrl.getImg1()!=null&&!TextUtils.isEmpty(imgUrl.getImg1())&&imgUrl.getImg0()!=null&&!TextUtils.isEmpty(imgUrl.getImg0())){
								imgUrl.setIndex(i++);
							image.setSmall(imgUrl.getImg1());
							image.setBig(imgUrl.getImg0());
							paths.add(image);
							}
							
							
							
						}
					}
					
					if (item.getImageUrls() != null && !item.getImageUrls().isEmpty()) {
						// Server thumbnails are drawn with the same item layout but with delete
						// and fail icons hidden and the progress bar full, so they cannot be
						// edited.
						holder.upload_photo_view_group.removeAllViews();
						for (ImageUrl imgUrl : holder.product.getImageUrls()) {
							if(imgUrl.getImg0()!=null&&!TextUtils.isEmpty(imgUrl.getImg0())&&imgUrl.getImg1()!=null&&!TextUtils.isEmpty(imgUrl.getImg1())){
							
							final View chileView = mInflater.inflate(
									R.layout.order_comment_upload_photo_item,
									null, false);
							final ProgressImageView upload_photo_imageView = (ProgressImageView) chileView
									.findViewById(R.id.comment_upload_photo_image);
							final ImageView delete_upload_photo_imageView = (ImageView) chileView
									.findViewById(R.id.comment_delete_upload_photo_image);
							final ImageView upload_photo_fail = (ImageView) chileView
									.findViewById(R.id.upload_photo_fail);
							chileView.setTag(imgUrl);
							delete_upload_photo_imageView
									.setVisibility(View.GONE);
							upload_photo_fail.setVisibility(View.GONE);
							upload_photo_imageView.setProgress(100);
							JDDJImageLoader.getInstance().displayImage(
									imgUrl.getImg0(), upload_photo_imageView);
							
							holder.upload_photo_view_group.addView(chileView);
							upload_photo_imageView
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											 // A tap opens the viewer on the tapped image's index;
											 // if no valid pair was collected, the thumbnail just
											 // stops being clickable.
											 if (paths!=null&&paths.size()>0) {
											ImageUrl imageUrl = (ImageUrl) chileView
													.getTag();
											ImageDetailViewer imageViewer = ImageDetailViewer
													.getInstance();
											imageViewer.setImageDatas(paths);
											imageViewer.showWindow(v);
											imageViewer.setFocusPage(imageUrl
													.getIndex());
										}
										else {
										upload_photo_imageView.setClickable(false);
											
										}
									}
									});
								}
							}
							// The group is shown only if at least one thumbnail was added.
							if(holder.upload_photo_view_group.getChildCount()>0)
								holder.upload_photo_view_group.setVisibility(View.VISIBLE);
							else
								holder.upload_photo_view_group.setVisibility(View.GONE);
							
							if (item.getImgAuditStatusTip() != null
									&& !item.getImgAuditStatusTip().isEmpty()) {
								holder.loadedpicturnhint.setVisibility(View.VISIBLE);
								holder.loadedpicturnhint
								.setText(item.getImgAuditStatusTip());
							} else
								holder.loadedpicturnhint
										.setVisibility(View.GONE);
						} else {
							
							holder.upload_photo_view_group.setVisibility(View.GONE);
							holder.loadedpicturnhint.setVisibility(View.GONE);
						}
						
						// The row key for rated products is offset by the unrated section's row
						// count when that section exists. With 3 unrated products, rated position
						// 1 uses key 4, the same index GetAllData gives it.
						if (holder.product.getSkuCommentStatus().equals("2")) {
							if(mcommentdata.getResult()!=null&&mcommentdata.getResult()
									.getNoCommentOrderProductList()!=null&&mcommentdata.getResult()
											.getNoCommentOrderProductList().size()!=0) 
								initUploadPhotoView(getCountForSection(0)+position, holder);
							else
								initUploadPhotoView(position, holder);
						}

					}
				
				holder.showpicture
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// With five photos already attached the picker is not opened.
								if (holder.product.getUploadImageList() != null&& holder.product.getUploadImageList().size() == 5) {
									ShowTools.toast("最多可选5张");
								} else {
									Bundle bundle = new Bundle();
									// 是否显示相机
									bundle.putBoolean(
											"show_camera",
											true);
									// 最大选择数
									bundle.putInt(
											"max_select_count",
											holder.product.getUploadImageList() != null ? MAX_UPLOAD_PHOTO_COUNT
													- holder.product
															.getUploadImageList()
															.size()
													: MAX_UPLOAD_PHOTO_COUNT);
									// 选择模式
									bundle.putInt(
											"select_count_mode",
											1);
									
									// The same row-key offset is sent to the picker as
									// user_onclick_position, so the photos it returns are filed
									// under the key used for drawing and submitting.
									if(mcommentdata.getResult()!=null&&mcommentdata.getResult()
											.getNoCommentOrderProductList()!=null&&mcommentdata.getResult()
													.getNoCommentOrderProductList().size()!=0)
										bundle.putInt(
												"user_onclick_position", holder
												.section == 1 ? position
														+ getCountForSection(0)
														: position);
									else
										bundle.putInt(
												"user_onclick_position",
												position);
									DLog.v("qiao", "qiao===section="+holder.section+"   ,getCountForSection(0)="+getCountForSection(0)+"  ,position="+position);

									Router.getInstance().open(
											MultiImageSelectorActivity.class,
											OrderCommentActivity.this, bundle);
								}

							}
						});
				// Caps the comment at 500 characters: when exceeded, it deletes the character
				// before the cursor and disables the box. Non-empty trimmed text is stored in the
				// product so it survives rebinding and reaches GetCommentListData.
				TextWatcher mTextWatcher = new TextWatcher() {

					private int editStart;
					private int editEnd;

					CharSequence temp;

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						temp = s;

					}

					@Override
					public void afterTextChanged(Editable s) {
						editStart = holder.evaluateText.getSelectionStart();
						editEnd = holder.evaluateText.getSelectionEnd();
						if (temp.length() > 500) {
							ShowTools.toast("你输入的字数已经超过了限制！");
							s.delete(editStart - 1, editEnd);
							int tempSelection = editStart;
							holder.evaluateText.setText(s);
							holder.evaluateText.setSelection(tempSelection);
							holder.evaluateText.setEnabled(false);
						}
						String temp = holder.evaluateText.getText().toString()
								.trim();
						if (!temp.equals("")) {
							holder.product.setcommentText(temp);
						}

					}
				};
				// The previous watcher is kept in the view's tag and removed first; otherwise a
				// recycled row would keep writing text into the product it showed before.
				if (holder.evaluateText.getTag() instanceof TextWatcher)
					holder.evaluateText.removeTextChangedListener((TextWatcher) holder.evaluateText.getTag());
				holder.evaluateText.addTextChangedListener(mTextWatcher);
				holder.evaluateText.setTag(mTextWatcher);
				holder.evaluateText
						.setOnFocusChangeListener(new View.OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								// The hint is cleared while the box has focus and restored from
								// the product's default comment afterwards.
								if (hasFocus) {
									holder.evaluateText.setHint("");
									focusposition = position;

								} else {
									holder.evaluateText
											.setHint(holder.product
													.getcommenthint());
								}

							}
						});
				// A product rating opens the comment area, marks the product isopen so rebinding
				// keeps it open, and stores the score.
				holder.commentscore
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(RatingBar ratingBar,
									float rating, boolean fromUser) {
								holder.evaluateText.setFocusable(true);

								float score = ratingBar.getRating();
								SaveEvaluation.setEnabled(true);
								holder.product.setgoodsScore(score);
								holder.linear_evaluate
										.setVisibility(View.VISIBLE);
								holder.product.setIsopen(true);

								// The tip index is the rating minus one, so 3.0 reads entry 2. The
								// bounds check against the default comment list also skips a 0
								// rating, which gives -1.
								int location = (int) (ratingBar.getRating() - 1);
								if (location > -1
										&& location< mcommentdata.getResult().getdefaultCommentList().size()) { 
									holder.hinttext.setVisibility(View.VISIBLE);
									holder.hinttext.setText(starList
											.get(location).context); // 展示对应的星级信息
									holder.product.setScorehinttext(starList
											.get(location));
									holder.hinttext.setTextColor(starList
											.get(location).color); // 展示对应的星级信息
									holder.evaluateText.setHint(mcommentdata
											.getResult().getdefaultCommentList()
											.get(location));
									// The default comment chosen here becomes the comment sent
									// when the user types nothing.
									holder.product.setcommenthint(mcommentdata
											.getResult().getdefaultCommentList()
											.get(location));
									request.setSkuId(holder.product.getSku());
									if(score>0&&score<6)  //根据星级对应自动选取评价星级
										request.setScore((int)score);
									else if(score<1)
										request.setScore(1);
									else
										request.setScore(5);
									request.setComment(mcommentdata
											.getResult().getdefaultCommentList()
											.get(location));
								}
								// Any product rating arms the back-key confirmation and lets
								// SubmitComment proceed.
								isdone = true;
								hascomment = true;
								

							}
						});

			}

			return convertView;
	}

		@Override
		public View getSectionHeaderView(int section, View convertView,
				ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.order_comment_listview_header_item, null);
				holder = new HolderView(convertView);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			CategoryProduct catagory = soureList.get(section);
			// The section title is set only for a named, non-empty category; otherwise the
			// recycled view keeps its old text.
			if (catagory != null && catagory.getOrderProductList() != null
					&& catagory.getOrderProductList().size() > 0
					&& !TextUtils.isEmpty(catagory.getName())
					&& catagory.getName() != null) {
				holder.headtext.setText(catagory.getName());
			}
			return convertView;
		}
		

		/**
		 * Rebuilds the thumbnails of the pending photos stored under row key position. It links
		 * that list into the product so the add-photo limit counts it. It starts uploads for new
		 * images and shows each image's progress, retry icon or finished state.
		 */
		public void initUploadPhotoView(final int position,final ViewHolder viewHolder) {
			DLog.v("qiao", "qiao====initUploadPhotoView===position="+position);

			if (itemAllPhotoImage.get(position)!= null && itemAllPhotoImage.get(position).size() > 0) {
				viewHolder.upload_photo_view_group.setVisibility(View.VISIBLE);
				viewHolder.product.setUploadImageList(itemAllPhotoImage.get(position));
				if (viewHolder.upload_photo_view_group.getChildCount() > 0)
					viewHolder.upload_photo_view_group.removeAllViews();

				for (final UploadImage uploadImage : itemAllPhotoImage.get(position)) {
					final View chileView = mInflater.inflate(R.layout.order_comment_upload_photo_item, null, false);
					final ProgressImageView upload_photo_imageView = (ProgressImageView) chileView.findViewById(R.id.comment_upload_photo_image);
					final ImageView delete_upload_photo_imageView = (ImageView) chileView.findViewById(R.id.comment_delete_upload_photo_image);
					final ImageView upload_photo_fail = (ImageView) chileView.findViewById(R.id.upload_photo_fail);
					chileView.setTag(uploadImage);


					// Delete shifts the indexes of the later thumbnails down by one before
					// removing by index, so indexes keep equal to list positions. Deleting index 1
					// of 0, 1, 2 turns the last one into 1.
					delete_upload_photo_imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UploadImage uploadImage = (UploadImage) chileView.getTag();
							DLog.v("qiao", "qiao===uploadImage.getIndex()=" + uploadImage.getIndex());
							if (uploadImage.getIndex() + 1 < viewHolder.upload_photo_view_group.getChildCount()) {
								for (int i = uploadImage.getIndex() + 1; i < viewHolder.upload_photo_view_group.getChildCount(); i++) {
									UploadImage after_uploadImage = (UploadImage) viewHolder.upload_photo_view_group.getChildAt(i).getTag();
									after_uploadImage.setIndex(after_uploadImage.getIndex() - 1);
								}
							}
							if (uploadImage.getRunnable() != null)
								mHandler.removeCallbacks(uploadImage.getRunnable());
							viewHolder.product.getUploadImageList().remove(uploadImage.getIndex());
							viewHolder.upload_photo_view_group.removeView(chileView);
						}
					});

					upload_photo_fail.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Retry works only for failed state 2: the progress resets, the upload
							// is queued again, and a self-reposting runnable advances the bar
							// every 200 ms until a redraw removes it.
							if (uploadImage.getState() == 2) { //图片上传失败的情况下就会显示二，所以拥有重试入口
								upload_photo_fail.setVisibility(View.GONE);
								upload_photo_imageView.setProgress(0); //进度条设为0
								boolean isuploading = uploadPhoto(uploadImage); //请求接口
								if (isuploading == true) {
									Runnable mRunnable = new Runnable() {
										@Override
										public void run() {
											upload_photo_imageView.increaseProgress();
											uploadImage.setProgress(upload_photo_imageView.getProgress());
											mHandler.postDelayed(this, 200);

										}
									};
									uploadImage.setRunnable(mRunnable);
									uploadImage.setState(1);
									mHandler.postDelayed(mRunnable, 200); //传入图片滚动进度条

								} else {
									if (uploadImage.getRunnable() != null)
										mHandler.removeCallbacks(uploadImage.getRunnable());
									upload_photo_fail.setVisibility(View.VISIBLE); //前面已经设置为不显示，这边就又显示出来了，重试入口
									upload_photo_imageView.setProgress(0);

								}
							}

						}
					});

					// Opens the preview with all the row's paths, the tapped index and the row
					// key; the preview reports deletions back through onActivityResult.
					upload_photo_imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(OrderCommentActivity.this, BigImagePreviewActivity.class);
							Bundle bundle = new Bundle();
							UploadImage uploadImage = (UploadImage) chileView.getTag();
							int currentIndex = uploadImage.getIndex();
							
							ArrayList<String> paths = new ArrayList<String>();
							for (UploadImage temp : viewHolder.product.getUploadImageList()) //数量，多少张
								paths.add(temp.getPath());

							bundle.putStringArrayList(ROW_PHOTO_PATH, paths);//数据源
							bundle.putInt(CURRENT_PHOTO_INDEX, currentIndex); //当前图片标记
							bundle.putInt(CURRENT_PHOTO_POSITION,uploadImage.getRow());  //父布局标签，对应第几个item
							bundle.putBoolean("showdelete", true);
							intent.putExtras(bundle);
							startActivityForResult(intent, OPEN_ONE_PHOTO);
						}

					});

					File file = new File(uploadImage.getPath());
					// A missing file is marked state 4 and shown as finished, and no upload is
					// attempted.
					if (!file.exists()) {
						uploadImage.setState(4);
						upload_photo_imageView.setProgress(100);
					}
					// State 0 means not sent yet, so the first draw after onEvent queues the
					// upload and moves the image to state 1.
					if (uploadImage.getState() == 0) {
						upload_photo_imageView.setProgress(0);
						boolean isuploading = uploadPhoto(uploadImage);

						if (isuploading == true) {

							Runnable mRunnable = new Runnable() {
								@Override
								public void run() {
									upload_photo_imageView
											.increaseProgress();
									uploadImage
											.setProgress(upload_photo_imageView
													.getProgress());

									mHandler.postDelayed(this, 200);

								}
							};
							uploadImage.setRunnable(mRunnable);
							uploadImage.setState(1);
							mHandler.postDelayed(mRunnable, 200);

						} else {
							if (uploadImage.getRunnable() != null)
								mHandler.removeCallbacks(uploadImage
										.getRunnable());
							upload_photo_fail.setVisibility(View.VISIBLE);
							upload_photo_imageView.setProgress(0);
						}

					}
					// A redraw creates a new image view, so the old runnable is removed and
					// replaced by one bound to the new view. The bar resumes from the stored
					// progress instead of updating a detached view.
					if (uploadImage.getState() == 1) {
						upload_photo_imageView.setProgress(uploadImage
								.getProgress());
						if (uploadImage.getRunnable() != null)
							mHandler.removeCallbacks(uploadImage.getRunnable());

						Runnable mRunnable = new Runnable() {
							@Override
							public void run() {
								upload_photo_imageView.increaseProgress();
								uploadImage.setProgress(upload_photo_imageView
										.getProgress());
								mHandler.postDelayed(this, 200);

							}
						};
						mHandler.postDelayed(mRunnable, 200);
						uploadImage.setRunnable(mRunnable);

					}
					// Failed state 2 stops the bar at 0 and shows the retry icon.
					if (uploadImage.getState() == 2) {
						if (uploadImage.getRunnable() != null)
							mHandler.removeCallbacks(uploadImage.getRunnable());

						upload_photo_fail.setVisibility(View.VISIBLE);
						upload_photo_imageView.setProgress(0);

					}
					// Uploaded state 3 stops the runnable and fills the bar.
					if (uploadImage.getState() == 3) {
						if (uploadImage.getRunnable() != null)
							mHandler.removeCallbacks(uploadImage.getRunnable());

						upload_photo_imageView.setProgress(100);
					}

					if (uploadImage.getState() == 4) {
						upload_photo_imageView.setProgress(100);
					}
					// Thumbnails load from the local file rather than from the uploaded copy.
					JDDJImageLoader.getInstance().displayImage("file://" + uploadImage.getPath(),
							upload_photo_imageView);
					viewHolder.upload_photo_view_group.addView(chileView);
				}
			} else if (viewHolder.upload_photo_view_group.getChildCount() > 0) {
				viewHolder.upload_photo_view_group.removeAllViews();
				viewHolder.upload_photo_view_group.setVisibility(View.GONE);
			}
		}
		/**
		 * Holds the section title view of a recycled header row.
		 */
		class HolderView {
			TextView headtext;

			public HolderView(View convertView) {
				headtext = (TextView) convertView.findViewById(R.id.headtext);
			}

		}
	}

	/**
	 * Caches a product row's views. section and product are reassigned on every bind and read by
	 * the row's listeners.
	 */
	class ViewHolder {

		private int section;
		ImageView goodsImage;
		TextView goodsname;
		RatingBar commentscore;
		RatingBar commentedscore;
		private Product product;
		TextView hinttext;
		TextView evaluate_time;
		EditText evaluateText;
		TextView showtext;
		TextView customerresponse;
		LinearLayout showpicture;
		LinearLayout upload_photo_view_group;
		TextView loadedpicturnhint;
		LinearLayout linear_evaluate;

		public ViewHolder(View convertView) {
			goodsImage = (ImageView) convertView
					.findViewById(R.id.order_commodity_image);
			goodsname = (TextView) convertView
					.findViewById(R.id.order_commodity_name);
			commentscore = (RatingBar) convertView
					.findViewById(R.id.scoreratingbar);
			commentedscore = (RatingBar) convertView
					.findViewById(R.id.scoredratingbar);
			hinttext = (TextView) convertView.findViewById(R.id.evaluate_text);
			evaluate_time = (TextView) convertView
					.findViewById(R.id.evaluate_time);
			evaluateText = (EditText) convertView
					.findViewById(R.id.commodity_evaluate_text);
			showtext = (TextView) convertView
					.findViewById(R.id.show_evaluate_text);

			customerresponse = (TextView) convertView
					.findViewById(R.id.customerresponse);

			showpicture = (LinearLayout) convertView
					.findViewById(R.id.showpicture);
			 upload_photo_view_group=(LinearLayout)convertView.
			 findViewById(R.id.upload_photo_view_group);
			loadedpicturnhint = (TextView) convertView
					.findViewById(R.id.loadedpicturnhint);
			linear_evaluate = (LinearLayout) convertView
					.findViewById(R.id.order_evaluate_part);

		}

	}

	/**
	 * Holds the store header views and owns the delivery and service rating listeners that update
	 * the activity's store scores.
	 */
	public class HeaderViewHolder {
		RatingBar serviceratingbar;
		RatingBar speedratingbar;
		TextView shopScoreName;
		TextView shopDeliveryScoreName;
		TextView shopServiceScoreName;
		ImageView whiteImage;
		TextView servicetext;
		TextView speedtext;
		private Product product;

		public HeaderViewHolder(View view) {
			shopScoreName=(TextView)view.findViewById(R.id.shopScoreName);
			shopDeliveryScoreName=(TextView)view.findViewById(R.id.shopDeliveryScoreName);
			shopServiceScoreName=(TextView)view.findViewById(R.id.shopServiceScoreName);
			speedratingbar = (RatingBar) view
					.findViewById(R.id.speedratingbar);
			speedtext = (TextView) view.findViewById(R.id.speedtext);
			serviceratingbar = (RatingBar) view
					.findViewById(R.id.serviceratingbar);
			servicetext = (TextView) view.findViewById(R.id.servicetext);
			whiteImage = (ImageView) view.findViewById(R.id.whiteImage);
		}

		/**
		 * Returns without changes unless the data has code "0" and a result. If the store already
		 * has both scores, the bars are locked at those values and deliverscore and servicescore
		 * are preset so the submit check passes; otherwise both bars start at 0 and stay editable.
		 */
		public void fillViewData(OrderCommentData tdata) {
			if (tdata == null || tdata.getResult() ==null||!tdata.getCode().equals("0")) {
				return;
			}
			if (tdata.getResult() != null) {
				if(tdata.getResult().getStoreName()!=null)
					shopScoreName.setText("  "+tdata.getResult().getStoreName());
				else
					shopScoreName.setText("  ");
				shopDeliveryScoreName.setText(tdata.getResult().geShopDeliveryScoreName()+":");
				shopServiceScoreName.setText(tdata.getResult().getShopServiceScoreName()+":");
				speedtext.setVisibility(View.GONE);
				servicetext.setVisibility(View.GONE);
				if (Integer.valueOf(tdata.getResult().getShopDeliveryScore()) > 0
						&& Integer.valueOf(tdata.getResult()
								.getShopServiceScore()) > 0) {
					whiteImage.setVisibility(View.VISIBLE);
					deliverscore = Integer.valueOf(tdata.getResult()
							.getShopDeliveryScore());
					servicescore = Integer.valueOf(tdata.getResult()
							.getShopServiceScore());
					speedtext.setVisibility(View.GONE);
					servicetext.setVisibility(View.GONE);
					speedratingbar.setRating(Float.valueOf(tdata.getResult()
							.getShopDeliveryScore()));
					speedratingbar.setEnabled(false);
					serviceratingbar.setRating(Float.valueOf(tdata.getResult()
							.getShopServiceScore()));
					serviceratingbar.setEnabled(false);

				} else {
					whiteImage.setVisibility(View.GONE);
					speedratingbar.setRating((float) 0);
					serviceratingbar.setRating((float) 0);
					speedratingbar.setEnabled(true);
					serviceratingbar.setEnabled(true);

				}
				speedratingbar
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(RatingBar ratingBar,
									float rating, boolean fromUser) {

							// Clamps the delivery rating to 1..5 and uses it minus one to index
							// speedList. A 4-star rating shows entry 3 in red.
							if(ratingBar.getRating()<1.0F){
								ratingBar.setRating(1.0F);
								deliverscore = 1;
							}
								else if (ratingBar.getRating() > 5.0F) {
									ratingBar.setRating(5.0F);
									deliverscore = 5;
								}else
								deliverscore = (int) ratingBar.getRating();
								isdone = true;
								hascomment = true;
								SaveEvaluation.setEnabled(true);
								speedtext.setText(speedList.get(deliverscore - 1).context);
								speedtext.setTextColor(speedList.get(deliverscore - 1).color);
								speedtext.setVisibility(View.VISIBLE);

							}
						});
				serviceratingbar
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(RatingBar ratingBar,
									float rating, boolean fromUser) {
								// Clamps the service rating to at least 1 and shows the matching
								// serviceList entry; it also arms the back-key confirmation and
								// re-enables save.
								if(ratingBar.getRating()<1.0F){
									ratingBar.setRating(1.0F);
									servicescore = 1;
								}
									else if (ratingBar.getRating() > 5.0F) {
										ratingBar.setRating(5.0F);
										deliverscore = 5;
									}else
								servicescore = (int) ratingBar.getRating();
								isdone = true;
								hascomment = true;
								servicetext.setText(serviceList.get(servicescore - 1).context);
								servicetext.setTextColor(serviceList.get(servicescore - 1).color);
								servicetext.setVisibility(View.VISIBLE);

								SaveEvaluation.setEnabled(true);

							}
						});

			}

		}

	}

	/**
	 * Text and color of one star-level tip, as built by SethintList.
	 */
	public class HintContext {
		private String context;
		private int color;
	}
	
	/**
	 * Builds at most two sections: unrated products with flag 1, then rated ones with flag 2, and
	 * only for non-empty lists. When no product is unrated, the rated list becomes section 0,
	 * which is why the row-key offset checks the unrated list first.
	 */
	public List<CategoryProduct> PackageDataStruct(OrderCommentData mcommentdata){
		List<CategoryProduct> categoryProductslist = new ArrayList<CategoryProduct>();
		OrderCommentData order = new OrderCommentData();
		if (mcommentdata.getResult()
				.getNoCommentOrderProductList().size() > 0) {
			CategoryProduct nocategoryProduct = order.new CategoryProduct();
			nocategoryProduct.setName("未评价商品");
			nocategoryProduct.setOrderProductList(mcommentdata.getResult()
					.getNoCommentOrderProductList());
			nocategoryProduct.setFlag(1);
			categoryProductslist.add(nocategoryProduct);
		}

		if (mcommentdata.getResult()
				.getCommentOrderProductList().size() > 0) {
			CategoryProduct categoryProduct = order.new CategoryProduct();
			categoryProduct.setName("已评价商品");
			categoryProduct.setOrderProductList(mcommentdata.getResult()
					.getCommentOrderProductList());
			categoryProduct.setFlag(2);
			categoryProductslist.add(categoryProduct);
			}
		return categoryProductslist;
	}
}
