/*
 * Renders a two-tile home-page floor with a title bar and an optional divider, filling the tiles
 * from the first two cells of the floor data. onCreateView inflates the frame and wires both tiles
 * to one shared listener, and initData passes non-null data on to setActData. When a tile is
 * clicked, the listener reads the cell list stored by the latest bind and picks the cell that
 * matches the clicked tile.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;

import main.home.BasePage;

public class FloorActTwoLayout extends BasePage {

	private ImageView mImg1;
	private ImageView mImg2;
	private TextView mTitle;
	private TextView mTitle2;
	private TextView mWords;
	private TextView mWords2;
	
	private View floorLine;

	private RelativeLayout mActLayout1;
	private RelativeLayout mActLayout2;

	/**
	 * Cell list from the latest bind, shared between setActData and myListener. It is replaced on
	 * every bind, even with a null or empty list.
	 */
	private List<NewFloorHomeBean.FloorCellData> floorActList = null;
	
	private TextView mTextView;
	private View mViewLayout;
	
	public FloorActTwoLayout(Context context) {
		super(context);
		mContext=context;
	}
	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.ad_p2_layout, null);
		initView(view);
		return view;
	}

	private void initView(View view){
		
		mTextView=(TextView) view.findViewById(R.id.store_name);
		
		mViewLayout=view.findViewById(R.id.store_title_layout);
		
		floorLine = view.findViewById(R.id.floor_line_hr);
		
		mImg1=(ImageView) view.findViewById(R.id.img1);
		mImg2=(ImageView) view.findViewById(R.id.img2);
		
		mTitle=(TextView) view.findViewById(R.id.title);
		mTitle2=(TextView) view.findViewById(R.id.title2);
		
		mWords=(TextView) view.findViewById(R.id.words);
		mWords2=(TextView) view.findViewById(R.id.words2);
		
		mActLayout1=(RelativeLayout) view.findViewById(R.id.actlayout1);
		mActLayout2=(RelativeLayout) view.findViewById(R.id.actlayout2);
		
		// Both tiles share myListener, which tells them apart by view id.
		mActLayout1.setOnClickListener(myListener);
		mActLayout2.setOnClickListener(myListener);
	
		
	}

	@Override
	public void initData(NewFloorHomeBean datas) {
		if (datas != null) {
			setActData(datas);

		}else{
			// Null data only hides the title bar; the tiles keep their previous content.
			mViewLayout.setVisibility(View.GONE);
		}
	}
	
	private void setActData(NewFloorHomeBean datas){
		if(datas!=null){
			floorActList = datas.getFloorcellData();
			
			NewFloorHomeBean.NewTitle title = datas.getFloorTitle();
			if (title != null &&!TextUtils.isEmpty(title.getName())) {
				mTextView.setText(title.getName());
				mViewLayout.setVisibility(View.VISIBLE);
			}else{
				mViewLayout.setVisibility(View.GONE);
			}
			
			
			if (!TextUtils.isEmpty(datas.getEdge())
					&& "true".equalsIgnoreCase(datas.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);
			}else{
				floorLine.setVisibility(View.GONE);
			}
			
			// This if has no braces, so it governs the whole for loop, and a null or empty list
			// binds nothing.
			if(floorActList!=null && floorActList.size() > 0)
			for(int i = 0;i < floorActList.size();i++){
				
				// Null cells and cells without common data are skipped, which leaves that tile
				// unchanged.
				if(floorActList.get(i) == null || floorActList.get(i).getFloorCommDatas() == null) continue;
				String wordsTitle = floorActList.get(i).getFloorCommDatas().getTitle();
				
				// Titles over six characters become the first six plus "..". Descriptions over
				// eight become the first eight plus "..", so a ten-character description shows
				// eight characters and "..".
				if(!TextUtils.isEmpty(wordsTitle) && wordsTitle.length() > 6){ 
					wordsTitle = (wordsTitle.substring(0, 6)+"..");
				}
				
				String words = floorActList.get(i).getFloorCommDatas().getWords();
				if(!TextUtils.isEmpty(words) && words.length() > 8){ 
					words = (words.substring(0, 8)+"..");
				}
				
				// Only indexes 0 and 1 have tiles; later cells are read and trimmed but never
				// shown.
				if(i == 0){
					mTitle.setText(wordsTitle);
					mWords.setText(words);
					JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(), R.drawable.csdj_store_bg, mImg1);
				}
				
				if(i == 1){
					mTitle2.setText(wordsTitle);
					mWords2.setText(words);
					JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(), R.drawable.csdj_store_bg, mImg2);
				}
				
			}
	
				}
		}
		
	private View.OnClickListener myListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Clicks that come before any non-empty bind do nothing.
			if(floorActList == null || floorActList.size() == 0){
				return;
			}
			
			if(v.getId() == R.id.actlayout1){
				NewFloorHomeBean.FloorCellData actOne = floorActList.get(0);
				if(actOne != null && actOne.getFloorCommDatas() != null){
					// Each tap records a jump point with the page source and user action before
					// opening the cell's target with its params.
					OpenRouter.addJumpPoint(mContext, actOne.getFloorCommDatas().getTo()
							, JDApplication.pageSource, actOne.getFloorCommDatas().getUserAction());
					OpenRouter.toActivity(mContext, actOne.getFloorCommDatas().getTo(), actOne.getFloorCommDatas().getParams(), "0");
				}
			}
			
			if(v.getId() == R.id.actlayout2){
				// The second tile needs at least two cells. The first tile only needs a non-empty
				// list, which the check above already guarantees.
				if(floorActList.size() > 1){
					NewFloorHomeBean.FloorCellData actTwo = floorActList.get(1);
					if(actTwo != null && actTwo.getFloorCommDatas() != null){
						OpenRouter.addJumpPoint(mContext, actTwo.getFloorCommDatas().getTo()
								, JDApplication.pageSource, actTwo.getFloorCommDatas().getUserAction());
						OpenRouter.toActivity(mContext, actTwo.getFloorCommDatas().getTo(), actTwo.getFloorCommDatas().getParams(), "0");
					}
				}
			}
			
		}
	};

}
