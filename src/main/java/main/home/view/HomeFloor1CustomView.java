/*
 * A LinearLayout that shows a list of floor cells as a four-column grid of image and price cells,
 * separated by column and row divider views, and reports a tapped cell's index and a type string
 * to a registered listener. setGridCateBeans builds the grid and tags each cell with a map of
 * those two values, which mClickListener unpacks. Each call appends after any rows added earlier.
 */
package main.home.view;

import android.content.Context;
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
import java.util.HashMap;

import jd.NewFloorHomeBean;
import jd.app.JDDJImageLoader;

public class HomeFloor1CustomView extends LinearLayout {

	
	protected HomeFloor1CustomView.OnItemClickListener mItemClickListener;
	
	public static interface OnItemClickListener {  
	    public void onItemClick(HomeFloor1CustomView v, int position,String text);
    } 
	
	public HomeFloor1CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeFloor1CustomView(Context context) {
		super(context);
	}

	protected OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>)v.getTag();
			if (mItemClickListener != null) {
				int index = (Integer)map.get("index");
				String text = (String)map.get("type");
				mItemClickListener.onItemClick(
						HomeFloor1CustomView.this, index,text);
			}
		}
	};
	
	
	/** 
     * 注册一个单击事件的监听器。 
     *  
     * @param itemClickListener 
     *            监听器 
     */  
    public void setItemClickListener(HomeFloor1CustomView.OnItemClickListener itemClickListener) { 
    	mItemClickListener = itemClickListener;  
    } 

	public void setGridCateBeans(ArrayList<NewFloorHomeBean.FloorCellData> categoryList) {
		// An empty list returns before any view is built; a null list throws here.
		if (categoryList.size() == 0) {
			return;
		}
		
		Point point = DeviceInfoUtils.getDisplayMetrics(getContext());
		LayoutInflater inflater = LayoutInflater.from(getContext());

		// 行数列数
		int NUMBER_PER_ROW = 4;
		
		int rowCount = categoryList.size() / NUMBER_PER_ROW
				+ (categoryList.size() % NUMBER_PER_ROW == 0 ? 0 : 1);

		LinearLayout rowLayout = null;

		for (int row = 0; row < rowCount; row++) {
			rowLayout = (LinearLayout) inflater.inflate(
					R.layout.pdj_searcher_row, this, false);
			addView(rowLayout);

			for (int column = 0; column < NUMBER_PER_ROW; column++) {
				int index = row * NUMBER_PER_ROW + column;

				/***** Solve problem that grid count is not fit,eg: 5 tag *****/
				if (index >= categoryList.size()) {
					break;
				}

				View productLayout = inflater.inflate(
						R.layout.pdj_searcher_product_item, rowLayout,
						false);
				productLayout
						.setLayoutParams(new LayoutParams(point.x / NUMBER_PER_ROW,
										LayoutParams.WRAP_CONTENT));
				rowLayout.addView(productLayout);

				ImageView imageView = (ImageView) productLayout
						.findViewById(R.id.image_view);

				LinearLayout columnLine = (LinearLayout) inflater.inflate(
						R.layout.line_col, this, false);
				rowLayout.addView(columnLine);

				TextView textView = (TextView) productLayout
						.findViewById(R.id.text);

				// The title view is hidden, so cells show only the image and the price.
				textView.setVisibility(View.GONE);
				
				TextView priceView = (TextView) productLayout.findViewById(R.id.price);
				String price = categoryList.get(index).getFloorCommDatas().getPrice();
				// The price gets a yuan sign prefix, e.g. "12.5" shows as ￥12.5; an empty or null
				// price leaves the price view as inflated.
				if(!TextUtils.isEmpty(price)){
					String pricestr = "￥"+price;
					priceView.setText(pricestr);
				}

				JDDJImageLoader.getInstance().displayImage(categoryList.get(index).getFloorCommDatas().getImgUrl(), R.drawable.default_product_old, imageView);
				
				HashMap<String, Object> map = new HashMap<String, Object>();
				
				productLayout.setOnClickListener(mClickListener);
				productLayout.setVisibility(View.VISIBLE);
				
				map.put("index", index);
				// This method always stores the empty string as the type.
				map.put("type", "");
				
				productLayout.setTag(map);
			}
			
			
			// Row dividers go between rows only, so e.g. 3 rows get 2 dividers.
			if (row < rowCount - 1) {
				LinearLayout rowLine = (LinearLayout) inflater.inflate(
						R.layout.home_row_line, this, false);

				this.addView(rowLine);
			}
		}
	}
}
