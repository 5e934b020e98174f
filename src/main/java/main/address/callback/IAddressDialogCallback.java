package main.address.callback;

/**
 * 弹出地址框回调（扫描或者手动选择）
 */
public interface IAddressDialogCallback {

	/**
	 * 发生改变
	 */
	void onAddressChanged();

	/**
	 * Dialog关闭
	 */
	void onDialogClosed();
}
