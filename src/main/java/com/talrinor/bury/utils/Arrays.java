/*
 * Copies a range of a byte array into a new array, zero-filling any part past the source's end.
 */
package com.talrinor.bury.utils;

public class Arrays {

	/**
	 * Rejects start > end and any start outside 0..length, but end may pass the length: with
	 * length 5, start 3 and end 8, five bytes result, two copied and three zero.
	 */
	public static byte[] copyOfRange(byte[] original, int start, int end) {
		if (start > end) {
			throw new IllegalArgumentException();
		}
		int originalLength = original.length;
		if (start < 0 || start > originalLength) {
			throw new ArrayIndexOutOfBoundsException();
		}
		int resultLength = end - start;
		int copyLength = Math.min(resultLength, originalLength - start);
		byte[] result = new byte[resultLength];
		System.arraycopy(original, start, result, 0, copyLength);
		return result;
	}

}
