/*
 * A BaseModule subtype that carries a single BindPhoneVO through a plain getter and setter.
 */
package jd.data.custom;

import jd.data.BindPhoneVO;

public class AddressModule extends BaseModule {
	private BindPhoneVO bindPhoneVO;

	public BindPhoneVO getBindPhoneVO() {
		return bindPhoneVO;
	}

	public void setBindPhoneVO(BindPhoneVO bindPhoneVO) {
		this.bindPhoneVO = bindPhoneVO;
	}
}
