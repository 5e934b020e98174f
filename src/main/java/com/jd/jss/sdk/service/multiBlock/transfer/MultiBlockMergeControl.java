/*
 * Forwards the bucket name, object name and upload id unchanged to JCSService.mergeBlocks, and
 * holds no state of its own.
 */
package com.jd.jss.sdk.service.multiBlock.transfer;

import com.jd.jss.sdk.service.JCSService;

public class MultiBlockMergeControl {

	public MultiBlockMergeControl() {
	}

	public void mergeBlocks(JCSService jcsService, String bucketName,
			String objectName, String uploadId) {
		jcsService.mergeBlocks(bucketName, objectName, uploadId);
	}
}
