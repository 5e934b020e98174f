/*
 * Response wrapper holding a top-level code, msg, success and detail around a Result, whose data
 * holds a list of flavor strings. The flavor list starts empty rather than null. Result and Data
 * are non-static inner classes, so each instance needs an enclosing ElemeFlavors.
 */
package main.msdj.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ElemeFlavors implements Serializable {
	private static final long serialVersionUID = 1L;
	public String code;
	public Result result;
	public Object detail;
	public String msg;
	public boolean success;
	public class Data implements Serializable{
		private static final long serialVersionUID = 1L;
		public List<String> flavors = new ArrayList<String>();
	}
	public class Result implements Serializable{
		private static final long serialVersionUID = 1L;
		public Data data;
		public int code;
		public String message;
	}
}
