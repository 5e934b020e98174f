/*
 * Renders a home-page floor with a title bar, an optional divider and three tiles; the first tile
 * is either a flash-sale card with a live countdown or a plain activity card. onCreateView
 * inflates the frame and caches its views, and initData relies on those cached views when it hands
 * the floor data to setActData. On each bind, setActData replaces the first tile's content, fills
 * the other tiles from the cell list, and wires their clicks through onLayoutClick. For flash
 * sales it replaces the MiaoShaUtil and passes the remaining seconds to initTime, which updates a
 * CountdownDrawable from the util's callbacks.
 */
package main.home.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.FloorMiaoShaBean;
import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.open.OpenRouter;
import jd.utils.DPIUtil;

import main.home.BasePage;
import main.home.data.MiaoShaUtil;
import main.home.data.MyCountdownTimer;
import main.home.view.CountdownDrawable;
import main.miaosha.view.LimitBuyActivity2;
import main.miaosha.view.MiaoshaStoreListActivity;

public class FloorActThreeLayout extends BasePage {

	private LayoutInflater mInflater;
	private ImageView mImg1;
	private ImageView mImg2;
	private ImageView mImg3;
	private TextView mTitle;
	private TextView mTitle2;
	private TextView mTitle3;
	private TextView mWords;
	private TextView mWords2;
	private TextView mWords3;
	
	private View floorLine;

	/**
	 * Container for the first tile. setActData clears it and adds a newly inflated flash-sale or
	 * activity view on every bind, so views looked up inside it belong only to the latest bind.
	 */
	private LinearLayout mActLayout1;
	private View mActLayout2;
	private View mActLayout3;
	private View mMiaoshaLayout;

	public ArrayList<NewFloorHomeBean.FloorCellData> floorActList = null;

	private TextView mTextView;
	private View mViewLayout;
	private View mView;
	private ImageView mImageMiao;
	private ImageView mImgeTime;
	private ImageView mImageMiaoDefault;
	/**
	 * Flash-sale type from the last bind that had a flash-sale bean. The card's click listener
	 * reads it when the click happens, not when the listener is set.
	 */
	private String mSeckill;
	private TextView mBase;
	private TextView mTimeText;
	private int index = 0;
	private CountdownDrawable mDateDrawable;
	/**
	 * Countdown driver for the current flash-sale card. It is cancelled before it is replaced, and
	 * before switching to the plain card, so an older timer stops updating the drawable.
	 */
	private MiaoShaUtil miaoShaUtil;
	private long timeRemain = 0;
	private boolean refresh = false;
	private Runnable refreshRunnable;
	
