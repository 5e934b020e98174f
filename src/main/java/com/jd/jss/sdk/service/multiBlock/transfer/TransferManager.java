/*
 * Uploads a local file to a bucket either as one putObject call or as a multi-block upload, with
 * the path chosen by segmentFile from the configured threshold, block size and maximum block
 * count. initMultiBlockUpload hashes the file and then either sends it whole or obtains an
 * uploadId. startMultiBlockUpload then hands the file and the parameter map to
 * MultiBlockTransferControl, and mergeMultiBlock asks MultiBlockMergeControl to join the blocks.
 * The map built by segmentFile carries blockCount, blockSize, uploadId, bucketName and objectName
 * between these steps.
 */
package com.jd.jss.sdk.service.multiBlock.transfer;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.exceptions.common.Base64;
import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.service.JCSService;
import com.jd.jss.sdk.service.impl.rest.httpclient.JCSRestService;
import com.jd.jss.sdk.service.model.StorageObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TransferManager {

	private static final int COREPOOLSIZE = 6;
	private static final int MAXIMUMPOOLSIZE = 10;
	private static final long KEEPALIVETIME = 60;
	private static final TimeUnit UNIT = TimeUnit.SECONDS;
	private static BlockingQueue<Runnable> taskQueue = new ArrayBlockingQueue<Runnable>(10);
	/**
	 * Static and public, so every instance shares one pool; once 10 threads are busy and the
	 * 10-slot queue is full, CallerRunsPolicy runs the task on the submitting thread.
	 */
	public static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(COREPOOLSIZE, MAXIMUMPOOLSIZE,
			KEEPALIVETIME, UNIT, taskQueue, new ThreadPoolExecutor.CallerRunsPolicy());

	private MultiBlockTransferControl multiBlockTransferControl;

	private MultiBlockMergeControl mergeControl;

	private TMConfig configuration = TMConfig.getInstance();

	private JCSService jcsService;

	public TransferManager(JCSCredentials jcsCredentials) {
		jcsService = new JCSRestService(jcsCredentials);
	}

	/**
	 * Returns boxed Integer blockCount and Long blockSize; for example, with blockSize 4 and
	 * maxBlockCount 10, a file of 10 above the threshold gives 3 blocks of 4, while a file of 100
	 * gives 10 blocks of 10.
	 */
	private Map<String, Object> segmentFile(long contentLength) {

		Map<String, Object> result = new HashMap<String, Object>();
		long fileSize = contentLength;
		long blockSize = configuration.getBlockSize();
		int maxBlockCount = configuration.getMaxBlockCount();
		int blockCount;
		if (fileSize < configuration.getThresholdSize()) {
			blockCount = 1;
		} else {
			if (fileSize / blockSize < maxBlockCount) {
				if (fileSize % blockSize == 0) {
					blockCount = (int) (fileSize / blockSize);
				}else{
					blockCount = (int) (fileSize / blockSize)+1;
				}
			}else{
				blockCount = configuration.getMaxBlockCount();
				// Integer division rounds blockSize down, so blockCount * blockSize can be up to
				// blockCount - 1 bytes short of fileSize.
				blockSize = fileSize /blockCount;
			}
		}
		result.put("blockCount", blockCount);
		result.put("blockSize", blockSize);
		return result;

	}

	public boolean multiBlockUpload(String bucketName, StorageObject object) {
		File file = object.getDataInputFile();
		String objectName = object.getKey();
		return multiBlockUpload(bucketName, objectName, file);
	}

	/**
	 * A blockCount of 1 means initialization already stored the object with putObject, so nothing
	 * remains to upload or merge; a failed block upload throws rather than returning false.
	 */
	public boolean multiBlockUpload(String bucketName, String objectName, File file) {
		long times1 = System.currentTimeMillis();
		Map<String, Object> uploadParam = initMultiBlockUpload(bucketName, objectName, file);
		long times2 = System.currentTimeMillis();
		double times3 = (times2 - times1)*1.0/1000;
		
		if (uploadParam == null) {
			throw new ServiceException("multiBlock upload init failed");
		}
		if (((Integer) uploadParam.get("blockCount")).intValue() == 1) {
			return true;
		}
		times1 = System.currentTimeMillis();
		if (!startMultiBlockUpload(file, uploadParam)) {
			throw new ServiceException("some block upload failed");
		}
		times2 = System.currentTimeMillis();
		times3 = (times2 - times1)*1.0/1000;
		times1 = System.currentTimeMillis();
		boolean falg = mergeMultiBlock(bucketName, objectName, (String) uploadParam.get("uploadId"));
		times2 = System.currentTimeMillis();
		times3 = (times2 - times1)*1.0/1000;
		return falg;
	}

	/**
	 * The file is read twice, once by getMD5 and once through fis; fis is closed in finally only
	 * after the inner call returns, and a missing file yields null.
	 */
	private Map<String, Object> initMultiBlockUpload(String bucketName, String objectName, File file) {
		FileInputStream fis = null;
		long fileSize = file.length();
		try {
			fis = new FileInputStream(file);
			String md5 = getMD5(file);
			if (md5 == null) {
				throw new ServiceException("get file md5 failed");
			}
			return initMultiBlockUpload(bucketName, objectName, fileSize, fis, md5);

		} catch (FileNotFoundException e) {

		} finally {
			closeStream(fis);
		}
		return null;
	}

	/**
	 * Reads in 1024-byte chunks and returns the Base64 text of the 16-byte MD5 digest, or null
	 * when the path is not a regular file or any read or lookup fails.
	 */
	private String getMD5(File file) {
		String s = null;
		if (file.isFile()) {
			MessageDigest digest;
			FileInputStream in = null;
			byte buffer[] = new byte[1024];
			int len = 0;
			try {

				digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(file);
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
			} catch (NoSuchAlgorithmException e) {
				return s;
			} catch (FileNotFoundException e) {
				return s;
			} catch (IOException e) {
				return s;
			} finally {
				closeStream(in);
			}
			byte[] computeMD5Hash = digest.digest();
			s = new String(Base64.encodeBase64(computeMD5Hash));
		}

		return s;
	}

	/**
	 * Null-tolerant, so it can run in finally before the stream was ever opened; close failures
	 * are printed, not thrown.
	 */
	private void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * For a single block the whole stream goes up through putObject and the segmenting map is returned.
	 * Otherwise the segmenting map is returned with uploadId, bucketName and objectName added.
	 */
	private Map<String, Object> initMultiBlockUpload(String bucketName, String objectName, long fileSize, InputStream is,
			String md5) {
		Map<String, Object> result = segmentFile(fileSize);
		if (((Integer) result.get("blockCount")).intValue() == 1) {
			StorageObject object = new StorageObject();
			object.setDataInputStream(is);
			object.setKey(objectName);
			jcsService.putObject(bucketName, object, null);
		} else {
			// The whole-file MD5 and size are sent when the upload is initialized, before any
			// block goes up.
			result.put("uploadId", jcsService.initMultiBlockUpload(bucketName, objectName, fileSize, md5));
			result.put("bucketName", bucketName);
			result.put("objectName", objectName);
		}
		return result;
	}

	/**
	 * Uploads one block from a caller-supplied stream; each call replaces
	 * multiBlockTransferControl, and any exception is printed and reported as false.
	 */
	public boolean startBlockUpload(String uploadId, int blockSeqNum, long blockSize, InputStream is) {
		multiBlockTransferControl = new MultiBlockTransferControl();
		boolean flag;
		try {
			flag = multiBlockTransferControl.singleBlockUpload(uploadId, blockSeqNum, blockSize, is, jcsService);
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * Same failure handling as startBlockUpload, but the whole file is split according to the
	 * blockCount and blockSize in uploadParam.
	 */
	private boolean startMultiBlockUpload(File file, Map<String, Object> uploadParam) {
		multiBlockTransferControl = new MultiBlockTransferControl();
		boolean flag;
		try {
			flag = multiBlockTransferControl.multiBlockUpload(uploadParam, file, jcsService);
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * Returns true whenever mergeBlocks returns without throwing, and keeps the new control object
	 * reachable through getMergeControl.
	 */
	public boolean mergeMultiBlock(String bucketName, String objectName, String uploadId) {
		mergeControl = new MultiBlockMergeControl();
		mergeControl.mergeBlocks(jcsService, bucketName, objectName, uploadId);
		return true;
	}

	/**
	 * Shuts down the pool shared by every TransferManager once its tasks end, and puts a new pool
	 * in its place, since a shut pool would discard later uploads' tasks.
	 */
	public void closeThreadPool() {
		threadPool.shutdown();
		taskQueue = new ArrayBlockingQueue<Runnable>(10);
		threadPool = new ThreadPoolExecutor(COREPOOLSIZE, MAXIMUMPOOLSIZE,
				KEEPALIVETIME, UNIT, taskQueue, new ThreadPoolExecutor.CallerRunsPolicy());
	}

	public MultiBlockMergeControl getMergeControl() {
		return mergeControl;
	}

	public void setMergeControl(MultiBlockMergeControl mergeControl) {
		this.mergeControl = mergeControl;
	}

}
