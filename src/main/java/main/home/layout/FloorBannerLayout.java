/*
 * Renders a home-page carousel floor from a NewFloorHomeBean. onCreateView inflates the layout and
 * keeps the pager, its container and the divider line. It also installs a tap listener that
 * records a jump point and then routes to the tapped item's target through OpenRouter. initData
 * accepts one of two data shapes: cell data (FloorCellData) when the bean has it, otherwise act
 * data (NewData). It gathers the usable image URLs into mImgs, hands them and the items to the
 * pager, and restarts it. setBannerData relies on the views that onCreateView stored.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.NewFloorHomeBean.FloorCellData;
import jd.NewFloorHomeBean.NewData;
import jd.app.JDApplication;
import jd.open.OpenRouter;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;
import jd.view.autviewpager.PDJCustomViewPager;

import main.home.BasePage;

/**
 *		首页轮播图
 */
public class FloorBannerLayout extends BasePage {
	/**
	 * Receives the image URLs and item objects, and reports taps back with the item as the data
	 * argument.
	 */
	private PDJCustomViewPager mAutoViewPager;
	private LinearLayout mBannerLayout;
	/**
	 * Rebuilt on every setBannerData call; restart and restartAct pass this field to the pager.
	 */
	private ArrayList<String> mImgs;
	/**
	 * Shown only when the floor's edge flag reads "true".
	 */
	private View floorLine;
    public FloorBannerLayout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.floor_banner_layout, null);
		mBannerLayout = (LinearLayout) view.findViewById(R.id.floor_banner_layout);
		mAutoViewPager = (PDJCustomViewPager) view.findViewById(R.id.autoViewPager);
		floorLine = view.findViewById(R.id.floor_line_hr);
		mAutoViewPager.setLBTItemClickListener(new OnLBTItemClickListener() {

			@Override
			public void onItemClick(View v, int position, long dataId, Object data) {
				if (data != null) {
					// The data object is whichever item type the pager was initialised with, so
					// each shape is routed from its own fields.
					if(data instanceof FloorCellData){
						FloorCellData lunbotuItem = (FloorCellData) data;
						

						if(lunbotuItem != null){
							// A FloorCellData without floorCommDatas has no target, so the tap
							// does nothing.
							if(lunbotuItem.getFloorCommDatas() != null){
								// The jump point is recorded before navigating, so the route and
								// user action are logged with the current page source.
								OpenRouter.addJumpPoint(mContext,lunbotuItem.getFloorCommDatas().getTo(),JDApplication.pageSource, lunbotuItem.getFloorCommDatas().getUserAction()); 
							OpenRouter.toActivity(mContext, lunbotuItem.getFloorCommDatas().getTo(), lunbotuItem.getFloorCommDatas().getParams(), "0");}
						}
					}else if(data instanceof NewData){
						NewData lunbotuItem = (NewData) data;
						
						if(lunbotuItem != null){
							OpenRouter.addJumpPoint(mContext,lunbotuItem.getTo(),JDApplication.pageSource, lunbotuItem.getUserAction()); 
							OpenRouter.toActivity(mContext, lunbotuItem.getTo(), lunbotuItem.getParams(), "0");
						}
					}    
				}
			}    
		});    
		return view;
	}    

	@Override
	public void initData(NewFloorHomeBean data) {
		/** 设置数据 */
		if (data != null) {
			setBannerData(data);
		}
	}

	/**
	 * 设置首页marquees
	 */
	private void setBannerData(NewFloorHomeBean floorHomeCommBean) {
		if (floorHomeCommBean != null) {
			NewFloorHomeBean floorHome = floorHomeCommBean;
			floorHome.getFloorTitle();
			// The comparison ignores case, so "TRUE" also shows the divider; a null, empty or any
			// other value hides it.
			if(!TextUtils.isEmpty(floorHomeCommBean.getEdge()) && "true".equalsIgnoreCase(floorHomeCommBean.getEdge())){
				floorLine.setVisibility(View.VISIBLE);
			}else {
				floorLine.setVisibility(View.GONE);
			}
			// Cell data takes precedence, and act data is read only when the cell list is null. An
			// empty cell list still goes through restart, with no images.
			if(floorHome.getFloorcellData() != null){
				mImgs = new ArrayList<String>();
				for(FloorCellData wheel : floorHome.getFloorcellData()){
					// Cells lacking floorCommDatas or an image URL are left out of mImgs, but the
					// full cell list still goes to the pager. For example, 3 cells with one
					// missing URL give 2 images and 3 items.
					if (wheel.getFloorCommDatas() != null && !TextUtils.isEmpty(wheel.getFloorCommDatas().getImgUrl())) {
						mImgs.add(wheel.getFloorCommDatas().getImgUrl());
					}
				}  
				restart(mImgs, floorHome.getFloorcellData());
			}else{
				// The act banner clears the container's padding.
				mBannerLayout.setPadding(0, 0, 0, 0);
				ArrayList<NewData> newDatas = floorHome.getActData();
				if(newDatas != null){  
					mImgs = new ArrayList<String>();
					for(NewData wheel : newDatas){  
						if (!TextUtils.isEmpty(wheel.getImgUrl())) {
							mImgs.add(wheel.getImgUrl()); 
						}
					} 
					restartAct(mImgs, newDatas);
				}
			}                 
		}
	}        
              
	/**
	 *   首页轮播图
	 * */
	public void restart(ArrayList<String> imgs,ArrayList<FloorCellData> newDatas) {
		// Initialises the pager with the current images and cells, then restarts it so the new
		// pages are shown.
		mAutoViewPager.initFloorBanner(mContext.toString(), mImgs, newDatas, mBannerLayout,false);     
		mAutoViewPager.restart(false);
	}
	
	/**
	 *   首页轮播图
	 * */
	public void restartAct(ArrayList<String> imgs,ArrayList<NewData> newDatas) {
		mAutoViewPager.initActBanner(mContext.toString(), mImgs, newDatas, mBannerLayout);     
		mAutoViewPager.restart(false);
	}    
	
	public void notifyPagerAdapter(NewFloorHomeBean floorHomeCommBean){
		// Acts only once onCreateView has created the pager; a null cell list leaves tmpImgs
		// empty.
		if(mAutoViewPager != null){
			ArrayList<String> tmpImgs = new ArrayList<String>();
			if(floorHomeCommBean.getFloorcellData()!= null){
				for(FloorCellData wheel : floorHomeCommBean.getFloorcellData()){ 
					if (!TextUtils.isEmpty(wheel.getFloorCommDatas().getImgUrl())) {
						tmpImgs.add(wheel.getFloorCommDatas().getImgUrl());
					}
				} 
			}
		}
	}
}
