/*
 * Shows a full-screen popup listing all cities as a grid or a list and lets the user pick one.
 * showCityListMenu inflates the layout for the current style and shows the popup below the anchor
 * view. It then finds the list and header, wires listeners and covers the list with a progress
 * bar. After a 200 ms delay it fetches cities through MyInfoUtil and fills an ArrayAdapter.
 * Picking a city posts a CityChangedEvent, stores the selection and closes the popup. Dismissal,
 * the back button, a selection and a failed load all end in closeCityDialog.
 */
package jd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.utils.EventBusManager;
import jd.utils.ShowTools;

import com.weltetia.pdj.business.R;

import java.util.ArrayList;

import jd.CityChangedEvent;
import jd.MyInfoCityItem;
import jd.MyInfoHelper;
import jd.MyInfoUtil;
import jd.app.JDApplication;
import jd.point.DataPointUtils;
import jd.ui.view.ProgressBarHelper;
import jd.utils.ActivityStatusChecker;
import jd.utils.StatisticsReportUtil;

public class MyInfoCityListWindow {
	/**
	 * Toast text shown when fetching cities fails.
	 */
	private static final String ALERT_GET_FAILED = "未找到城市信息";
	/** 初始化的时候没有layoutid */
	private static final int DEFAULT_ERROR_LAYOUT_ID = -1;
	/** 城市列表样式，列表 */
	private static final int CITY_LIST_STYLE_LIST = 0;
	/** 城市列表样式，宫格 */
	private static final int CITY_LIST_STYLE_GRID = 1;
	private Context mContext;
	private View mFatherView;
	private PopupWindow mPopWindow;
	/** 当前城市列表的样式:目前只有List,Grid两种 */
	private int mCurCityStyle = CITY_LIST_STYLE_GRID;
	/** 城市列表适配器 */
	private ArrayAdapter<MyInfoCityItem> mAdapter;
	/** 所有城市列表数据 */
	private ArrayList<MyInfoCityItem> mAllCities;
	/** 关闭按钮(左上角) */
	private ImageButton mBtnBack;
	/** 标题 */
	private TextView mTxtTitle;
	/** City展示列表 */
	private AbsListView mAbsListView;

	/**
	 * Only stores the context and anchor view; nothing is inflated until showCityListMenu runs.
	 */
	public MyInfoCityListWindow(Context context, View view) {
		mContext = context;
		mFatherView = view;
	}

	/**
	 * The header controls sit inside the popup content view passed in.
	 */
	private void findViews(View headerView) {
		if (headerView != null) {
			mTxtTitle = (TextView) headerView.findViewById(R.id.txtLeftTitle);
			mTxtTitle.setText("城市列表");
			mBtnBack = (ImageButton) headerView
					.findViewById(R.id.btn_top_bar_left);
		}
	}

