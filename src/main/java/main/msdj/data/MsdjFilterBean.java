/*
 * Filter option pairing a display name with a public selection flag. The no-arg constructor leaves
 * isSelect false and name null, and toString prints both values.
 */
package main.msdj.data;

import java.io.Serializable;

public class MsdjFilterBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public MsdjFilterBean(){}

	public MsdjFilterBean(boolean isSelect, String name) {
		this.isSelect = isSelect;
		this.name = name;
	}

	public boolean isSelect;
	public String name;

	@Override
	public String toString() {
		return "MsdjFilterBean [isSelect=" + isSelect + ", name=" + name + "]";
	}

}
