/*
 * Pairs an int server flag with an untyped data object; readers must cast data to the type they
 * expect.
 */
package jd.data.single;

public class PromiseServerResp {

	private int serverFlag;
	private Object data;

	public int getServerFlag() {
		return serverFlag;
	}

	public void setServerFlag(int serverFlag) {
		this.serverFlag = serverFlag;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

}
