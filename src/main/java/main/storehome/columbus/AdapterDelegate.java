package main.storehome.columbus;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import main.storehome.columbus.model.DisplayableItem;

/**
 * 一种楼层的视图：判断数据是否属于自己、创建和绑定 ViewHolder。由 MainAdapter 统一调度。
 *
 * @param <T> 本楼层的数据类型
 */
public abstract class AdapterDelegate<T> {

    protected LayoutInflater inflater;

    public AdapterDelegate(Context context) {
        inflater = LayoutInflater.from(context);
    }

    protected abstract boolean isForViewType(@NonNull Object item, int position);

    @NonNull
    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull T item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads);

    /**
     * 楼层标题：有楼层名时显示，没有时隐藏；楼层不带“更多”入口，more 隐藏。
     */
    protected void setTitle(DisplayableItem item, TextView title, TextView more) {
        if (more != null) {
            more.setVisibility(View.GONE);
        }
        if (title == null) {
            return;
        }
        if (item != null && item.getFloorTitle() != null && !TextUtils.isEmpty(item.getFloorTitle().getFloorName())) {
            title.setText(item.getFloorTitle().getFloorName());
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
    }
}
