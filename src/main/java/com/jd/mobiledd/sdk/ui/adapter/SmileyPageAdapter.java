package com.jd.mobiledd.sdk.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.mobiledd.sdk.ui.widget.FloatLayout;
import com.jd.mobiledd.sdk.utils.TelephoneUtils;
import com.weltetia.dd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager of smiley grids. Each page shows up to PAGE_SIZE smileys followed by one delete cell.
 */
public class SmileyPageAdapter extends PagerAdapter {

	public interface GridViewItemSelected {
		public abstract void onGridViewItemSelected(View v, int position, long id,List<Map<String, ?>> list);
	}

	private Context context;
	private int PAGE_SIZE =44 ;
	
	
	private int pageCount;
	private ArrayList<View> pageList;//页面的集合
	
	/**
	 * 滑动的标记，高亮表明是在第几页
	 */
	private ArrayList<ImageView> tagList;
	private List<Map<String, ?>> smilylList;
	private LinearLayout smilyTagLl;
	private GridViewItemSelected listener;
	private FloatLayout mSmileyGridView;//表情
	public SmileyPageAdapter(Context context, List<Map<String, ?>> smilylList, LinearLayout smilyTagLl, ArrayList<ImageView> tagList) {
		super();
		this.context = context;
		this.smilylList = smilylList;
		this.tagList = tagList;
		this.smilyTagLl = smilyTagLl;
		
		
		
		int screenWidth = TelephoneUtils.getScreenWidth(context);
		// 每页4行，留一格给删除键
		PAGE_SIZE = (screenWidth/dip2px(context, 44))*4;
		
		// Example: a 1080 px screen at density 3 gives 44 dp = 132 px, so 1080/132 = 8 columns,
		// 8*4 = 32 cells, and 31 smileys per page.
		PAGE_SIZE--;
		
		/**
		 * 计算有多少页
		 */
		pageCount = (int) Math.ceil(smilylList.size() / (double) PAGE_SIZE);
		
		// tagList is only appended to, so the caller must clear it. One tag is added per page and
		// only the first starts highlighted. An empty smiley list gives 0 pages and no tags.
		smilyTagLl.removeAllViews();
		if(pageList==null){
			pageList = new ArrayList<View>();
		}

		// All pages are inflated here and kept in pageList. instantiateItem and destroyItem only
		// attach and detach them, so a grid's children survive swipes.
		for (int i = 0; i < pageCount; i++) {
			View v = LayoutInflater.from(context).inflate(R.layout.jd_dongdong_sdk_chat_smiley_gridview, null);
			pageList.add(v);

			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setPadding(0, 0, 5, 0);
			if (i == 0) {
				imageView.setImageResource(R.drawable.jd_dongdong_sdk_page_tag_pressed);
			} else {
				imageView.setImageResource(R.drawable.jd_dongdong_sdk_page_tag_normol);
			}

			tagList.add(imageView);
			smilyTagLl.addView(imageView);

		}
	}	
	
	@Override
	public int getCount() {
		
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {

		ViewPager pViewPager = ((ViewPager) arg0);
		// Detaches the page but keeps it in pageList for the next instantiateItem.
		pViewPager.removeView(pageList.get(arg1));

	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {
		
		View view = pageList.get(arg1);
		
		arg0.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mSmileyGridView = (FloatLayout)view.findViewById(R.id.jd_dongdong_sdk_gv_smiley);
		// The last page is left-aligned. The cast requires the grid's parent to be a FrameLayout.
		if(arg1==getCount()-1){
			FrameLayout.LayoutParams layout = 
					(FrameLayout.LayoutParams)mSmileyGridView.getLayoutParams();
			layout.gravity = Gravity.LEFT;
			mSmileyGridView.requestLayout();
		}
		
		// Fills a grid only on its first attach. Later attaches reuse the children already added.
		if (mSmileyGridView.getChildCount() <= 0) {
			
			int start = 0;
			// Page arg1 starts at index arg1*PAGE_SIZE, so with PAGE_SIZE 31 page 1 starts at 31.
			start = (arg1*(PAGE_SIZE));
			int end = (arg1+1)*(PAGE_SIZE);
			if(end>smilylList.size() ){
				end = smilylList.size();
			}
			
			final List<Map<String, ?>>subList = new ArrayList<Map<String,?>>();
			subList.addAll( smilylList.subList(start, end));
			
			// Added after the smileys, so the delete cell is always the page's last child.
			HashMap<String, Object> deleteMap = new HashMap<String, Object>();  
			deleteMap.put("icon", R.drawable.jd_dongdong_sdk_smily_delete_btn_seletor); 
			deleteMap.put("name", "删除"); 
			deleteMap.put("text", "#E-删除");  
			subList.add(deleteMap);

			  final SmileyAdapter mSmileyAdapter = new SmileyAdapter(context, subList);
			  // The listener gets the clicked view's index in the grid. This matches its index in
			  // subList because cells are added in list order.
			  View.OnClickListener onSmileyClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener!=null)
						    listener.onGridViewItemSelected(v, ((ViewGroup) v.getParent()).indexOfChild(v),0,subList);
					}
				};
			    int size = mSmileyAdapter.getCount();
				for(int i = 0; i < size; i++){
			       View smileyItemView  = mSmileyAdapter.getView(i, null, mSmileyGridView);
			       smileyItemView.setOnClickListener(onSmileyClickListener);
			       mSmileyGridView.addView(smileyItemView);
			    }
	    }
		
		return view;
	}
	
	public void setOnGridViewItemSelectedListener(GridViewItemSelected listener) {
		this.listener = listener;
	}
	/**
	 * Rounds to the nearest pixel: 45 dp at density 1.5 is 67.5, plus 0.5, giving 68.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**根据手机的分辨率从 px(像素) 的单位 转成为 dp*/ 
	public static int px2dip(Context context, float pxValue) { 
	 final float scale = context.getResources().getDisplayMetrics().density; 
	 return (int) (pxValue / scale + 0.5f); 
	} 

}
