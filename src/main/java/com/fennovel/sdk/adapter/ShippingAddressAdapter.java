/*
 * Shows shipping addresses in a RecyclerView, one TextView row per
 * ActivityShippingAddressQuery.AddressItemObject, and passes taps and long presses to an optional
 * AddressItemListener. onCreateViewHolder inflates the shared query-item row and onBindViewHolder
 * writes the address name into it. The list is held by reference and exposed through getAddresses,
 * so the caller and adapter share one list and the caller notifies after changing it.
 */
package com.fennovel.sdk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.activity.ActivityShippingAddressQuery;
import com.fennovel.sdk.utils.LogUtils;

import java.util.ArrayList;

public class ShippingAddressAdapter  extends RecyclerView.Adapter
{
    private static final String TAG = ShippingAddressAdapter.class.getName();
    /**
     * Held by reference from the constructor; getItemCount reads its size directly, so callers
     * pass a non-null list.
     */
    private ArrayList<ActivityShippingAddressQuery.AddressItemObject> addresses;

    public AddressViewHolder createAddressViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_shipping_address_query_item, parent, false);
        return new AddressViewHolder(view);
    }


    public interface AddressItemListener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    private AddressItemListener itemListener;

    public void setItemListener(AddressItemListener listener)
    {
        this.itemListener = listener;
    }

    public ShippingAddressAdapter(ArrayList<ActivityShippingAddressQuery.AddressItemObject> addresses)
    {
        this.addresses = addresses;
    }

    /**
     * Writes the address name, then attaches click handlers; a null or empty list binds nothing.
     * Handlers are attached only when a listener was already set, so one set later reaches only
     * rows bound after that.
     */
    public void bindViewHolder(final AddressViewHolder holder, int position)
    {
        LogUtils.i(TAG,"------ onBindViewHolder() ------>");
        if (addresses ==  null ||  addresses.size()== 0)
        {
            LogUtils.i(TAG,"<------ onBindViewHolder() list size = null------");
        }
        else
        {

            if(null == holder.addressText)
            {
                LogUtils.e("TAG","null == TextViewHolder.textView");
            }
            else
            {
                // Only the name is shown; unlike the answer rows, no id is stored as a tag.
                holder.addressText.setText(addresses.get(position).addressName);

            }

            if (itemListener != null)
            {
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Position is read at tap time, not captured at bind, so it stays right
                        // after inserts or removals above this row.
                        int pos = holder.getLayoutPosition();
                        itemListener.onItemClick(holder.itemView,pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View view)
                    {
                        int pos = holder.getLayoutPosition();
                        itemListener.onItemLongClick(holder.itemView,pos);
                        // Returning false leaves the long press unconsumed, so Android may also
                        // fire the click listener on release.
                        return false;
                    }
                });
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((AddressViewHolder)holder,position);
    }

    @Override
    public int getItemCount()
    {
        return addresses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createAddressViewHolder(parent,viewType);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder
    {
        TextView addressText;

        AddressViewHolder(View itemView)
        {
            super(itemView);
            addressText = (TextView) itemView.findViewById(R.id.activity_address_query_item_tv);
            LogUtils.e("TAG"," TextViewHolder.textView:" + addressText);

        }
    }

    /**
     * Returns the adapter's own list, so edits through it change what the adapter shows once
     * notified.
     */
    public ArrayList<ActivityShippingAddressQuery.AddressItemObject> getAddresses()
    {
        return this.addresses;
    }

    /**
     * Returns null for a null or empty list; otherwise an out-of-range position throws from
     * ArrayList.get.
     */
    public  ActivityShippingAddressQuery.AddressItemObject getAddress(int position)
    {
        if(null != this.addresses && this.addresses.size() > 0)
        {
            return this.addresses.get(position);
        }

        return null;

    }
}
