/*
 * Shows a row of OrderStatusItem steps from order_status_view and fills them from an array of
 * labels. Steps up to a current index are marked as reached, in either list or detail style.
 */
package pdj.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltetia.pdj.R;

public class OrderStatusView extends LinearLayout {

	public static int TYPE_LIST = 1;
	public static int TYPE_DETAIL = 2;

	private int type = TYPE_LIST;

	OrderStatusItem[] subViews = null;

	public void setType(int type) {
		this.type = type;
	}

	public OrderStatusView(Context context) {
		this(context, null);
	}

	public OrderStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.order_status_view, null);

		// Each direct child of order_status_view is cast to OrderStatusItem, so any other child
		// type throws ClassCastException.
		subViews = new OrderStatusItem[view.getChildCount()];

		for (int j = 0; j < view.getChildCount(); j++) {
			subViews[j] = (OrderStatusItem) view.getChildAt(j);
		}

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, layoutParams);
	}

	/**
	 * The type parameter is the current step index and shadows the field. The field, read as
	 * this.type, picks the style, so setType must be called first. value may hold at most as many
	 * labels as subViews. For example, in list style with type 1 and three labels, step 0 is done
	 * on both sides, step 1 is done with an undone right line, and step 2 is grey.
	 */
	public void initView(int type, String[] value) {
		final int length = value.length;
		for (int i = 0; i < length; i++) {
			if (i == 0)
				subViews[i].setposition(OrderStatusItem.ListPositionStatus.start);
			else if (i == length - 1)
				subViews[i].setposition(OrderStatusItem.ListPositionStatus.end);
			else
				subViews[i].setposition(OrderStatusItem.ListPositionStatus.middle);

			subViews[i].setVisibility(View.VISIBLE);
			subViews[i].setText(value[i]);
			if (this.type == TYPE_LIST) {
				if (i < type) // 进度
					subViews[i].setSelected(true, false);
				else if (i == type) {
					subViews[i].setSelected(true, true);
				} else { // 未完成
					subViews[i].setSelected(false, false);
				}

			} else // 详细
			{
				if (i < type)
					subViews[i].setDetailSelected(true, length, i, type);
				else
					subViews[i].setDetailSelected(false, length, i, type);
				// For the current step this overrides the false call above, so detail style
				// selects steps 0 through type.
				if (i == type)
					subViews[i].setDetailSelected(true, length, i, type);
			}

		}

		int i = length;
		while (i < subViews.length) {
			subViews[i].setVisibility(View.GONE);
			i++;
		}

	}
}
