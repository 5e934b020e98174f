/*
 * Shows the comments for one SKU in five tabs (all, good, medium, bad, with images). Each tab is a
 * SkuCommentsFragment held in a view pager that a TabIndicator drives. initViews reads the sku and
 * store ids and builds the fragments. It then links indicator clicks to the pager and links the
 * filter checkbox to a reload of every fragment.
 */
package main.csdj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.point.DataPointUtils;
import jd.view.viewpager.CustomeFragmentViewPager;
import jd.view.viewpager.indicator.TabIndicator;

import main.csdj.R;
import main.csdj.fragment.SkuCommentsFragment;

public class SkuCommentsActivity extends BaseFragmentActivity {
	/**
	 * The INDEX constants are tab positions in TAB_TITLE order; the build loop indexes TAB_TITLE
	 * up to TAB_COUNTS, so the two must have the same length.
	 */
	public static final int INDEX_TOTAL = 0;
	public static final int INDEX_GOOD = 1;
	public static final int INDEX_MIDDLE = 2;
	public static final int INDEX_BAD = 3;
	public static final int INDEX_IMAGE = 4;
	public static final int TAB_COUNTS = 5;
	public static final String[] TAB_TITLE = { "全部", "好评", "中评", "差评", "有图" };

	private TextView mTxtTopTitle;
	private ImageButton mBtnBack;         
	private TabIndicator mTabIndicator;
	private CustomeFragmentViewPager mViewPager;
	private CheckBox mChkFilter;
	
	
	/**
	 * Fragments are stored in tab order, and refreshDatas walks this list to reload each one.
	 */
	private List<Fragment> mFragmentList=new ArrayList<Fragment>();
	
	private String mSkuId;
	private String mStoreId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sku_comment_activity);
		findViews();
		initViews();
	}

	public void findViews() {
		mTxtTopTitle = (TextView) this.findViewById(R.id.txtLeftTitle);
		mBtnBack = (ImageButton) this.findViewById(R.id.btn_top_bar_left);

		mTabIndicator = (TabIndicator) findViewById(R.id.tab_comment_list);
		mViewPager = (CustomeFragmentViewPager) findViewById(R.id.pager_comment_list);
		mChkFilter = (CheckBox) findViewById(R.id.chk_comment_list_filter);
		
	}

	private void initViews() {
		mTxtTopTitle.setText("商品评价");

		// The ids are read before the loop, because every fragment gets them through setSkuInfo.
		if (getIntent() != null) {
			mSkuId = getIntent().getStringExtra("skuid");
			mStoreId = getIntent().getStringExtra("storeid");
		}

		// fragment
		Fragment mFragment;
		for (int i = 0; i < TAB_COUNTS; i++) {
			// The comment type is the tab index plus one: tab 0 "全部" gets type 1 and tab 4 "有图"
			// gets type 5.
			mFragment = new SkuCommentsFragment();
			((SkuCommentsFragment)mFragment).setCommentType(i+1);
			((SkuCommentsFragment)mFragment).setSkuInfo(mSkuId, mStoreId);
			((SkuCommentsFragment)mFragment).setTabIndicator(mTabIndicator);
			((SkuCommentsFragment)mFragment).setCheckBox(mChkFilter);
			
			mFragmentList.add(mFragment);
			// Each tab is added with the title for its index and a starting count of "0".
			mTabIndicator.setIndicator(TAB_TITLE[i], "0");
		}

		mViewPager.initViewPager(getSupportFragmentManager(),
				mFragmentList);
		mViewPager.registTabIndicator(mTabIndicator);
		mTabIndicator.setIndicatorFocused(INDEX_TOTAL);

		mChkFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is set to 1 when checked and 2 when unchecked, before every fragment is
				// asked to reload.
				mChkFilter.setTag(mChkFilter.isChecked()?1:2);
				refreshDatas();
			}
		});
		
		// This runs after the build loop, so it sets one click listener on each tab view the
		// indicator has added.
		for (int i = 0; i < mTabIndicator.getChildCount(); i++) {
			mTabIndicator.getChildAt(i).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// setIndicatorFocused returns the index of the tapped tab, and the
							// pager moves to that page.
							int selIndex = mTabIndicator.setIndicatorFocused(v);
							mViewPager.setCurrentItem(selIndex);
							
				 			DataPointUtils.addClick(mContext, "evaluate_list", "evaluation_filter");
						}
					});
		}

		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackBtnClick();
			}
		});

	}

	private void refreshDatas(){
		for(Fragment fragment : mFragmentList){
			if(fragment !=null && fragment instanceof SkuCommentsFragment){
				((SkuCommentsFragment)fragment).checkData();
			}
		}
	}
	
	private void onBackBtnClick() {
		finish();
	}
}
