package jd.data.common;

import com.dodola.rocoo.Hack;

/**
 * 没有承诺送达时间
 */
public class NonPushTime {
	/**
	 * Reads false until set, the default for a primitive boolean.
	 */
	private boolean pushTimeFlag;

	public NonPushTime() {
		Class<Hack> hackClass = Hack.class;
	}

	public boolean isPushTimeFlag() {
		return pushTimeFlag;
	}

	public void setPushTimeFlag(boolean pushTimeFlag) {
		this.pushTimeFlag = pushTimeFlag;
	}
}
