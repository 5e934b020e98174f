package com.jd.mobiledd.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.weltetia.dd.R;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 已选图片的预览：可取消选中某张，返回时带回剩下的路径（IMAGE_SELECT_PATHS）和选择表（"map"）；
 * 点发送时另带 "send" 为 true。
 */
public class ActivityImageSelect extends Activity implements View.OnClickListener {

    public static final String IMAGE_SELECT_PATHS = "image_select_paths";

    private ArrayList<String> mPaths;
    private HashMap<Integer, Object> mSelectedMap;
    private final ArrayList<String> mUnselected = new ArrayList<String>();
    private ViewPager mPager;
    private CheckBox mCheck;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_dongdong_sdk_activity_image_select);
        mPaths = getIntent().getStringArrayListExtra(IMAGE_SELECT_PATHS);
        if (mPaths == null) {
            mPaths = new ArrayList<String>();
        }
        mSelectedMap = (HashMap<Integer, Object>) getIntent().getSerializableExtra("map");
        if (mSelectedMap == null) {
            mSelectedMap = new HashMap<Integer, Object>();
        }
        mCheck = (CheckBox) findViewById(R.id.image_select_check);
        mPager = (ViewPager) findViewById(R.id.image_select_pager);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ActivityImageSelect.this);
                ImageLoaderUtils.displayLocalImage(ActivityImageSelect.this, mPaths.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCheck.setChecked(!mUnselected.contains(mPaths.get(position)));
            }
        });
        mCheck.setChecked(true);
        mCheck.setOnClickListener(this);
        findViewById(R.id.image_select_send).setOnClickListener(this);
        findViewById(R.id.leftImage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_select_check) {
            if (mPaths.isEmpty()) {
                return;
            }
            String path = mPaths.get(mPager.getCurrentItem());
            if (mCheck.isChecked()) {
                mUnselected.remove(path);
            } else if (!mUnselected.contains(path)) {
                mUnselected.add(path);
            }
        } else if (id == R.id.image_select_send) {
            finishWithResult(true);
        } else if (id == R.id.leftImage) {
            finishWithResult(false);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    /** 去掉取消选中的图片后返回 */
    private void finishWithResult(boolean send) {
        ArrayList<String> remaining = new ArrayList<String>(mPaths);
        remaining.removeAll(mUnselected);
        Iterator<Map.Entry<Integer, Object>> it = mSelectedMap.entrySet().iterator();
        while (it.hasNext()) {
            Object value = it.next().getValue();
            if (value instanceof Bundle && mUnselected.contains(((Bundle) value).getString("path"))) {
                it.remove();
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(IMAGE_SELECT_PATHS, remaining);
        data.putExtra("map", mSelectedMap);
        data.putExtra("send", send);
        setResult(RESULT_OK, data);
        finish();
    }
}
