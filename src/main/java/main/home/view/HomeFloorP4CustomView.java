/*
 * Builds a two-column grid of product cards, each showing an image, a title and a words line taken
 * from a FloorCellData. Cards are half the screen wide, with a column divider after each card and
 * a row line between rows. A tap on a card is forwarded through OnItemClickListener with the
 * card's index in the list.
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

public class HomeFloorP4CustomView extends LinearLayout {
	public HomeFloorP4CustomView(Context context) {
		super(context);
	}

	public HomeFloorP4CustomView(Context context, AttributeSet attrs) {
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
				mItemClickListener.onItemClick(HomeFloorP4CustomView.this, index);
			}
		}
	};

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}

	/**
	 * P4f版规格
	 */
	public void setGridCateBeans(final ArrayList<NewFloorHomeBean.FloorCellData> floorCommDatas) {

		Point point = DeviceInfoUtils.getDisplayMetrics(getContext());
		LayoutInflater inflateRow = LayoutInflater.from(getContext());
		// Two columns: 5 cells give 2 + 1 = 3 rows, the last row holding one card, and each card
		// is half the screen width.
		int size = 2;
		float rate = 2f;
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
							R.layout.pdj_home_floor_p4, rowLayout, false);
					companyLayout.setLayoutParams(new LinearLayout.LayoutParams(
							(int) (point.x / rate), LayoutParams.WRAP_CONTENT));
					rowLayout.addView(companyLayout);

					ImageView thumbView = (ImageView) companyLayout
							.findViewById(R.id.image_view_p4);

					// A column divider follows every card, including the second card of a row.
					LinearLayout lineSpce = (LinearLayout) inflateRow.inflate(
							R.layout.home_line_col, this, false);
					rowLayout.addView(lineSpce);
					TextView textView = (TextView) companyLayout
							.findViewById(R.id.text_p4);
					TextView textWords = (TextView) companyLayout
							.findViewById(R.id.price_p4);
					textWords.setText(floorCommDatas.get(index).getFloorCommDatas().getWords());
					textView.setText(floorCommDatas.get(index).getFloorCommDatas().getTitle());
					// The placeholder drawable is passed with the URL for the image loader to show
					// in place of the product image.
					JDDJImageLoader.getInstance().displayImage(floorCommDatas.get(index).
							getFloorCommDatas().getImgUrl(),
							R.drawable.default_product_old, thumbView);
					companyLayout.setOnClickListener(mClickListener);
					// The tag carries the card's position in the whole list, which mClickListener
					// passes on.
					companyLayout.setTag(index);
				}
			}
			// Row lines go only between rows, so 3 rows get 2 lines and nothing follows the last
			// row.
			if (i < count - 1) {
				LinearLayout lineView = (LinearLayout) inflateRow.inflate(
						R.layout.home_row_line, this, false);
				addView(lineView);

			}
		}
	}

	/**
	 * Callback for card taps, given the card's index in the list passed to setGridCateBeans.
	 */
	public interface OnItemClickListener {
		void onItemClick(HomeFloorP4CustomView p, int index);
	}
}
