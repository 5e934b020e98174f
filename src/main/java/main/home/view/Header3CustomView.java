/*
 * A LinearLayout that fills itself with rows of image-and-title cells from a list of floor cells
 * and reports a tapped cell's list index to a registered listener. setGridCateBeans picks the
 * column count from the list size, sizes each cell to an equal share of the screen width, and tags
 * each cell with its index, which mClickListener reads back. Each call appends new rows after any
 * rows added earlier.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;

public class Header3CustomView extends LinearLayout {

	
	protected Header3CustomView.OnItemClickListener mItemClickListener;
	
	public static interface OnItemClickListener {  
	    public void onItemClick(Header3CustomView v, int position);
    } 
	
	public Header3CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Header3CustomView(Context context) {
		super(context);
	}

	protected OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(
						Header3CustomView.this, pos);
			}
		}
	};
	
	
	/** 
     * 注册一个单击事件的监听器。 
     *  
     * @param itemClickListener 
     *            监听器 
     */  
    public void setItemClickListener(Header3CustomView.OnItemClickListener itemClickListener) { 
    	mItemClickListener = itemClickListener;  
    } 

	public void setGridCateBeans(ArrayList<NewFloorHomeBean.FloorCellData> gridArray) {
		Point point = DeviceInfoUtils.getDisplayMetrics(getContext());
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// 行数列数
		int gridCount = gridArray.size();
		int NUMBER_PER_ROW = 0;
		float itemZModel = 0;
		LinearLayout rowLayout = null;
		// One to five items fill one row; exactly six make two rows of three; zero or more than
		// six use four per row, so zero gives no rows.
		if (gridCount > 0 && gridCount <= 5) {
			NUMBER_PER_ROW = gridCount;
			itemZModel = gridCount * 1.0f;				
		} else if (gridCount == 6) {
			NUMBER_PER_ROW = 3;
			itemZModel = 3.0f;
		} else {
			NUMBER_PER_ROW = 4;
			itemZModel = 4.0f;
		}

		// Rounds up: e.g. 7 items at 4 per row give 7/4 = 1 plus 1 for the remainder, so 2 rows,
		// and the inner break stops the second row after 3 cells.
		int rowCount = gridArray.size() / NUMBER_PER_ROW
				+ (gridArray.size() % NUMBER_PER_ROW == 0 ? 0 : 1);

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
						R.layout.pdj_home_floor_2, rowLayout, false);
				productLayout
						.setLayoutParams(new LayoutParams((int) (point.x / itemZModel), LayoutParams.WRAP_CONTENT));
				rowLayout.addView(productLayout);

				ImageView imageView = (ImageView) productLayout
						.findViewById(R.id.image_view);
				TextView textView = (TextView) productLayout
						.findViewById(R.id.text);
				
				// Five columns get a smaller title, 10 dip at density 1.5 and 12 dip otherwise;
				// other column counts keep the layout's size.
				if (NUMBER_PER_ROW == 5) {
					float desy = JDApplication.getInstance().getResources()
							.getDisplayMetrics().density;
					if (desy == 1.5) {
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
					} else {
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					}
				}
				
				textView.setText(gridArray.get(index).getFloorCommDatas().getTitle());

				JDDJImageLoader.getInstance().displayImage(gridArray.get(index).getFloorCommDatas().getImgUrl(),R.drawable.default_product_old,imageView);
				
				productLayout.setOnClickListener(mClickListener);
				productLayout.setTag(index);
			}
		}
	}
}
