package core.myorder.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myorder.data.RefundItemData;
import core.myorder.data.RefundNodeInfo;

import java.util.List;

/**
 * 退款详情：每笔退款一块，上面是金额和退回方式，下面是进度节点（已到达的点亮）。
 */
public class RefundInfoController {

    private final Context mContext;
    private final LinearLayout mRoot;

    public RefundInfoController(Context context, LinearLayout root) {
        mContext = context;
        mRoot = root;
    }

    public void handleView(List<RefundItemData> refundItems) {
        mRoot.removeAllViews();
        if (refundItems == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (RefundItemData item : refundItems) {
            View itemView = inflater.inflate(R.layout.refund_info_item, mRoot, false);
            setText((TextView) itemView.findViewById(R.id.refund_item_title), item.getTitle());
            setText((TextView) itemView.findViewById(R.id.refund_item_money), item.getRefundMoney());
            setText((TextView) itemView.findViewById(R.id.refund_item_way), item.getRefundWay());
            setText((TextView) itemView.findViewById(R.id.refund_item_tip), item.getRefundTip());
            LinearLayout nodes = (LinearLayout) itemView.findViewById(R.id.refund_item_nodes);
            List<RefundNodeInfo> nodeList = item.getNodeList();
            if (nodeList != null) {
                for (int i = 0; i < nodeList.size(); i++) {
                    RefundNodeInfo node = nodeList.get(i);
                    View nodeView = inflater.inflate(R.layout.refund_info_node_item, nodes, false);
                    ImageView icon = (ImageView) nodeView.findViewById(R.id.refund_node_icon);
                    icon.setImageResource(node.getState() == 1 ? R.drawable.order_status_done : R.drawable.order_status_undone);
                    View line = nodeView.findViewById(R.id.refund_node_line);
                    line.setVisibility(i == nodeList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                    setText((TextView) nodeView.findViewById(R.id.refund_node_title), node.getTitle());
                    setText((TextView) nodeView.findViewById(R.id.refund_node_desc), node.getDesc());
                    setText((TextView) nodeView.findViewById(R.id.refund_node_time), node.getTime());
                    nodes.addView(nodeView);
                }
            }
            mRoot.addView(itemView);
        }
    }

    private static void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
