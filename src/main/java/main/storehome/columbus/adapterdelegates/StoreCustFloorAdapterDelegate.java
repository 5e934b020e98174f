/*
 * Renders one product floor as a title row plus a horizontal inner list of the floor's SKUs. Each
 * bind builds a new StoreCustAdapter from the first data entry's SKU list. The floor name goes to
 * that adapter as its from key and as the fallback analytics userAction.
 */
package main.storehome.columbus.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import main.storehome.columbus.AdapterDelegate;
import main.storehome.columbus.model.StoreCustGoodsFloor;
import main.storehome.data.GlbBean;
import main.storehome.view.DividerItemDecoration;

/**
 * 各场景楼层商品列表
 */
public class StoreCustFloorAdapterDelegate extends AdapterDelegate<StoreCustGoodsFloor> {

    private Context context;

    public StoreCustFloorAdapterDelegate(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Chosen for any item that is a StoreCustGoodsFloor, whatever its position.
     */
    @Override
    protected boolean isForViewType(@NonNull Object item, int position) {
        return item instanceof StoreCustGoodsFloor;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.activity_store_columbus_cust_goods, parent, false));
        // The divider is added once per inflated holder here, not on bind, so recycled holders
        // don't gather repeat dividers.
        viewHolder.recycleview.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull StoreCustGoodsFloor item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> floors) {
        ViewHolder viewHolder = (ViewHolder) holder;
        setTitle(item, viewHolder.txtTitle, viewHolder.txtMore);
        List<GlbBean.ResultBean.DataBeanX.DataBean> dataList = item.getData();
        // Only the first data entry's SKUs are shown, so getData() must hold at least one entry.
        // An empty SKU list clears the inner list and returns with only the title set.
        final List<GlbBean.ResultBean.DataBeanX.DataBean.SkusBean> skusBeanList = dataList.get(0).getSkuList();
        if (skusBeanList == null || skusBeanList.isEmpty()) {
            viewHolder.recycleview.setAdapter(null);
            return;
        }
        //商品填充adpter
        StoreCustAdapter mAdapter = new StoreCustAdapter(context, skusBeanList, item.getFloorTitle().getFloorName());
        // A non-empty userAction from the data entry wins; otherwise the floor name is used. A
        // null name becomes the text "null" through string concatenation.
        if(!TextUtils.isEmpty(dataList.get(0).getUserAction())){
            mAdapter.setUserAction(dataList.get(0).getUserAction());
        }else{
            mAdapter.setUserAction(""+item.getFloorTitle().getFloorName());
        }

        // A new horizontal layout manager is set on each bind, together with the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.recycleview.setLayoutManager(linearLayoutManager);
        // Each bind installs a fresh inner adapter. setAdapter detaches the previous one, and its
        // onDetachedFromRecyclerView unregisters it from the EventBus.
        viewHolder.recycleview.setAdapter(mAdapter);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout viewGoodInfo;
        public TextView txtTitle;
        public TextView txtMore;
        public RecyclerView recycleview;

        public ViewHolder(View itemView) {
            super(itemView);
            this.viewGoodInfo = (LinearLayout) itemView.findViewById(R.id.view_good_info);
            this.txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            this.txtMore = (TextView) itemView.findViewById(R.id.txt_more);
            this.recycleview = (RecyclerView) itemView.findViewById(R.id.recycleview);
        }
    }
}
