/*
 * Holds a stock state code and its display name as Strings.
 */
package pdj.csdj.model.productInfo;

import java.util.HashMap;
import java.util.Map;

public class Stock {

	private String StockState;
	private String StockStateName;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	// A stock state of "-1" means out of stock
	public boolean hasStock(){
		// The literal comes first, so a null StockState returns true instead of throwing. Null,
		// "0" or any other value except "-1" counts as in stock.
		return !"-1".equals(StockState);
	}
	
	public String getStockState() {
		return StockState;
	}

	public void setStockState(String StockState) {
		this.StockState = StockState;
	}

	public String getStockStateName() {
		return StockStateName;
	}

	public void setStockStateName(String StockStateName) {
		this.StockStateName = StockStateName;
	}

}
