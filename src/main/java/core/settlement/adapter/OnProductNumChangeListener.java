package core.settlement.adapter;

import java.util.List;

import jd.ProductVO;

/**
 * Told the whole new sku list when the quantity of a product is changed.
 */
public interface OnProductNumChangeListener {

    void onChange(List<ProductVO> productList);
}
