/*
 * Shows flash-sale sessions as a row of time tabs above a ViewPager, with one LimitBuyListView
 * page per session. onCreate asks for the session list; the first response builds the tabs and
 * pages once, selects the session the server marks as current and fills that page with its
 * products. Two Handler loops tick once a second, one for the selected session's remaining time
 * and resync counter and one for the overall remaining time. When either reaches zero, both loops
 * stop and the screen either shows an "ended" dialog or asks again. Page swipes, tab taps,
 * pull-to-refresh, closing the dialog and onRestart all reload data for the current position.
 */
package main.miaosha.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.DeviceInfoUtils;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.view.TopbarRightPop;

import main.miaosha.data.MiaoshaListData;
import main.miaosha.util.MiaoshaUtils;

public class LimitBuyActivity extends BaseFragmentActivity implements OnClickListener {

	public static final String NOGOODTIP = "暂无优惠商品，去其他场次逛逛吧";
	private LayoutInflater inflater;
	private Dialog dialog;
	private TextView miaosha_title;
	private ImageButton miaosha_back;
	private ImageView miaosha_more;
	private TopbarRightPop topBar;
	private LinearLayout ll_container;
	private LinearLayout.LayoutParams lp;
	private ViewPager viewPager;
	/**
	 * Fixed capacity of 20 sessions, indexed by session position; entries are created lazily in
	 * initEvent and reused when the tabs are rebuilt.
	 */
	private View[] views = new View[20];
	/**
	 * Index of the selected session in grabeTimes. It stays -1 until the first successful
	 * response, which sets it to 0 or to the server's current session; changeEvent treats -1 as 0.
	 */
	private int position = -1;
	private LimitBuyListView[] mLBListViews = new LimitBuyListView[20];
	private LimitBuyListView currentLBListViews = null;
	private int j = 0;
	private TextView[] topTvs;

	/**
	 * Scale factors for the two tab lines, first the hour-minute line and then the info line; the
	 * selected tab uses largeFloat.
	 */
	private final float[] largeFloat = new float[] { 1.25f,0.7f };
	private final float[] normalFloat = new float[] { 1.1f, 0.7f };

	private final Gson gson = new Gson();

	/**
	 * Replaced by the server's timeRemain before the countdown starts, then reduced by one on each
	 * one-second tick.
	 */
	private long mTimeDistance = 0 * 60 * 60 * 1000 + 6 * 60 * 1000 + 41 * 1000;
	/**
	 * Ticks left before a forced reload. A server value of zero or less is replaced by SYNTIME,
	 * which is 86400, one day at one tick per second.
	 */
	private long syntime = 5000;
	/**
	 * Stays -1 while the global countdown is idle; it is only set from timeRemain when the session
	 * state is STATE_RUN.
	 */
	private long globalTimeDistance = -1;
	private int deadHour;
	private int deadMinute;
	private int deadMills;

	private MiaoshaListData.Result result = null;
	/**
	 * The session the server reports as current; it is refreshed only on a first load.
	 */
	private MiaoshaListData.GrabeTime grabeTime;
	private List<MiaoshaListData.GrabeTime> grabeTimes;
	private MiaoshaListData.GrabeTime tmp;

	private static final long SYNTIME = 24 * 60 * 60;

	private static final int CODE_START = 1;
	private static final int CODE_STOP = 2;

	private static final int CODE_GLOBAL_START = 3;
	private static final int CODE_GLOBAL_STOP = 4;

	private boolean isGlobalTimeRun = false;
	/**
	 * Session state from the last good response. error() resets it to STATE_NONE, and both
	 * countdowns read it to choose between a dialog and a reload.
	 */
	private int state = STATE_NONE;

	/**
	 * -1：无活动状态；1：活动状态开始
	 */
	private static final int STATE_RUN = 1;
	private static final int STATE_NONE = -1;

	/**
	 * Cleared just before the code calls setCurrentItem after a first load, so that the
	 * onPageSelected it triggers does not send a second request.
	 */
	private boolean isNeedLoadData = true;

