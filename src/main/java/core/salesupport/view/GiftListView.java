/*
 * Gift section of the after-sale detail screen, hidden until setData receives a non-empty list.
 * The constructor inflates one layout holding a tip text and an inner container. setData clears
 * that container and adds one row per gift with its name and "x" plus its count (a count of 2
 * shows "x2"), each row with a 10 dp top margin. A null or empty list hides the section again.
 */
package core.salesupport.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.salesupport.data.model.Gift;

import java.util.List;

/**
 * 售后详情赠品列表
 */
public class GiftListView extends LinearLayout {
	private TextView tvGiftTip;
	private LinearLayout container;

	public GiftListView(Context context) {
		this(context, null);
	}

	public GiftListView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GiftListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);

		// Starting hidden keeps an empty section off screen until data arrives.
		setVisibility(GONE);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.salesupport_detail_gift, this, false);
		tvGiftTip = (TextView) view.findViewById(R.id.tv_gift_tip);
		container = (LinearLayout) view.findViewById(R.id.gift_container);
		addView(view);
	}

	public void setData(String giftTip, List<Gift> giftList) {
		// Clearing before the empty check means a later empty call leaves no stale rows behind.
		container.removeAllViews();

		if (giftList == null || giftList.size() == 0) {
			setVisibility(GONE);
			return;
		}

		setVisibility(VISIBLE);
		tvGiftTip.setText(giftTip);
		for(Gift gift : giftList) {
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.salesupport_gift_list_item, container, false);
			TextView tvGiftName = (TextView) itemView.findViewById(R.id.tv_gift_name);
			TextView tvGiftNum = (TextView) itemView.findViewById(R.id.tv_gift_num);
			tvGiftName.setText(gift.getSkuName());
			tvGiftNum.setText("x" + gift.getSkuCount());
			container.addView(itemView);

			// The params come from inflating with container as parent; changing them after addView
			// takes effect at the next layout pass.
			LinearLayout.LayoutParams lp = (LayoutParams) itemView.getLayoutParams();
			lp.topMargin = UiTools.dip2px(10);
		}
	}
}
