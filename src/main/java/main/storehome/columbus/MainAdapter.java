package main.storehome.columbus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.storehome.columbus.adapterdelegates.StoreCustFloorAdapterDelegate;
import main.storehome.columbus.adapterdelegates.StoreHeaderFloorAdapterDelegate;
import main.storehome.columbus.model.DisplayableItem;
import main.storehome.columbus.model.StoreCustGoodsFloor;
import main.storehome.columbus.model.StoreHeaderFloor;
import main.storehome.data.GlbBean;

/**
 * 门店楼层列表的主适配器。每页数据经 addDelegateAdapter 追加，按内容转成门店头部楼层或商品楼层，
 * 再交给对应的 AdapterDelegate 创建和绑定。
 */
public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<AdapterDelegate> delegates = new ArrayList<>();
    private final List<DisplayableItem> items = new ArrayList<>();

    public MainAdapter(Context context) {
        delegates.add(new StoreHeaderFloorAdapterDelegate(context));
        delegates.add(new StoreCustFloorAdapterDelegate(context));
    }

    /**
     * 追加一页楼层；不属于任何楼层类型的数据不显示
     */
    public void addDelegateAdapter(List<DisplayableItem> list) {
        if (list == null) {
            return;
        }
        for (DisplayableItem item : list) {
            DisplayableItem floor = toFloor(item);
            if (floor != null) {
                items.add(floor);
            }
        }
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return items.size();
    }

    private DisplayableItem toFloor(DisplayableItem item) {
        if (item == null || item.getData() == null || item.getData().isEmpty()) {
            return null;
        }
        if (item instanceof StoreHeaderFloor || item instanceof StoreCustGoodsFloor) {
            return item;
        }
        GlbBean.ResultBean.DataBeanX.DataBean first = item.getData().get(0);
        if (first == null) {
            return null;
        }
        if (first.getStoreInfo() != null) {
            return new StoreHeaderFloor(item);
        }
        if (first.getSkuList() != null) {
            return new StoreCustGoodsFloor(item);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        DisplayableItem item = items.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("no delegate for position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(items.get(position), position, holder, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
