package main.csdj.model.storehome;

import java.util.ArrayList;

/**
 * 门店评论列表中的一条评论
 */
public class StoreCommentItem {

    private String name;
    private String nickName;
    private String phone;
    private String img;
    private String pin;
    private String orderId;
    private String orderText;
    private int score;
    private String time;
    private String content;
    private ArrayList<String> tags;
    private ArrayList<StoreCommentSku> prds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderText() {
        return orderText;
    }

    public void setOrderText(String orderText) {
        this.orderText = orderText;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<StoreCommentSku> getPrds() {
        return prds;
    }

    public void setPrds(ArrayList<StoreCommentSku> prds) {
        this.prds = prds;
    }
}
