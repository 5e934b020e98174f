/*
 * Shows one hint line of text in a home-page row. setRecommendText fills it, falling back to a
 * fixed string when the given subtitle is null or empty. initData does nothing, so the text
 * changes only through setRecommendText.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import jd.NewFloorHomeBean;

import main.home.BasePage;

public class RecommendLineLayout extends BasePage{
	private TextView mRecommendText;
	@Override
	protected View onCreateView(LayoutInflater inflater){
		View view = inflater.inflate(R.layout.recommendlinelayout, null);
		View recommendListLayout = view.findViewById(R.id.remend_layout);
		// The hint view is looked up inside the nested remend_layout, not the root.
		mRecommendText = (TextView)recommendListLayout.findViewById(R.id.xlistview_header_hint_textview);
		return view;
	}
	
	public RecommendLineLayout(Context context){
		super(context);
		mContext = context;
	}
	
	public void setRecommendText(String recommendSubTitle){
		// Calls made before onCreateView has run are ignored, because the field is still null.
		if(mRecommendText != null){
			if(TextUtils.isEmpty(recommendSubTitle)){
				mRecommendText.setText("附近的商家");
			}else{
				mRecommendText.setText(recommendSubTitle);
			}
		}
	}
	
	@Override
	public void initData(NewFloorHomeBean datas) {
	}
	
	private void setActData(NewFloorHomeBean datas) {
		
	}
	
	
}
