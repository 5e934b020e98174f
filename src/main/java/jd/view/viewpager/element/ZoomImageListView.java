/*
 * Builds a pager of zoomable TouchImageView pages, one per Image entry, each loaded from the
 * entry's big URL through the shared image loader. initData must come first to create the view
 * list. getPageData ignores the page and returns the whole image list.
 */
package jd.view.viewpager.element;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jd.Image;
import jd.app.JDDJImageLoader;
import jd.view.TouchImageView;
import jd.view.viewpager.IViewPagerInterface;

public class ZoomImageListView implements IViewPagerInterface {
    
    private List<Image>  mDataList;
    private List<View>      mAllViews;
    private Context         mContext;
    
    public ZoomImageListView(Context context, boolean support) {
        mContext = context;
    }

    @Override
    public void initData(List dataList) {
        mDataList = dataList;
        mAllViews = new ArrayList<View>();
    }

    @Override
    public List<View> getViews() {
        return mAllViews;
    }

    @Override
    public void setViews() {
        int pageCounts = 0;
        if(mDataList != null) {
            pageCounts = mDataList.size();
        }

        for (int i = 0; i < pageCounts; i++) {
            final TouchImageView v = new TouchImageView(mContext);
            String thumbUrl = mDataList.get(i).getBig();
            // displayImage binds the load to the view itself, with no placeholder or callback
            // handling here, unlike the non-zoom image pager.
            JDDJImageLoader.getInstance().displayImage(thumbUrl,v);
            
            if(mAllViews != null)
                mAllViews.add(v);
        }
    }

    @Override
    public List getPageData(int page) {
        return mDataList == null ? null : mDataList;
    }

    @Override
    public int getMeasureType() {
        return 3;
    }

}
