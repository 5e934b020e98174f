/*
 * Pages a flat list of recommended items into two-row, three-column GridViews of COUNTS_PER_PAGE
 * items each. It works like the single-row pager, but builds two extra grids whenever there is
 * more than one data page. initData sets the list and creates the view list, setViews builds the
 * grids, and getPageData slices the items for each page.
 */
package jd.view.viewpager.element;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import jd.RecommendSkuVOList;
import jd.view.viewpager.IViewPagerInterface;

public class RecommendLoopGridView implements IViewPagerInterface {
    
    private List<RecommendSkuVOList>  mDataList;
    private List<View>      mAllViews;
    private Context         mContext;
    
    public static final int GRID_ROW = 2;
    public static final int GRID_COLUMN = 3;
    public static final int COUNTS_PER_PAGE = GRID_ROW * GRID_COLUMN ;
    
    public RecommendLoopGridView(Context context) {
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
        if(mDataList != null && mDataList.size() != 0) {
            if(mDataList.size() < COUNTS_PER_PAGE){
                pageCounts = 1;
            }else{
                if(mDataList.size() % COUNTS_PER_PAGE == 0){
                    pageCounts = mDataList.size() / COUNTS_PER_PAGE;
                }else{
                    pageCounts = mDataList.size() / COUNTS_PER_PAGE + 1;
                }
                // With 7 items, 7 % 6 is 1, so 7 / 6 + 1 gives 2 data pages; being over 1, that
                // becomes 4 grids. From 1 to 6 items the result is a single grid with no extras.
                if(pageCounts > 1)
                pageCounts += 2;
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
        
        // Indexes run from page*6 to page*6+5. Any page whose start is at or past the list size
        // returns an empty list, such as the extra pages 2 and 3 for 7 items.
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
        return 2;
    }

}