	public FloorActThreeLayout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		mInflater = inflater;
		View view = inflater.inflate(R.layout.ad_p3_layout, null);
		initView(view);
		return view;
	}

	   private ImageView mRecommendTitle;
		private void initAct(View view) {

		mImg1 = (ImageView) view.findViewById(R.id.img1);

		mTitle = (TextView) view.findViewById(R.id.title);

		mWords = (TextView) view.findViewById(R.id.words);
		
		mRecommendTitle = (ImageView) view.findViewById(R.id.recommend_title);
		
	}

	private void initMiaoView(View view) {
		mImgeTime = (ImageView) view.findViewById(R.id.layout_limit_buy_time);
		mImageMiao = (ImageView) view.findViewById(R.id.image_miao_comm);
		mImageMiaoDefault = (ImageView) view
				.findViewById(R.id.image_miao_default);
		mBase = (TextView) view.findViewById(R.id.base);
		mTimeText = (TextView) view.findViewById(R.id.timeText);
		mMiaoshaLayout = view.findViewById(R.id.miaoshaitem);
		// Clicking the flash-sale card opens a screen chosen by mSeckill: "1" opens the store list
		// and "2" opens the limit-buy screen. An empty value or any other value does nothing.
		mMiaoshaLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(mSeckill)) {
					if ("1".equals(mSeckill)) {
						Router.getInstance().openByNewTask(
								MiaoshaStoreListActivity.class, mContext);
					} else if ("2".equals(mSeckill)) {
						Router.getInstance().openByNewTask(
								LimitBuyActivity2.class, mContext);
					}
				}
			}
		});

	}

	private void initView(View view) {

		mTextView = (TextView) view.findViewById(R.id.store_name);

		mViewLayout = view.findViewById(R.id.store_title_layout);

		floorLine = view.findViewById(R.id.floor_line_hr);

		mActLayout1 = (LinearLayout) view.findViewById(R.id.actLayout11);
		mActLayout2 = view.findViewById(R.id.actLayout22);
		mActLayout3 = view.findViewById(R.id.actLayout33);

		mImg2 = (ImageView) view.findViewById(R.id.img2);
		mImg3 = (ImageView) view.findViewById(R.id.img3);

		mTitle2 = (TextView) view.findViewById(R.id.title2);
		mTitle3 = (TextView) view.findViewById(R.id.title3);

		mWords2 = (TextView) view.findViewById(R.id.words2);
		mWords3 = (TextView) view.findViewById(R.id.words3);


	}

	@Override
	public void initData(NewFloorHomeBean datas) {

		if (datas != null) {
			setActData(datas);

		} else {
			// Without data only the title bar is hidden; the divider and tiles keep what they last
			// showed.
			mViewLayout.setVisibility(View.GONE);
		}
	}

	private void setActData(NewFloorHomeBean datas) {
		if (datas != null) {
			// 顶部布局设置
			NewFloorHomeBean.NewTitle title = datas.getFloorTitle();
			if (title != null && !TextUtils.isEmpty(title.getName())) {
				mTextView.setText(title.getName());
				mViewLayout.setVisibility(View.VISIBLE);
			} else {
				mViewLayout.setVisibility(View.GONE);
			}
			// The divider is shown only when the edge value equals "true" ignoring case, such as
			// "TRUE". Anything else, including null, hides it.
			if (!TextUtils.isEmpty(datas.getEdge())
					&& "true".equalsIgnoreCase(datas.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);
			}else{
				floorLine.setVisibility(View.GONE);
			}
			floorActList = datas.getFloorcellData();
			FloorMiaoShaBean bean = datas.getFloorMiao();
			// A null or empty cell list skips all tile binding, which leaves the first tile's
			// previous content and any running countdown in place.
			if (floorActList != null && floorActList.size() > 0) {

				// A flash-sale bean takes over the first tile, so the cell loop below binds only
				// indexes 1 and 2.
				if (bean != null) {
					mSeckill = bean.getSeckillType();
					if (miaoShaUtil != null) {
						miaoShaUtil.countdownCancel();
					}
					miaoShaUtil = new MiaoShaUtil();
					mView = mInflater.inflate(
							R.layout.miao_item_common_first, null);
					// initMiaoView fills mImgeTime and the other card fields from the new view. It
					// must run before initTime, which draws into mImgeTime.
					initMiaoView(mView);
					mActLayout1.removeAllViews();
					mActLayout1.addView(mView);
					mTimeText.setText(bean.getTimeRemainName());
					JDDJImageLoader.getInstance().displayImage(
							bean.getImgUrl(), R.drawable.csdj_store_bg,
							mImageMiao);
					mImgeTime.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(bean.getTitle())) {
					}
					if (!TextUtils.isEmpty(bean.getAdwords())) {
						mBase.setText(bean.getAdwords());
					}
					// Remaining time arrives as a decimal string of seconds. When it is empty no
					// countdown is started.
					String timeRemain = bean.getTimeRemain();
					if (!TextUtils.isEmpty(timeRemain)) {
						initTime(Long.parseLong(timeRemain));
					}
					// Index 0 is skipped because the flash-sale card fills the first tile. Cells
					// past index 2 and cells without common data are ignored.
					for (int i = 0; i < floorActList.size(); i++) {
						NewFloorHomeBean.NewData newData = floorActList.get(i)
								.getFloorCommDatas();
						if (newData != null) {
							String wordsTitle = newData.getTitle();
							// Titles longer than six characters are cut to six plus "..", so a
							// nine-character title shows its first six characters followed by
							// "..". Descriptions below are cut the same way at eight.
							if (!TextUtils.isEmpty(wordsTitle)
									&& wordsTitle.length() > 6) {
								wordsTitle = wordsTitle.substring(0, 6) + "..";
							}
							String words = newData.getWords();
							if (!TextUtils.isEmpty(words)
									&& words.length() > 8) {
								words = words.substring(0, 8) + "..";
							}
							if (i == 1) {
								mTitle2.setText(wordsTitle);
								mWords2.setText(words);
								JDDJImageLoader.getInstance().displayImage(
										newData.getImgUrl(),
										R.drawable.csdj_store_bg, mImg2);
								onLayoutClick(mActLayout2, newData);

							}

							if (i == 2) {
								mTitle3.setText(wordsTitle);
								mWords3.setText(words);

								JDDJImageLoader.getInstance().displayImage(
										newData.getImgUrl(),
										R.drawable.csdj_store_bg, mImg3);
								onLayoutClick(mActLayout3, newData);
							}

						}

					}
				} else {
					// Switching to the plain card cancels any countdown from an earlier flash-sale
					// bind. Otherwise that countdown would keep writing to a drawable whose view
					// is being removed.
					if (miaoShaUtil != null) {
						miaoShaUtil.countdownCancel();
					}
					mView = mInflater.inflate(R.layout.act_item_first,
							null);
					mActLayout1.removeAllViews();
					mActLayout1.addView(mView);
					// initAct runs on the newly attached view, so mImg1, mTitle, mWords and
					// mRecommendTitle point into the current first tile.
					initAct(mView);
					for (int i = 0; i < floorActList.size(); i++) {
						NewFloorHomeBean.NewData newData = floorActList.get(i)
								.getFloorCommDatas();
						if (newData != null) {
							String wordsTitle = newData.getTitle();
							if (!TextUtils.isEmpty(wordsTitle)
									&& wordsTitle.length() > 6) {
								wordsTitle = wordsTitle.substring(0, 6) + "..";
							}
							String words = newData.getWords();
							if (!TextUtils.isEmpty(words)
									&& words.length() > 8) {
								words = words.substring(0, 8) + "..";
							}

							// When the first cell has a font image URL, that image replaces the
							// text title: the title TextView is hidden and the image view is
							// shown. When the URL is empty, the reverse happens.
							if (i == 0) {
								String fontImg = newData.getFontImgUrl();
								if(!TextUtils.isEmpty(fontImg)){
									mTitle.setVisibility(View.GONE);
									mRecommendTitle.setVisibility(View.VISIBLE);
									JDDJImageLoader.getInstance().displayImage(
											fontImg,
											mRecommendTitle);	
									mWords.setText(words);
									JDDJImageLoader.getInstance().displayImage(
											newData.getImgUrl(),
											R.drawable.csdj_store_bg, mImg1);
								}else{
									mTitle.setVisibility(View.VISIBLE);
									mRecommendTitle.setVisibility(View.GONE);
									mTitle.setText(wordsTitle);
									mWords.setText(words);
									JDDJImageLoader.getInstance().displayImage(
											newData.getImgUrl(),
											R.drawable.csdj_store_bg, mImg1);
								}
						
								onLayoutClick(mActLayout1, newData);

							}
							if (i == 1) {

								mTitle2.setText(wordsTitle);
								mWords2.setText(words);

								JDDJImageLoader.getInstance().displayImage(
										newData.getImgUrl(),
										R.drawable.csdj_store_bg, mImg2);
								onLayoutClick(mActLayout2, newData);

							}

							if (i == 2) {

								mTitle3.setText(wordsTitle);
								mWords3.setText(words);
								JDDJImageLoader.getInstance().displayImage(
										newData.getImgUrl(),
										R.drawable.csdj_store_bg, mImg3);

								onLayoutClick(mActLayout3, newData);
							}
							
						}

					}

				}
			}
		}
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Builds a new CountdownDrawable on mImgeTime that shows 00:00:00 and turns the remaining
	 * seconds into the millisecond start/end pair passed to MiaoShaUtil.setCountdown. The listener
	 * then rewrites the digits on each tick. It needs miaoShaUtil and mImgeTime from the current
	 * flash-sale bind.
	 */
	private void initTime(long remain) {
		timeRemain = remain;
		mDateDrawable = new CountdownDrawable(mContext);
		// Text size scales DPIUtil's width against 720, so a width of 1080 gives 1080 * 26 / 720 =
		// 39.
		int textSize = (DPIUtil.getWidth() * 26 / 720);
		mDateDrawable.setTextColor(Color.RED);
		mDateDrawable.setTextSize(textSize);
		mDateDrawable.setHour("00");
		mDateDrawable.setMinute("00");
		mDateDrawable.setSecond("00");
		mImgeTime.setImageDrawable(mDateDrawable);
		long temp = System.currentTimeMillis();
		// timeMillis is always one second before temp, so t below is always 1000 and start is
		// always -1000. A negative remain is then treated as its magnitude, so -30 behaves like
		// 30.
		long timeMillis = temp - 1000l;
		try {
			if (timeRemain < 0) {
				timeRemain = Math.abs(timeRemain);
			}
			long t = (temp - timeMillis);
			long start = 0 - t;
			long end = (timeRemain * 1000) - t;
			// Because start is -1000, this branch is taken exactly when end <= 0, that is, when
			// timeRemain is 0 or 1 second. In that case the digits stay at 00:00:00 and no
			// countdown is registered.
			if (start <= 0 && end <= 0) {
				mDateDrawable.setHour("00");
				mDateDrawable.setMinute("00");
				mDateDrawable.setSecond("00");
				mDateDrawable.invalidateSelf();
			} else {

				// For timeRemain 90 the util receives start -1000 and end 89000. The listener
				// resets the digits on finish and pads them on every change.
				miaoShaUtil.setCountdown(start, end, new MiaoShaUtil.CountDownListener() {
					@Override
					public boolean finish(MyCountdownTimer mPosition,
							long elipse, int fromWhere) {
						// On finish the digits are reset to 00, this class's empty onRefresh runs,
						// and refreshRunnable is removed from the application handler. The false
						// return value goes back to MiaoShaUtil.
						mDateDrawable.setHour("00");
						mDateDrawable.setMinute("00");
						mDateDrawable.setSecond("00");
						onRefresh();
						JDApplication
								.getInstance().getHanlder()
								.removeCallbacks(refreshRunnable);
						return false;
					}

					@Override
					public void changed(MyCountdownTimer mPosition,
							long elipse, long hms[], int fromWhere) {
						if (hms != null) {
							try {
								// hms holds hours, minutes and seconds. Single-digit values are
								// zero-padded, so {1, 5, 30} draws as 01:05:30, and invalidateSelf
								// makes the drawable redraw.
								String _hh = hms[0] + "";
								String _mm = hms[1] + "";
								String _ss = hms[2] + "";

								mDateDrawable
										.setHour(_hh.length() <= 1 ? "0" + _hh
												: _hh);
								mDateDrawable
										.setMinute(_mm.length() <= 1 ? "0" + _mm
												: _mm);
								mDateDrawable
										.setSecond(_ss.length() <= 1 ? "0" + _ss
												: _ss);
								mDateDrawable.invalidateSelf();
							} catch (Exception e) {
							}
						}
					}

				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets a listener that does nothing when data is null. Otherwise, on each click it first
	 * records a jump point with the page source and user action, then opens the data's target with
	 * its params.
	 */
	private void onLayoutClick(View view, final NewFloorHomeBean.NewData data) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data != null) {
					OpenRouter.addJumpPoint(mContext, data.getTo(),
							JDApplication.pageSource, data.getUserAction());
					
					OpenRouter.toActivity(mContext, data.getTo(),
							data.getParams(), "0");

				}
			}
		});

	}

	/**
	 * Hides the flash-sale card, shows the default flash-sale picture and sets refresh.
	 * hidenDefaultPic below reverses all three. The null checks cover the state before any
	 * flash-sale view has been inflated.
	 */
	private void showDefaultPic() {
		refresh = true;
		if (mMiaoshaLayout != null) {
			mMiaoshaLayout.setVisibility(View.GONE);
		}
		if (mImageMiaoDefault != null) {
			mImageMiaoDefault.setVisibility(View.VISIBLE);
			mImageMiaoDefault.setImageResource(R.drawable.miao_item_default);
		}

	}

	private void hidenDefaultPic() {
		refresh = false;
		if (mMiaoshaLayout != null) {
			mMiaoshaLayout.setVisibility(View.VISIBLE);
		}
		if (mImgeTime != null) {
			mImgeTime.setVisibility(View.VISIBLE);
		}
		if (mImageMiaoDefault != null) {
			mImageMiaoDefault.setVisibility(View.GONE);
		}
	}

}
