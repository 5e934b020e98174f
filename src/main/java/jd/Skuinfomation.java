package jd;

import java.io.Serializable;

/**
 * 添加赠品请求里的一项：商品 id 和数量。
 */
public class Skuinfomation implements Serializable {

    private String id;
    private int num;

    public Skuinfomation() {
    }

    public Skuinfomation(String id, int num) {
        this.id = id;
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
