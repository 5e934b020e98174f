package jd.wjlogin_sdk.packet;

import jd.wjlogin_sdk.model.MessageHeader;

/**
 * 请求或应答的包头；应答的结果码在最后一个字节，0 为成功。
 */
public class PacketHeader {

	/** 包头长度：2+8+4+4+4+2+2+2+2+1 */
	public static final int LENGTH = 31;

	private final MessageHeader header;

	public PacketHeader(MessageHeader header) {
		this.header = header;
	}

	public MessageHeader getMessageHeader() {
		return header;
	}

	public byte getResult() {
		return header.getStatus();
	}
}
