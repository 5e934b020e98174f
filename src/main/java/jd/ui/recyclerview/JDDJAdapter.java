/*
 * Abstract base for paged RecyclerView adapters that holds the paging settings and a Gson
 * instance. Its inner QuickAdapter hands each item to the subclass's updateItemView during
 * binding.
 */
package jd.ui.recyclerview;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import jd.ui.recyclerview.com.chad.library.adapter.base.BaseQuickAdapter;
import jd.ui.recyclerview.com.chad.library.adapter.base.BaseViewHolder;

public abstract class JDDJAdapter<T extends Class<?>, K> implements IAdapter<T, K> {
    private JDDJAdapter<T, K>.QuickAdapter adapter;
    /**
     * Page numbering starts at 1.
     */
    private int currentPage = 1;
    private String mRequestTag;
    private int mTotalPages;
    private int mPageSize;
    private Gson mGson = new Gson();

    public JDDJAdapter() {
    }

    public JDDJAdapter<T, K>.QuickAdapter getAdapter() {
        return adapter;
    }

    public void requestData() {

    }

    public T praseData(String string) {
        Type jsonType = new TypeToken<T>() {
        }.getType();
        return mGson.fromJson(string, jsonType);
    }


    /**
     * Only stores the value; RecyclerViewManager.setPageSize forwards its size here.
     */
    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    /**
     * Declared inner (non-static) so that convert can reach the enclosing instance's
     * updateItemView for each bound item.
     */
    public class QuickAdapter extends BaseQuickAdapter<K> {


        public QuickAdapter(int layoutResId, List<K> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, K item) {
            JDDJAdapter.this.updateItemView(helper, item);
        }
    }

}
