/*
 * Uploads one block of a file as a Callable: it builds a TransferBlock from the file, block size,
 * sequence number and last-block flag, sends it with putBlock and returns the status as a
 * TransferState.
 */
package com.jd.jss.sdk.service.multiBlock.transfer;

import com.jd.jss.sdk.service.JCSService;
import com.jd.jss.sdk.service.constant.StatusEnum;
import com.jd.jss.sdk.service.multiBlock.model.TransferBlock;

import java.io.File;
import java.util.concurrent.Callable;

public class TransferTask implements Callable<TransferState> {

	private String uploadId;
	private File file;
	private JCSService service;
	private long blockSize;
	private int blockSeqNum;
	private boolean isLastBlock;

	public TransferTask(String uploadId, File file, JCSService service, long blockSize, int blockSeqNum,
			boolean isLastBlock) {
		super();
		this.uploadId = uploadId;
		this.file = file;
		this.service = service;
		this.blockSize = blockSize;
		this.blockSeqNum = blockSeqNum;
		this.isLastBlock = isLastBlock;
	}

	@Override
	public TransferState call() throws Exception {
		TransferBlock block;
		// The state starts as a failure, so an exception while building the block or sending it is
		// printed and returned as a failed state instead of escaping call.
		StatusEnum statusEnum = StatusEnum.JD_BLOCK_UPLOAD_SERVICE_FAIL;
		TransferState transferState = new TransferState(statusEnum, uploadId, blockSeqNum);
		try {
			block = new TransferBlock(file, blockSize, blockSeqNum, isLastBlock);
			statusEnum = service.putBlock(uploadId, block);
			transferState.setStutus(statusEnum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return transferState;
	}
}
