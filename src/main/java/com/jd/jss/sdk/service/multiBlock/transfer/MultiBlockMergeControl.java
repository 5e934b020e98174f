package com.jd.jss.sdk.service.multiBlock.transfer;

import com.dodola.rocoo.Hack;
import com.jd.jss.sdk.service.JCSService;

public class MultiBlockMergeControl {

	public MultiBlockMergeControl() {
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * Asks the service to join the uploaded blocks of uploadId into objectName.
	 */
	public void mergeBlocks(JCSService jcsService, String bucketName,
			String objectName, String uploadId) {
		jcsService.mergeBlocks(bucketName, objectName, uploadId);
	}
}
