/*
 * Fills the order info footer from a list of OrderInfo. The first entry supplies the section
 * title, and each later entry becomes an inflated row with a name, a value, an optional round icon
 * and an optional tag. A row that carries an activity URL also gets a tap that opens that URL in a
 * payment web page. The view lookups happen once in the constructor, and handleView can be called
 * again to rebuild the rows.
 */
package core.myorder.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myorder.data.OrderInfo;
import core.pay.PayTools;

import java.util.List;

import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.utils.TagTools;

/**
 * 订单信息页脚
 */
public class OrderDetailFooterController {
	
	LinearLayout lin_footer;
	TextView footerTitle;
	LinearLayout lin_footer_detail;
	View view;
	
	Context mContext;

	public OrderDetailFooterController(Context mContext, View view) {
		this.mContext = mContext;
		this.view = view;
		initView();
	}

	public void initView() {
		lin_footer = (LinearLayout) view.findViewById(R.id.lin_footer_deliver);
		footerTitle = (TextView) view.findViewById(R.id.footerTitle_deliver);
		lin_footer_detail = (LinearLayout) view.findViewById(R.id.lin_footer_detail_deliver);
	}
	
	public void handleView(List<OrderInfo> footerinfolist,final long orderId) {
		// A null list, or one holding only the title entry, hides the whole footer.
		if(footerinfolist == null || footerinfolist.size() <= 1){
			lin_footer.setVisibility(View.GONE);
		}else {
			lin_footer.setVisibility(View.VISIBLE);
			footerTitle.setText(footerinfolist.get(0).getTitle());
			// Old rows are removed first so a repeated call does not stack them.
			lin_footer_detail.removeAllViews();
			// Starts at 1 because entry 0 is the title; a list of 4 entries gives 3 rows.
			for(int i = 1;i < footerinfolist.size() ;i++){
				LinearLayout orderInfoFooterItem = (LinearLayout)LayoutInflater.from(mContext).
						inflate(R.layout.myorder_info_detail_footer_item, null);
				
				TextView itemname = (TextView) orderInfoFooterItem.findViewById(R.id.itemname);
				TextView itemvalue = (TextView) orderInfoFooterItem.findViewById(R.id.itemvalue);
				TextView dadalogo = (TextView) orderInfoFooterItem.findViewById(R.id.dadalogo);
				final ImageView crafimg = (ImageView) orderInfoFooterItem.findViewById(R.id.crafimg);
				ImageView ivArrow = (ImageView) orderInfoFooterItem.findViewById(R.id.iv_arrow);
				itemname.setText(footerinfolist.get(i).getTitle());
				itemvalue.setText(""+ footerinfolist.get(i).getValue());
				lin_footer_detail.addView(orderInfoFooterItem);
				final String iconUrl = footerinfolist.get(i).getIconUrl();
				if(iconUrl != null){
					crafimg.setVisibility(View.VISIBLE);
					JDDJImageLoader.getInstance().displayImage(iconUrl, crafimg,JDDJImageLoader.ROUND_VALUE_CIRCULAR);
					// With an icon shown the name is centered vertically, which relies on the name
					// sitting in a RelativeLayout in the row layout.
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemname.getLayoutParams();
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				}else {
					crafimg.setVisibility(View.GONE);
				}
				final String activityUrl = footerinfolist.get(i).getActivityUrl();
				// valueFlag 1 shows the tag and replaces the value with the activity description,
				// blanking it when there is none.
				if(footerinfolist.get(i).getValueFlag() == 1){
					TagTools.setDadaTagView(dadalogo, true);
					if(!TextUtils.isEmpty(footerinfolist.get(i).getActivityDesc())){
						itemvalue.setText(footerinfolist.get(i).getActivityDesc());
					}else{
						itemvalue.setText("");
					}
					if(!TextUtils.isEmpty(footerinfolist.get(i).getActivityColor())){
						itemvalue.setTextColor(Color.parseColor(footerinfolist.get(i).getActivityColor()));
					}
				}else{
					TagTools.setDadaTagView(dadalogo, false);
				}
				if(!TextUtils.isEmpty(activityUrl)){
					ivArrow.setVisibility(View.VISIBLE);
					
					orderInfoFooterItem.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String url = activityUrl;
							// URLs holding ${source} get it replaced by app and are logged as a
							// deliver click; other URLs log a different point.
							if(url.contains("${source}")){
								url = activityUrl.replace("${source}", "app");
								DataPointUtils.addClick(mContext, "myorderdetail","click_deliver","orderid", orderId+"");
							}else{
								DataPointUtils.addClick(mContext, "myorderdetail","click_cspf","orderid",orderId+"");
							}
							// The Context is cast to Activity, so this controller must be built
							// with an Activity context for these rows.
							PayTools.gotoPayWebFromDaDa((Activity)mContext, url,"dada");
						}
					});
				}else {
					ivArrow.setVisibility(View.GONE);
					orderInfoFooterItem.setOnClickListener(null);
				}
			}
		}
	}

	
}
