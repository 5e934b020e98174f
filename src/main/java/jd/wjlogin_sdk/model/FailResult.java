package jd.wjlogin_sdk.model;

/**
 * 服务端返回的失败：应答码、提示，以及按接口附带的数值、图片验证码、跳转信息或扫码结果。
 */
public class FailResult {

	private byte replyCode;

	private String message;

	private int intVal;

	private PicDataInfo picDataInfo;

	private JumpResult jumpResult;

	private QRCodeScannedResult qrCodeScannedResult;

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

	public PicDataInfo getPicDataInfo() {
		return picDataInfo;
	}

	public void setPicDataInfo(PicDataInfo picDataInfo) {
		this.picDataInfo = picDataInfo;
	}

	public JumpResult getJumpResult() {
		return jumpResult;
	}

	public void setJumpResult(JumpResult jumpResult) {
		this.jumpResult = jumpResult;
	}

	public QRCodeScannedResult getQrCodeScannedResult() {
		return qrCodeScannedResult;
	}

	public void setQrCodeScannedResult(QRCodeScannedResult qrCodeScannedResult) {
		this.qrCodeScannedResult = qrCodeScannedResult;
	}
}
