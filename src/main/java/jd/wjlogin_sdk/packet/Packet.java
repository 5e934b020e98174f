package jd.wjlogin_sdk.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import jd.wjlogin_sdk.model.MessageHeader;

/**
 * 组装一个请求包：包头后跟若干元素（标签、长度、值），整数按大端写。toByteArray 时把总长度填进包头的首个短整数。
 */
public class Packet {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	private final DataOutputStream out = new DataOutputStream(bytes);

	public void putHeader(PacketHeader packetHeader) throws IOException {
		MessageHeader h = packetHeader.getMessageHeader();
		out.writeShort(h.getLen());
		out.writeLong(h.getUid());
		out.writeInt(h.getPartition());
		out.writeInt(h.getSeq());
		out.writeInt(h.getClientIp());
		out.writeShort(h.getCmd());
		out.writeShort(h.getSubCmd());
		out.writeShort(h.getAppId());
		out.writeShort(h.getVersion());
		out.writeByte(h.getStatus());
	}

	public void putByte(byte value) throws IOException {
		out.writeByte(value);
	}

	public void putShort(short value) throws IOException {
		out.writeShort(value);
	}

	public void putInt(int value) throws IOException {
		out.writeInt(value);
	}

	/**
	 * 长度（短整数）加 UTF-8 字节；null 按空串写。
	 */
	public void putString(String value) throws IOException {
		putBytes(value == null ? new byte[0] : value.getBytes(UTF8));
	}

	/**
	 * 长度（短整数）加字节；null 按空写。
	 */
	public void putBytes(byte[] value) throws IOException {
		byte[] v = value == null ? new byte[0] : value;
		out.writeShort(v.length);
		out.write(v);
	}

	public void putTypeAndLength(short type, short length) throws IOException {
		out.writeShort(type);
		out.writeShort(length);
	}

	/**
	 * value 按 UTF-8 编码后的字节数。
	 */
	public short getByteLength(String value) {
		return (short) (value == null ? 0 : value.getBytes(UTF8).length);
	}

	public byte[] toByteArray() throws IOException {
		out.flush();
		byte[] data = bytes.toByteArray();
		if (data.length >= 2) {
			data[0] = (byte) (data.length >> 8);
			data[1] = (byte) data.length;
		}
		return data;
	}
}
