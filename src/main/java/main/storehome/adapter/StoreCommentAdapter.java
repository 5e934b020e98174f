package main.storehome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import main.csdj.model.storehome.StoreCommentItem;
import main.storehome.view.StoreCommentsViewHolder;

/**
 * Plain comment list with one view type. The list is held by reference, so outside changes show
 * only after a notify.
 */
public class StoreCommentAdapter extends RecyclerView.Adapter<StoreCommentsViewHolder> {

    private Context mContext;
    private List<StoreCommentItem> mAllData;


    public StoreCommentAdapter(Context context) {
        mContext = context;
        mAllData = new ArrayList<>();
    }

    /**
     * Empties the list without notifying, so the view keeps old rows until addItems or a notify
     * call.
     */
    public void clearData() {
        mAllData.clear();
    }

    /**
     * Appends in order and refreshes the whole list. A null list throws.
     */
    public void addItems(ArrayList<StoreCommentItem> list) {
        for (StoreCommentItem itemModel : list) {
            mAllData.add(itemModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's list without copying or notifying. getItemCount treats a null list as
     * empty.
     */
    public void setData(List<StoreCommentItem> list) {
        mAllData = list;
    }


    /**
     * Return the stable ID for the item at <code>position</code>. If {@link #hasStableIds()}
     * would return false this method should return {@link #NO_ID}. The default implementation
     * of this method returns {@link #NO_ID}.
     *
     * @param position Adapter position to query
     * @return the stable ID of the item at position
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(StoreCommentsViewHolder holder, int position) {
        holder.setData(mAllData.get(position));
    }

    @Override
    public int getItemCount() {
        return mAllData != null ? mAllData.size() : 0;
    }

    @Override
    public StoreCommentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.store_home_info_comments, null, false);
        StoreCommentsViewHolder holder = new StoreCommentsViewHolder(convertView);
        return holder;
    }
}
