package jd.wjlogin_sdk.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * 按大端顺序读应答字节：整数，以及前置短整数长度的字节串与 UTF-8 字符串。
 */
public final class BufferManager {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final ByteBuffer buffer;

	/** 写入全部字节；读之前先 flip。 */
	public BufferManager(byte[] bytes) {
		buffer = ByteBuffer.allocate(bytes.length);
		buffer.put(bytes);
	}

	public void flip() {
		((Buffer) buffer).flip();
	}

	public byte getBufferByte() {
		return buffer.get();
	}

	public short getBufferShort() {
		return buffer.getShort();
	}

	public int getBufferInt() {
		return buffer.getInt();
	}

	public long getBufferLong() {
		return buffer.getLong();
	}

	public byte[] getBufferBytes() {
		int len = buffer.getShort() & 0xffff;
		byte[] data = new byte[len];
		buffer.get(data);
		return data;
	}

	public String getBufferString() {
		return new String(getBufferBytes(), UTF8);
	}

	public int getLimit() {
		return buffer.limit();
	}

	public int getNowPostion() {
		return buffer.position();
	}
}
