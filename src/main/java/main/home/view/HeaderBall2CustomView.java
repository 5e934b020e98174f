/*
 * A LinearLayout that lays a list of floor cells out in two columns and reports a tapped cell's
 * list index to a registered listener. Each cell shows an image, a title and a line of words over
 * a background color that cycles through twelve colors. setGridCateBeans builds the rows and
 * stores each index in the cell's tag, which mClickListener reads back; each call appends rows
 * after any rows added earlier.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.app.JDDJImageLoader;

public class HeaderBall2CustomView extends LinearLayout {

	
	/**
	 * Stays null until setItemClickListener is called; the click handler checks for null before
	 * calling it.
	 */
	protected HeaderBall2CustomView.OnItemClickListener mItemClickListener;
	
	public static interface OnItemClickListener {  
	    public void onItemClick(HeaderBall2CustomView v, int position);
    } 
	
	public HeaderBall2CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderBall2CustomView(Context context) {
		super(context);
	}

	protected OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds the Integer index set by setGridCateBeans; a click with no registered
			// listener does nothing.
			int pos = (Integer) v.getTag();
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(
						HeaderBall2CustomView.this, pos);
			}
		}
	};
	
	
	/** 
     * 注册一个单击事件的监听器。 
     *  
     * @param itemClickListener 
     *            监听器 
     */  
    public void setItemClickListener(HeaderBall2CustomView.OnItemClickListener itemClickListener) { 
    	mItemClickListener = itemClickListener;  
    } 
    
    
	/**
	 * Maps an index from 0 to 11 to one of twelve color resources; any other index leaves the
	 * background unchanged.
	 */
	private void setBackDrawable(View view ,int index){
		if (index==0) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color1)));
		}else if (index==1) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color2)));
		}else if (index==2) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color3)));
		}else if (index==3) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color4)));
		}else if (index==4) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color5)));
		}else if (index==5) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color6)));
		}else if (index==6) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color7)));
		}else if (index==7) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color8)));
		}else if (index==8) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color9)));
		}else if (index==9) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color10)));
		}else if (index==10) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color11)));
		}else if (index==11) {
			view.setBackgroundDrawable(new ColorDrawable
					(getResources().getColor(R.color.ball2_color12)));
		}
	}
	public void setGridCateBeans(ArrayList<NewFloorHomeBean.FloorCellData> gridArray) {
		Point point = DeviceInfoUtils.getDisplayMetrics(getContext());
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		int NUMBER_PER_ROW = 2;
		int itemZModel = 2;

		// Rounds up to whole rows: e.g. 5 items give 5/2 = 2 plus 1 for the remainder, so 3 rows,
		// the last holding a single cell. An empty list gives no rows, and a null list throws
		// here.
		int rowCount = gridArray.size() / NUMBER_PER_ROW
				+ (gridArray.size() % NUMBER_PER_ROW == 0 ? 0 : 1);

		LinearLayout rowLayout = null;

		for (int row = 0; row < rowCount; row++) {
			rowLayout = (LinearLayout) inflater.inflate(
					R.layout.pdj_searcher_row, this, false);
			addView(rowLayout);

			for (int column = 0; column < NUMBER_PER_ROW; column++) {
				int index = row * NUMBER_PER_ROW + column;

				/***** Solve problem that grid count is not fit,eg: 5 tag *****/
				if (index >= gridArray.size()) {
					break;
				}
				
				View productLayout = inflater.inflate(
						R.layout.pdj_home_floor_ball2, rowLayout, false);
				productLayout
						.setLayoutParams(new LayoutParams(point.x / itemZModel, LayoutParams.WRAP_CONTENT));
				rowLayout.addView(productLayout);

				View view = productLayout
						.findViewById(R.id.floor_ball2_layout);
				// For indexes above 11 this first call changes nothing, and the next step wraps
				// the index with modulo 12, e.g. index 13 takes the second color and index 24 the
				// first.
				setBackDrawable(view,index);
				
				// 背景色每12个循环一次
				if (index>11) {
					  setBackDrawable(view, index % 12);
				}
				
				ImageView imageView = (ImageView) productLayout
						.findViewById(R.id.image_view);
				TextView textView = (TextView) productLayout
						.findViewById(R.id.text);
				TextView words = (TextView) productLayout
						.findViewById(R.id.words);
				
				textView.setText(gridArray.get(index).getFloorCommDatas().getTitle());
				words.setText(gridArray.get(index).getFloorCommDatas().getWords());
				JDDJImageLoader.getInstance().displayImage(gridArray.get(index).getFloorCommDatas().getImgUrl(),imageView);
				
				productLayout.setOnClickListener(mClickListener);
				productLayout.setTag(index);
			}
		}
	}
}
