/*
 * Renders one home-page floor that shows a single cell: either a flash-sale (miaosha) card with a
 * live countdown, or a common promotional card with a title, words and an image. onCreateView must
 * run first to bind the container, title bar and divider. initData then passes the bean to
 * setActData, which inflates a card for each cell and swaps it into the container. The flash-sale
 * path builds a CountdownDrawable and drives it through a MiaoShaUtil timer whose callbacks
 * rewrite the hour, minute and second digits. The click listeners read shared fields that
 * setActData leaves behind (index, mSeckill) to decide where to navigate.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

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

public class FloorActOneLayout extends BasePage {
	private LayoutInflater mInflater;
	private LinearLayout mActLayouOne;
	private List<NewFloorHomeBean.FloorCellData> floorActList = null;
	private View mViewLayout;
	private View floorLine;

	/**
	 * Position in floorActList of the last common cell rendered; the container's click handler
	 * opens the cell at this position.
	 */
	private int index = 0;
	// 定义控件
	private ImageView mImgeTime, mImageMiao,mImageMiaoDefault;
	private TextView mTimeText, mPrice, mBasePrice;

	/**
	 * Seckill type of the last non-null flash-sale bean read; "1" and "2" choose the target
	 * activity on click, and any other value does nothing.
	 */
	private String mSeckill;
	private View mMiaoshaLayout;

	private ImageView mImg1;

	private TextView mTitle;

	private TextView mWords, mTextView;

	public FloorActOneLayout(Context context) {
		super(context);
		this.mContext = context;

	}

	protected View onCreateView(LayoutInflater inflater) {
		mInflater = inflater;
		View view = inflater.inflate(R.layout.ad_p1_layout, null);

		mActLayouOne = (LinearLayout) view.findViewById(R.id.actlayout1);
		mTextView = (TextView) view.findViewById(R.id.store_name);

		mViewLayout = view.findViewById(R.id.store_title_layout);
		floorLine = view.findViewById(R.id.floor_line_hr);


		return view;
	}
	/**
	 * Shows the flash-sale card and time image, hides the default placeholder image and clears the
	 * refresh flag; each view is null-checked because these views exist only after initView has
	 * run.
	 */
	private void hidenDefaultPic(){
		refresh=false;
		if(mMiaoshaLayout!=null){
			mMiaoshaLayout.setVisibility(View.VISIBLE);
		}
		if(mImgeTime!=null){
			mImgeTime.setVisibility(View.VISIBLE);
		}
		if(mImageMiaoDefault!=null){
			mImageMiaoDefault.setVisibility(View.GONE);
		}
	}
	/**
	 * 活动布局初始化
	 */
	private void initActView(View view) {
		mImg1 = (ImageView) view.findViewById(R.id.img1);
		mTitle = (TextView) view.findViewById(R.id.title);
		mWords = (TextView) view.findViewById(R.id.words);

		// The listener is set on the shared container, so each newly inflated common card replaces
		// the listener set for the previous one.
		mActLayouOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click opens the target of the cell that was rendered.
				if (floorActList != null && floorActList.size() > index) {
					NewFloorHomeBean.FloorCellData actOne = floorActList.get(index);
					if (actOne != null && actOne.getFloorCommDatas() != null) {
						OpenRouter.addJumpPoint(mContext, actOne.getFloorCommDatas().getTo(), JDApplication.pageSource, actOne.getFloorCommDatas()
								.getUserAction());
						OpenRouter.toActivity(mContext, actOne.getFloorCommDatas().getTo(), actOne.getFloorCommDatas().getParams(), "0");
					}
				}
			}
		});

	}

	/**
	 * 秒杀布局初始化
	 */
	private void initView(View view) {
		// 初始化控件
		mImgeTime = (ImageView) view.findViewById(R.id.layout_limit_buy_time);
		mImageMiao = (ImageView) view.findViewById(R.id.image_miao);
		mPrice = (TextView) view.findViewById(R.id.price);
		mBasePrice = (TextView) view.findViewById(R.id.baseprice);
		mTimeText = (TextView) view.findViewById(R.id.timeText);
		mMiaoshaLayout = view.findViewById(R.id.miaoshaitem);

		mImageMiaoDefault = (ImageView) view.findViewById(R.id.image_miao_default);
		// The seckill type is read when the click happens, not when the card is bound, so it
		// reflects the most recent flash-sale bean.
		mMiaoshaLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(mSeckill)) {
					if ("1".equals(mSeckill)) {
						Router.getInstance().openByNewTask(MiaoshaStoreListActivity.class, mContext);
					} else if ("2".equals(mSeckill)) {
						Router.getInstance().openByNewTask(LimitBuyActivity2.class, mContext);
					}
				}
			}
		});
	}

	/**
	 * A null bean hides only the title bar; the container keeps whatever card it showed before.
	 */
	public void initData(NewFloorHomeBean datas) {
		if (datas != null) {
			setActData(datas);
		}else{
			mViewLayout.setVisibility(View.GONE);
		}
	}

	private View mView;
	private MiaoShaUtil miaoShaUtil;

	/**
	 * 初始化数据
	 * 
	 * @param datas
	 */
	private void setActData(NewFloorHomeBean datas) {
		if (datas != null) {

			NewFloorHomeBean.NewTitle title = datas.getFloorTitle();
			if (title != null&& !TextUtils.isEmpty(title.getName())) {
				mTextView.setText(title.getName());
			}else{
				mViewLayout.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(datas.getEdge()) && "true".equalsIgnoreCase(datas.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);

			} else {
				floorLine.setVisibility(View.GONE);

			}
			floorActList = datas.getFloorcellData();
			if (floorActList != null && floorActList.size() > 0) {
				// Every cell is rendered into the same container after removeAllViews, so with
				// several renderable cells only the last one stays visible; null cells and cells
				// of other types are skipped.
				for (int i = 0; i < floorActList.size(); i++) {
					NewFloorHomeBean.FloorCellData cell = floorActList.get(i);
					if(cell!=null){
					if ("miaosha".equals(cell.getFloorCellType())) {
						FloorMiaoShaBean bean = cell.getCellMiao();
						if(bean!=null){
						mSeckill = bean.getSeckillType();
						}
						// The previous countdown is cancelled before the util is replaced, even
						// when the bean is null; in that case the old card stays in place but its
						// timer has been cancelled.
						if (miaoShaUtil != null) {
							miaoShaUtil.countdownCancel();
						}
						miaoShaUtil = new MiaoShaUtil();
						if (bean != null) {
							// initView must run before the lines below because it binds mTimeText,
							// mImageMiao, mImgeTime and mBasePrice from this newly inflated card.
							mView = mInflater.inflate(R.layout.miao_item_common, null);
							initView(mView);
							mActLayouOne.removeAllViews();
							mActLayouOne.addView(mView);

							mTimeText.setText(bean.getTimeRemainName());

							JDDJImageLoader.getInstance().displayImage(bean.getImgUrl(),
									R.drawable.csdj_store_bg, mImageMiao);
							mImgeTime.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(bean.getTitle())) {

							}
							if (!TextUtils.isEmpty(bean.getAdwords())) {// 显示文字促销
								mBasePrice.setText(bean.getAdwords());
							}
							// The remaining time is handled as seconds; initTime multiplies it by
							// 1000.
							String timeRemain = bean.getTimeRemain();
							if (!TextUtils.isEmpty(timeRemain)) {
								initTime(Long.parseLong(timeRemain));
							}
						}
					} else if ("common".equals(cell.getFloorCellType())) {
						mView = mInflater.inflate(R.layout.act_item_common, null);
						initActView(mView);
						mActLayouOne.removeAllViews();
						mActLayouOne.addView(mView);
						NewFloorHomeBean.FloorCellData actOne = floorActList.get(i);
						// Recording i lets the container's click handler open this same cell's
						// target.
						index = i;
				
						NewFloorHomeBean.NewData one = actOne.getFloorCommDatas();
						// Text and image are filled whenever the common cell has data.
						if (one!=null) {
							String WordsTitle = one.getTitle();
							mTitle.setText(WordsTitle);
							String Words = one.getWords();
							mWords.setText(Words);

							JDDJImageLoader.getInstance().displayImage(one.getImgUrl(),
									R.drawable.csdj_store_bg, mImg1);
						}
					}
					}
				}
			}
		}
	}

	private CountdownDrawable mDateDrawable;

	/**
	 * Resets the drawable to 00:00:00, then derives the countdown window from stop and starts the
	 * timer on miaoShaUtil. It relies on setActData having just created that util.
	 */
	private void initTime(long stop) {
		timeRemain = stop;
		mDateDrawable = new CountdownDrawable(mContext);
		// The digit size scales from a 720-wide reference: a width of 1080 gives 1080*26/720 = 39.
		int defaultTextSize = (DPIUtil.getWidth() * 26) / 720;

		mDateDrawable.setTextColor(0xffff0000);
		mDateDrawable.setTextSize(defaultTextSize);
		mDateDrawable.setHour("00");
		mDateDrawable.setMinute("00");
		mDateDrawable.setSecond("00");
		mImgeTime.setImageDrawable(mDateDrawable);

		long temp = System.currentTimeMillis();
		// timeMillis is one second before temp, so temp - timeMillis below is always 1000.
		long timeMillis = temp - 1 * 1000;

		try {
			// A negative remaining time is treated as its absolute value, so "-60" counts down
			// like "60".
			if (timeRemain < 0) {
				timeRemain = Math.abs(timeRemain);
			}
			temp = temp - timeMillis;

			// start is always -1000, and end is the remaining milliseconds minus one second: a
			// remaining time of 60 gives end = 59000.
			long start = 0 - temp;
			long end = timeRemain * 1000 - temp;

			// Only a remaining time of 0 or 1 second reaches this branch (end is -1000 or 0); the
			// digits stay 00:00:00 and no timer starts.
			if (start <= 0 && end <= 0) {
				mDateDrawable.setHour("00");
				mDateDrawable.setMinute("00");
				mDateDrawable.setSecond("00");
				mDateDrawable.invalidateSelf();
				return;
			}

			miaoShaUtil.setCountdown(start, end, new MiaoShaUtil.CountDownListener() {

				@Override
				public void changed(MyCountdownTimer timer, long millisUntilFinished, long[] hms, int what) {
					if (hms != null) {
						try {
							// Hours, minutes and seconds are each left-padded to two digits: 5
							// becomes "05" and 12 stays "12".
							String _hh = hms[0] + "";
							String _mm = hms[1] + "";
							String _ss = hms[2] + "";
							mDateDrawable.setHour(_hh.length() <= 1 ? ("0" + _hh) : _hh);
							mDateDrawable.setMinute(_mm.length() <= 1 ? "0" + _mm : _mm);
							mDateDrawable.setSecond(_ss.length() <= 1 ? "0" + _ss : _ss);
							mDateDrawable.invalidateSelf();
						} catch (Exception e) {
						}
					}
				}

				@Override
				public boolean finish(MyCountdownTimer timer, long millisUntilFinished, int what) {
					// When the countdown ends, the digits reset to zero, onRefresh runs,
					// refreshRunnable is removed from the application handler, and false is
					// returned to MiaoShaUtil.
					mDateDrawable.setHour("00");
					mDateDrawable.setMinute("00");
					mDateDrawable.setSecond("00");
					onRefresh();
					JDApplication.getInstance().getHanlder().removeCallbacks(refreshRunnable);
					return false;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private Runnable refreshRunnable;
	
	private long timeRemain=0;
	private boolean refresh = false;

	@Override
	public void onRefresh() {
	
	}
}
