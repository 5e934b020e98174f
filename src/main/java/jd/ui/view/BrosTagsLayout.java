package jd.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jd.BrosStoreList;
import jd.open.OpenRouter;

/**
 * 兄弟门店列表：每行一个门店名和配送说明，点一行打开该门店；多于一家时先只显示第一家，
 * 点右侧（initRight）的箭头展开全部。
 */
public class BrosTagsLayout extends LinearLayout {

	private static final int SHOW_SIZE = 1;

	private final LinearLayout rows;

	private TextView expandView;

	private List<BrosStoreList> tags = new ArrayList<BrosStoreList>();

	private boolean expanded;

	public BrosTagsLayout(Context context) {
		this(context, null);
	}

	public BrosTagsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		rows = new LinearLayout(context);
		rows.setOrientation(VERTICAL);
		addView(rows, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	/** 展开箭头放在右侧 */
	public void initRight() {
		if (expandView == null) {
			expandView = new TextView(getContext());
			expandView.setTextColor(Color.parseColor("#999999"));
			expandView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			expandView.setGravity(Gravity.TOP | Gravity.RIGHT);
			expandView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					expanded = !expanded;
					refresh();
				}
			});
			addView(expandView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setTags(List<BrosStoreList> values) {
		tags = values == null ? new ArrayList<BrosStoreList>() : values;
		expanded = false;
		refresh();
	}

	private void refresh() {
		rows.removeAllViews();
		int count = expanded ? tags.size() : Math.min(SHOW_SIZE, tags.size());
		for (int i = 0; i < count; i++) {
			final BrosStoreList store = tags.get(i);
			if (store == null) {
				continue;
			}
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = (int) (3 * getResources().getDisplayMetrics().density);
			row.setPadding(0, pad, 0, pad);
			TextView name = new TextView(getContext());
			name.setTextColor(Color.parseColor("#333333"));
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			name.setSingleLine(true);
			name.setText(store.getName());
			row.addView(name);
			if (!TextUtils.isEmpty(store.getDeliveryFirst())) {
				TextView delivery = new TextView(getContext());
				delivery.setTextColor(Color.parseColor("#999999"));
				delivery.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				delivery.setSingleLine(true);
				delivery.setPadding(pad * 2, 0, 0, 0);
				delivery.setText(store.getDeliveryFirst());
				row.addView(delivery);
			}
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(store.getTo())) {
						OpenRouter.toActivity(getContext(), store.getTo(), store.getParams());
					}
				}
			});
			rows.addView(row);
		}
		if (expandView != null) {
			if (tags.size() > SHOW_SIZE) {
				expandView.setVisibility(VISIBLE);
				expandView.setText(expanded ? "收起" : "更多" + (tags.size() - SHOW_SIZE) + "家");
			} else {
				expandView.setVisibility(GONE);
			}
		}
	}
}
