/*
 * Common serializable response fields: code, msg and a success flag.
 */
package com.weltetia.pdj.domain;

import cn.salesuite.saf.log.L;
import cn.salesuite.saf.utils.SAFUtils;

import java.io.Serializable;

public class HttpResponse implements Serializable {

	private static final long serialVersionUID = -6519733388611223805L;

	public String code;

	public String msg;

	public boolean success;

	/**
	 * Dumps the fields through SAFUtils.printObject. If that throws, it logs the error and returns
	 * null instead of a string.
	 */
	@Override
	public String toString() {
		String str = null;
		try {
			str = SAFUtils.printObject(this);
		} catch (Exception e) {
			e.printStackTrace();
			L.e("the httpResponse is null");
		}
		return str;

	}
}
