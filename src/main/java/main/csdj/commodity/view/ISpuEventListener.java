/*
 * Callbacks for the SPU window opening and closing, settlement clicks, and failed SPU data loads.
 */
package main.csdj.commodity.view;

public interface ISpuEventListener {
	public void onSpuWindowOpened();

	public void onSpuWindowClosed(String skuNum);

	public void onBtnSettlementClicked(String skuNum, boolean isFastBuy);

	public void onGetSpuDataFailed(String errorMsg);
}
