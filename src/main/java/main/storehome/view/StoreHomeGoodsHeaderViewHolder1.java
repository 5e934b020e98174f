/*
 * Builds a store home header with three tappable parts: a rotating delivery-notice line, a search
 * entry and a category selector. initStoreInfo must run first, since it stores the store data and
 * category list that the click handlers and popups read. It also builds the full-screen notice
 * popup and, when there are several tips, starts a Timer whose posts to mhandler cycle the notice
 * text every 3 s. Tapping the category bar opens a two-column grid popup below the search bar.
 * Picking a category there updates the shared selection flags and the label, calls the registered
 * listener and posts a CartDelete event.
 */
package main.storehome.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import base.utils.UiTools;

import com.example.appmain.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jd.CateInfo;
import jd.StoreInfo;
import jd.point.DataPointUtils;
import jd.utils.CsdjUtil;

import main.csdj.util.StoreHomeUtils;
import main.search.SearchActivity;
import main.storehome.adapter.TitleAdapter;
import main.storehome.utils.CartDelete;
import main.search.util.SearchHelper;

public class StoreHomeGoodsHeaderViewHolder1 {
	private View mView;
	private OnItemClickLitener mOnItemClickLitener;
	private Context mContext;
	private RelativeLayout rel_category;
	private TextView tvSearchHot;
	private View viewNoticeBg, viewSearchBg;
	private TextView txt_catId;
	private TextSwitcher tvNoticeContent;
	private String storeId;
	private String storeName;
	/**
	 * Index into cateInfos set only by initStoreCatagory; picks in the popup grid do not change
	 * it, and the shade-click log reads the title at this index.
	 */
	private int mMainFocusIndex;
	/**
	 * True only when the first tip had text, so setNoticeVisibility cannot bring back a notice row
	 * that initStoreInfo hid.
	 */
	private boolean visibilityForNotice = false;
	/**
	 * Chooses which pair of transition animations the search click uses.
	 */
	private boolean isFullScreen = false;
	/**
	 * Full-screen notice popup, replaced on each setStoreNoticeDialog call; while it is null,
	 * tapping the notice row does nothing.
	 */
	private PopupWindow pop;
	private StoreInfo mstoreInfo;
	private Timer timer = new Timer();
	private TimerTask noticeTask;
	/**
	 * Position of the next tip to show; it starts at 1 because tip 0 is already on screen when
	 * cycling begins.
	 */
	private int index = 1;
	private Handler mhandler = new Handler() {


		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1 && mstoreInfo != null) {
				if (mstoreInfo != null && mstoreInfo.getExpectArrivedTips() != null) {
					if (mstoreInfo.getExpectArrivedTips().size() > 1) {
						// Wraps before reading. With 3 tips the shown sequence is 1, 2, then 3 % 3
						// = 0, so cycling goes 0, 1, 2, 0 and a list that shrank cannot be read
						// out of range.
						index = index % mstoreInfo.getExpectArrivedTips().size();
						tvNoticeContent.setText("" + mstoreInfo.getExpectArrivedTips().get(index).getMsg());
						index++;
					}
				}
			}
		}
	};

	/**
	 * Click guard for the category bar: a click sets it false, and TimeThread sets it true again
	 * 500 ms later, so taps within that window are ignored.
	 */
	private boolean processFlag = true;

	class TimeThread extends Thread {
		public void run() {

			try {
				sleep(500);
				processFlag = true;
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	}

	private ImageView image_select;
	private List<CateInfo> cateInfos ;

	/**
	 * Only inflates views and wires listeners; no data is shown until initStoreInfo is called.
	 */
	public StoreHomeGoodsHeaderViewHolder1(Context mContext) {
		this.mContext = mContext;
		initView();
		initEvent();
	}

	private void initView() {
		// Inflated without a parent, so the caller must add getView() to its own layout.
		mView = LayoutInflater.from(mContext).inflate(R.layout.store_home_goods_header1, null);
		rel_category = (RelativeLayout) mView.findViewById(R.id.rel_category);
		txt_catId = (TextView) mView.findViewById(R.id.txt_catId);
		image_select = (ImageView) mView.findViewById(R.id.image_select);
		viewNoticeBg = mView.findViewById(R.id.view_notice_bg);
		viewSearchBg = mView.findViewById(R.id.view_search_bg);

		tvNoticeContent = (TextSwitcher) mView.findViewById(R.id.tv_notice_content);
		tvSearchHot = (TextView) mView.findViewById(R.id.tv_search_hot);
	}

	private void initEvent() {
		viewNoticeBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//点击弹出配送公告
				DataPointUtils.addClick(mContext, null, "click_bignotice", "storeid", storeId);
				// Shows the notice popup at the window origin only when it is not already open, so
				// repeated taps do not show it twice.
				if (pop != null && !pop.isShowing()) {
					pop.showAtLocation(v, 0, 0, 0);
				}
			}
		});

		viewSearchBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataPointUtils.addClick(mContext, null, "store_search", "storeid", storeId);
				Intent resultIntent = new Intent(mContext, SearchActivity.class);
				resultIntent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.LIST_SEARCH_MODE);
				resultIntent.putExtra("is_from", "StoreHomeDispatchActivity");
				resultIntent.putExtra("mdFrom", "active");
				resultIntent.putExtra("storeId", storeId);
				resultIntent.putExtra("title", storeName);
				resultIntent.putExtra("storeName", storeName);
				// overridePendingTransition must come right after startActivity to affect this
				// transition, and the cast requires the Context to be an Activity.
				mContext.startActivity(resultIntent);

				//点击搜索入口后Activity切换动画
				if (isFullScreen) {
					((Activity) mContext).overridePendingTransition(R.anim.storehome_to_search_in_top, R.anim.storehome_to_search_out_top);
				} else {
					((Activity) mContext).overridePendingTransition(R.anim.storehome_to_search_in, R.anim.storehome_to_search_out);
				}
			}
		});

		rel_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (processFlag) {//解除按钮重复点击
					setProcessFlag();
					new TimeThread().start();
					DataPointUtils.addClick(mContext, "storeinfo", "click_blist", "storeid", storeId);
					// Any grid popup still open is dismissed first, because setPopWindow always
					// builds a new one.
					dismissPopuop();
					setPopWindow();
				}
			}
		});
	}

	public View getView() {
		return mView;
	}

	public void initStoreInfo(StoreInfo storeInfo, List<CateInfo> listCateInfo) {
		// An empty or missing input leaves all earlier state, including a running notice task,
		// unchanged.
		if (storeInfo == null || listCateInfo == null || listCateInfo.isEmpty()) {
			return;
		}
		cateInfos =listCateInfo;
		mstoreInfo = storeInfo;
		storeId = storeInfo.getStoreId();
		storeName = storeInfo.getStoreName();
		tvNoticeContent.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView tv = new TextView(mContext);
				tv.setTextSize(11);
				tv.setTextColor(Color.parseColor("#aaffffff"));
				tv.setPadding(0, UiTools.dip2px(5), 0, 0);
				return tv;
			}
		});

		// 通知
		if (storeInfo.getExpectArrivedTips() != null && storeInfo.getExpectArrivedTips().size() > 0 && !TextUtils.isEmpty(storeInfo.getExpectArrivedTips().get(0).getMsg())) {
			// The notice row shows only when the first tip has text; later tips are not checked
			// here.
			visibilityForNotice = true;
			viewNoticeBg.setVisibility(View.VISIBLE);
			// A single tip is set once with no animation or timer.
			if (storeInfo.getExpectArrivedTips().size() == 1) {
				tvNoticeContent.setText(storeInfo.getExpectArrivedTips().get(0).getMsg());
			} else {
				tvNoticeContent.setInAnimation(mContext, R.anim.slide_in_bottom);
				tvNoticeContent.setOutAnimation(mContext, R.anim.slide_out_top);
				tvNoticeContent.setText(storeInfo.getExpectArrivedTips().get(0).getMsg());
				// The TimerTask runs on the timer's thread, so it only posts a message and the
				// handler changes the text on the Looper of the thread that built this holder. The
				// first switch comes after 3 s, then every 3 s. Each call with more than one tip
				// replaces the task scheduled by the previous call.
				if (noticeTask != null) {
					noticeTask.cancel();
				}
				index = 1;
				noticeTask = new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
						message.what = 1;
						mhandler.sendMessage(message);
					}
				};
				timer.schedule(noticeTask, 3000, 3000);
			}
		} else {
			viewNoticeBg.setVisibility(View.GONE);
			visibilityForNotice = false;
		}

		//公告弹出框
		setStoreNoticeDialog(storeInfo);

	}

	/**
	 * Sets the label and selection flags for the category at pos; the second argument is not read,
	 * and pos must be a valid index into cateInfos.
	 */
	public void initStoreCatagory(int pos, int i) {
		mMainFocusIndex = pos;
		String cateTitle = cateInfos.get(pos).getTitle();
		// Titles over 6 characters keep 5 and gain "...": "Fresh Fruits" becomes "Fresh...".
		if (cateTitle.length() > 6) {
			cateTitle = cateTitle.substring(0, 5) + "...";
		}
		txt_catId.setText(cateTitle + "");
		// Clears every flag first, so exactly one category stays selected.
		for (CateInfo info : cateInfos) {
			info.setSelect(false);
		}
		cateInfos.get(pos).setSelect(true);
	}


	private synchronized void setProcessFlag() {
		processFlag = false;
	}

	//商品分类弹出列表
	private PopupWindow mPopupWindow;

	/**
	 * Inflates a fresh grid on each call over the same cateInfos list, so selection flags set here
	 * are seen by later popups and by initStoreCatagory.
	 */
	public void setPopWindow() {
		View menuView = LayoutInflater.from(mContext).inflate(R.layout.store_home_grid_first_catagory, null);
		RelativeLayout view_aplah = (RelativeLayout) menuView.findViewById(R.id.rl_menu_shadow);

		RecyclerView recycleview = (RecyclerView) menuView.findViewById(R.id.recycleview);
		final TitleAdapter mAdapter = new TitleAdapter(mContext, cateInfos);
		recycleview.setAdapter(mAdapter);
		GridLayoutManager manager = new GridLayoutManager(mContext, 2);
		recycleview.setLayoutManager(manager);
		recycleview.addItemDecoration(new DividerGridItemDecoration(mContext, 0));
		mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());
		mPopupWindow.setContentView(menuView);
		// Anchored below the search bar, 10 px down, spanning the full width.
		mPopupWindow.showAsDropDown(viewSearchBg, 0, 10);
		// These settings come after the window is shown, so update() is called to apply them to
		// the visible popup.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		view_aplah.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataPointUtils.addClick(mContext, "storeinfo", "click_flist", "storeid", storeId, "catename1", cateInfos.get(mMainFocusIndex).getTitle());
				dismissPopuop();
			}
		});
		/* 分类条目点击：更新选中状态并回调 */
		mAdapter.setOnItemClickLitener(new TitleAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				// Marks only the tapped position as selected, then redraws the grid with the new
				// flags.
				for (int i = 0; i < cateInfos.size(); i++) {
					if (position == i) {
						cateInfos.get(position).setSelect(true);
					} else {
						cateInfos.get(i).setSelect(false);
					}
				}
				mAdapter.notifyDataSetChanged();

				CateInfo cateInfo = cateInfos.get(position);
				String title=cateInfo.getTitle();

				if(title.length()>6){

					title=title.substring(0, 5)+"...";

				}
				txt_catId.setText(title+"");

				// The string passed on and logged is the category id followed by a space.
				String catename = cateInfos.get(position).getCatId() + " ";
				CateInfo categorys = cateInfos.get(position);
				mOnItemClickLitener.onItemClick(catename, categorys);

				// Posted on the default EventBus after the listener runs and before the popup
				// closes.
				EventBus.getDefault().post(new CartDelete());
				dismissPopuop();
				DataPointUtils.addClick(mContext, "storeinfo", "click_blist", "storeid", storeId, "catename1", catename);

			}
		});
	}

	public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
		mOnItemClickLitener = onItemClickLitener;
	}

	public interface OnItemClickLitener {
		void onItemClick(String catId, CateInfo cateInfo);
	}

	/**
	 * Clears the reference after dismissing, so a later call finds nothing to close.
	 */
	private void dismissPopuop() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Has no effect when the notice row was hidden for lack of tip text.
	 */
	public void setNoticeVisibility(int visibility) {
		if (visibilityForNotice) {
			viewNoticeBg.setVisibility(visibility);
		}
	}

	public void setSearchVisibility(int visibility) {
		viewSearchBg.setVisibility(visibility);
	}

	/**
	 * Vertical position of the search bar in window coordinates, read from index 1 of the location
	 * pair.
	 */
	public int getSearchViewY() {
		int[] location = new int[2];
		viewSearchBg.getLocationInWindow(location);
		return location[1];
	}

	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	//公告弹出框
	public void setStoreNoticeDialog(StoreInfo storeInfo) {
		// Rebuilds the whole notice view on each call and replaces pop. A null storeInfo leaves
		// pop unchanged.
		View view = LayoutInflater.from(mContext).inflate(R.layout.store_home_info_notice, null);
		TextView storename = (TextView) view.findViewById(R.id.notice_storename);
		LinearLayout lin_star_container = (LinearLayout) view.findViewById(R.id.notice_star_container);
		TextView sales = (TextView) view.findViewById(R.id.notice_sales);
		TextView opentime = (TextView) view.findViewById(R.id.notice_opentime);
		TextView storetip = (TextView) view.findViewById(R.id.storetip);
		LinearLayout lin_tip_info = (LinearLayout) view.findViewById(R.id.lin_storenotice_tips);
		RelativeLayout lin_dismiss = (RelativeLayout) view.findViewById(R.id.lin_notice_dismiss);
		if (storeInfo != null) {
			if (storeInfo.getStoreName() == null || TextUtils.isEmpty(storeInfo.getStoreName())) {
				storename.setVisibility(View.GONE);
			} else {
				storename.setText(storeInfo.getStoreName());
			}

			CsdjUtil.showStar(mContext, storeInfo.getStoreStar(), lin_star_container);

			String monthNum = storeInfo.getMonthSaleNum();
			if (TextUtils.isEmpty(monthNum)) {
				// A missing monthly sales count is shown as "- -" before the unit.
				monthNum = "- -";
			}
			sales.setText(monthNum + " 单");

			StoreHomeUtils.initTimeView(opentime, storeInfo);

			if (storeInfo.getExpectArrivedTips() != null && !storeInfo.getExpectArrivedTips().isEmpty()) {
				lin_tip_info.setVisibility(View.VISIBLE);
				storetip.setVisibility(View.VISIBLE);
				lin_tip_info.removeAllViews();
				for (StoreInfo.NoticeInfo notice : storeInfo.getExpectArrivedTips()) {
					View subview = LayoutInflater.from(mContext).inflate(R.layout.store_home_info_notice_item, null);
					ImageView logo = (ImageView) subview.findViewById(R.id.notice_tip_logo);
					TextView tip = (TextView) subview.findViewById(R.id.tipinfo);
					// Types 1, 2 and 3 get their own icon; any other type hides the whole row,
					// although it is still added to the container.
					if (notice.getType() == 1) {
						logo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time));
						logo.setVisibility(View.VISIBLE);
					} else if (notice.getType() == 2) {
						logo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.attention));
						logo.setVisibility(View.VISIBLE);
					} else if (notice.getType() == 3) {
						logo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.star));
						logo.setVisibility(View.VISIBLE);
					} else {
						logo.setVisibility(View.INVISIBLE);
						subview.setVisibility(View.GONE);
					}
					// A row with empty text is hidden even when its type has an icon.
					if (notice.getMsg() == null || TextUtils.isEmpty(notice.getMsg())) {
						subview.setVisibility(View.GONE);
					} else {
						tip.setText(notice.getMsg() + "");
					}
					lin_tip_info.addView(subview);
				}
			} else {
				lin_tip_info.setVisibility(View.GONE);
				storetip.setVisibility(View.GONE);
			}

			// The final true makes the popup focusable, and it fills the window.
			pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

			lin_dismiss.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataPointUtils.addClick(mContext, null, "click_notice", "storeid", storeId);
					pop.dismiss();
				}
			});
		}
	}

	public Timer getTimer() {
		return timer;
	}

	/**
	 * Tasks already scheduled stay on the previous Timer; only later initStoreInfo calls schedule
	 * on the one given here.
	 */
	public void setTimer(Timer timer) {
		this.timer = timer;
	}


}
