/*
 * Implements a title bar layout that finds its back button, menu icon and title text among its
 * inflated children. The back view finishes the hosting Activity, and helpers set the title, the
 * menu icon and its click handler.
 */
package com.weltetia.pdj.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.R;

public class TitleLinearLayout extends LinearLayout implements View.OnClickListener {
	private View back;

	private ImageView menu;

	private TextView text;

	public ImageView getMenu() {
		return menu;
	}

	/**
	 * This only replaces the stored reference; the view shown in the layout is not changed.
	 */
	public void setMenu(ImageView menu) {
		this.menu = menu;
	}

	public TextView getText() {
		return text;
	}

	public void setText(TextView text) {
		this.text = text;
	}

	public View getBack() {
		return back;
	}

	public TitleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		// The children with ids back, menu and txtTitle must exist in the inflated layout; the
		// helper methods below use these fields and depend on this step having run.
		super.onFinishInflate();
		back = findViewById(R.id.back);
		menu = (ImageView) findViewById(R.id.menu);
		text = (TextView) findViewById(R.id.txtTitle);

		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The context is checked because the view may be inflated from a non-Activity context, in
		// which case tapping back does nothing.
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			activity.finish();
		}
	}

	public void setMenuIcon(int rId) {
		menu.setImageResource(rId);
	}
	
	public void setTextcontent(String content){
		text.setText(content);
	}

	public void setMenuOnClickListener(OnClickListener onClickListener) {
		menu.setOnClickListener(onClickListener);
	}

	/**
	 * INVISIBLE rather than GONE keeps the space both views use, so the title text does not shift.
	 */
	public void onlyShowText() {
		menu.setVisibility(View.INVISIBLE);
		back.setVisibility(View.INVISIBLE);
	}
}
