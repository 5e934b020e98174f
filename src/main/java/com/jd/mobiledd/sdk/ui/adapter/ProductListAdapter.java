/*
 * Feeds a RecyclerView with product rows built from IepRecent.Body entries, and uses a null entry
 * in the list to mark a load-more progress row. The adapter keeps the caller's list by reference,
 * so entries added through add or by the caller appear once the RecyclerView is told to refresh.
 * getItemViewType picks a row kind for each position, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills product rows with image, name and price. An
 * optional click callback, set before binding, is attached to each product row's view at bind
 * time.
 */
package com.jd.mobiledd.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.message.iep.receive.IepRecent;
import com.jd.mobiledd.sdk.ui.activity.BaseActivity;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = ProductListAdapter.class.getName();
    private ArrayList<IepRecent.Body> mItems;
    private BaseActivity mActivity;
    /**
     * Type codes returned by getItemViewType and tested in onCreateViewHolder; the two values must
     * differ so the RecyclerView keeps separate holder pools for the two row kinds.
     */
    private final int RECYCLER_VIEW_ITEM = 1 ;
    private final int RECYCLER_VIEW_PROGRESSBAR = 0;

    public ProductListAdapter(BaseActivity activity, ArrayList<IepRecent.Body> list) {
        mItems = list;
        mActivity = activity;
    }

    /**
     * Callback for taps and long presses on product rows; both methods receive the row view and
     * its layout position at the moment of the touch.
     */
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Only rows bound after this call get listeners, because they are attached inside
     * onBindViewHolder; rows already on screen pick up a new callback only when rebound.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * While true, null entries are typed as progress rows; while false, they are typed as product
     * rows.
     */
    private boolean isFooterEnabled = true;

    public void enableFooter(boolean isEnabled) {
        Log.d(TAG, "------ enableFooter(), isEnabled: " + isEnabled + " ------");
        isFooterEnabled = isEnabled;
    }

    /**
     * Example: with the footer enabled and the list [a, b, null], position 2 yields
     * RECYCLER_VIEW_PROGRESSBAR and positions 0 and 1 yield RECYCLER_VIEW_ITEM. The position must
     * be below the list size, since ArrayList.get throws otherwise.
     */
    public int getItemViewType(int position) {
        Log.d(TAG, "------ getItemViewType() ------>");
        return isFooterEnabled && mItems.get(position) == null ? RECYCLER_VIEW_PROGRESSBAR : RECYCLER_VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "------ onCreateViewHolder() ------>");

        // Stays null for any view type other than the two known codes.
        RecyclerView.ViewHolder viewHolder = null;
        View v1;

        if(viewType == RECYCLER_VIEW_ITEM){
            Log.d(TAG, "------ viewType == RECYCLER_VIEW_ITEM  ------");
            v1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jd_dongdong_sdk_product_item, parent, false);
            // Product rows get the selector drawable as their background; the progress row keeps
            // its layout's own background.
            v1.setBackgroundResource(R.drawable.jd_dongdong_sdk_list_item_seletor);
            viewHolder = new ChatItemViewHolder(v1);
        }else if(viewType == RECYCLER_VIEW_PROGRESSBAR) {
            Log.d(TAG, "------ viewType == RECYCLER_VIEW_PROGRESSBAR  ------");
            v1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jd_dongdong_sdk_progress_item, parent, false);
            viewHolder = new ProgressViewHolder(v1);
        }
        Log.d(TAG, "<------ onCreateViewHolder() ------");
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "------ onBindViewHolder() ------>");
        Log.d(TAG, "------ onBindViewHolder(), position:"+position+" ------");
        // Returns early on an absent or empty list and on null entries, so a null footer slot
        // never reaches the field binding below.
        if (mItems == null || mItems.size() == 0) {
            Log.d(TAG, "<------ onBindViewHolder() mItems size = null------");
            return;
        }
        IepRecent.Body message = mItems.get(position);
        if (message == null) {
            return;
        }
        Log.d(TAG, "------ "+mItems.get(position).toString()+" ------");
        if (mItems != null && mItems.size() > 0 && position < mItems.size()) {
            android.util.Log.d(TAG, "------ instance of ProductItemViewHolder  ------");
            if(holder instanceof  ChatItemViewHolder){
                ChatItemViewHolder viewHolder = (ChatItemViewHolder) holder;
                IepRecent.Body product = mItems.get(position);
                // Loads imgurl into the thumbnail through ImageLoaderUtils, with the default
                // download icon as the placeholder resource.
                ImageLoaderUtils.displayImage(mActivity, product.imgurl, viewHolder.thumbnail, R.drawable.jd_dongdong_sdk_default_download_icon);
                viewHolder.name.setText(product.name);
                // A positive price is shown after a yuan sign, so a value whose string form is
                // 12.5 becomes ¥12.5; zero or a negative value shows the no-price string from
                // resources instead.
                if(product.price > 0){
                    viewHolder.price.setText("¥" + String.valueOf(product.price));
                }else{
                    viewHolder.price.setText(mActivity.getString(R.string.jd_browse_product_no_price));
                }

                //如果设置了回调，则设置点击事件
                if (mOnItemClickLitener != null)
                {
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The position is read at click time rather than captured from the
                            // bind argument, so the callback gets the row's current layout
                            // position even after items shift.
                            int pos = holder.getLayoutPosition();
                            mOnItemClickLitener.onItemClick(holder.itemView, pos);
                        }
                    });

                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                    {
                        @Override
                        public boolean onLongClick(View v)
                        {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                            // Returning false leaves the long press unconsumed, so Android can
                            // also deliver the ordinary click when the press ends.
                            return false;
                        }
                    });
                }
            }else {
                if(holder instanceof ProgressViewHolder){
                    Log.d(TAG, "------ instance of ProgressViewHolder  ------");
                    ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                    progressViewHolder.loadMoreProgressBar.setIndeterminate(true);
                }
            }
        }
        Log.d(TAG, "<------ onBindViewHolder() ------");
    }

    /**
     * Holds the thumbnail, name and price views, looked up once at creation so that binding does
     * not repeat findViewById.
     */
    public class ChatItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name;
        public TextView price;

        ChatItemViewHolder(View view) {
            super(view);
            Log.d(TAG, "------ ProductItemViewHolder() ------>");
            thumbnail = (ImageView) view.findViewById(R.id.jd_dongdong_sdk_thumbnail);
            name = (TextView) view.findViewById(R.id.jd_dongdong_sdk_name);
            price = (TextView) view.findViewById(R.id.jd_dongdong_sdk_price);
            Log.d(TAG, "<------ ProductItemViewHolder() ------");
        }
    }

    /**
     * Holder for the load-more row; the progress bar lookup may return null, which the constructor
     * only logs.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar loadMoreProgressBar;

        public ProgressViewHolder(View v) {
            super(v);
            Log.d(TAG, "------ ProgressViewHolder() ------>");
            loadMoreProgressBar = (ProgressBar) v.findViewById(R.id.jd_dongdong_sdk_load_more_progressBar);
            if (loadMoreProgressBar == null) {
                Log.d(TAG, "------ ProgressBar == null ------");
            } else {
                Log.d(TAG, "------ ProgressBar != null ------");
            }
            Log.d(TAG, "<------ ProgressViewHolder() ------");
        }
    }

    @Override
    public int getItemCount() {

        // Counts every entry, including null footer slots, and returns 0 when no list is set.
        return mItems != null ?  mItems.size() : 0;

    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it change what
     * the adapter shows.
     */
    public ArrayList<IepRecent.Body> getItems() {
        Log.d(TAG, "------ getItems() ------>");
        Log.d(TAG, "<------ getItems() ------");
        return mItems;
    }

    /**
     * Returns null when the list is absent or empty; otherwise it returns the entry at position,
     * which may itself be a null footer slot, and an out-of-range position throws.
     */
    public IepRecent.Body getItem(int position) {
        Log.d(TAG, "------ ProductItemViewHolder() ------>");
        if (mItems != null && mItems.size() > 0) {
            Log.d(TAG, "<------ ProductItemViewHolder() ------");
            return mItems.get(position);
        }
        Log.d(TAG, "<------ ProductItemViewHolder() null ------");
        return null;
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must notify afterwards; appending
     * null adds a progress row while the footer is enabled.
     */
    public void add(IepRecent.Body object) {
        mItems.add(object);
    }
}
