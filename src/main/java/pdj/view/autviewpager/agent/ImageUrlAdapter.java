/*
 * Supplies carousel pages to the ViewPager, each an ImageView, filled from a URL list through
 * IDownload.display or, while no URL list is set, from a list of drawable resource ids. In
 * infinite-loop mode getCount reports AutoViewPager.MAX_NUM and getPosition folds any page index
 * back into the real list with a modulo on the cached size. Page clicks go to
 * IDownload.onItemClick with the folded index and that size.
 */
package pdj.view.autviewpager.agent;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import jd.ui.autviewpager.ListUtils;
import jd.ui.autviewpager.RecyclingPagerAdapter;

import java.util.List;

public class ImageUrlAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<Integer> defaultImageIdList;
	private List<String> imageUrlIdList;
	private AdapterView.OnItemClickListener onItemClickListener;

	/**
	 * Cached length of the active list, used by getPosition and click callbacks; it is reset when
	 * a list is passed in, not when the same list changes in place.
	 */
	private int size;
	private boolean isInfiniteLoop;
	private IDownload downloader;

	public ImageUrlAdapter(Context context, List<Integer> imageIdList, IDownload
							 downloader) {
		this.context = context;
		this.defaultImageIdList = imageIdList;
		this.size = ListUtils.getSize(imageIdList);
		isInfiniteLoop = false;
		this.downloader = downloader;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Replaces the URL list and its cached size; the caller must then call notifyDataSetChanged so
	 * the pager rebinds.
	 */
	public void setImageUrlList(List<String> imageIdList) {
		this.imageUrlIdList = imageIdList;
		this.size = ListUtils.getSize(imageIdList);
	}

	public ImageUrlAdapter(Context context, List<String> imageIdList ) {
		this.context = context;
		this.imageUrlIdList = imageIdList;
		this.size = ListUtils.getSize(imageIdList);
		isInfiniteLoop = false;
		this.downloader = downloader;
	}

	@Override
	public int getCount() {
		// Infinite loop
		if (imageUrlIdList != null) {
			return isInfiniteLoop ? AutoViewPager.MAX_NUM : ListUtils.getSize(imageUrlIdList);
		} else {
			return isInfiniteLoop ? AutoViewPager.MAX_NUM : ListUtils.getSize(defaultImageIdList);
		}
	}

	/**
	 * get real position in the list
	 */
	private int getPosition(int position) {
		// With one or zero items every page maps to index 0; with size 3, page 100001 maps to 2.
		// Without the loop, the page index is used as is.
		if (size > 1) {
			return isInfiniteLoop ? position % size : position;
		}
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder;
		// The ImageView is built once per recycled view and its holder kept under a keyed tag.
		if (view == null) {
			holder = new ViewHolder();
			view = holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setTag(com.weltetia.pdj.business.R.id.viewPager, holder); // the plain tag is the image loader's (Glide)
		} else {
			holder = (ViewHolder) view.getTag(com.weltetia.pdj.business.R.id.viewPager);
		}
		// Set on every bind, so a recycled page reports the position it now shows.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(downloader!=null){
					downloader.onItemClick(null,view,getPosition(position),size);
				}
			}
		});
		Log.i("", "qweeeeeeeeeeeeeeeeeeeee");
		if (imageUrlIdList != null) {

			// restart() empties the URL list before the reload, where get() would throw.
			if (downloader != null && imageUrlIdList.size() > 0) {
				downloader.display(holder.imageView, imageUrlIdList.get(getPosition(position)));
			}

		} else {
			// An empty drawable list leaves the page blank instead of calling get on it.
			if (defaultImageIdList.size() > 0) {
				holder.imageView.setImageResource(defaultImageIdList.get(getPosition(position)));
			}
		}
		return view;
	}

	private static class ViewHolder {

		ImageView imageView;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this for chaining; it affects the next getCount, so set it before attaching the
	 * adapter, as AutoViewPager.init does.
	 */
	public ImageUrlAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

}
