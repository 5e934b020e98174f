package core.settlement.model;

import java.util.List;

import jd.ProductVO;

/**
 * The quantity of a product was changed on the settlement page; carries the whole new sku list.
 */
public class ChangeProductNumEvent {

    private List<ProductVO> productVOList;

    public ChangeProductNumEvent(List<ProductVO> productVOList) {
        this.productVOList = productVOList;
    }

    public List<ProductVO> getProductVOList() {
        return productVOList;
    }
}
