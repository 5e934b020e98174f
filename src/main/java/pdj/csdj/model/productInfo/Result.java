/*
 * Top-level holder of product detail data: basic info, extended info and stock, each null until
 * set. It shares its simple name with CartQueryData.Result, so imports must pick the right
 * package.
 */
package pdj.csdj.model.productInfo;

import java.util.HashMap;
import java.util.Map;

public class Result {

	private ProductBasicInfo productBasicInfo;
	private ProductExtInfo productExtInfo;
	private Stock stock;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public ProductBasicInfo getProductBasicInfo() {
		return productBasicInfo;
	}

	public void setProductBasicInfo(ProductBasicInfo productBasicInfo) {
		this.productBasicInfo = productBasicInfo;
	}

	public ProductExtInfo getProductExtInfo() {
		return productExtInfo;
	}

	public void setProductExtInfo(ProductExtInfo productExtInfo) {
		this.productExtInfo = productExtInfo;
	}

	public Stock getStock() {
		return stock;
	}

	public void setStock(Stock stock) {
		this.stock = stock;
	}

}
