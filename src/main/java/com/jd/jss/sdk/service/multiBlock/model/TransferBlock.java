/*
 * Describes one fixed-size slice of a local file for a block upload: its sequence number, its
 * size, whether it is the final slice, and HTTP-style metadata such as Content-Type and
 * Content-Length. getDataInputStream lazily opens the file and skips to the slice start. It also
 * records the slice length as Content-Length, computing the final slice's length from the file
 * size. The byte offset is blockSize times blockSeqNum, so changing either through the setters
 * moves the slice.
 */
package com.jd.jss.sdk.service.multiBlock.model;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.service.utils.Mimetypes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TransferBlock {
	/**
	 * 上传的数据块的序号(0 , 1 , 2 , 3 ...)
	 */
	private int blockSeqNum;
	/**
	 * 上传的数据块对应的数据流
	 */
	protected transient InputStream dataInputStream = null;
	/**
	 * 数据块对应的文件
	 */
	protected File dataInputFile = null;
	/**
	 * 块的大小 单位：byte
	 */
	private long blockSize;
	/**
	 * 是否是最后一块
	 */
	private boolean isLastBlock;
	/**
	 * These strings serve as keys into metadata; the values stored under them are strings.
	 */
	public final String METADATA_HEADER_CONTENT_TYPE = "Content-Type";
	public final String METADATA_HEADER_CONTENT_ENCODING = "Content-Encoding";
	public final String METADATA_HEADER_CONTENT_LENGTH = "Content-Length";
	/**
	 * 键值对。此数据块的别名标识
	 */
	private final Map<String, Object> metadata = new HashMap<String, Object>();
	
	public TransferBlock() {
	}
	
	/**
	 * 构造函数
	 * @param file 文件
	 * @param blockSize 符合要求的块大小 单位:byte
	 * @param blockSeqNum 块序号 0 1 2 ...
	 * @throws IOException
	 */
	public TransferBlock(File file, long blockSize, int blockSeqNum, 
			boolean isLastBlock) throws IOException {
		super();
		this.blockSize = blockSize;
		this.blockSeqNum = blockSeqNum;
		this.isLastBlock = isLastBlock;
		// The guessed MIME type is set first, but an existing file always ends up with text/plain;
		// charset=utf-8, and a missing file makes the constructor throw instead.
		String mimetype = Mimetypes.getInstance().getMimetype(file);
		this.setContentType(mimetype);
		if (file.exists()) {
			String encode = "utf-8";
			this.setContentType("text/plain; charset=" + encode);
			this.setDataInputFile(file);
		} else {
			throw new FileNotFoundException("不能读文件: "
					+ file.getAbsolutePath());
		}
	}
	
	public boolean isLastBlock() {
		return isLastBlock;
	}
	public File getDataInputFile() {
		return dataInputFile;
	}
	/**
	 * Private, so the file is fixed at construction.
	 */
	private void setDataInputFile(File dataInputFile) {
		this.dataInputStream = null; // Clear any previously set input stream
										// data.
		this.dataInputFile = dataInputFile;
	}
	
	public void setContentLength(long contentLength) {
		this.addMetadata(METADATA_HEADER_CONTENT_LENGTH, String.valueOf(contentLength));
	}
	
    public String getContentType() {
        return (String) getMetadata(METADATA_HEADER_CONTENT_TYPE);
    }
    
    public void setContentType(String contentType) {
        this.addMetadata(METADATA_HEADER_CONTENT_TYPE,contentType);
    }
    public long getContentLength() {
    	Object obj=getMetadata(METADATA_HEADER_CONTENT_LENGTH);
        // Content-Length is stored as a string; if it is absent, this returns 0.
        return obj==null?0:Long.parseLong(obj.toString());
    }
    public void addMetadata(String key, String value) {
        metadata.put(key, value);
    }
    
    public Object getMetadata(String key) {
        return metadata.get(key);
    }
	
    public InputStream getDataInputStream() {
    	// The stream is opened once and then cached, and the skip places it at the slice start: 5
    	// MB blocks with sequence 2 skip 10485760 bytes. An IOException from skip is printed, and
    	// the stream is still returned.
    	if (dataInputStream == null && dataInputFile != null) {
			try {
				dataInputStream = new FileInputStream(this.dataInputFile);
				dataInputStream.skip(this.blockSize * this.blockSeqNum);
			} catch (FileNotFoundException e) {
				throw new ServiceException("Cannot open file input stream", e);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    	
    	// The last block's size is whatever remains of the file: 12 MB file, 5 MB blocks, block 2
    	// gives 2 MB. This overwrites blockSize on the first call only; later calls keep that size.
    	if(this.isLastBlock && getMetadata(METADATA_HEADER_CONTENT_LENGTH) == null) {
    		blockSize = this.dataInputFile.length() - this.blockSeqNum * this.blockSize;
    		setContentLength(blockSize);
    	} else {
    		setContentLength(blockSize);
    	}
    	return dataInputStream;
    }
    
	public Map<String, Object> getMetadataMap() {
		// Read-only view; changes go through addMetadata.
		return Collections.unmodifiableMap(this.metadata);
	}
	public int getBlockSeqNum() {
		return blockSeqNum;
	}
	public void setBlockSeqNum(int blockSeqNum) {
		this.blockSeqNum = blockSeqNum;
	}
	public long getBlockSize() {
		return blockSize;
	}
	public void setBlockSize(long blockSize) {
		this.blockSize = blockSize;
	}
}
