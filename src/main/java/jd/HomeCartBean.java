package jd;

/**
 * 首页/门店列表上一个门店的购物车件数（HomeCartParser 从 getstoresum 的返回中逐条解析）。
 */
public class HomeCartBean implements BaseType {

    private String storeid;
    private String num;

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
