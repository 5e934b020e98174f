package com.talrinor.payment.jdpaysdk.core.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

/**
 * 收银台简单页面的骨架：标题栏加一列内容，供各步骤页面搭建视图。
 */
public class SimplePage {

    public final ScrollView root;
    public final LinearLayout content;
    public final CPTitleBar titleBar;

    public SimplePage(Context context, String title, View.OnClickListener backListener) {
        root = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);
        titleBar = new CPTitleBar(context);
        titleBar.getTitleTxt().setText(title);
        if (backListener != null) {
            titleBar.setBackClickListener(backListener);
        }
        content.addView(titleBar);
    }

    public TextView addText(CharSequence text) {
        TextView view = new TextView(content.getContext());
        view.setText(text);
        content.addView(view);
        return view;
    }

    public Button addButton(CharSequence text, View.OnClickListener listener) {
        Button button = new Button(content.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        content.addView(button);
        return button;
    }

    public <T extends View> T add(T view) {
        content.addView(view);
        return view;
    }
}
