package main.storehome.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.BitSet;

/**
 * 包装一个列表适配器，使每一行带一个可展开的区域：点击行内的展开按钮时展开/收起该行的区域。
 * 同一时间只展开一行。子类给出展开按钮和可展开区域在行内的 View。
 */
public abstract class AbstractSlideExpandableListAdapter extends BaseAdapter {

    protected final ListAdapter wrapped;

    /**
     * 已展开的行
     */
    private final BitSet openItems = new BitSet();
    private int lastOpenPosition = -1;

    public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        this.wrapped = wrapped;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public abstract View getExpandToggleButton(View parentView);

    public abstract View getExpandableView(View parentView);

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = wrapped.getView(position, convertView, parent);
        enableFor(view, position);
        return view;
    }

    public boolean isOpen(int position) {
        return openItems.get(position);
    }

    /**
     * 收起所有行
     */
    public void collapseLastOpen() {
        if (lastOpenPosition != -1) {
            openItems.clear(lastOpenPosition);
            lastOpenPosition = -1;
            notifyDataSetChanged();
        }
    }

    private void enableFor(View parent, final int position) {
        View button = getExpandToggleButton(parent);
        final View target = getExpandableView(parent);
        if (button == null || target == null) {
            return;
        }
        target.setVisibility(openItems.get(position) ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openItems.get(position)) {
                    openItems.clear(position);
                    lastOpenPosition = -1;
                } else {
                    if (lastOpenPosition != -1) {
                        openItems.clear(lastOpenPosition);
                    }
                    openItems.set(position);
                    lastOpenPosition = position;
                }
                notifyDataSetChanged();
            }
        });
    }
}
