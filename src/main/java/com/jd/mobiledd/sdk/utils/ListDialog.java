package com.jd.mobiledd.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.dd.R;

import java.util.ArrayList;

/**
 * 选择列表对话框：点一项时把位置交给监听并关闭，取消按钮只关闭。各项显示其文本。
 */
public class ListDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private final Context mContext;
    private ListView mListView;
    private ArrayAdapter<Object> mAdapter;
    private ListItemClick mListener;
    private Button mCancle;
    private TextView mTitleTextView;
    private int mHight = -1;

    /**
     * @param width 宽度（像素），-1 为屏幕宽度的 4/5
     * @param hight 显示取消按钮时的高度（像素），-1 不限
     */
    public ListDialog(Context context, int width, int hight, ListItemClick listener) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        mListener = listener;
        customeDialog(width, hight);
    }

    public ListDialog(Context context, ListItemClick listener) {
        this(context, -1, -1, listener);
    }

    private void customeDialog(int width, int hight) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jd_dongdong_sdk_layout_list_dialog);
        mHight = hight;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        layoutParams.width = (-1 == width) ? dm.widthPixels * 4 / 5 : width;
        getWindow().setAttributes(layoutParams);
        mTitleTextView = (TextView) findViewById(R.id.layout_identifying_code_dialog_title_text);
        mCancle = (Button) findViewById(R.id.layout_list_dialog_cancle);
        mCancle.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.layout_list_dialog_list);
        mListView.setOnItemClickListener(this);
        mAdapter = new ArrayAdapter<Object>(mContext, android.R.layout.simple_list_item_1, new ArrayList<Object>());
        mListView.setAdapter(mAdapter);
    }

    public void setTitleText(String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    public void setListData(ArrayList<Object> data) {
        mAdapter.clear();
        if (data != null) {
            mAdapter.addAll(data);
        }
    }

    /** 显示取消按钮时，窗口高度取构造时给出的高度 */
    public void setCancleVisibility(boolean flag) {
        if (flag) {
            if (mHight != -1) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.height = mHight;
                getWindow().setAttributes(layoutParams);
            }
            mCancle.setVisibility(View.VISIBLE);
        } else {
            mCancle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            mListener.onItemClick(position);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface ListItemClick {
        void onItemClick(int index);
    }
}
