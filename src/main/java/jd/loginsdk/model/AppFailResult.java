package jd.loginsdk.model;

import java.io.Serializable;

/**
 * 服务端返回的失败：应答码、提示，以及附带的数值、图片验证码和跳转信息。
 */
public class AppFailResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte replyCode;

	private String message;

	private int intVal;

	private AppPicDataInfo picDataInfo;

	private AppJumpResult jumpResult;

	public byte getReplyCode() {
		return replyCode;
	}

	public void setReplyCode(byte replyCode) {
		this.replyCode = replyCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getIntVal() {
		return intVal;
	}

	public void setIntVal(int intVal) {
		this.intVal = intVal;
	}

	public AppPicDataInfo getPicDataInfo() {
		return picDataInfo;
	}

	public void setPicDataInfo(AppPicDataInfo picDataInfo) {
		this.picDataInfo = picDataInfo;
	}

	public AppJumpResult getJumpResult() {
		return jumpResult;
	}

	public void setJumpResult(AppJumpResult jumpResult) {
		this.jumpResult = jumpResult;
	}
}
