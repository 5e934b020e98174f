/*
 * Reports the result of an address deletion request: success or failure.
 */
package main.address.callback;

public interface IAddressHandleCallback {
	
	void deleteSuccess();
	
	void deleteFailed();
}
