/*
 * Shows every review for one store: it reads the store id from the launching intent, sets the
 * top-bar title and puts one StoreCommentsFragment into a custom fragment view pager. onCreate
 * must read the intent before initViews runs, because the fragment is handed the id there; the
 * back button just closes the activity.
 */
package main.storehome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.view.viewpager.CustomeFragmentViewPager;

import main.storehome.fragment.StoreCommentsFragment;

/**
 * 店铺全部评论列表页面
 */

public class StoreCommentsActivity extends BaseFragmentActivity {

    private TextView mTxtTopTitle; // title
    private ImageButton mBtnBack; // 返回button
    /**
     * Stays null when the activity has no intent or the "store_id" extra is missing, and is then
     * passed to the fragment as null.
     */
    private String mStoreId; // storeId

    private CustomeFragmentViewPager mViewPager;
    /**
     * Holds exactly one fragment, so the pager has a single page.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_comment_activity);
        // Has to come before initViews, which passes mStoreId to the fragment; the reverse order
        // would always hand it null.
        getDataFromIntent(); // 解析数据
        findViews(); // 初始化View
        initViews();
    }

    /**
     * 解析数据
     */
    private void getDataFromIntent() {
        if (getIntent() != null) {
            mStoreId = getIntent().getStringExtra("store_id");
        }
    }


    public void findViews() {
        mTxtTopTitle = (TextView) findViewById(R.id.txtLeftTitle);
        mBtnBack = (ImageButton) findViewById(R.id.btn_top_bar_left);
        mViewPager = (CustomeFragmentViewPager) findViewById(R.id.pager_store_comment_list);
    }
    /**
     * 初始化Views
     */
    private void initViews() {
        mTxtTopTitle.setText("全部评价");

        StoreCommentsFragment fragment = new StoreCommentsFragment();
        // The store id goes in through setSkuInfo, the fragment's only input set here.
        fragment.setSkuInfo(mStoreId);
        mFragmentList.add(fragment);
        // Must run after findViews has assigned mViewPager, or this call throws a
        // NullPointerException.
        mViewPager.initViewPager(getSupportFragmentManager(), mFragmentList);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackBtnClick();
            }
        });
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackBtnClick() {
        this.finish();
    }
}
