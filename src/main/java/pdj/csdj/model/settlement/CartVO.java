/*
 * Bean wrapping one list of ProductVOList entries, exposed through a plain getter and setter.
 */
package pdj.csdj.model.settlement;

import java.util.ArrayList;
import java.util.List;

public class CartVO {

    /**
     * Starts as an empty list, so reading before any set gives an empty list rather than null.
     */
    private List<ProductVOList> productVOList = new ArrayList<ProductVOList>();

    public List<ProductVOList> getProductVOList() {
        return productVOList;
    }

    public void setProductVOList(List<ProductVOList> productVOList) {
        this.productVOList = productVOList;
    }
}
