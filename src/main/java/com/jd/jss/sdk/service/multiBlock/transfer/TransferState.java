/*
 * Holds the outcome of one block upload: the status from putBlock, tagged with the uploadId and
 * blockSeqNum so a caller collecting many results can tell which block of which upload it
 * describes.
 */
package com.jd.jss.sdk.service.multiBlock.transfer;

import com.jd.jss.sdk.service.constant.StatusEnum;

public class TransferState {
	
	private StatusEnum stutus;
	private String uploadId;
	private int blockSeqNum;

	public TransferState(StatusEnum stutus, String uploadId, int blockSeqNum) {
		super();
		this.stutus = stutus;
		this.uploadId = uploadId;
		this.blockSeqNum = blockSeqNum;
	}

	public StatusEnum getStutus() {
		return stutus;
	}

	public void setStutus(StatusEnum stutus) {
		this.stutus = stutus;
	}

	public String getUploadId() {
		return uploadId;
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	public int getBlockSeqNum() {
		return blockSeqNum;
	}

	public void setBlockSeqNum(int blockSeqNum) {
		this.blockSeqNum = blockSeqNum;
	}

}
