/*
 * Hosts a single comments fragment inside a custom fragment view pager, with a title and a back
 * button. onCreate inflates the layout, calls the empty intent reader, finds the views and then
 * wires them. That order matters because initViews uses fields set by findViews. refreshDatas asks
 * every comments fragment in the list to check its data.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myinfo.fragment.MyCommentsFragment;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.view.viewpager.CustomeFragmentViewPager;

public class MyInfoCommentsActivity extends BaseFragmentActivity {
    private CustomeFragmentViewPager mViewPager;
    /**
     * Fragments handed to the pager. initViews adds exactly one entry, and refreshDatas walks the
     * same list.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private TextView mTxtTopTitle;
    private ImageButton mBtnBack;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.my_info_comment_activity);
    	getDataFromIntent();
    	findViews();
    	initViews();
    }
    
	private void getDataFromIntent() {
	
	}

	public void findViews() {
		mTxtTopTitle = (TextView) findViewById(R.id.txtLeftTitle);
		mBtnBack = (ImageButton) findViewById(R.id.btn_top_bar_left);
		mViewPager = (CustomeFragmentViewPager) findViewById(R.id.pager_store_comment_list);
	}

	private void initViews() {
		mTxtTopTitle.setText("我的评价");
		MyCommentsFragment commentsFragment = new MyCommentsFragment();
		mFragmentList.add(commentsFragment);
		
		// The pager is given the support fragment manager together with the list, so fragments
		// must be added before this call.
		mViewPager.initViewPager(getSupportFragmentManager(), mFragmentList);
		mBtnBack.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackBtnClick();
					}
				});
	}

	private void refreshDatas() {
		for (Fragment item : mFragmentList) {
			// The instanceof test lets the loop skip any other fragment type that might be placed
			// in the list.
			if (item != null && item instanceof MyCommentsFragment) {
				((MyCommentsFragment) item).checkData();
			}
		}
	}
	
	private void onBackBtnClick() {
		finish();
	}
}
