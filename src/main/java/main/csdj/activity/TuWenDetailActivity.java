/*
 * Shows detail content in a single TuWenDetailFragment under a title bar. It reads a URL, a title
 * and HTML data from the intent extras named by the KEY_BUNDLE constants. It passes the URL and
 * data to the fragment and places the fragment in the layout container.
 */
package main.csdj.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import jd.app.BaseFragmentActivity;
import jd.ui.view.TitleLinearLayout;

import main.csdj.R;
import main.csdj.fragment.TuWenDetailFragment;

public class TuWenDetailActivity extends BaseFragmentActivity {

	public static final String KEY_BUNDLE_URL = "tuwen_detail_url";
	public static final String KEY_BUNDLE_TITLE = "tuwen_title";
	public static final String KEY_BUNDLE_DATA = "tuwen_detail_data";

	private TitleLinearLayout title;
	private String mHtmlUrl;
	private String mTitle;
	private String mHtmlData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.csdj_tuwen_detail_activity);
		findViews();
		// The extras are read after findViews and before initView, which hands them to the
		// fragment; a missing extra is null.
		mHtmlUrl = getIntent().getStringExtra(KEY_BUNDLE_URL);
		mTitle = getIntent().getStringExtra(KEY_BUNDLE_TITLE);
		mHtmlData = getIntent().getStringExtra(KEY_BUNDLE_DATA);
		initView();
	}

	public void findViews() {
		title = (TitleLinearLayout) findViewById(R.id.title);
	}

	public void initView() {
		// Falls back to "商品详情" (product details) when no title extra was passed.
		title.setTextcontent((mTitle != null ? mTitle : "商品详情"));
		title.showBackAndText();

		TuWenDetailFragment detailFragment = new TuWenDetailFragment();
		detailFragment.setHtmlData(mHtmlData);
		detailFragment.setHtmlUrl(mHtmlUrl);
		FragmentManager fragmentManager = getSupportFragmentManager();// 得到FragmentManager实例
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();// 开启事务
		// replace puts the fragment in layout_tuwen_fragment in place of whatever fragment it held
		// before.
		fragmentTransaction.replace(R.id.layout_tuwen_fragment, detailFragment);
		fragmentTransaction.commit();

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
