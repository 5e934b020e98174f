/*
 * Shows a horizontal row of seckill items in a home-page floor and keeps it current by
 * re-requesting the list on a timer posted to the application handler. initData fills the row from
 * the home bean and schedules a refresh sysTime milliseconds later. Each refresh (loadSeckillData)
 * parses the response, pushes the new items into the adapter and reposts itself, or asks the owner
 * to hide the floor when the list is short, empty, absent or malformed. Dragging the list right
 * past a threshold flips a footer arrow, and getDragFlag then opens the full seckill page, as do
 * taps on the header and the footer. stopSynTime and startSynTime let the owner pause and resume
 * the timer.
 */
package main.home.layout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.example.appmain.R;

import java.util.concurrent.CopyOnWriteArrayList;

import jd.FloorSecKillBean;
import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.utils.overscrollayout.OnOverScrollListener;
import jd.utils.overscrollayout.OverScrollLayout;

import main.home.BasePage;
import main.home.parser.GroupParser;
import main.home.parser.SeckillParser;
import main.miaosha.view.LimitBuyActivity2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloorTopSeckillLayout extends BasePage implements OverScrollLayout.OnDragLister,
		View.OnClickListener {

	/**
	 * Over-scroll container around the list; its horizontal scroll offset decides when the footer
	 * arrow flips.
	 */
	OverScrollLayout layout_2;
	private SeckillAdapter mMyAdapter;
	private RecyclerView mRecyleView;
	/**
	 * Replaced as a whole by each refresh; the item click listener reads it by adapter position,
	 * so a click after a refresh indexes the newest list.
	 */
	public CopyOnWriteArrayList<FloorSecKillBean> floorActList = null;
	View floorLine;
	/**
	 * One shared Runnable, so calling removeCallbacks before every postDelayed leaves at most one
	 * refresh pending on the handler.
	 */
	private Runnable mSyntime;
	// 多久要求服务器数据
	String sysTime = "30000";
	boolean isRoate;
	/**
	 * isFresh is true while the drag is past the threshold and the arrow is flipped; isDrag tells
	 * getDragFlag that a release should open the seckill page.
	 */
	boolean isFresh;
	boolean isDrag;
	TextView moreTxtView;
	View seckillHeader;
	// 最下面的curl图片
	View seckillRotateImg;
	// 特价广告更多信息文字
	private String moreTitle;
	/**
	 * When true, startSynTime only reschedules the refresh instead of loading at once. setActData
	 * still schedules a refresh.
	 */
	private boolean mIsCache;

	// 秒杀楼层需要隐藏时回调
	public static interface OnSeckillChangeLister {
		void notifySeckillHiden();
	}

	/**
	 * May be null; hidenSeckillFloor checks before calling it.
	 */
	private OnSeckillChangeLister mOnSeckillChangeLister;

	/**
	 * isCache selects how startSynTime behaves: schedule only, or load at once.
	 */
	public FloorTopSeckillLayout(Context context,
			OnSeckillChangeLister onChangeLister, boolean isCache) {
		super(context);
		this.mContext = context;
		this.mIsCache = isCache;
		this.mOnSeckillChangeLister = onChangeLister;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		int layout = R.layout.seckill_layout;
		View view = inflater.inflate(layout, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mRecyleView = (RecyclerView) view.findViewById(R.id.seckill_recyleview);
		layout_2 = (OverScrollLayout) view.findViewById(R.id.overscroll);
		// Routes drag releases to getDragFlag.
		layout_2.setDragLister(this);
		floorLine = view.findViewById(R.id.floor_line_hr);
		seckillHeader = view.findViewById(R.id.seckillheader);
		seckillHeader.setOnClickListener(this);
		LinearLayoutManager lManager_2 = new LinearLayoutManager(mContext);
		lManager_2.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyleView.setLayoutManager(lManager_2);

		// Runs on the application handler; loadSeckillData reposts this same Runnable from its
		// callbacks, which makes the refresh repeat.
		mSyntime = new Runnable() {

			@Override
			public void run() {
				loadSeckillData();

			}
		};
		layout_2.setOnOverScrollListener(new OnOverScrollListener() {

			@Override
			public void onTopOverScroll() {
				Log.i("zfm123", "====onTopOverScrollfloor=======");
			}

			@Override
			public void onRightOverScroll() {
				Log.i("zfm123", "====onRightOverScrollfloor=======" + layout_2.getScrollX());
				// 右拉超过阈值时翻转箭头，松手后进入秒杀页
				if (layout_2.getScrollX() >= 80) {
					// Animates only when the threshold is crossed: a scrollX going 60 then 85
					// flips the arrow once, and later values such as 90 leave it alone because
					// isFresh is already set.
					if (!isFresh) {
						setImageIndic(seckillRotateImg, true, true);
						isFresh = true;
						isDrag = true;
					}
				} else {
					// Falling back below 80 after a flip turns the arrow back and clears isDrag,
					// so a release there does not navigate.
					if (isFresh) {
						setImageIndic(seckillRotateImg, false, true);
						isRoate = true;
					}
					isDrag = false;
					isFresh = false;
				}
			}

			@Override
			public void onLeftOverScroll() {

				Log.i("zfm123", "====onLeftOverScrollfloor=======");


			}

			@Override
			public void onBottomOverScroll() {
				Log.i("zfm123", "====onBottomOverScrollfloor=======");
			}
		});
		// Looks up the same id as seckillHeader, so the more-button text is set on the clickable
		// header itself.
		moreTxtView = (TextView) view.findViewById(R.id.seckillheader);
	}

	/**
	 * Reused from/to pair for the rotation animator; each animated call overwrites both entries.
	 */
	float[] value = new float[2];

	/**
	 * moiton true rotates 0 to -180, false rotates -180 to 0, over 500 ms; with animator false the
	 * rotation is set directly. A null image, as before the footer exists, is ignored.
	 */
	private void setImageIndic(View image, boolean moiton, boolean animator) {
		if (image == null) {
			return;
		}
		if (animator) {

			image.clearAnimation();
			if (moiton) {
				value[0] = 0;
				value[1] = -180;
			} else {
				value[0] = -180;
				value[1] = 0;
			}
			animator1 = ObjectAnimator.ofFloat(image, "rotation", value);
			animator1.setDuration(500);

			animator1.start();

		} else {

			image.clearAnimation();
			image.setRotation(moiton ? -180 : 0);
		}

	}

	@Override
	public void initData(NewFloorHomeBean homeBean) {
		if (homeBean != null) {
			setActData(homeBean);
		}

	}

	private ObjectAnimator animator1;

	private void setActData(NewFloorHomeBean datas) {
		if (datas != null) {
			datas.getFloorTitle();
			// The header text is replaced only when the server sends a non-empty description.
			moreTitle = datas.getMoreBtnDesc();
			if (!TextUtils.isEmpty(moreTitle))
				moreTxtView.setText(moreTitle);
			if (!TextUtils.isEmpty(datas.getSyncTime())) {
				sysTime = datas.getSyncTime();
			}

			if (!TextUtils.isEmpty(datas.getEdge())
					&& "true".equalsIgnoreCase(datas.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);
			} else {
				floorLine.setVisibility(View.GONE);
			}

			floorActList = datas.getFloorSecKillBean();
			// The adapter and footer are built only for a non-empty list; otherwise any earlier
			// adapter stays in place.
			if (floorActList != null && floorActList.size() > 0) {
				mMyAdapter = new SeckillAdapter(floorActList);
				mRecyleView.setAdapter(mMyAdapter);
				mMyAdapter
						.setOnItemClickListener(new SeckillAdapter.OnItemClickListener() {

							@Override
							public void onItemClick(View view) {
								// Position comes from the tapped child view, so it indexes
								// floorActList as it is at click time.
								int position = mRecyleView
										.getChildAdapterPosition(view);
								OpenRouter.toActivity(
										mContext,
										floorActList.get(position).getTo(),
										floorActList.get(position).getParams());
								DataPointUtils.addClick(mContext,
										JDApplication.pageSource, "skill_sku",
										"userAction",
										floorActList.get(position)
												.getUserAction());
							}
						});
				// Must follow the adapter creation, since setFooterView hands the footer to
				// mMyAdapter.
				setFooterView(mRecyleView);
			}

			// The first refresh is scheduled even when the list was empty.
			if (!TextUtils.isEmpty(sysTime)) {
				JDApplication.getInstance().getHanlder()
						.removeCallbacks(mSyntime);
				JDApplication.getInstance().getHanlder()
						.postDelayed(mSyntime, Integer.parseInt(sysTime));
			}
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.seckillheader) {
			Router.getInstance().openByNewTask(LimitBuyActivity2.class, mContext);
			DataPointUtils.addClick(mContext, JDApplication.pageSource,
					"more_skill_sku", "click_type", "more_sku");
		}
	}

	/**
	 * Called through OverScrollLayout.OnDragLister; it acts only when the last over-scroll left
	 * isDrag set, then resets both flags and turns the arrow back.
	 */
	@Override
	public void getDragFlag() {
		if (isDrag) {
			Router.getInstance().openByNewTask(LimitBuyActivity2.class, mContext);
			isDrag = false;
			isFresh = false;
			setImageIndic(seckillRotateImg, false, true);
			DataPointUtils.addClick(mContext, JDApplication.pageSource,
					"more_skill_sku", "click_type", "silde");
		}

	}

    private void setFooterView(RecyclerView view) {
        // Inflated against the list for layout parameters but not attached; the adapter places it.
        View mFooter = LayoutInflater.from(mContext).inflate(R.layout.rotate_arrow_seckill,
                view, false);
        // Until this runs, seckillRotateImg is null and the arrow animations do nothing.
        seckillRotateImg = mFooter.findViewById(R.id.seckill_rotate_arrow_icon);
        mFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().openByNewTask(LimitBuyActivity2.class, mContext);
                //秒杀查看更多点击效果
                DataPointUtils.addClick(mContext, JDApplication.pageSource, "more_skill_sku", "click_type", "see_more");
            }

        });
        mMyAdapter.setFooterView(mFooter);

    }

	public void loadSeckillData() {
		RequestEntity request = ServiceProtocol.getSeckillFloor();
		// A null request sends nothing and schedules nothing, so the timer stops.
		if (request != null) {

			JDListener<String> listener = new JDListener<String>() {

				@Override
				public void onResponse(String response) {
					try {
						JSONObject jsonObj = new JSONObject(response);
						if (null != jsonObj) {
							// A response without a code key neither hides the floor nor reposts,
							// so polling ends there.
							if (jsonObj.has("code")) {
								String code = jsonObj.getString("code");
								if ("0".equals(code)) {
									if (jsonObj.has("result")) {
										JSONArray modeJsonArray = jsonObj
												.getJSONArray("result");
										if (null != modeJsonArray && modeJsonArray.length() > 0) {
											GroupParser groupParser = new GroupParser(
													new SeckillParser());
											CopyOnWriteArrayList<FloorSecKillBean> secKillBeans = groupParser.parse(modeJsonArray);
											floorActList = secKillBeans;
											if (floorActList != null && floorActList.size() > 0) {
												// For example, 4 parsed items hide the floor and
												// cancel the timer, while 5 update the adapter and
												// repost.
												if (floorActList.size() < 5) {
													// 如果小于5个不显示
													hidenSeckillFloor();
												} else {
													// The adapter is null when initData had no items, so
													// the new list is not shown, yet polling continues.
													if (mMyAdapter != null) {
														mMyAdapter
																.setSeckillFreshData(floorActList);
													}
													// 重设同步
													if (!TextUtils.isEmpty(sysTime)) {
														JDApplication
																.getInstance()
																.getHanlder()
																.removeCallbacks(
																		mSyntime);
														JDApplication
																.getInstance()
																.getHanlder()
																.postDelayed(
																		mSyntime,
																		Integer.parseInt(sysTime));
													}
												}
											}
											else {
												hidenSeckillFloor();

											}


										} 
										else {
											hidenSeckillFloor();
										}
									}
									else {
										hidenSeckillFloor();
									}
								} else {
									// 非法的时候保持继续同步

									if (!TextUtils.isEmpty(sysTime)) {
										JDApplication.getInstance()
												.getHanlder()
												.removeCallbacks(mSyntime);
										JDApplication
												.getInstance()
												.getHanlder()
												.postDelayed(
														mSyntime,
														Integer.parseInt(sysTime));
									}
								}
							}
						}
					} catch (JSONException e) {
						// Unparseable JSON hides the floor, which also cancels the timer.
						hidenSeckillFloor();
					}

				}
			};
			JDErrorListener errorListener = new JDErrorListener() {

				@Override
				public void onErrorResponse(String errorMsg,int errorType) {
					// 非法的时候保持继续同步
					if (!TextUtils.isEmpty(sysTime)) {
						JDApplication.getInstance().getHanlder()
								.removeCallbacks(mSyntime);
						JDApplication.getInstance()
								.getHanlder()
								.postDelayed(mSyntime,
										Integer.parseInt(sysTime));
					}

				}

			};
			JDStringRequest postRequest = new JDStringRequest(request, listener,
					errorListener);

			// Turns off caching for this request.
			postRequest.setShouldCache(false);
			PDJRequestManager.addRequest(postRequest, mContext.toString());

		}

	}

	/**
	 * Notifies the owner, then cancels the pending refresh so a hidden floor stops polling.
	 */
	private void hidenSeckillFloor() {
		if (mOnSeckillChangeLister != null) {
			mOnSeckillChangeLister.notifySeckillHiden();
		}
		JDApplication.getInstance().getHanlder().removeCallbacks(mSyntime);
	}

	/**
	 * Only cancels the pending post; a request already in flight still reposts from its success or
	 * error callback.
	 */
	public void stopSynTime() {
		JDApplication.getInstance().getHanlder().removeCallbacks(mSyntime);
	}

	/**
	 * Drops any pending refresh and loads at once. The response then schedules the next one. A
	 * cache floor only schedules the next refresh.
	 */
	public void startSynTime() {
		if (!mIsCache) {
			JDApplication.getInstance().getHanlder().removeCallbacks(mSyntime);
			loadSeckillData();
		} else if (!TextUtils.isEmpty(sysTime)) {
			JDApplication.getInstance().getHanlder().removeCallbacks(mSyntime);
			JDApplication.getInstance().getHanlder()
					.postDelayed(mSyntime, Integer.parseInt(sysTime));
		}
	}

}
