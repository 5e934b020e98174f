/*
 * Backs a RecyclerView of order summaries, using a null list element as a loading footer.
 * getItemViewType maps a null element to the progress-bar type while the footer is enabled, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills order rows with a
 * thumbnail, price, id and date, and attaches the click listeners. The list is the caller's own
 * object: setItems swaps it and add appends to it, and neither notifies the RecyclerView, so the
 * caller must call the notify methods.
 */
package com.jd.mobiledd.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = OrderListAdapter.class.getName();
    /**
     * Footer type is 0 and order row type is 1. onCreateViewHolder handles only these two, and
     * getItemViewType returns nothing else.
     */
    private final int RECYCLER_VIEW_ITEM = 1, RECYCLER_VIEW_PROGRESSBAR = 0;
    private List<IepOrderList.Body> mData;
    private BaseActivity mActivity;
    private OnItemClickListener mOnItemClickListener;
    /**
     * When false, null elements get the order-row type; onBindViewHolder still returns early for
     * them.
     */
    private boolean isFooterEnabled = true;

    /**
     * Both callbacks receive the row's layout position as read at the moment of the click.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void enableFooter(boolean isEnabled) {
        Log.d(TAG, "------ enableFooter(), isEnabled: " + isEnabled + " ------");
        isFooterEnabled = isEnabled;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show up in this
     * adapter.
     */
    public OrderListAdapter(BaseActivity activity, ArrayList<IepOrderList.Body> items) {
        mData = items;
        mActivity = activity;
    }

    /**
     * Holder for the footer row; only its progress bar is looked up, and onBindViewHolder puts no
     * data into it.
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

    public class OrderItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView orderNumber;
        public TextView orderCount;
        public TextView orderTime;

        OrderItemViewHolder(View parent) {
            super(parent);
            Log.d(TAG, "------ ProductItemViewHolder() ------>");
            thumbnail = (ImageView) parent.findViewById(R.id.jd_dongdong_sdk_order_iv);
            orderNumber = (TextView) parent.findViewById(R.id.jd_dongdong_sdk_order_id);
            orderCount = (TextView) parent.findViewById(R.id.jd_dongdong_sdk_order_price);
            orderTime = (TextView) parent.findViewById(R.id.jd_dongdong_sdk_order_time);
            Log.d(TAG, "<------ ProductItemViewHolder() ------");
        }
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "------ getItemViewType() ------>");
        // Example: for [a, b, null] with the footer enabled, positions 0 and 1 give 1, and
        // position 2 gives 0.
        return isFooterEnabled && mData.get(position) == null ? RECYCLER_VIEW_PROGRESSBAR : RECYCLER_VIEW_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.d(TAG, "------ onBindViewHolder() ------>");
        Log.d(TAG, "------ onBindViewHolder(), position:" + position + " ------");
        if (mData == null || mData.size() == 0) {
            Log.d(TAG, "<------ onBindViewHolder() mItems size = null------");
            return;
        }

        // Footer or null entries get no data and no click listeners.
        if (mData.get(position) == null) {
            return;
        }

        Log.d(TAG, "------ " + mData.get(position).toString() + " ------");
        if (mData.size() > 0 && position < mData.size()) {
            android.util.Log.d(TAG, "------ instance of ProductItemViewHolder  ------");
            // Only order holders receive data, but the listeners below are attached to any holder
            // that reaches this point.
            if (holder instanceof OrderItemViewHolder) {
                OrderItemViewHolder orderItemViewHolder = (OrderItemViewHolder) holder;
                IepOrderList.Body item = mData.get(position);
                // The thumbnail comes from the first product that has a non-empty imageUrl. If
                // there is none, the default icon is shown. item.products must be non-null.
                orderItemViewHolder.thumbnail.setImageResource(R.drawable.jd_dongdong_sdk_default_download_icon);
                for (IepOrderList.Products product : item.products) {
                    if (product != null && !TextUtils.isEmpty(product.imageUrl)) {
                        String url = TBitmapUploader.splitUrl(product.imageUrl, 200, 200, null);
                        ImageLoaderUtils.displayImage(mActivity, url, orderItemViewHolder.thumbnail, R.drawable.jd_dongdong_sdk_default_download_icon);
                        break;
                    }
                }
                // Shown with the yen/yuan sign in front and orderPrice appended unchanged.
                orderItemViewHolder.orderCount.setText("\u00a5" + item.orderPrice);
                orderItemViewHolder.orderNumber.setText(item.orderId);
                // java.util.Date reads item.time as milliseconds since the epoch.
                orderItemViewHolder.orderTime.setText(DateUtils.date2String(new Date(item.time)));
            }

            // Listeners are attached only when one is registered at bind time; registering later
            // affects only rows bound afterwards.
            if (mOnItemClickListener != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it stays correct after the row moves.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so the view may also
                        // deliver a normal click when the finger is lifted.
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "------ onCreateViewHolder() ------>");
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == RECYCLER_VIEW_ITEM) {
            Log.d(TAG, "------ viewType == RECYCLER_VIEW_ITEM  ------");
            // Inflating against the parent with attachToRoot false applies the layout params from
            // the XML and leaves attaching the view to RecyclerView.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jd_dongdong_sdk_my_order_item, parent, false);
            view.setBackgroundResource(R.drawable.jd_dongdong_sdk_list_item_seletor);
            viewHolder = new OrderItemViewHolder(view);
        } else if (viewType == RECYCLER_VIEW_PROGRESSBAR) {
            Log.d(TAG, "------ viewType == RECYCLER_VIEW_PROGRESSBAR  ------");
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jd_dongdong_sdk_progress_item, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        Log.d(TAG, "<------ onCreateViewHolder() ------");
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Returns null for a null or empty list; otherwise List.get applies, which throws for a
     * position out of range.
     */
    public IepOrderList.Body getItem(int position) {
        IepOrderList.Body item = null;
        Log.d(TAG, "------ getItem() ------>");
        if (mData != null && mData.size() > 0) {
            Log.d(TAG, "<------ getItem() ------");
            item = mData.get(position);
        } else {
            Log.d(TAG, "<------ getItem() null ------");
        }
        return item;
    }

    /**
     * Replaces the list without notifying the RecyclerView.
     */
    public void setItems(List<IepOrderList.Body> list) {
        mData = list;
    }

    /**
     * Appends to the shared list without notifying; appending null adds a footer row if the footer
     * is enabled.
     */
    public void add(IepOrderList.Body android) {
        mData.add(android);
    }
}
