/*
 * Encrypts a string with an embedded RSA public key through RsaEncoder, returning null instead of
 * throwing.
 */
package com.talrinor.bury.utils;

import java.io.IOException;

public class EncryptTool {

	public static String encryptStr(String src) {
		RsaEncoder re;
		try {
			// A new encoder is built and its key parsed again on every call.
			re = RsaEncoder.getInstance("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCEwLk7Y/AOQJuwTMpRD7pNcAyJFOKNHrkIPpF5WcwcAE7suf13Gdn1n0QlOb9uoWMtnBb0NdJE1vOpz8C/V2Nj/FMyyIW5ANNLte3yRkaQDVTEpH+kMfwOXBpjsRBIx46wVFPM4ftFRa9NNNQviXB6i06/7tGOIzln1GoIpny8EQIDAQAB");
			return re.encrypt(src);
			
		} catch (IOException e) {

		} catch(Exception e){
			e.getMessage();
		}	
		// Any exception ends here, so callers get null for a failure as well as for empty input.
		return null;
	}

}
