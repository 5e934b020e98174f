/*
 * Supplies one empty ListView page for each inner list of CommentItem, for a pager that reads its
 * pages through IViewPagerInterface. Call initData first, since it creates the view list that
 * setViews fills. getPageData(page) then returns the comment list for that page.
 */
package jd.view.viewpager.element;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jd.CommentItem;
import jd.view.viewpager.IViewPagerInterface;

public class CommentsListView implements IViewPagerInterface {
    
    private List<List<CommentItem>>  mDataList;
    private List<View>      mAllViews;
    private Context         mContext;
    
    public CommentsListView(Context context) {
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
            ListView v = new ListView(mContext);
            if(mAllViews != null)
                mAllViews.add(v);
        }
    }

    @Override
    public List getPageData(int page) {
        // The page must be within the outer list's size, or List.get throws; a null data list
        // gives null.
        return mDataList == null ? null : mDataList.get(page);
    }

    @Override
    public int getMeasureType() {
        return 3;
    }

}
