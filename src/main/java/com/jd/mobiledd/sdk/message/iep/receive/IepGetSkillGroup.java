/*
 * A received message whose body holds a list of groups. Each Body entry carries an allocation
 * model, server and offline tips, an id and a name, a leave-message flag, secondOp, a sequence
 * number and a shunt flag. Each field is annotated with the JSON key it maps to, and here that key
 * is the same as the field name.
 */
package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.json.lowjson.JSONField;
import com.jd.mobiledd.sdk.message.IepBaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class IepGetSkillGroup extends IepBaseMessage {
	private static final long serialVersionUID = 1L;
	private static final String TAG = IepGetSkillGroup.class.getSimpleName();

	public IepGetSkillGroup() {

	}

	/**
	 * Stays null until filled from the body key. toString prints it under the label mItems.
	 */
	@JSONField(fieldName = "body")
	public ArrayList<Body> body;

	@Override
	public String toString() {
		return "IepGetSkillGroup [mItems=" + body + ", code=" + code
				+ ", msg=" + msg + ", type=" + type + "]";
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = 1L;

		@JSONField(fieldName = "allocateModel")
		public int allocateModel;
		@JSONField(fieldName = "serverTip")
		public String serverTip;
		@JSONField(fieldName = "offlineTip")
		public String offlineTip;
		@JSONField(fieldName = "id")
		public int id;
		@JSONField(fieldName = "name")
		public String name;
		@JSONField(fieldName = "leaveMsg")
		public boolean leaveMsg;
		@JSONField(fieldName = "secondOp")
		public int secondOp;
		@JSONField(fieldName = "seq")
		public int seq;
		@JSONField(fieldName = "shunt")
		public boolean shunt;

		/**
		 * Lists every Body field, so a group prints in full when the list is printed.
		 */
		@Override
		public String toString() {
			return "Body [allocateModel=" + allocateModel + ", serverTip="
					+ serverTip + ", offlineTip=" + offlineTip + ", id=" + id
					+ ", name=" + name + ", leaveMsg=" + leaveMsg
					+ ", secondOp=" + secondOp + ", seq=" + seq + ", shunt="
					+ shunt + "]";
		}

	}

}
