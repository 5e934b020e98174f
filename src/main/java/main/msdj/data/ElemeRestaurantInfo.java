/*
 * Response envelope that keeps its result payload as a raw String, beside code, msg and success.
 */
package main.msdj.data;

import java.io.Serializable;

public class ElemeRestaurantInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public ElemeRestaurantInfo(){}
	public String code;
	public String result;
	public String msg;
	public boolean success;
}
