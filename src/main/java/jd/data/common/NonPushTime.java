/*
 * Carries a single pushTimeFlag boolean, which is false until setPushTimeFlag sets it.
 */
package jd.data.common;


/**
 * 没有承诺送达时间
 */
public class NonPushTime {
	private boolean pushTimeFlag;

	public NonPushTime() {
	}

	public boolean isPushTimeFlag() {
		return pushTimeFlag;
	}

	public void setPushTimeFlag(boolean pushTimeFlag) {
		this.pushTimeFlag = pushTimeFlag;
	}
}
