/*
 * Supplies a RecyclerView with rows for recent orders, one IepOrderList.Body per row, and again
 * treats a null list entry as a load-more progress row while the footer is enabled.
 * getItemViewType chooses the row kind, onCreateViewHolder inflates the order or progress layout,
 * and onBindViewHolder shows one product image and name, the order total and a divider. The list
 * is held by reference and can be swapped with setItems or extended with add, and neither call
 * notifies the RecyclerView. An optional click callback is attached during binding.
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
import com.jd.mobiledd.sdk.http.protocol.TBitmapUploader;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.ui.activity.BaseActivity;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class RecentBuyAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mActivity;
    private List<IepOrderList.Body> mData;
    private String TAG = RecentBuyAdapter.class.getSimpleName();
    /**
     * Row type codes shared by getItemViewType and onCreateViewHolder; a null entry maps to 0 only
     * while isFooterEnabled is true.
     */
    private final int RECYCLER_VIEW_ITEM = 1 ;
    private final int RECYCLER_VIEW_PROGRESSBAR = 0;

    public RecentBuyAdapter(BaseActivity activity, ArrayList<IepOrderList.Body> data) {
        mData = data;
        mActivity = activity;
    }

    /**
     * Callback for taps and long presses on bound rows; it receives the row view and its layout
     * position at the moment of the touch.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Takes effect only for rows bound after the call, because listeners are attached in
     * onBindViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private boolean isFooterEnabled = true;

    public void enableFooter(boolean isEnabled) {
        Log.d(TAG, "------ enableFooter(), isEnabled: " + isEnabled + " ------");
        isFooterEnabled = isEnabled;
    }

    /**
     * Example: data [o1, null] with the footer on gives ITEM for 0 and PROGRESSBAR for 1; with the
     * footer off, both give ITEM. mData must be non-null and the position in range.
     */
    public int getItemViewType(int position) {
        Log.d(TAG, "------ getItemViewType() ------>");
        return isFooterEnabled && mData.get(position) == null ? RECYCLER_VIEW_PROGRESSBAR : RECYCLER_VIEW_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "------ onBindViewHolder() ------>");
        Log.d(TAG, "------ onBindViewHolder(), position:" + position + " ------");
        // Empty lists and null entries return before any binding or listener setup, so footer
        // slots keep their layout as inflated.
        if (mData == null || mData.size() == 0) {
            Log.d(TAG, "<------ onBindViewHolder() mItems size = null------");
            return;
        }
        IepOrderList.Body message = mData.get(position);
        if (message == null) {
            return;
        }
        Log.d(TAG, "------ " + mData.get(position).toString() + " ------");
        if (mData != null && mData.size() > 0 && position < mData.size()) {
            android.util.Log.d(TAG, "------ instance of ProductItemViewHolder  ------");
            if (holder instanceof OrderItemViewHolder) {
                OrderItemViewHolder viewHolder = (OrderItemViewHolder) holder;
                IepOrderList.Body order = mData.get(position);
                // Only the first non-null product supplies the picture and name, because the loop
                // breaks after it; for products [null, p1, p2], p1 is shown.
                if (order != null && order.products != null) {
                    for (IepOrderList.Products item : order.products) {
                        if (item != null) {
                            // Asks splitUrl for a 200 by 200 variant of the product image URL,
                            // then loads that URL with the default download icon as the
                            // placeholder.
                            String fit_url = TBitmapUploader.splitUrl(item.imageUrl,200, 200, null);
                            ImageLoaderUtils.displayImage(mActivity, fit_url, viewHolder.productImage, R.drawable.jd_dongdong_sdk_default_download_icon);
                            viewHolder.productName.setText(item.name);
                            break;
                        }
                    }
                }

                // The order total is appended to a yuan sign unconditionally, so a total whose
                // string form is 0 shows ¥0.
                viewHolder.productPrice.setText("¥" + order.orderPrice);
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

            //如果设置了回调，则设置点击事件
            if (mOnItemClickListener != null) {
                // Listeners go on every bound row here, whatever its holder type; the position is
                // read at click time so that it follows later moves.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so the tap callback
                        // can also run when the press ends.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Inflates the order layout with the selector background for type 1 and the shared progress
     * layout for type 0, and returns null for any other code.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "------ onCreateViewHolder() ------>");

        RecyclerView.ViewHolder viewHolder = null;
        View view;

        if (viewType == RECYCLER_VIEW_ITEM) {
            Log.d(TAG, "------ viewType == RECYCLER_VIEW_ITEM  ------");
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jd_dongdong_sdk_recent_buy_list, parent, false);
            view.setBackgroundResource(R.drawable.jd_dongdong_sdk_list_item_seletor);
            viewHolder = new OrderItemViewHolder(view);
        } else if (viewType == RECYCLER_VIEW_PROGRESSBAR) {
            Log.d(TAG, "------ viewType == RECYCLER_VIEW_PROGRESSBAR  ------");
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jd_dongdong_sdk_progress_item, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        Log.d(TAG, "<------ onCreateViewHolder() ------");
        return viewHolder;
    }

    /**
     * Caches the image, name, price and divider views found in the order row layout.
     */
    public class OrderItemViewHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView productImage;
        TextView productName;
        TextView productPrice;

        OrderItemViewHolder(View view) {
            super(view);
            Log.d(TAG, "------ ProductItemViewHolder() ------>");
            productImage = (ImageView) view.findViewById(R.id.jd_dongdong_sdk_image);
            productName = (TextView) view.findViewById(R.id.jd_dongdong_sdk_name);
            productPrice = (TextView) view.findViewById(R.id.jd_dongdong_sdk_price);
            divider = view.findViewById(R.id.jd_dongdong_sdk_divider);
            Log.d(TAG, "<------ ProductItemViewHolder() ------");
        }
    }

    /**
     * Holder for the load-more row; a progress bar missing from the layout is only logged.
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
        // Counts null footer slots as rows, and returns 0 when no list is set.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Returns null for an absent or empty list; otherwise it returns the entry, possibly a null
     * footer slot, and an out-of-range position throws.
     */
    public IepOrderList.Body getItem(int position) {
        Log.d(TAG, "------ getItem() ------>");
        if (mData != null && mData.size() > 0) {
            Log.d(TAG, "<------ getItem() ------");
            return mData.get(position);
        }
        Log.d(TAG, "<------ getItem() null ------");
        return null;
    }

    /**
     * Swaps in the caller's list without notifying; call notifyDataSetChanged afterwards so the
     * view rereads counts and rows.
     */
    public void setItems(List<IepOrderList.Body> mData) {
        this.mData = mData;
    }

    /**
     * Appends to the current list, which must be non-null and modifiable; a null argument adds a
     * progress row while the footer is enabled.
     */
    public void add(IepOrderList.Body object) {
        mData.add(object);
    }
}
