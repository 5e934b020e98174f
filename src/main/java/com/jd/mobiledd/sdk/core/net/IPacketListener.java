package com.jd.mobiledd.sdk.core.net;

/**
 * A listener which is invoked whenever a packet is received or sent by the server to the client.
 * 
 */
public interface IPacketListener {

	/**
	 * Processes a packet after it's been received or sent by the
	 * server.
	 * 
	 * The listener may or may not be invoked in its own thread, so to that
	 * end, necessary concurrency precautions should be taken.
	 *
	 * @param xml the packet to process
	 */
	public void processPacket(String xml);

}
