package core.myorder.data;

import java.util.List;

/**
 * 一笔退款：标题、金额、退回方式、说明，以及进度节点（按时间先后）
 */
public class RefundItemData {

    private String title;
    private String refundMoney;
    private String refundWay;
    private String refundTip;
    private List<RefundNodeInfo> nodeList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundWay() {
        return refundWay;
    }

    public void setRefundWay(String refundWay) {
        this.refundWay = refundWay;
    }

    public String getRefundTip() {
        return refundTip;
    }

    public void setRefundTip(String refundTip) {
        this.refundTip = refundTip;
    }

    public List<RefundNodeInfo> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<RefundNodeInfo> nodeList) {
        this.nodeList = nodeList;
    }
}
