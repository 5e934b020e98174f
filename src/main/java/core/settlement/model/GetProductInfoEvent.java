package core.settlement.model;

import java.util.List;

import jd.ProductVO;

/**
 * The products shown by the settlement page, as the sku list the next settle sends.
 */
public class GetProductInfoEvent {

    private List<ProductVO> productVOList;

    public GetProductInfoEvent(List<ProductVO> productVOList) {
        this.productVOList = productVOList;
    }

    public List<ProductVO> getProductVOList() {
        return productVOList;
    }
}
