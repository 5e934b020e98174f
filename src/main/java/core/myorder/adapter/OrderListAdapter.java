package core.myorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.weltetia.pdj.core.R;

import core.myorder.OrderNoEvaluationActivity;
import core.myorder.controller.OrderGoodsInfoController;
import core.myorder.controller.OrderListBottomController;
import core.myorder.controller.OrderListTopController;
import core.myorder.controller.OrderStatusController;
import core.myorder.data.OrderData;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表：每张订单卡片由顶部（门店、状态）、状态、商品、底部（按钮）四个 Controller 画出。
 * 第 0 页的数据替换列表，之后的页接在后面。
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    private final Context mContext;
    private final PullToRefreshRecyclerView mContainer;
    private List<OrderData> mDatas = new ArrayList<>();

    public OrderListAdapter(Context context, PullToRefreshRecyclerView container) {
        mContext = context;
        mContainer = container;
    }

    public void setData(List<OrderData> datas, int page) {
        if (page == 0) {
            mDatas.clear();
        }
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<OrderData> getDatas() {
        return mDatas;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.myorder_list_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        OrderData orderData = mDatas.get(position);
        if (orderData.getTopData() != null) {
            holder.topController.handleView(orderData.getTopData());
        }
        holder.statusController.handleView(orderData.getStatusData());
        if (orderData.getGoodsData() != null) {
            holder.goodsController.handleView(orderData.getGoodsData());
        }
        if (orderData.getBottomData() != null) {
            holder.bottomController.handleView(orderData.getBottomData(), mContext instanceof OrderNoEvaluationActivity);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {

        final OrderListTopController topController;
        final OrderStatusController statusController;
        final OrderGoodsInfoController goodsController;
        final OrderListBottomController bottomController;

        OrderViewHolder(View itemView) {
            super(itemView);
            topController = new OrderListTopController(mContext, itemView);
            statusController = new OrderStatusController(mContext, itemView, OrderStatusController.FROM_ORDER_LIST);
            goodsController = new OrderGoodsInfoController(mContext, itemView);
            bottomController = new OrderListBottomController(mContext, itemView, mContainer);
        }
    }
}
