/*
 * A received message whose body reports the outcome of a service request. It covers chat
 * permission, queue position and wait count, a url, a chat code, the waiter, the group and a
 * vender id. Only the Body fields carry JSONField key mappings. productId, scene, pluginId, feedId
 * and every field of Waiter and Group are plain public fields with no annotation.
 */
package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.json.lowjson.JSONField;
import com.jd.mobiledd.sdk.message.IepBaseMessage;

import java.io.Serializable;

public class IepRequestService extends IepBaseMessage {
	private static final long serialVersionUID = 1L;
	private static final String TAG = IepRequestService.class.getSimpleName();

	/**
	 * Stays null until filled from the body key.
	 */
	@JSONField(fieldName = "body")
	public Body body;

	public IepRequestService() {

	}

	@Override
	public String toString() {
		return "IepRequestService [body=" + body + ", code=" + code + ", msg="
				+ msg + ", type=" + type + "]";
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = 1L;

		@JSONField(fieldName = "muid")
		public String muid;

		@JSONField(fieldName = "sid")
		public String sid;

		@JSONField(fieldName = "canChat")
		public boolean canChat;

		@JSONField(fieldName = "lineup")
		public boolean lineup;

		@JSONField(fieldName = "lineupType")
		public String lineupType;

		@JSONField(fieldName = "lineupNo")
		public int lineupNo;

		@JSONField(fieldName = "waitNo")
		public int waitNo;

		@JSONField(fieldName = "waiter")
		public Waiter waiter;

		@JSONField(fieldName = "url")
		public String url;

		@JSONField(fieldName = "leaveMsg")
		public boolean leaveMsg;

		@JSONField(fieldName = "chatCode")
		public int chatCode; // 对话码

		@JSONField(fieldName = "group")
		public Group group;

		@JSONField(fieldName = "venderId")
		public int venderId;
		
		/**
		 * The four fields from here on have no JSONField annotation, unlike the fields above them,
		 * and Body.toString does not print them.
		 */
		public String productId;
		
		public String scene;
		
		public String pluginId;
		
		public String feedId;

		@Override
		public String toString() {
			// The text is built in two steps so the waiter part can be added only when a waiter is
			// present.
			StringBuffer sb = new StringBuffer();
			// sid is printed under the label name, so look for name= when searching logs for the
			// sid value.
			sb.append("Body [chatCode=" + chatCode + ", canChat=" + canChat
					+ ", leaveMsg=" + leaveMsg + ", lineup=" + lineup
					+ ", name=" + sid + ", lineupType=" + lineupType
					+ ", lineupNo=" + lineupNo + ", waitNo=" + waitNo
					+ ", muid=" + muid + ", url=" + url + "]");
			// Checking for null first stops a NullPointerException when there is no waiter. In
			// that case the output simply ends after the closing bracket.
			if (this.waiter != null) {
				sb.append(",waiter.userName" + waiter.userName + ",waiter.id"
						+ waiter.id + ",waiter.groupId" + waiter.groupId);
			}

			return sb.toString();

		}

	}

	public static class Waiter implements Serializable {

		private static final long serialVersionUID = -2361985104127154805L;

		/**
		 * Here id is a String, while the Waiter in IepLinkPop uses a long.
		 */
		public String id;

		public String userName;

		public int groupId;

	}

	/**
	 * Holds allocation, tip and ordering settings like the entries in IepGetSkillGroup, but with
	 * no JSONField annotations.
	 */
	public static class Group implements Serializable {
		private static final long serialVersionUID = 1L;

		public String welcomes;

		public String serverTip;

		public String offlineTip;

		public int id;

		public String name;

		public boolean leaveMsg;

		public int secondOp;

		public int seq;

		public int allocateModel;

		public boolean shunt;

		/**
		 * Prints every Group field except welcomes.
		 */
		@Override
		public String toString() {
			return "Group [allocateModel=" + allocateModel + ", serverTip="
					+ serverTip + ", offlineTip=" + offlineTip + ", id=" + id
					+ ", name=" + name + ", leaveMsg=" + leaveMsg
					+ ", secondOp=" + secondOp + ", seq=" + seq + ", shunt="
					+ shunt + "]";
		}

	}

}
