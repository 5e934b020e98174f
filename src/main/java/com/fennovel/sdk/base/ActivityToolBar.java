package com.fennovel.sdk.base;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.sdk.R;

/**
 * 带标题栏的页面：setContentView 把页面布局放进 activity_tool_bar 的内容区（mContentView），
 * 标题栏为 mToolBar（返回键 toolbar_navigation_up、标题 toolbar_title_center、右侧菜单 toolbar_title_right）。
 * 整棵视图建好后才交给窗口，所以 onContentChanged 里已能找到页面布局中的控件。
 */
public class ActivityToolBar extends FragmentActivity {

    protected View mToolBar;
    protected View mContentView;
    protected TextView mTitleText;

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.activity_tool_bar, null);
        mToolBar = root.findViewById(R.id.toolbar);
        mTitleText = (TextView) root.findViewById(R.id.toolbar_title_center);
        mContentView = root.findViewById(R.id.fragment_content);
        inflater.inflate(layoutResID, (ViewGroup) mContentView, true);
        if (getTitle() != null) {
            mTitleText.setText(getTitle());
        }
        super.setContentView(root);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
    }
}
