package com.jd.jss.sdk.service.utils;

import com.jd.jss.sdk.service.constant.CommonConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * IOUtil
 */
public class IOUtils {
	/**
	 * Create a String from an Input Stream; lines are joined without separators
	 * @param inputStream
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public static String toString(InputStream inputStream) throws UnsupportedEncodingException, IOException {
		// readLine drops line terminators, so "a\nb" becomes "ab". The stream is not closed here;
		// the caller keeps ownership.
		StringBuffer text = new StringBuffer();
		BufferedReader textSource = new BufferedReader(new InputStreamReader(inputStream, CommonConstants.DEFAULT_ENCODING));
		String textTemp;
		while ((textTemp = textSource.readLine()) != null) {
			text.append(textTemp);
		}
		return text.toString();
	}
}
