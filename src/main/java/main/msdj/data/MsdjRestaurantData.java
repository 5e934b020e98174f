package main.msdj.data;

import java.io.Serializable;

/**
 * 到家美食餐厅列表接口的返回：code 为 "0" 时 result 是按分类分组的餐厅。
 */
public class MsdjRestaurantData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;
	private MsdjRestaurantCatagoryList result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public MsdjRestaurantCatagoryList getResult() {
		return result;
	}

	public void setResult(MsdjRestaurantCatagoryList result) {
		this.result = result;
	}
}
