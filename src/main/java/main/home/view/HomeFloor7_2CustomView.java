/*
 * Builds a two-column floor in which each cell holds either a flash-sale panel with a live
 * countdown or a standard card with title, words and a circular image. setGridCateBeans chooses
 * the panel per cell by whether the cell has flash-sale data. The flash-sale path binds the panel
 * through initMiaoView and starts the countdown through initTime, which drives a CountdownDrawable
 * from MiaoShaUtil callbacks. The view keeps one set of flash-sale view fields and one
 * MiaoShaUtil, so a later flash-sale cell cancels the earlier timer and rebinds those fields.
 * Detaching cancels the timer, and re-attaching restarts it from the stored end time when time is
 * left.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.FloorMiaoShaBean;
import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.utils.DPIUtil;

import main.home.data.MiaoShaUtil;
import main.home.data.MyCountdownTimer;
import main.miaosha.view.LimitBuyActivity2;
import main.miaosha.view.MiaoshaStoreListActivity;

public class HomeFloor7_2CustomView extends LinearLayout implements View.OnClickListener{
	/**
	 * Seckill type of the most recently bound flash-sale cell; initMiaoView copies it, so it must
	 * be set before that call.
	 */
	private String mSeckill;

	public HomeFloor7_2CustomView(Context context) {
		super(context);
		mContext = context;
	}

	public HomeFloor7_2CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.timeText) {
		} else if (v.getId() == R.id.image_miao_default) {
		}
	}
	
	
	public static interface OnItemClickListener
    { void onItemClick(HomeFloor7_2CustomView parent, int position); }
    
    public void setItemClickListener(OnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }
	
	private MiaoShaUtil miaoShaUtil;//秒杀计时器
	 private ImageView mImageMiao;//秒杀商品图片
	 private ImageView mImageMiaoDefault;//秒杀商品显示图片
	 private TextView mText;
	 private TextView mBase;
	 private TextView mTimeText;
	 private ImageView mImgeTime;
	 private CountdownDrawable mDateDrawable;
	 private View mMiaoshaLayout;
	 protected Context mContext;
	 /**
	  * Remaining time in seconds; initTime multiplies it by 1000 to get milliseconds.
	  */
	 private long timeRemain = 0;
	 /**
	  * Wall clock time at which the running countdown ends, or 0 when none runs.
	  */
	 private long countdownEndTime = 0;
	 private Runnable refreshRunnable;
	 private int indexSec = 0;
	 private boolean refresh = false;
	 
	 /**
	  * Receives taps from standard cells only; flash-sale cells route their taps through the
	  * panel's own handler instead.
	  */
	 protected OnItemClickListener mItemClickListener;
	    
	    
	    protected View.OnClickListener mClickListener = new View.OnClickListener(){
	        @Override
	        public void onClick(View v) {
	            int position = (Integer)v.getTag();
	            if (mItemClickListener != null) {
	            	mItemClickListener.onItemClick(HomeFloor7_2CustomView.this, position);
	            }
	        }        
	    };
	
	
	/**
	 * Binds the shared flash-sale fields to the views in the given panel, replacing any earlier
	 * binding, and wires the panel's click to open a screen chosen by the seckill type.
	 */
	private void initMiaoView( View rootview) {
		mImgeTime = (ImageView) rootview.findViewById(R.id.layout_limit_buy_time);
		mImageMiao = (ImageView) rootview.findViewById(R.id.image_miao_comm);
		mImageMiaoDefault = (ImageView) rootview
				.findViewById(R.id.image_miao_default);
		mImageMiaoDefault.setOnClickListener(this);
		mText = (TextView) rootview.findViewById(R.id.text);
		mBase = (TextView) rootview.findViewById(R.id.base);
		mTimeText = (TextView) rootview.findViewById(R.id.timeText);
		mTimeText.setOnClickListener(this);
		mTimeText.setVisibility(View.GONE);
		mMiaoshaLayout = rootview.findViewById(R.id.miaoshaitem);
		final String seckill = mSeckill;
		mMiaoshaLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// seckill is captured when this cell is bound, so this cell's own type
				// applies.
				if(!TextUtils.isEmpty(seckill)){
					// Type "1" opens the store list and "2" opens the limited-buy screen; any
					// other value does nothing on tap.
					if("1".equals(seckill)){
						Router.getInstance().openByNewTask(MiaoshaStoreListActivity.class, mContext);
					}else if("2".equals(seckill)){
						Router.getInstance().openByNewTask(LimitBuyActivity2.class, mContext);
					}
				}
			}
		});
	}
	
	public void onRefresh(){
	}
	
	/**
	 * Requires miaoShaUtil and mImgeTime to be set, as both are used without null checks. The
	 * argument is a remaining time in seconds.
	 */
	private void initTime(long remain) {
		timeRemain = remain;

		mDateDrawable = new CountdownDrawable(mContext);
		// Text size scales with the screen width against a 720-pixel base, so a 1080-pixel width
		// gives 1080 * 26 / 720 = 39.
		int textSize = DPIUtil.getWidth() * 26 / 720;
		mDateDrawable.setTextColor(Color.RED);
		mDateDrawable.setTextSize(textSize);
		// The drawable shows 00:00:00 until the first tick arrives.
		mDateDrawable.setHour("00");
		mDateDrawable.setMinute("00");
		mDateDrawable.setSecond("00");
		mImgeTime.setImageDrawable(mDateDrawable);

		long l = System.currentTimeMillis();
		long jdTime=l - 1000;
		try {
			// 转换为毫秒
			if (timeRemain < 0) {
				// A negative value is used by magnitude, so -30 is treated as 30 seconds.
				timeRemain = Math.abs(timeRemain);
			}
			// nowtime works out to 1000 ms, so 60 seconds gives endRemainTime 59000 and
			// startRemainTime -1000.
			long nowtime = l - jdTime;
			final long endRemainTime = timeRemain * 1000 - nowtime;
			final long startRemainTime = 0 - nowtime;			
			// startRemainTime is always negative here, so endRemainTime alone decides: 1 second or
			// less gives 0 or below and shows zeros without starting a timer.
			if (startRemainTime <= 0 && endRemainTime <= 0) {
				mDateDrawable.setHour("00");
				mDateDrawable.setMinute("00");
				mDateDrawable.setSecond("00");
				mDateDrawable.invalidateSelf();
			} else {
			// Stores the wall-clock end so onAttachedToWindow can resume the countdown after a
			// detach.
			countdownEndTime = System.currentTimeMillis() + endRemainTime;
			miaoShaUtil.setCountdown(startRemainTime, endRemainTime, new MiaoShaUtil.CountDownListener() {
					@Override
					public boolean finish(MyCountdownTimer timer, long remainTime, int what) {
						mDateDrawable.setHour("00");
						mDateDrawable.setMinute("00");
						mDateDrawable.setSecond("00");
						onRefresh(); // 时间变为00刷新这一层
						JDApplication.getInstance().getHanlder().removeCallbacks(refreshRunnable);
						return false;
					}

					@Override
					public void changed(MyCountdownTimer timer, long millisUntilFinished,
							long[] hms, int what) {
						// Each hour, minute and second part is padded to two digits, so 5 shows as
						// "05" and 12 stays "12".
						if (hms != null) {
							try {
								String _hh = hms[0] + "";
								String _mm = hms[1] + "";
								String _ss = hms[2] + "";	
								mDateDrawable.setHour(_hh.length() > 1 ? _hh : "0" + _hh);
								mDateDrawable.setMinute(_mm.length() > 1 ? _mm : "0" + _mm);
								mDateDrawable.setSecond(_ss.length() > 1 ? _ss : "0" + _ss);										
								mDateDrawable.invalidateSelf();
							} catch (Exception e) {
								return;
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
	  * The list must be non-null. Each cell's outer layout is inflated first, and its inner
	  * container is then filled with either a flash-sale panel or a standard card.
	  */
	 public void setGridCateBeans(ArrayList<NewFloorHomeBean.FloorCellData> list) {
	        Point size = DeviceInfoUtils.getDisplayMetrics(getContext());
	        LayoutInflater inflater = LayoutInflater.from(getContext());
	        
	        int cols = 2;
	        int rows = list.size()/cols + (list.size() % cols == 0 ? 0 : 1);
	        for(int i = 0; i < rows; i++) {
	            LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.pdj_searcher_row, this, false);
	            addView(ll);
	            
	            for(int j = 0; j < cols; j++){
	                int position = i*cols + j;
	                
	                if(position < list.size()){
	                    View v = inflater.inflate(R.layout.ad_7_2_layout, ll, false);
	                    LinearLayout actLayout=(LinearLayout) v.findViewById(R.id.act7_2layout);
	                    FloorMiaoShaBean miaoBean=list.get(position).getCellMiao();
	                    if(miaoBean!=null){							
							mSeckill = miaoBean.getSeckillType();
							// Only one timer field exists, so the earlier cell's timer is
							// cancelled before a new one is made. countdownEndTime is reset so a
							// cell with no time string cannot resume an older countdown.
							if(miaoShaUtil != null){
								miaoShaUtil.countdownCancel();
							}
		                    miaoShaUtil = new MiaoShaUtil();
		                    countdownEndTime = 0;
		                    View miaov = inflater.inflate(R.layout.miao_item_common_tpl7_2, this, false);
		                    initMiaoView(miaov);//初始化秒杀页面
		                    actLayout.removeAllViews();
		                    actLayout.addView(miaov);
	                        JDDJImageLoader.getInstance().displayImage(miaoBean.getImgUrl(), R.drawable.csdj_store_bg, mImageMiao);//图片显示	                       
	                        mImgeTime.setVisibility(View.VISIBLE);	                        
	                        if(!TextUtils.isEmpty(miaoBean.getTitle())){
	                        	mText.setText(miaoBean.getTitle());//标题
	                        }else{
	                        	mText.setText("");
	                        }
	                        if(!TextUtils.isEmpty(miaoBean.getAdwords())){
	                        	mBase.setText(miaoBean.getAdwords());//副标题
	                        }
	                        String timeRemain=miaoBean.getTimeRemain();
	                        // With an empty time string no countdown starts; a non-numeric one
	                        // makes Long.parseLong throw, and this call site does not catch it.
	                        if(!TextUtils.isEmpty(timeRemain)){
	                        	initTime(Long.parseLong(timeRemain));//时间
	                        }
	                    }else{
	                    	  //标准排版的布局
			                    View v2 = inflater.inflate(R.layout.act_comm_2, this, false);
			                    actLayout.removeAllViews();
			                    actLayout.addView(v2);
			                    
			                    ImageView imageView        = (ImageView)v2.findViewById(R.id.imgp6);			                 
			                    TextView title = (TextView)v2.findViewById(R.id.titlep6);
			                    TextView words = (TextView)v2.findViewById(R.id.wordsp6);
			                    words.setText((list.get(position).getFloorCommDatas().getWords()));
			                    title.setText(list.get(position).getFloorCommDatas().getTitle());
								JDDJImageLoader.getInstance().displayImage(
										list.get(position).getFloorCommDatas()
												.getImgUrl(), imageView,JDDJImageLoader.ROUND_VALUE_CIRCULAR);
				                // Only standard cells get the index-forwarding click handler and
				                // the position tag.
				                v.setOnClickListener(mClickListener);
			                    v.setTag(position);
			                    // Only positions 0 and 1 get special colours; later standard cells
			                    // keep the layout's colours.
			                    if(position==0){
			                    	title.setTextColor(getResources().getColor(R.color.floor_7_3_mid));
			                    	words.setTextColor(getResources().getColor(R.color.floor_7_3_comm));
			                    }else if(position==1){
			                    	title.setTextColor(getResources().getColor(R.color.floor_7_3_right));
			                    	words.setTextColor(getResources().getColor(R.color.floor_7_3_comm)); 
			                    }	                    	
	                    }	                    
	                    // Every cell is half the display width, whichever panel it holds.
	                    v.setLayoutParams(new LinearLayout.LayoutParams((int)(size.x/2.0f), LayoutParams.WRAP_CONTENT));                        
	                    ll.addView(v);
	                    
	                    ImageView mImageView        = (ImageView)v.findViewById(R.id.image_view_p4);
	                    // An extra layout is appended after every cell in the row.
	                    LinearLayout itemListLayout = (LinearLayout)inflater.inflate(R.layout.home_line_col_tpl_new, this, false);
	                    ll.addView(itemListLayout);          
	                }
	            }
	        }
	    }
		    
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The restart runs only when the detach cleared the timer, the stored end is still ahead
		// and the panel views exist. For example, 59500 ms left converts to (59500 + 1000) / 1000
		// = 60 seconds, and initTime then subtracts 1000 ms, giving 59000.
		long left = countdownEndTime - System.currentTimeMillis();
		if (miaoShaUtil == null && left > 0 && mImgeTime != null) {
			miaoShaUtil = new MiaoShaUtil();
			initTime((left + 1000) / 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling stops the callbacks from updating a detached drawable, and clearing the field
		// lets onAttachedToWindow restart the countdown.
		if (miaoShaUtil != null) {
			miaoShaUtil.countdownCancel();
			miaoShaUtil = null;
		}
		super.onDetachedFromWindow();
	}

	@SuppressWarnings("unused")
	private void hidenDefaultPic() {
		refresh = false;
		if (null != mMiaoshaLayout) {
			mMiaoshaLayout.setVisibility(View.VISIBLE);
		}
		if (null != mImgeTime) {
			mImgeTime.setVisibility(View.VISIBLE);
		}
		if (mImageMiaoDefault != null) {
			mImageMiaoDefault.setVisibility(View.GONE);
		}
	}
}
