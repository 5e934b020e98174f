/*
 * Uploads file blocks through the shared TransferManager thread pool and reports whether they
 * succeeded. multiBlockUpload queues one TransferTask per block and then waits for every result.
 * singleBlockUpload runs a single putBlock on the same pool and blocks until it completes. Success
 * means a TransferState status code equal to JD_BLOCK_UPLOAD_SUCCESS's code.
 */
package com.jd.jss.sdk.service.multiBlock.transfer;

import com.jd.jss.sdk.service.JCSService;
import com.jd.jss.sdk.service.constant.StatusEnum;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;

public class MultiBlockTransferControl {

	public MultiBlockTransferControl() {
	}

	/**
	 * 多线程上传块
	 * 
	 * @param uploadParam
	 *            上传任务的一些参数信息，uploadId/blockCount/blockSize
	 * @param file
	 *            要上传的文件
	 * @param jcsService
	 *            客户端jcs类
	 * @return boolean 所有的块是否都上传成功
	 * @throws Exception
	 */
	public boolean multiBlockUpload(Map<String, Object> uploadParam, File file,
			JCSService jcsService) throws Exception {
		boolean falg = true;
		// The map must hold an Integer blockCount, a Long blockSize and a String uploadId. Other
		// types fail the cast, and a missing number fails on unboxing.
		int blockCount = (Integer) uploadParam.get("blockCount");
		long blockSize = (Long) uploadParam.get("blockSize");
		String uploadId = (String) uploadParam.get("uploadId");
		CompletionService<TransferState> completionService = new ExecutorCompletionService<TransferState>(
				TransferManager.threadPool);
		for (int i = 0; i < blockCount; i++) {
			boolean isLastBlock = false;
			// Only the final index is flagged: with 3 blocks numbered 0, 1 and 2, only block 2 is
			// last. With a blockCount of 0, nothing is submitted and the method returns true.
			if (i == blockCount - 1) {
				isLastBlock = true;
			}
			TransferTask task = new TransferTask(uploadId, file, jcsService,
					blockSize, i, isLastBlock);
			completionService.submit(task);
		}
		// Results arrive in completion order, and all blockCount of them are collected even after
		// a failure. A task that threw makes get throw out of this method.
		for (int i = 0; i < blockCount; i++) {
			Future<TransferState> future = completionService.take();
			TransferState state = future.get();
			if (!state.getStutus().getCode()
					.equals(StatusEnum.JD_BLOCK_UPLOAD_SUCCESS.getCode())) {
				falg = false;
			}
		}
		return falg;
	}
	
	/**
	 * 单线程上传块
	 * @param uploadId
	 * @param blockSeqNum
	 * @param blockSize
	 * @param is
	 * @param service
	 * @return 块是否上传成功
	 */
	public boolean singleBlockUpload(final String uploadId, final int blockSeqNum,
			final long blockSize, final InputStream is,
			final JCSService service) {
		
		CompletionService<TransferState> completionService = new ExecutorCompletionService<TransferState>(
				TransferManager.threadPool);
		
		completionService.submit(new Callable<TransferState>() {

			@Override
			public TransferState call() throws Exception {
				// Starts as a service failure and is replaced by putBlock's result.
				StatusEnum status = StatusEnum.JD_BLOCK_UPLOAD_SERVICE_FAIL;
				TransferState state = new TransferState(status, uploadId,
						blockSeqNum);
				status = service.putBlock(uploadId, blockSeqNum, blockSize, is);
				state.setStutus(status);
				return state;
			}
		});

		try {
			// An exception from waiting or from putBlock ends in false.
			Future<TransferState> future = completionService.take();
			TransferState state = future.get();
			if (state.getStutus().getCode()
					.equals(StatusEnum.JD_BLOCK_UPLOAD_SUCCESS.getCode())) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
}
