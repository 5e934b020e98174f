/*
 * Follows the same page model as the plain comments pager, but each page is a
 * PullToRefreshListView. setViews(List) lets a caller supply ready-made page views instead of new
 * ones. initData must come first because it creates the list that both setViews methods append to.
 * Calling either method again appends more views rather than replacing them.
 */
package jd.view.viewpager.element;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import jd.CommentItem;
import jd.view.viewpager.IViewPagerInterface;

public class CommentsPullfreshListView implements IViewPagerInterface {
    
    private List<List<CommentItem>>  mDataList;
    private List<View>      mAllViews;
    private Context         mContext;
    
    public CommentsPullfreshListView(Context context) {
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
            PullToRefreshListView v = new PullToRefreshListView(mContext);
            if(mAllViews != null)
                mAllViews.add(v);
        }
    }

    @Override
    public List getPageData(int page) {
        return mDataList == null ? null : mDataList.get(page);
    }

    @Override
    public int getMeasureType() {
        return 3;
    }
    
    /**
     * Takes one supplied view per data page, or every supplied view when there is no data, and
     * never more than were supplied: 3 pages and 5 views add 3, while 3 pages and 2 views add 2.
     */
    public void setViews(List<View> views){
        if(views != null){
            int size = 0;
            if(mDataList != null) {
                size =  mDataList.size();
            }else{
                size = views.size();
            }
            for (int i = 0; i < size; i++) {
                if(mAllViews != null && i < views.size()){
                    mAllViews.add(views.get(i));
                }
            }
        }
    }

}
