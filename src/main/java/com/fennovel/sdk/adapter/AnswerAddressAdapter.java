/*
 * Shows a list of EntityAddress.Answer entries in a RecyclerView, one TextView row per answer, and
 * passes taps and long presses to an optional AnswerItemListener. onCreateViewHolder and
 * onBindViewHolder hand off to typed helpers that inflate the row layout and fill its text. The
 * adapter keeps the caller's list by reference, so changes to that list appear only after the
 * caller notifies the adapter.
 */
package com.fennovel.sdk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.EntityAddress;
import com.fennovel.sdk.utils.LogUtils;

import java.util.ArrayList;

public class AnswerAddressAdapter  extends RecyclerView.Adapter
{
    private static final String TAG = AnswerAddressAdapter.class.getName();
    /**
     * Held by reference from the constructor; getItemCount reads its size directly, so callers
     * pass a non-null list.
     */
    private ArrayList<EntityAddress.Answer> answers;

    public AnswerViewHolder createAnswerViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_shipping_address_query_item, parent, false);
        return new AnswerViewHolder(view);
    }


    public interface AnswerItemListener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    private AnswerItemListener itemListener;

    public void setItemListener(AnswerItemListener listener)
    {
        this.itemListener = listener;
    }

    public AnswerAddressAdapter(ArrayList<EntityAddress.Answer> answers)
    {
        this.answers = answers;
    }

    /**
     * Sets the row text and id tag, then attaches click handlers; a null or empty list binds
     * nothing. Handlers are attached only if a listener was set before this bind, so a listener
     * set later reaches only rows bound afterwards.
     */
    public void bindViewHolder(final AnswerViewHolder holder, int position)
    {
        LogUtils.i(TAG,"------ onBindViewHolder() ------>");
        if (answers ==  null ||  answers.size()== 0)
        {
            LogUtils.i(TAG,"<------ onBindViewHolder() list size = null------");
        }
        else
        {

            if(null == holder.nameText)
            {
                LogUtils.e("TAG","null == TextViewHolder.textView");
            }
            else
            {
                holder.nameText.setText(answers.get(position).name);
                // Keeps the answer id on the TextView as an Integer tag, so code holding only the
                // view can read it back.
                holder.nameText.setTag(Integer.valueOf(answers.get(position).id));

            }

            if (itemListener != null)
            {
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Reads the position at tap time instead of capturing position, so the
                        // callback gets the row's current place after items move.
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
                        // fire the click listener when the finger lifts.
                        return false;
                    }
                });
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((AnswerViewHolder)holder,position);
    }

    @Override
    public int getItemCount()
    {
        return answers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createAnswerViewHolder(parent,viewType);
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameText;

        AnswerViewHolder(View itemView)
        {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.activity_address_query_item_tv);
            LogUtils.e("TAG"," TextViewHolder.textView:" + nameText);

        }
    }


    /**
     * Returns null for a null or empty list; otherwise an out-of-range position throws from
     * ArrayList.get.
     */
    public  EntityAddress.Answer getAnswer(int position)
    {
        if(null != this.answers && this.answers.size() > 0)
        {
            return this.answers.get(position);
        }

        return null;

    }
}
