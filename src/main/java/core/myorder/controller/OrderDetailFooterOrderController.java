/*
 * Fills an order-detail footer section from a list of OrderInfo rows: the first row supplies only
 * the section title, and each later row becomes an inflated name/value item. The constructor looks
 * the three views up once. handleView clears the detail container before adding items, so calling
 * it again replaces the items rather than stacking them. A row whose value equals the order id
 * gets a copy action that writes the value to the clipboard through copy. A row with a non-empty
 * valueOperate gets an action that shows a tip built from its title node list, and any other row
 * shows no action.
 */
package core.myorder.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.myorder.data.OrderInfo;
import core.settlement.utils.CommonViewUtil;

import java.util.List;

import jd.point.DataPointUtils;

/**
 * 订单footer model
 */
public class OrderDetailFooterOrderController {
	Context mContext;
	TextView footerTitle;
	LinearLayout lin_footer;

	LinearLayout lin_footer_detail;
	View view;

	public OrderDetailFooterOrderController(Context context, View v) {
		mContext = context;
		view = v;
		initView();
	}

	public void initView() {
		lin_footer = (LinearLayout) view.findViewById(R.id.lin_footer_order);
		footerTitle = (TextView) view.findViewById(R.id.footerTitle);
		lin_footer_detail = (LinearLayout) view.findViewById(R.id.lin_footer_detail);
	}

	public void handleView(List<OrderInfo> footerinfolist, final String orderId) {
		// At least two rows are needed, because one row would give a title with no items; a null,
		// empty or one-row list hides the whole footer.
		if (footerinfolist != null && footerinfolist.size() > 1) {
			lin_footer.setVisibility(View.VISIBLE);
			footerTitle.setText(footerinfolist.get(0).getTitle());
			lin_footer_detail.removeAllViews();
			// Starts at 1 because row 0 was used only for the title, so three rows yield two
			// items.
			for (int i = 1; i < footerinfolist.size(); i++) {
				final String value = footerinfolist.get(i).getValue();
				View footeritem = LayoutInflater.from(mContext).inflate(R.layout.myorder_info_detail_footer_item, null);
				TextView itemname = (TextView) footeritem.findViewById(R.id.itemname);
				TextView itemvalue = (TextView) footeritem.findViewById(R.id.itemvalue);
				final TextView tvCopy = (TextView) footeritem.findViewById(R.id.tv_copy);
				// The order-id check runs first, so a row matching the id gets the copy action
				// even if it also has a valueOperate.
				if (orderId.equals(footerinfolist.get(i).getValue())) {
					tvCopy.setVisibility(View.VISIBLE);
					tvCopy.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							copy(value, mContext);
							ShowTools.toast("复制成功");
							DataPointUtils.addClick(mContext, "myorderdetail", "click_copy","orderid", orderId);
						}

					});
				} else if (!TextUtils.isEmpty(footerinfolist.get(i).getValueOperate())) {
					final List titleNodeList = footerinfolist.get(i).getTitleNodeList();
					tvCopy.setVisibility(View.VISIBLE);
					tvCopy.setText(footerinfolist.get(i).getValueOperate());
					// The value is kept to one ellipsized line so the operation label next to it
					// still has room.
					itemvalue.setMaxLines(1);
					itemvalue.setEllipsize(TextUtils.TruncateAt.END);
					tvCopy.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 发票点击事件
							CommonViewUtil.showPlatPointTip(mContext, titleNodeList);
							DataPointUtils.addClick(mContext, "myorderdetail", "seeinvoice");
						}
					});
				} else {
					tvCopy.setVisibility(View.GONE);
				}
				itemname.setText(footerinfolist.get(i).getTitle());
				// String.valueOf shows a null value as the text "null" instead of throwing.
				itemvalue.setText(String.valueOf(footerinfolist.get(i).getValue()));
				lin_footer_detail.addView(footeritem);
			}
		} else {
			lin_footer.setVisibility(View.GONE);
		}
	}

	public void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip label is null; only the plain text content is placed on the clipboard.
		cmb.setPrimaryClip(ClipData.newPlainText(null, content));
	}
}