	/**
	 * CODE_START runs one Countdown tick and queues itself again after 1000 ms, so the loop runs
	 * until CODE_STOP removes the pending CODE_START.
	 */
	private Handler myHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case CODE_START:
				Countdown();
				myHandler.sendEmptyMessageDelayed(CODE_START, 1000);
				break;
			case CODE_STOP:
				myHandler.removeMessages(CODE_START);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Same self-rescheduling loop for the overall time. isGlobalTimeRun stops a second loop from
	 * starting, and CODE_GLOBAL_STOP resets the distance to -1.
	 */
	private Handler globalHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case CODE_GLOBAL_START:
				isGlobalTimeRun = true;
				globalCountDown();
				globalHandler.sendEmptyMessageDelayed(CODE_GLOBAL_START, 1000);
				break;
			case CODE_GLOBAL_STOP:
				isGlobalTimeRun = false;
				globalTimeDistance = -1;
				globalHandler.removeMessages(CODE_GLOBAL_START);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.limit_buy_activity);
		findViewById();
		init();
		requestNetworkData(true);
	}

	private void findViewById() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		ll_container = (LinearLayout) findViewById(R.id.ll_time);
		miaosha_back = (ImageButton) findViewById(R.id.miaosha_back);
		miaosha_title = (TextView) findViewById(R.id.miaosha_title);
		miaosha_more = (ImageView) findViewById(R.id.miaosha_more);
	}

	private void init() {
		// Width 0 with weight 1 makes every tab take an equal share of the row.
		lp = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.event_height));
		lp.weight = 1;
		inflater = LayoutInflater.from(this);
		initTopBar();
		// 初始化viewPager--
		initViewPager();
	}

	private void closeDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Shows a full-screen dialog with a transparent background; an empty text becomes a default
	 * "ended" message. Tapping dismiss reloads with isFirst true, so the whole session list is
	 * fetched again.
	 */
	private void showSelfDialog(String time) {
		closeDialog();
		if (TextUtils.isEmpty(time)) {
			time = "该场次活动已经结束";
		}
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(this).inflate(R.layout.dlg_ms_tip, null);
		view.findViewById(R.id.tv_dismiss).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				requestNetworkData(true);
			}
		});
		((TextView) view.findViewById(R.id.tv_tip)).setText(time);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setGravity(Gravity.CENTER);
		lp.width = DeviceInfoUtils.getScreenWidth(this);
		lp.height = DeviceInfoUtils.getScreenHeight(this);
		window.setAttributes(lp);
		dialog.show();
	}

	private void initTopBar() {
		topBar = new TopbarRightPop(this);
		topBar.getGoserch_layout().setVisibility(View.GONE);
		miaosha_title.setText("秒杀活动");
		miaosha_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		miaosha_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				topBar.showPop(v, 0, 0);
			}
		});
	}

	private void initViewPager() {

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Keeps the current page and the tab highlight in step with the pager before any
				// request is made.
				currentLBListViews = mLBListViews[arg0];
				changeEvent(arg0);
				// 为false表示首次加载数据后由代码调用setCurrentItem()，此时不重复请求
				if (isNeedLoadData) {
					requestNetworkData(false);
				} else {
					isNeedLoadData = true;
				}
				DLog.e("refresh", "onPageSelected");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * Builds one tab and one page per session. It returns early when the container already holds
	 * as many tabs as there are sessions, so a list with the same length is not rebuilt. Existing
	 * tab views and list views are reused.
	 */
	private void initEvent() {
		if (grabeTimes == null || grabeTimes.size() == 0) {
			return;
		}
		int len = grabeTimes.size();

		if (ll_container.getChildCount() == len) {
			return;
		}

		ll_container.removeAllViews();
		topTvs = new TextView[len];
		j = 0;
		for (j = 0; j < len; j++) {
			if (views[j] == null) {
				views[j] = inflater.inflate(R.layout.event_layout, null);
			}
			ll_container.addView(views[j], lp);

			topTvs[j] = (TextView) views[j].findViewById(R.id.textview);
			topTvs[j].setOnClickListener(this);
			if (mLBListViews[j] == null) {
				mLBListViews[j] = new LimitBuyListView(this);
				mLBListViews[j].setOnMSRefreshListener(new LimitBuyListView.OnLimitBuyRefreshListener() {

					@Override
					public void refresh() {
						requestNetworkData(false);
					}
				});
			}
			// Hides the divider after the last tab, e.g. with three sessions only tab index 2 has
			// no separator.
			views[j].findViewById(R.id.sep).setVisibility(j == (len - 1) ? View.GONE : View.VISIBLE);

		}

		// 初始化viewPager
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return grabeTimes == null ? 0 : grabeTimes.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are the prebuilt list views and are not inflated here; POSITION_NONE makes
				// the pager treat every page as changed whenever it refreshes.
				container.addView(mLBListViews[position]);
				return mLBListViews[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(mLBListViews[position]);
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
		});
	}

	/**
	 * Resets every tab to the normal background and scale, then highlights the selected one at the
	 * larger scale. A tab whose session has an empty time or info keeps its previous text. The
	 * chosen index is stored in position.
	 */
	private void changeEvent(int selectPosition) {
		if (grabeTimes == null || grabeTimes.size() == 0) {
			return;
		}
		int size = grabeTimes.size();
		for (int i = 0; i < size; i++) {
			topTvs[i].setBackgroundResource(R.color.ms_bg_color);
			tmp = grabeTimes.get(i);
			if (tmp != null && !TextUtils.isEmpty(tmp.getTimeHourMinute()) && !TextUtils.isEmpty(tmp.getTimeInfo())) {

				setText(topTvs[i], new String[] { tmp.getTimeHourMinute(), tmp.getTimeInfo() }, normalFloat);

			}
		}

		if (selectPosition == STATE_NONE || selectPosition > size) {
			selectPosition = 0;
		}

		topTvs[selectPosition].setBackgroundResource(R.color.ms_select_color);

		setText(topTvs[selectPosition],
				new String[] { grabeTimes.get(selectPosition).getTimeHourMinute(),
						grabeTimes.get(selectPosition).getTimeInfo() }, largeFloat);

		position = selectPosition;
	}

	/**
	 * @param floats
	 *            每行的字体大小系数
	 */
	private void setText(TextView textView, String[] strings, float[] floats) {
		// Needs at least as many scale factors as strings. Empty strings are skipped, so the first
		// non-empty one replaces the text and later ones are added on new lines. For example
		// {"10:00", info} with normalFloat gives "10:00" at 1.1, a line break, then info at 0.7.
		if (textView == null || strings == null || floats == null || strings.length > floats.length) {
			return;
		}

		try {
			int len = strings.length;
			boolean start = false;
			for (int i = 0; i < len; i++) {
				if (!TextUtils.isEmpty(strings[i])) {
					if (!start) {
						start = true;
						textView.setText(MiaoshaUtils.getTextSizeSpan(strings[i], floats[i]));
					} else {
						textView.append("\n");
						textView.append(MiaoshaUtils.getTextSizeSpan(strings[i], floats[i]));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (topTvs == null || topTvs.length <= 0) {
			return;
		}
		int len = topTvs.length;
		for (int i = 0; i < len; i++) {
			if (v == topTvs[i]) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	/**
	 * Disables the tabs, stops the session countdown and shows a spinner before any request. A
	 * first load asks with id -100; later loads use the timeId at position. When position is
	 * invalid no request is built and the location error is shown.
	 */
	public void requestNetworkData(final boolean isFirst) {
		setTextViewEnabled(false);

		myHandler.sendEmptyMessage(CODE_STOP);
		ProgressBarHelper.addProgressBar(viewPager);

		RequestEntity re = null;
		if (isFirst) {
			re = ServiceProtocol.getGrabList(-100);
		} else {
			if (grabeTimes != null && position >= 0 && position < grabeTimes.size()
					&& grabeTimes.get(position) != null) {
				DLog.e("requestNetworkData", "timeId:" + grabeTimes.get(position).getTimeId());
				re = ServiceProtocol.getGrabList(grabeTimes.get(position).getTimeId());
			}
		}
		if (re == null) {
			error(viewPager, "地址位置获取失败，更新下地址吧", R.drawable.pdj_icon_location_failed, gotoHomeRunnable, "返回首页刷新");
		} else {
			DLog.e("MiaoshaListData", re.toString());
			// The position at request time is captured, so a later response is ignored once the
			// user has moved to another session.
			final int requestPosition = position;
			JDListener<String> responseListener = new JDListener<String>() {

				@Override
				public void onResponse(String result) {
					DLog.e("MiaoshaListData", result);
					if (!isFirst && requestPosition != position) {
						return;
					}
					MiaoshaListData data = null;
					try {
						data = gson.fromJson(result, MiaoshaListData.class);
						DLog.e("MiaoshaListData", "parse json success!");
					} catch (Exception e) {
						e.printStackTrace();
						DLog.e("MiaoshaListData", "parse json fail!");
					}

					// Success needs code "0" and a non-null result; anything else falls through to
					// one of the error branches below.
					if (data != null && data.getCode().equals("0") && data.getResult() != null) {
						LimitBuyActivity.this.result = data.getResult();

						if (isFirst) {
							grabeTime = LimitBuyActivity.this.result.getGrabeTime();
							grabeTimes = LimitBuyActivity.this.result.getGrabeTimes();

							// 如果是首次进来则初始化前台数据
							if (isEventEmpty()) {
								// 判断NoProductMsg是否为空
								if (!TextUtils.isEmpty(LimitBuyActivity.this.result.getNoProductMsg())) {
									error(viewPager, LimitBuyActivity.this.result.getNoProductMsg(),
											R.drawable.icon_no_cate_info, gotoHomeRunnable, "返回首页刷新");
								} else if (!TextUtils.isEmpty(data.getMsg())) {
									error(viewPager, data.getMsg(), R.drawable.icon_no_cate_info, gotoHomeRunnable,
											"返回首页刷新");
								} else {
									error(viewPager, NOGOODTIP, R.drawable.icon_no_cate_info, gotoHomeRunnable,
											"返回首页刷新");
								}
								return;
							} else {
								// Starts on the first tab before the server's current session is
								// looked up.
								position = 0;
								initEvent();
							}
						}

						// Swaps the fresh current-session entry into the list at its matching
						// timeId and returns that index, or -1 when none matches.
						int logo = replaceGrabeTime(LimitBuyActivity.this.result.getGrabeTime());

						if (isFirst) {
							if (logo != -1) {
								position = logo;
							}
							changeEvent(position);
							// Cleared so that the onPageSelected fired by setCurrentItem does not
							// reload; the next line sets it back in case no page change fires.
							isNeedLoadData = false;
							viewPager.setCurrentItem(position);
						}

						isNeedLoadData = true;
						state = LimitBuyActivity.this.result.getMiaoShaSate();

						// 这里只有在范围内才有全局总倒计时
						if (LimitBuyActivity.this.result.getMiaoShaSate() == STATE_RUN) {
							globalTimeDistance = LimitBuyActivity.this.result.getTimeRemain();
						}

						// Only a non-empty product list starts the countdown; an empty one means
						// the session has not started or has ended.
						if (LimitBuyActivity.this.result.getMiaoShaList() != null
								&& LimitBuyActivity.this.result.getMiaoShaList().size() > 0) {
							currentLBListViews = mLBListViews[position];
							mLBListViews[position].refreshData(LimitBuyActivity.this.result);
							mTimeDistance = LimitBuyActivity.this.result.getTimeRemain();
							syntime = LimitBuyActivity.this.result.getSyntime() <= 0 ? SYNTIME
									: LimitBuyActivity.this.result.getSyntime();
							myHandler.sendEmptyMessage(CODE_START);

							// Starts the global loop only when it is idle and has time left, so
							// repeated loads do not stack loops.
							if (!isGlobalTimeRun && globalTimeDistance > 0) {
								globalHandler.sendEmptyMessage(CODE_GLOBAL_START);
							}
							ProgressBarHelper.removeProgressBar(viewPager);
						} else {
							// 如果没有数据：下面要么是因为活动还没开始，要么是该场次活动已经结束
							error(viewPager,
									TextUtils.isEmpty(LimitBuyActivity.this.result.getNoProductMsg()) ? NOGOODTIP
											: LimitBuyActivity.this.result.getNoProductMsg(), R.drawable.icon_no_cate_info,
									isEventEmpty() ? gotoHomeRunnable : null, isEventEmpty() ? "返回首页刷新" : null);
						}
					} else if (data != null) {

						// The server answered but with a non-zero code or no result.
						error(viewPager, TextUtils.isEmpty(data.getMsg()) ? NOGOODTIP : data.getMsg(),
								R.drawable.icon_no_cate_info, isEventEmpty() ? gotoHomeRunnable : null,
								isEventEmpty() ? "返回首页刷新" : null);
					} else {
						// Reached when the JSON could not be parsed.
						error(viewPager, "网络开小差，请稍后再试", R.drawable.network_error, isEventEmpty() ? gotoHomeRunnable
								: null, isEventEmpty() ? "返回首页刷新" : null);
					}
					// Re-enables the tabs on every path that reaches this point; paths that return
					// early have already done so inside error().
					setTextViewEnabled(true);
				}
			};
			JDErrorListener errorListener = new JDErrorListener() {

				@Override
				public void onErrorResponse(String error, int status) {
					// On a transport failure the home button is offered only when there is no
					// current session.
					error(viewPager, "网络开小差，请稍后再试", R.drawable.network_error, isEventEmpty() ? gotoHomeRunnable
							: null, isEventEmpty() ? "返回首页刷新" : null);
				}
			};
			JDStringRequest request = new JDStringRequest(re, responseListener, errorListener);
			request.setShouldCache(false);
			PDJRequestManager.addRequest(request, getRequestTag());
		}
	}

	/**
	 * Resets the state, re-enables the tabs, stops the countdown and removes the spinner. The
	 * message is shown inside the current page when one exists, otherwise as an error bar over
	 * parent.
	 */
	public void error(View parent, String text, int imageId, Runnable r, String btnText) {
		state = STATE_NONE;
		setTextViewEnabled(true);
		myHandler.sendEmptyMessage(CODE_STOP);
		ProgressBarHelper.removeProgressBar(parent);
		if (currentLBListViews != null) {
			currentLBListViews.error(text, imageId, r, btnText);
		} else {
			ErroBarHelper.addErroBar(parent, text, imageId, r, btnText);
		}
	}

	private void setTextViewEnabled(boolean enabled) {
		if (topTvs == null || topTvs.length <= 0) {
			return;
		}

		for (TextView t : topTvs) {
			t.setEnabled(enabled);
		}
	}

	/**
	 * 返回true表示为空
	 */
	private boolean isEventEmpty() {
		// Besides answering, it clears the tabs and detaches the adapter when the current session
		// is missing or has no time or info.
		if (grabeTime == null || TextUtils.isEmpty(grabeTime.getTimeInfo())
				|| TextUtils.isEmpty(grabeTime.getTimeHourMinute())) {
			ll_container.removeAllViews();
			viewPager.setAdapter(null);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Splits mTimeDistance into display parts and pushes them to the selected page. If syntime is
	 * 0 it reloads. If the distance is 0 it stops the loop: a running session also stops the
	 * global loop and shows a dialog named after the session, and any other state except
	 * STATE_NONE reloads. Only when neither value is zero are both counters reduced.
	 */
	public void Countdown() {
		deadHour = MiaoshaUtils.getDeadHour(mTimeDistance);
		deadMinute = MiaoshaUtils.getDeadMinute(mTimeDistance);
		deadMills = MiaoshaUtils.getDeadMills(mTimeDistance);

		DLog.e("countdown", "distance:" + mTimeDistance + ",syntime:" + syntime);
		mLBListViews[position].updateTime(deadHour, deadMinute, deadMills);
		if (syntime == 0) {
			// 超过1天未更新数据(只要当界面不关闭，每过一天就刷新）
			requestNetworkData(false);
		} else if (mTimeDistance == 0) {
			// 如果距离结束时间为0，且状态为开始，则需要弹出提示框并停止全局总时间
			myHandler.sendEmptyMessage(CODE_STOP);
			if (state == STATE_RUN) {
				globalHandler.sendEmptyMessage(CODE_GLOBAL_STOP);
				if (grabeTimes != null && grabeTimes.get(position) != null
						&& !TextUtils.isEmpty(grabeTimes.get(position).getTimeHourMinute())) {
					showSelfDialog(grabeTimes.get(position).getTimeHourMinute() + "场次活动已经结束");
				} else {
					showSelfDialog("该场次活动已经结束");
				}
			} else if (state != STATE_NONE) {
				requestNetworkData(false);
			}
		} else {
			syntime--;
			mTimeDistance--;
		}
	}

	private void globalCountDown() {
		DLog.e("global", "time:" + globalTimeDistance + ",distance:" + mTimeDistance + ",syntime:" + syntime);
		// 当全局剩余时间为0,且该场次状态既不为开始也不为无活动时，弹跳转框
		if (globalTimeDistance == 0) {
			globalHandler.sendEmptyMessage(CODE_GLOBAL_STOP);
			myHandler.sendEmptyMessage(CODE_STOP);
			// The dialog only appears when the current session is neither running nor idle; it
			// names the first session in the list.
			if (state != STATE_RUN && state != STATE_NONE) {
				if (grabeTimes != null && grabeTimes.get(0) != null
						&& !TextUtils.isEmpty(grabeTimes.get(0).getTimeHourMinute())) {
					showSelfDialog(grabeTimes.get(0).getTimeHourMinute() + "场次活动已经结束");
				} else {
					showSelfDialog("该场次活动已经结束");
				}
			}
		} else {
			// Each tick takes one from the overall remaining time until it reaches zero.
			globalTimeDistance--;
		}
	}

	/**
	 * Matches entries by timeId and replaces only the first match.
	 */
	private int replaceGrabeTime(MiaoshaListData.GrabeTime grabeTime) {
		if (grabeTimes == null || grabeTimes.size() == 0 || grabeTime == null) {
			return -1;
		}
		int size = grabeTimes.size();
		int returnL = -1;
		for (int i = 0; i < size; i++) {
			// 当找到相同的
			if (grabeTimes.get(i).getTimeId() == grabeTime.getTimeId()) {
				grabeTimes.set(i, grabeTime);
				returnL = i;
				break;
			}
		}
		return returnL;
	}

	/**
	 * Opens the main screen through the Router with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	private Runnable gotoHomeRunnable = new Runnable() {

		@Override
		public void run() {
			Router.getInstance().open("pdj.main.MainActivity", LimitBuyActivity.this,
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Only the session countdown is stopped here; the global loop keeps running.
		myHandler.sendEmptyMessage(CODE_STOP);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 如果没有dialog则重新加载，否则不加载
		if (!(dialog != null && dialog.isShowing())) {
			requestNetworkData(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (topBar != null) {
			topBar = null;
		}
		closeDialog();
		myHandler.sendEmptyMessage(CODE_STOP);
		globalHandler.sendEmptyMessage(CODE_GLOBAL_STOP);
		// Stops both loops and cancels the outstanding requests sent under this activity's tag.
		PDJRequestManager.cancelAll(getRequestTag());
	}

}
