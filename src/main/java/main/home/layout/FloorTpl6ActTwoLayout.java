/*
 * Renders a home-page floor with an optional title bar, an optional divider line and two activity
 * cards. Each card shows a title, a subtitle text and an image taken from the first two cells of
 * the floor data. onCreateView inflates the layout and wires the views, and initData fills them
 * from a NewFloorHomeBean. The shared click listener later reads the same cell list, kept in
 * floorActList, to open the tapped card's target. Until initData has stored a list, that field is
 * null and taps do nothing.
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

import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;

import main.home.BasePage;

public class FloorTpl6ActTwoLayout extends BasePage{

	private ImageView mImg1;
	private ImageView mImg2;
	private TextView mTitle;
	private TextView mTitle2;
	private TextView mWords;
	private TextView mWords2;
	private LinearLayout mActLayout1;
	private LinearLayout mActLayout2;
	/**
	 * Cell list from the most recent bind; the click listener reads it, so a tap uses whatever
	 * initData stored last.
	 */
	private List<NewFloorHomeBean.FloorCellData> floorActList = null;
	private TextView mTextView;
	private View mViewLayout;
	private View floorLine;
	
	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.ad_tpl6_p2_layout, null);
		// Must run here, because every later method dereferences the fields that initView assigns.
		initView(view);
		return view;
	}
	
	public FloorTpl6ActTwoLayout(Context context){
		super(context);
		// mContext is inherited from BasePage; the click listener passes it to OpenRouter.
		mContext = context;
	}
	
	private void initView(View view){
		mTextView = (TextView) view.findViewById(R.id.store_name);
		mViewLayout = view.findViewById(R.id.store_title_layout);
		mImg1 = (ImageView) view.findViewById(R.id.img1_tpl6);
		mImg2 = (ImageView) view.findViewById(R.id.img2_tpl6);
		mTitle = (TextView) view.findViewById(R.id.title_tpl6);
		mTitle2 = (TextView) view.findViewById(R.id.title2_tpl6);
		mWords = (TextView) view.findViewById(R.id.words_tpl6);
		mWords2 = (TextView) view.findViewById(R.id.words2_tpl6);
		mActLayout1 = (LinearLayout) view.findViewById(R.id.actlayout1_tpl6);
		mActLayout2 = (LinearLayout)view.findViewById(R.id.actlayout2_tpl6);
		floorLine = view.findViewById(R.id.floor_line_hr);
		// Both cards share one listener, which tells them apart by view id.
		mActLayout1.setOnClickListener(myListener);
		mActLayout2.setOnClickListener(myListener);
	}

	
	@Override
	public void initData(NewFloorHomeBean datas) {
		// Null data hides only the title bar; the cards keep whatever they showed before.
		if(datas != null){
			setActData(datas);
		}else{
			mViewLayout.setVisibility(View.GONE);
		}		
	}
	
	private void setActData(NewFloorHomeBean datas) {
		if(datas != null){
			floorActList = datas.getFloorcellData();
			NewFloorHomeBean.NewTitle title = datas.getFloorTitle();
			// A missing title, or one with an empty name, hides the whole title bar instead of
			// showing blank text.
			if(title != null && !TextUtils.isEmpty(title.getName())){
				mTextView.setText(title.getName());
			}else{
				mViewLayout.setVisibility(View.GONE);
			}
			// The divider shows only when the edge flag equals "true" ignoring case, so "TRUE"
			// shows it while "1" or null hides it.
			if(!TextUtils.isEmpty(datas.getEdge()) && "true".equalsIgnoreCase(datas.getEdge())){
				floorLine.setVisibility(View.VISIBLE);
			}else{
				floorLine.setVisibility(View.GONE);
			}
			
			// Only indexes 0 and 1 are drawn; extra cells are looped over but ignored. A null
			// cell, or one without common data, at index 0 or 1 leaves that card unchanged.
			if (floorActList != null && floorActList.size() > 0) {
				for(int i = 0; i < floorActList.size(); i++){
					if(floorActList.get(i) == null || floorActList.get(i).getFloorCommDatas() == null){
						continue;
					}
					String wordsTitle = floorActList.get(i).getFloorCommDatas().getTitle();
					String words = floorActList.get(i).getFloorCommDatas().getWords();
					if(i == 0){
						mTitle.setText(wordsTitle);
						mWords.setText(words);
						JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(),
								R.drawable.default_act, mImg1);
					}
					
					if(i == 1){
						mTitle2.setText(wordsTitle);
						mWords2.setText(words);
						JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(),
								R.drawable.default_act, mImg2);
					}
				}				
			}
		}	
	}
	
	private View.OnClickListener myListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A null or empty list makes every tap a no-op.
			if(floorActList != null && floorActList.size() != 0){
				if(v.getId() == R.id.actlayout1_tpl6){
					NewFloorHomeBean.FloorCellData actOne = floorActList.get(0);
					if(actOne != null && actOne.getFloorCommDatas() != null){
						// Records the jump point first, with the cell's target, the app-wide page
						// source and its user action, then opens the same target with the cell's
						// params.
						OpenRouter.addJumpPoint(mContext, actOne.getFloorCommDatas().getTo(), JDApplication.pageSource,actOne.getFloorCommDatas().getUserAction());
						OpenRouter.toActivity(mContext, actOne.getFloorCommDatas().getTo(), actOne.getFloorCommDatas().getParams(), "0");
					}
				}
				
				if(v.getId() == R.id.actlayout2_tpl6){
					// Needed because the list may hold a single cell, and get(1) would then throw
					// IndexOutOfBoundsException.
					if(floorActList.size() > 1){
						NewFloorHomeBean.FloorCellData actTwo = floorActList.get(1);
						if(actTwo != null && actTwo.getFloorCommDatas() != null){
							OpenRouter.addJumpPoint(mContext, actTwo.getFloorCommDatas().getTo(), JDApplication.pageSource, actTwo.getFloorCommDatas().getUserAction());
							OpenRouter.toActivity(mContext, actTwo.getFloorCommDatas().getTo(), actTwo.getFloorCommDatas().getParams(), "0");
						}
					}
				}
			}
		}
	};
}
