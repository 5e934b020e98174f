/*
 * Lists skill groups as rows of an icon, a name and a service tip, through the VHAdapter holder
 * scheme. createViewHolder makes a VHMore, setupViewItem finds its three views once, and
 * fillViewItem fills them for each item.
 */
package com.jd.mobiledd.sdk.foreground.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.message.iep.receive.IepGetSkillGroup;
import com.jd.mobiledd.sdk.ui.adapter.VH;
import com.jd.mobiledd.sdk.ui.adapter.VHAdapter;
import com.weltetia.dd.R;

public class VHSkillGroupListAdapter extends VHAdapter {

	public VHSkillGroupListAdapter(Activity context)
			throws IllegalStateException {
		super(context);
		mResource=R.layout.jd_dongdong_sdk_skill_item;
	}
	
	@Override
	protected VH createViewHolder(int pos) {
		return new VHMore();
	}

	
	private class VHMore extends VH{
		ImageView jd_dongdong_sdk_skill_Iv;
		TextView jd_dongdong_sdk_skill_title_tv;
		TextView jd_dongdong_sdk_skill_detail_tv;
		
		@Override
	    public void setupViewItem(View v,int pos) {
			if(v!=null){
				jd_dongdong_sdk_skill_Iv = (ImageView)v.findViewById(R.id.jd_dongdong_sdk_skill_ware_iv);
				jd_dongdong_sdk_skill_title_tv = (TextView)v.findViewById(R.id.jd_dongdong_sdk_skill_title_tv);
				jd_dongdong_sdk_skill_detail_tv = (TextView)v.findViewById(R.id.jd_dongdong_sdk_skill_detail_tv);
			}
		}		
		
		@Override
		public void fillViewItem(Object obj, int pos) {
			if (obj != null) {
				IepGetSkillGroup.Body item = (IepGetSkillGroup.Body)obj;
				jd_dongdong_sdk_skill_title_tv.setText(item.name);
				// A non-empty serverTip is rendered as HTML, so tags in it become styling; an
				// empty or null one is set unchanged.
				if(!TextUtils.isEmpty(item.serverTip)){
					jd_dongdong_sdk_skill_detail_tv.setText(Html.fromHtml(item.serverTip));
				}else{
					jd_dongdong_sdk_skill_detail_tv.setText(item.serverTip);
				}
				// The icon depends only on position: row 1 gets the service icon, and every other
				// row, such as 0 or 2, gets the order search icon.
				if (pos==1) {
					jd_dongdong_sdk_skill_Iv.setImageResource(R.drawable.jd_dongdong_sdk_severse);
				} else {
					jd_dongdong_sdk_skill_Iv.setImageResource(R.drawable.jd_dongdong_sdk_order_search);
				}
			}
		}		
		
	}
	   

}
