/*
 * Holds upload size settings, read once at class load from the tmconfig.property classpath
 * resource into a single shared instance. A missing or unreadable resource leaves the properties
 * empty, so the built-in defaults apply. Values are given in megabytes and returned in bytes.
 */
package com.jd.jss.sdk.service.multiBlock.transfer;


import java.io.InputStream;
import java.util.Properties;

public class TMConfig {
	private static final String CONFIG_PATH = "tmconfig.property";
	private static final String BLOCK_SIZE = "block_size";
	private static final String DEFALT_MINIMUM_UPLOAD_BLOCK_SIZE = "5";
	private static final String THRESHOLD_SIZE = "threshold_size";
	private static final String DEFALT_MULTIBLOCK_UPLOAD_THRESHOLD = "16";
	private static TMConfig config = new TMConfig(CONFIG_PATH);
	private Properties configProperties;
	private static final int KB=1024;
	private static final int MB=KB*KB;
	private static final int MAX_BLOCK_COUNT=1000;
	
	private TMConfig(String path){
		try{
		configProperties = new Properties();
		InputStream in = this.getClass().getClassLoader().getResourceAsStream(path);
		if(in != null){
			try{
				configProperties.load(in);
			}finally{
				in.close();
			}
		}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * 获得单例
	 * 
	 * @return
	 */
	public static TMConfig getInstance(){
		return config;
	}
	
	/**
	 * 获得块大小,单位:byte
	 * 
	 * @return
	 */
	public long getBlockSize(){
		String blockSizeStr = configProperties.getProperty(BLOCK_SIZE,
				DEFALT_MINIMUM_UPLOAD_BLOCK_SIZE);
		long size;
		try {
			// A value below 5 is raised to 5 MB: "2" gives 5242880 bytes and "8" gives 8388608.
			// Non-numeric text also gives 5 MB.
			size=Long.valueOf(blockSizeStr)*MB;
			if(size<Long.valueOf(DEFALT_MINIMUM_UPLOAD_BLOCK_SIZE)*MB){
				size = Long.valueOf(DEFALT_MINIMUM_UPLOAD_BLOCK_SIZE)*MB;
			}
		} catch (NumberFormatException e) {
			size = Long.valueOf(DEFALT_MINIMUM_UPLOAD_BLOCK_SIZE)*MB;
		}
		return size; 
	}
	/**
	 * 获得块大小阈值,单位:byte
	 * 
	 * @return
	 */
	public long getThresholdSize(){
		String blockSizeStr = configProperties.getProperty(THRESHOLD_SIZE,
				DEFALT_MULTIBLOCK_UPLOAD_THRESHOLD);
		long size;
		try {
			// No lower bound is applied here; the default of 16 MB is 16777216 bytes.
			size=Long.valueOf(blockSizeStr)*MB;
		} catch (Exception e) {
			size = Long.valueOf(DEFALT_MULTIBLOCK_UPLOAD_THRESHOLD)*MB;
		}
		
		return size;
	}
	
	/**
	 * 获得块的最大数目
	 * 
	 * @return
	 */
	public int getMaxBlockCount(){
		// Fixed at 1000 and not read from the file.
		return MAX_BLOCK_COUNT;
	}
 
}
