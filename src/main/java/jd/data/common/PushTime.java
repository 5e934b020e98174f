/*
 * Serializable holder of a pushTimeFlag boolean and a nonPushTimeText string; the flag starts
 * false and the text starts as null.
 */
package jd.data.common;


import java.io.Serializable;

/**
 * 可配送时间
 */
public class PushTime implements Serializable {
	private boolean pushTimeFlag;
	private String nonPushTimeText;

	public PushTime() {
	}

	public boolean isPushTimeFlag() {
		return pushTimeFlag;
	}

	public void setPushTimeFlag(boolean pushTimeFlag) {
		this.pushTimeFlag = pushTimeFlag;
	}

	public String getNonPushTimeText() {
		return nonPushTimeText;
	}

	public void setNonPushTimeText(String nonPushTimeText) {
		this.nonPushTimeText = nonPushTimeText;
	}
}
