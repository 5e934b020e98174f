/*
 * Wraps a MsdjRestaurantInfoBody; body stays null until set.
 */
package main.msdj.data;

public class MsdjRestaurantInfoResult {
	private MsdjRestaurantInfoBody body;

	public MsdjRestaurantInfoBody getBody() {
		return body;
	}

	public void setBody(MsdjRestaurantInfoBody body) {
		this.body = body;
	}
}
