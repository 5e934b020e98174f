/*
 * Splits a flat list of recommended items into pager pages of COUNTS_PER_PAGE entries, one
 * three-column GridView per page. setViews works out the page count and builds the empty grids.
 * getPageData slices the matching items for a page. initData must be called first to set the list
 * and create the view list.
 */
package jd.view.viewpager.element;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import jd.RecommendSkuVOList;
import jd.view.viewpager.IViewPagerInterface;

public class RecommendGridView implements IViewPagerInterface {
    
    private List<RecommendSkuVOList>  mDataList;
    private List<View>      mAllViews;
    private Context         mContext;
    
    public static final int GRID_ROW = 1;
    public static final int GRID_COLUMN = 3;
    public static final int COUNTS_PER_PAGE = GRID_ROW * GRID_COLUMN ;
    
    public RecommendGridView(Context context) {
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
        // The page count is the size divided by COUNTS_PER_PAGE, rounded up: 2 items give 1 page,
        // 6 give 2 and 7 give 3. An empty or null list gives no pages.
        if(mDataList != null && mDataList.size() != 0) {
            if(mDataList.size() < COUNTS_PER_PAGE){
                pageCounts = 1;
            }else{
                if(mDataList.size() % COUNTS_PER_PAGE == 0){
                    pageCounts = mDataList.size() / COUNTS_PER_PAGE;
                }else{
                    pageCounts = mDataList.size() / COUNTS_PER_PAGE + 1;
                }
            }
        }

        for (int i = 0; i < pageCounts; i++) {
            GridView v = new GridView(mContext);
            v.setNumColumns(GRID_COLUMN);
            v.setVerticalSpacing(0);
            v.setHorizontalSpacing(2);
            v.setPadding(0, 0, 0, 0);
            if(mAllViews != null)
                mAllViews.add(v);
        }
    }
    
    private ArrayList<RecommendSkuVOList> getSplitData(int page){
        ArrayList<RecommendSkuVOList> mList = new ArrayList<RecommendSkuVOList>();
        
        // Page p covers indexes p*3 to p*3+2 and skips any past the end, so page 2 of 7 items
        // holds only item 6, and a page past the data yields an empty list.
        for (int i = 0; i < COUNTS_PER_PAGE; i++) {
            int start = page * COUNTS_PER_PAGE;
            int index = start + i;
            if(null != mDataList && index < mDataList.size()){
                mList.add(mDataList.get(index));
            }
        }
        return mList;
    }

    @Override
    public List getPageData(int page) {
        return getSplitData(page);
    }

    @Override
    public int getMeasureType() {
        return 1;
    }

}
