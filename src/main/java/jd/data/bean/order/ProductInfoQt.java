package jd.data.bean.order;

import java.io.Serializable;
import java.util.List;
import jd.ProductVO;

public class ProductInfoQt implements Serializable {

    private List<ProductVO> products;

    public List<ProductVO> getProducts() {
        return products;
    }

    public void setProducts(List<ProductVO> products) {
        this.products = products;
    }
}
