/*
 * A LinearLayout that forwards clicks on its children to a registered item listener, reporting the
 * position stored in the clicked child's tag.
 */
package main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ChannelWaimaiCustomView extends LinearLayout {

	
	/**
	 * Stays null until setItemClickListener is called; the click handler checks for null before
	 * calling it.
	 */
	protected ChannelWaimaiCustomView.OnItemClickListener mItemClickListener;
	
	public static interface OnItemClickListener {  
	    public void onItemClick(ChannelWaimaiCustomView v, int position);
    } 
	
	public ChannelWaimaiCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public ChannelWaimaiCustomView(Context context) {
		super(context);
		mContext = context;
	}

	protected OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The child's tag must hold an Integer position, or this unboxing cast throws; without
			// a registered listener the click is dropped.
			int pos = (Integer) v.getTag();
			
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(
						ChannelWaimaiCustomView.this, pos);
			}
		}
	};
	private Context mContext;
	
	
	/** 
     * 注册一个单击事件的监听器。 
     *  
     * @param itemClickListener 
     *            监听器 
     */  
    public void setItemClickListener(ChannelWaimaiCustomView.OnItemClickListener itemClickListener) { 
    	mItemClickListener = itemClickListener;  
    } 
}
