package com.jd.mobiledd.sdk.core.net;

/**
 * Defines a mechanism to filter packets.
 * 
 */
public interface IPacketFilter {

	/**
	 * Tests whether or not the specified packet should pass the filter.
	 * 
	 * @param xml
	 *            the packet to test
	 * @return true if and only if <tt>xml</tt> passes the filter.
	 */
	public abstract boolean accept(String xml);

}
