package jd.wjlogin_sdk.packet;

import jd.wjlogin_sdk.common.MessageDecoder;
import jd.wjlogin_sdk.tlvtype.TlvMap;

/**
 * 解析一个已解密的应答包：先读包头，再读包体中的元素。
 */
public class PacketParser {

	private final PacketHeader header;

	private final TlvMap tlvMap;

	public PacketParser(byte[] data) throws Exception {
		MessageDecoder decoder = new MessageDecoder(data);
		header = new PacketHeader(decoder.getMessageHeader());
		tlvMap = new TlvMap(decoder.getTLV());
	}

	public PacketHeader getHeader() {
		return header;
	}

	public TlvMap getTlvMap() {
		return tlvMap;
	}
}
