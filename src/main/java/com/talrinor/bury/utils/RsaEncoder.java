/*
 * Encrypts UTF-8 text with an RSA public key and PKCS#1 v1.5 padding, in chunks. The Base64 of
 * each encrypted chunk is joined with "|". The key is parsed from X.509 DER bytes, given directly
 * or Base64-encoded, and reset swaps it. The single Cipher is re-initialised for each block with
 * whatever key is current.
 */
package com.talrinor.bury.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import net.iharder.Base64;

public class RsaEncoder {
	private PublicKey publicKey;
	private Cipher cipher;

	
	private RsaEncoder(String base64Key) throws IOException, NoSuchAlgorithmException, 
			InvalidKeySpecException, NoSuchPaddingException {
		this.cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		this.publicKey = parsePublicKey(base64Key);
	}

	private RsaEncoder(byte[] binKey) throws NoSuchAlgorithmException, 
			InvalidKeySpecException, NoSuchPaddingException {
		this.cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		this.publicKey = parsePublicKey(binKey);
	}

	/**
	 * Re-initialises the cipher before every block, so a key set by reset takes effect on the next
	 * block; returns null on any failure.
	 */
	private byte[] encryptBlock(byte[] block) {
		try {
			this.cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return cipher.doFinal(block);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Flips every bit of each byte in place and returns the same array. Applying it twice restores
	 * the input; for example, 0x0F becomes 0xF0.
	 */
	public static byte[] confuse(byte[] data)
	{
		int len = data.length;
		for (int i = 0;i<len;i++){
			data[i]  = (byte) (data[i] ^ 255);
		}
		return data;
	}
	
	private static PublicKey parsePublicKey(String base64Key)
			throws IOException, NoSuchAlgorithmException,
			InvalidKeySpecException {
		byte[] binKey = Base64.decode(base64Key);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(binKey);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(x509KeySpec);
	}

	private static PublicKey parsePublicKey(byte[] binKey)
			throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(binKey);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(x509KeySpec);
	}

	/**
	 * A null or empty key yields null instead of an exception, so callers must check the result.
	 */
	public static RsaEncoder getInstance(String key) throws IOException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		return new RsaEncoder(key);
	}
	
	public static RsaEncoder getInstance(byte[] key)
			throws NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException {
		return new RsaEncoder(key);
	}

	public String encrypt(String plainText)
			throws IOException {
		// Null or empty text yields null, not an empty string.
		if (TextUtils.isEmpty(plainText))
			return null;

		// 117 is the most a 1024-bit key can take per PKCS#1 v1.5 block: 128 bytes minus 11 of
		// padding.
		final int BLOCK_SIZE = 117;

		// Length is counted in UTF-8 bytes, so a multi-byte character can be split across two
		// independently encrypted blocks.
		byte[] plainData = plainText.getBytes("utf-8");
		int dataLen = plainData.length;
		// Rounds up. 250 bytes gives two full blocks plus one of 16 bytes, so the result has three
		// Base64 pieces and two bars.
		int blocksNum = dataLen / BLOCK_SIZE;
		if (dataLen % BLOCK_SIZE != 0)
			++blocksNum;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < blocksNum; ++i) {
			// The end is clamped to dataLen, so the last block holds exactly the leftover bytes
			// and gets no zero fill from copyOfRange.
			byte[] block = Arrays.copyOfRange(plainData, i * BLOCK_SIZE,
					Math.min(dataLen, (i + 1) * BLOCK_SIZE));
			buffer.append(Base64.encodeBytes(encryptBlock(block), 0));
			if (i != blocksNum - 1)
				buffer.append("|");
		}
		return buffer.toString();
	}

	/**
	 * Replaces only the key; the existing cipher picks it up at the next encryptBlock.
	 */
	public void reset(String base64Key) throws IOException,
			NoSuchAlgorithmException, InvalidKeySpecException {
		this.publicKey = parsePublicKey(base64Key);
	}

	public void reset(byte[] binKey) throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		this.publicKey = parsePublicKey(binKey);
	}
}
