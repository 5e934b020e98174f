/*
 * Callbacks reporting a recommended-SKU load: success, failure, or no data.
 */
package main.csdj.commodity.view;

public interface IRecommendSkuListener {
	void onLoadSuccess();

	void onLoadFailed();

	void onNoData();
}
