/*
 * Shows a home-page floor as a custom view pager of cells under a fixed header label. setActData
 * hands a non-empty cell list to ViewPagerCustomView and keeps it in floorActList. The item click
 * listener indexes that list by pager position to record a jump point and open the cell's target.
 */
package main.home.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.open.OpenRouter;

import main.home.BasePage;
import main.home.view.ViewPagerCustomView;

public class FloorActViewPagerLayout extends BasePage {

	private ViewPagerCustomView mViewPager;
	
	public ArrayList<NewFloorHomeBean.FloorCellData> floorActList = null;
	
	public FloorActViewPagerLayout(Context context) {
		super(context);
		mContext=context;
	}
	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.ad_viewpager_layout, null);
		initView(view);
		return view;
	}

	private void initView(View view){
		
		mViewPager= (ViewPagerCustomView)  view.findViewById(R.id.viewpagefloor);
		View mBrandLayout = view.findViewById(R.id.brand_layout);
		TextView mScanText = (TextView) mBrandLayout
				.findViewById(R.id.xlistview_header_hint_textview);
		mScanText.setText("品牌·推荐");
		mViewPager.setItemClickListener(new ViewPagerCustomView.OnItemClickListener(){

			@Override
			public void onItemClick(ViewPagerCustomView parentView, int position) {
				// Position indexes floorActList directly, so it depends on the pager's positions
				// matching the list it was given. Null cells and cells without common data ignore
				// the click.
				if(floorActList!=null  && floorActList.get(position)!=null && floorActList.get(position).getFloorCommDatas()!=null ){
					
					OpenRouter.addJumpPoint(mContext, floorActList.get(position).getFloorCommDatas().getTo()
							, JDApplication.pageSource, floorActList.get(position).getFloorCommDatas().getUserAction());
					
					
					OpenRouter.toActivity(mContext, floorActList.get(position).getFloorCommDatas().getTo(), floorActList.get(position).getFloorCommDatas().getParams());
				}
			}
			
		});
	}

	@Override
	public void initData(NewFloorHomeBean homeBean) {
		if (homeBean != null) {
			setActData(homeBean);

		}
	}
	
	private void setActData(NewFloorHomeBean datas){
		if(datas!=null){
			NewFloorHomeBean.NewTitle title = datas.getFloorTitle();
		
			ArrayList<NewFloorHomeBean.FloorCellData> cellList = datas.getFloorcellData();	
			
			// A null or empty list leaves the previous list and pager content in place, and so
			// does null data in initData.
			if(cellList!=null  && cellList.size()>0){
				floorActList = cellList;
				mViewPager.setGridCateBeans(floorActList);
			}
	
		}
	}
	
}
