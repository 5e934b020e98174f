package jd;

import java.io.Serializable;

/**
 * A product of a re-buy or cart request: sku id and quantity.
 */
public class skuinfo implements Serializable {
    private String id;
    private int num;

    public skuinfo(String id, int num) {
        this.id = id;
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }
}
