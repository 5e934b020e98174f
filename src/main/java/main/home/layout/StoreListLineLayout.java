/*
 * Inflates a fixed divider-line row for the home page and binds no data. initData,
 * setRecommendText and setActData all leave the view unchanged, so the only work is done in
 * onCreateView and in storing the context.
 */
package main.home.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.appmain.R;

import jd.NewFloorHomeBean;

import main.home.BasePage;

public class StoreListLineLayout extends BasePage{
	
	@Override
	protected View onCreateView(LayoutInflater inflater){
		View view = inflater.inflate(R.layout.home_floor_line, null);
		return view;
	}
	
	public StoreListLineLayout(Context context){
		super(context);
		mContext = context;
	}
	
	public void setRecommendText(String recommendSubTitle){
	}
	
	@Override
	public void initData(NewFloorHomeBean datas) {
	}
	
	private void setActData(NewFloorHomeBean datas) {
		
	}
	
	
}