	/**
	 * Dereferences mPopWindow, mBtnBack and mAbsListView, so it must run after showCityListMenu
	 * has assigned them.
	 */
	private void initEvents() {
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				closeCityDialog();
			}
		});
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCityDialog();
			}
		});
		mAbsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// mAdapter stays null until the load succeeds, so a tap before then just closes
				// the popup.
				if (mAdapter != null) {
					// The item's toString is both the text ArrayAdapter shows and the name sent
					// on, so the chosen name matches the label.
					String cityName = mAdapter.getItem(position).toString();
					// 改变城市
					changeCity(cityName);
					DataPointUtils.addClick(mContext, "city_list",
							"city_select", "cityname", cityName);
				}
				closeCityDialog();
			}
		});
	}

	/** 展示城市列表窗口 */
	public void showCityListMenu() {
		LayoutInflater inflater = LayoutInflater.from(JDApplication
				.getInstance());
		int layoutId = getLayoutId();
		// The style is fixed to grid, so both known styles yield a real layout and -1 is only a
		// fallback.
		if (layoutId != DEFAULT_ERROR_LAYOUT_ID) {
			View contentView = inflater.inflate(layoutId, null);
			if (contentView != null) {
				mPopWindow = new PopupWindow(contentView,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				mPopWindow.setOutsideTouchable(true);
				mPopWindow.setFocusable(true);
				// An empty drawable gives the popup a background, which outside-touch dismissal
				// relies on.
				mPopWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopWindow
						.setAnimationStyle(R.style.myinfo_address_city_list_animation);
				// Overrides the WRAP_CONTENT size with the full screen size; update applies the
				// change.
				mPopWindow.setWidth(StatisticsReportUtil.getScreenWidth());
				mPopWindow.setHeight(StatisticsReportUtil.getScreenHeight());
				mPopWindow.update();
				// If the activity is already destroyed, the popup is not shown but setup and
				// loading still go ahead.
				if (mFatherView != null
						&& !ActivityStatusChecker
								.hasActivityBeenDestroyed(mContext)) {
					mPopWindow.showAsDropDown(mFatherView);
				}
				mAbsListView = getAbsListView(contentView);
				findViews(contentView);
				initEvents();
				// 在列表上添加等待progress条
				ProgressBarHelper.addProgressBar(mAbsListView);
				loadCities();
				// 加入埋点
				DataPointUtils.addPointPv(mContext, "city_list");
			}
		}
	}

	/** 获取所有城市 */
	private void loadCities() {
		// The Handler is bound to the calling thread's Looper, so the fetch starts on that thread
		// 200 ms later.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				MyInfoUtil.getAllCities(mContext,
						new MyInfoUtil.OnGetAllCitiesCompletedListener() {

							@Override
							public void onSuccess(ArrayList<MyInfoCityItem> datas) {
								// A null list leaves the progress bar in place and the popup open.
								if (datas != null) {
									// 保存城市列表
									mAllCities = datas;
									// 加载城市列表
									int layoutId = getAdapterLayoutId();
									if (layoutId != DEFAULT_ERROR_LAYOUT_ID) {
										// ArrayAdapter with only a layout id requires the item
										// layout's root to be a TextView.
										mAdapter = new ArrayAdapter<MyInfoCityItem>(
												mContext, layoutId, mAllCities);
										// 填入相应的适配器
										mAbsListView.setAdapter(mAdapter);
										// 移除progress条
										ProgressBarHelper
												.removeProgressBar(mAbsListView);
									}
								}
							}

							@Override
							public void onFailed() {
								ShowTools.toastInThread(ALERT_GET_FAILED);
								ProgressBarHelper.removeProgressBar(mAbsListView);
								//获取失败，则自动关闭层
								closeCityDialog();
							}

						});
			}
		}, 200L);
	}

	/** 获取最外层布局 */
	private int getLayoutId() {
		int layoutId = DEFAULT_ERROR_LAYOUT_ID;
		// 普通列表
		if (mCurCityStyle == CITY_LIST_STYLE_LIST) {
			layoutId = R.layout.myinfo_city_list;
		}
		// grid布局
		else if (mCurCityStyle == CITY_LIST_STYLE_GRID) {
			layoutId = R.layout.myinfo_city_grid_list;
		}
		return layoutId;
	}

	/** 获取实际列表布局 */
	private AbsListView getAbsListView(View contentView) {
		if (contentView == null) {
			return null;
		}
		// 普通列表
		else if (mCurCityStyle == CITY_LIST_STYLE_LIST) {
			return (ListView) contentView
					.findViewById(R.id.list_myinfo_all_city);
		}
		// grid布局
		else {
			return (GridView) contentView
					.findViewById(R.id.list_myinfo_all_city);
		}
	}

	/** 获取适配器的适配layout */
	private int getAdapterLayoutId() {
		int layoutId = DEFAULT_ERROR_LAYOUT_ID;
		// 普通列表
		if (mCurCityStyle == CITY_LIST_STYLE_LIST) {
			layoutId = R.layout.myinfo_city_list_item;
		} else if (mCurCityStyle == CITY_LIST_STYLE_GRID) {
			layoutId = R.layout.myinfo_city_grid_item;
		}
		return layoutId;
	}

	/** 改变当前城市 */
	private void changeCity(String cityName) {
		if (cityName != null) {
			EventBusManager.getInstance().post(new CityChangedEvent(cityName));
			// 设置城市
			MyInfoHelper.setSelectCity(cityName);
		}
	}

	/**
	 * Casts mContext to Activity, so the window must be created with an Activity context. The
	 * page-view point is removed on every call, even when the popup is not dismissed.
	 */
	private void closeCityDialog() {
		if (mPopWindow != null && !((Activity) mContext).isFinishing()) {
			mPopWindow.dismiss();
		}
		// 移除埋点
		DataPointUtils.removePointPv(mContext);
	}
}
