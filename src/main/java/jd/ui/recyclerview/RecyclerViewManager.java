/*
 * Attaches a JDDJAdapter's QuickAdapter to a RecyclerView at construction and keeps the page size,
 * default 20, in step with that adapter.
 */
package jd.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewManager {
    private RecyclerView mRecyclerView;
    private Context mContext;

    private int mPageSize = 20;
    private JDDJAdapter mAdapter;

    public RecyclerViewManager(Context context,RecyclerView recyclerView, JDDJAdapter adapter) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mAdapter = adapter;
        init();
    }

    private void init() {
        mRecyclerView.setAdapter(mAdapter.getAdapter());
    }

    public void start(){
    }

    /**
     * Writes both the local copy and the adapter's copy so the two sizes always match.
     */
    public void setPageSize(int pageSize){
        this.mPageSize = pageSize;
        mAdapter.setPageSize(pageSize);
    }
}
