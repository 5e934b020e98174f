package core.receipt.listFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonListFragment 的列表适配器：子类给出行布局和行的 ViewHolder，数据由列表页一页页加进来。
 */
public abstract class CommonListFragmentAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Object> mData = new ArrayList<>();

    public CommonListFragmentAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract int getViewId();

    public abstract CommonListFragmentViewHolder getViewHolder(View rootView);

    public void setData(List<?> data) {
        mData.clear();
        addData(data);
    }

    public void addData(List<?> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<Object> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonListFragmentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getViewId(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommonListFragmentViewHolder) convertView.getTag();
        }
        holder.isTheLastLine(position == getCount() - 1);
        holder.drawViews(getItem(position));
        return convertView;
    }
}
