package main.msdj.data;

import java.io.Serializable;

/**
 * 菜单接口的返回：result.body.foodCatagoryItems 为菜品分类。
 */
public class MsdjDcData implements Serializable {
	private static final long serialVersionUID = 1L;

	private MsdjDcResult result;

	public MsdjDcResult getResult() {
		return result;
	}

	public void setResult(MsdjDcResult result) {
		this.result = result;
	}
}
