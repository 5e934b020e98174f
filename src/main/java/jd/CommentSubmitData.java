package jd;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CommentSubmitData implements Serializable {

    private String orderId;
    private String modifyTime;
    private String operationType;
    private int serviceScore;
    private int deliveryScore;
    private String productCommentContent;
    private String deliveryCommentContent;
    private Map<String,String> productServiceTags;
    private List<String> tagContents;
    private List<CommentSku> skus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public int getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(int serviceScore) {
        this.serviceScore = serviceScore;
    }

    public int getDeliveryScore() {
        return deliveryScore;
    }

    public void setDeliveryScore(int deliveryScore) {
        this.deliveryScore = deliveryScore;
    }

    public String getProductCommentContent() {
        return productCommentContent;
    }

    public void setProductCommentContent(String productCommentContent) {
        this.productCommentContent = productCommentContent;
    }

    public String getDeliveryCommentContent() {
        return deliveryCommentContent;
    }

    public void setDeliveryCommentContent(String deliveryCommentContent) {
        this.deliveryCommentContent = deliveryCommentContent;
    }

    public Map<String,String> getProductServiceTags() {
        return productServiceTags;
    }

    public void setProductServiceTags(Map<String,String> productServiceTags) {
        this.productServiceTags = productServiceTags;
    }

    public List<String> getTagContents() {
        return tagContents;
    }

    public void setTagContents(List<String> tagContents) {
        this.tagContents = tagContents;
    }

    public List<CommentSku> getSkus() {
        return skus;
    }

    public void setSkus(List<CommentSku> skus) {
        this.skus = skus;
    }
}
