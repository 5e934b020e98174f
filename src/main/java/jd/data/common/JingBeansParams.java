/*
 * Reports the outcome of a jingBeans operation as a flag and a count; the flag starts false and
 * the count starts at 0.
 */
package jd.data.common;


/**
 * 京豆参数
 */
public class JingBeansParams {
	private boolean isSuccess;// 是否操作成功
	private int jingBeansNum = 0;// 使用京豆数量

	public JingBeansParams() {
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public int getJingBeansNum() {
		return jingBeansNum;
	}

	public void setJingBeansNum(int jingBeansNum) {
		this.jingBeansNum = jingBeansNum;
	}
}
