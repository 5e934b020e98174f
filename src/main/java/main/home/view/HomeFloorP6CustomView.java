/*
 * Builds a three-column grid of cards, each showing a circular image, a title and a words line
 * taken from a FloorCellData. Each card is a third of the screen wide, with no dividers between
 * cards or rows. A tap on a card is forwarded through OnItemClickListener with the card's index in
 * the list.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Point;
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

public class HomeFloorP6CustomView extends LinearLayout {
	public HomeFloorP6CustomView(Context context) {
		super(context);
	}

	public HomeFloorP6CustomView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	protected OnItemClickListener mItemClickListener;
	/**
	 * Forwards the Integer index stored in the card's tag to the registered listener, if one is
	 * set.
	 */
	protected OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = ((Integer) v.getTag()).intValue();
			if (mItemClickListener != null) {
                mItemClickListener.onItemClick(HomeFloorP6CustomView.this, index);
            }
		}
	};
	public void setItemClickListener(OnItemClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}
	
	/**
	 * P6f版规格
	 */
	public void setGridCateBeans(final ArrayList<NewFloorHomeBean.FloorCellData> floorCommDatas) {
		
		Point point = DeviceInfoUtils.getDisplayMetrics(getContext());
		LayoutInflater inflateRow = LayoutInflater.from(getContext());
		// Three columns: 7 cells give 2 + 1 = 3 rows, the last row holding one card, and each card
		// is a third of the screen width.
		int size = 3;
		float rate = 3f;
		int count = floorCommDatas.size() / size
				+ (floorCommDatas.size() % size == 0 ? 0 : 1);
		for (int i = 0; i < count; i++) {
			LinearLayout rowLayout = (LinearLayout) inflateRow.inflate(
					R.layout.pdj_searcher_row, this, false);
			addView(rowLayout);
			for (int j = 0; j < size; j++) {
				int index = size * i + j;
				if (index < floorCommDatas.size()) {
					View companyLayout = inflateRow.inflate(
							R.layout.ad_p6_layout, rowLayout, false);
					companyLayout.setLayoutParams(new LinearLayout.LayoutParams(
							(int) (point.x / rate), LayoutParams.WRAP_CONTENT));
					rowLayout.addView(companyLayout);
					
					ImageView thumbView = (ImageView) companyLayout
							.findViewById(R.id.imgp6);
					TextView textView = (TextView) companyLayout
							.findViewById(R.id.titlep6);
					TextView textWords = (TextView) companyLayout
							.findViewById(R.id.wordsp6);
					View actLayout = companyLayout
							.findViewById(R.id.actlayoutp6);
					
					textWords.setText(floorCommDatas.get(index).getFloorCommDatas().getWords());
					textView.setText(floorCommDatas.get(index).getFloorCommDatas().getTitle());

	                // ROUND_VALUE_CIRCULAR is passed to the loader for the image, and no
	                // placeholder drawable is given.
	                JDDJImageLoader.getInstance().displayImage(floorCommDatas.get(index).getFloorCommDatas().getImgUrl(),
	                        thumbView, JDDJImageLoader.ROUND_VALUE_CIRCULAR);

					companyLayout.setOnClickListener(mClickListener);
					// The tag holds the position in the whole list, so the card in the second row
					// and first column reports index 3.
					companyLayout.setTag(index);
				}
			}
			
		}
	}
	
	/**
	 * Callback for card taps, given the card's index in the list passed to setGridCateBeans.
	 */
	public interface OnItemClickListener {
		void onItemClick(HomeFloorP6CustomView p, int index);
	}
}
