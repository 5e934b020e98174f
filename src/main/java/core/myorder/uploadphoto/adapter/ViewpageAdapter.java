/*
 * Shows a list of image strings as ViewPager pages, one TouchImageView per entry, loading each
 * image through JDDJImageLoader when its page is created and removing the view when the pager
 * destroys the page.
 */
package core.myorder.uploadphoto.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.imageloader.open.ImageSize;
import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import java.io.File;
import java.util.ArrayList;

import jd.app.JDDJImageLoader;
import jd.view.TouchImageView;

public class ViewpageAdapter extends PagerAdapter {

	private ArrayList<TouchImageView> imageViews = new ArrayList<TouchImageView>();
	private ArrayList<String> mResultList;
	private Context mContext;

	/**
	 * The list must be non-null; getCount reads its size live, so later list changes need
	 * notifyDataSetChanged.
	 */
	public ViewpageAdapter(Context context,ArrayList<String> list) {
		mContext=context;
		mResultList=list;
		for (int i = 0; i < mResultList.size(); i++) {
			TouchImageView image=new TouchImageView(context);
			imageViews.add(image);//此处添加了imageView
		}
	}
	
	@Override
	public int getCount() {
		return mResultList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TouchImageView imageView = null;
		DLog.v("qiao","qiao===container.getTag(position)="+container.getTag(position));
		try {

			// A new view is built on every call, with the position as its id.
			imageView = new TouchImageView(mContext);
			imageView.setId(position);
			((ViewPager) container).addView(imageView,0);

			// position is below getCount, so the modulo leaves it unchanged: 2 in a 3-item list
			// stays 2.
			String imageUrl = mResultList.get(position % mResultList.size());
			File f=new File(mResultList.get(position%mResultList.size()));
		
			DLog.v("qiao","qiao==="+mResultList.get(position%mResultList.size() ));
			DLog.v("qiao","qiao==="+position );
			if (f!=null) {
				JDDJImageLoader.getInstance().displayImage(imageUrl,R.drawable.upload_default_error,new ImageSize(400,800),imageView);				
			}
		
			
		} catch (Exception e) {
			// Errors are only logged; the returned view may be null if building it failed.
			DLog.e("ViewpageAdapter", "e = " + e.toString());
		}
		
		return imageView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		JDDJImageLoader.getInstance();
		// Clears the background drawable's callback so the drawable stops referencing the removed
		// view.
		if (((ImageView) object).getBackground() != null) {
			((ImageView) object).getBackground().setCallback(null);
		}
		((ViewPager) container).removeView((View) object);
	}
}
