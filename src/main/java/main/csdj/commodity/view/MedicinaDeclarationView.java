/*
 * Shows a medicine declaration in an ExpandableTextView with an arrow button that toggles between
 * two collapsed lines and full text. setData only stores the HTML string; draw must be called
 * afterward, and only then is it parsed with Html.fromHtml and displayed. The arrow's image is
 * switched on each toggle.
 */
package main.csdj.commodity.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import main.csdj.R;

public class MedicinaDeclarationView {
	private Context mContext;
	
	// 药品声明
	private ExpandableTextView mTxtDeclaration;
	private ImageButton mBtnArrow;
	private String mDeclaration;
	
	private View mRootView;
	
	public MedicinaDeclarationView(Context context) {
		mContext = context;
		initViews();
	}
	
	private void initViews() {
		if(mContext != null) {
			mRootView = LayoutInflater.from(mContext).inflate(R.layout.commodity_medicine_declaration_view, null);
			
			if(mRootView != null) {
				mTxtDeclaration = (ExpandableTextView) mRootView.findViewById(R.id.txt_commodity_medicine_declaration);
				mBtnArrow = (ImageButton) mRootView.findViewById(R.id.btn_commodity_medicine_declaration_arrow);
				mBtnArrow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The expanded flag decides the direction: collapsing clamps the text to
						// two lines and points the arrow down, and expanding shows all lines and
						// points it up.
						if (mTxtDeclaration.mIsExpanded) {
							mTxtDeclaration.collapseText(2);
							setArrow(true);
						} else {
							mTxtDeclaration.expandText();
							setArrow(false);
						}
					}
				});
			}
		}
	}
	
	/**
	 * 
	 * @param isDown true为向下
	 *               false为向上
	 */
	private void  setArrow(boolean isDown) {
		if(mBtnArrow != null) {
			mBtnArrow.setImageResource(isDown ? R.drawable.sku_comment_item_arrow_down
					: R.drawable.sku_comment_item_arrow_up);
		}
	}
	
	/**
	 * Only stores the string; nothing is displayed until draw is called.
	 */
	public void setData(String data) {
		mDeclaration = data;
	}
	
	public void draw() {
		mTxtDeclaration.setText(Html.fromHtml(mDeclaration));
	}
	
	public View getView() {
		return mRootView;
	}
}
