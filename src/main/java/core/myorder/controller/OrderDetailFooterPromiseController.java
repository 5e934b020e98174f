/*
 * Renders a service-promise footer from a list of OrderInfo rows: row 0 provides the section
 * title, and each following row is inflated into an item with an icon, value text, description and
 * an optional arrow. handleView clears the container first, so calling it again replaces the items
 * instead of adding to them. Items whose row has an activity URL become clickable; a tap opens
 * that URL through WebHelper and records a click with the order id and the row's value. Items
 * without a URL have their arrow hidden and their listener cleared.
 */
package core.myorder.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;

import com.weltetia.pdj.core.R;

import core.myorder.data.OrderInfo;

import java.util.List;

import jd.point.DataPointUtils;
import jd.web.WebHelper;

/**
 * 服务承诺
 */
public class OrderDetailFooterPromiseController {
	Context mContext;
	private TextView footerTitle;
	private LinearLayout linFooter;
	private LinearLayout footerDetailPromise;
	View mView;

	public OrderDetailFooterPromiseController(Context mContext, View view) {
		this.mContext = mContext;
		mView = view;
		initView();
	}

	private void initView() {
		linFooter = (LinearLayout) mView.findViewById(R.id.lin_footer_promise);
		footerTitle = (TextView) mView.findViewById(R.id.footer_title_promise);
		footerDetailPromise = (LinearLayout) mView.findViewById(R.id.lin_footer_detail_promise);
	}

	public void handleView(List<OrderInfo> servicePromiseList, final long orderId) {
		// A null list or one with fewer than two rows hides the section, because row 0 carries
		// only the title.
		if (servicePromiseList != null && servicePromiseList.size() > 1) {
			linFooter.setVisibility(View.VISIBLE);
			footerTitle.setText(servicePromiseList.get(0).getTitle());
			footerDetailPromise.removeAllViews();
			for (int i = 1; i < servicePromiseList.size(); i++) {
				View promisechildView = LayoutInflater.from(mContext).inflate(R.layout.myorder_detail_promise_item, null);
				final ImageView iLogoImg = (ImageView) promisechildView.findViewById(R.id.promise_logo);
				final TextView valueText = (TextView) promisechildView.findViewById(R.id.promise_title);
				final TextView activityDescText = (TextView) promisechildView.findViewById(R.id.promise_detail);
				final ImageView arrow = (ImageView) promisechildView.findViewById(R.id.iv_arrow);
				View line = promisechildView.findViewById(R.id.line);
				final OrderInfo info = servicePromiseList.get(i);
				// Only the last item hides its divider: with four rows, items 1 and 2 keep their
				// lines and item 3 loses its line.
				if (i == servicePromiseList.size() - 1) {
					line.setVisibility(View.GONE);
				}
				// A null row still adds a freshly inflated item that shows the layout's default
				// contents.
				if (info != null) {
					final String iconUrl = info.getIconUrl();
					final String value = info.getValue();
					final String activityColor = info.getActivityColor();
					final String activityDesc = info.getActivityDesc();
					final String activityUrl = info.getActivityUrl();
					if (!TextUtils.isEmpty(iconUrl)) {
						DJImageLoader.getInstance().displayImage(info.getIconUrl(), iLogoImg);
					}
					if (value != null) {
						valueText.setText(value);
					}
					if (!TextUtils.isEmpty(activityColor)) {
						// Color.parseColor accepts forms such as "#RRGGBB" and throws
						// IllegalArgumentException for a string it cannot parse.
						activityDescText.setTextColor(Color.parseColor(activityColor));
					}
					if (activityDesc != null) {
						activityDescText.setText(activityDesc);
					}
					if (!TextUtils.isEmpty(activityUrl)) {
						arrow.setVisibility(View.VISIBLE);

						promisechildView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 服务承诺
								WebHelper.openMyWeb(mContext, activityUrl);
								// 关于金牌服务的点击事件
								DataPointUtils.addClick(mContext, "myorderdetail", "medal_store", "orderid", orderId + "", "type",
										value);
							}
						});
					} else {
						arrow.setVisibility(View.GONE);
						// The listener is set to null explicitly, so an item without a URL does
						// not respond to taps.
						promisechildView.setOnClickListener(null);
					}
				}
				footerDetailPromise.addView(promisechildView);
			}
		} else {
			linFooter.setVisibility(View.GONE);
		}

	}
}
