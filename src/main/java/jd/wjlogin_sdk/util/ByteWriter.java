package jd.wjlogin_sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 按大端顺序写短整数，最后取出全部字节。
 */
public final class ByteWriter {

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	private final DataOutputStream out = new DataOutputStream(bytes);

	public void write(short value) throws IOException {
		out.writeShort(value);
	}

	public byte[] toByteArray() throws IOException {
		out.flush();
		return bytes.toByteArray();
	}
}
