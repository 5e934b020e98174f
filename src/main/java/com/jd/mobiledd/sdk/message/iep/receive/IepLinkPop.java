/*
 * A received message whose body describes the result of a link request. The body says whether chat
 * is possible, gives the queue state (lineup flag, type, position and wait count), a url, a chat
 * code, the assigned Waiter and the Group. The nested types are Serializable and map each field to
 * the JSON key of the same name through JSONField.
 */
package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.json.lowjson.JSONField;
import com.jd.mobiledd.sdk.message.IepBaseMessage;

import java.io.Serializable;

public class IepLinkPop extends IepBaseMessage {
	private static final long serialVersionUID = 1L;
	private static final String TAG = IepLinkPop.class.getSimpleName();

	/**
	 * Stays null until filled from the body key, and toString then prints the text "null".
	 */
	@JSONField(fieldName = "body")
	public Body body;

	@Override
	public String toString() {
		// The printed label reads IepRequestService, so log lines from this class carry the same
		// prefix as that class.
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

		/**
		 * Nested object holding the assigned agent. Its id is a long here, while the Waiter in
		 * IepRequestService keeps id as a String.
		 */
		@JSONField(fieldName = "waiter")
		public Waiter waiter;

		@JSONField(fieldName = "url")
		public String url;

		@JSONField(fieldName = "leaveMsg")
		public boolean leaveMsg;
		
		@JSONField(fieldName = "chatCode")
		public int chatCode;
		
		@JSONField(fieldName = "group")
		public Group group;

		@Override
		public String toString() {
			// Leaves out group, so group settings never appear in this text; the waiter is printed
			// through Waiter.toString.
			return "Body [chatCode=" + chatCode + ", canChat=" + canChat
					+ ", leaveMsg=" + leaveMsg + ", lineup=" + lineup + ", sid="
					+ sid + ", lineupType=" + lineupType + ", lineupNo="
					+ lineupNo + ", waitNo=" + waitNo + ", muid=" + muid
					+ ", url=" + url + ", waiter=" + waiter + "]";
		}
	}

	/**
	 * Printed inside Body.toString, so its own toString decides how the agent appears there.
	 */
	public static class Waiter implements Serializable {

		private static final long serialVersionUID = -2361985104127154805L;

		@JSONField(fieldName = "id")
		public long id;

		@JSONField(fieldName = "userName")
		public String userName;

		@JSONField(fieldName = "groupId")
		public int groupId;

		@Override
		public String toString() {
			return "Waiter [userName=" + userName + ", id=" + id + ", groupId="
					+ groupId + "]";
		}

	}

	/**
	 * Has no toString override and Body.toString does not print it, so group data reaches log
	 * output only if it is printed on its own.
	 */
	public static class Group implements Serializable {
		private static final long serialVersionUID = 1L;

		@JSONField(fieldName = "welcomes")
		public String welcomes; // 欢迎用语

		@JSONField(fieldName = "serverTip")
		public String serverTip; // 服务提示

		@JSONField(fieldName = "offlineTip")
		public String offlineTip;

		@JSONField(fieldName = "id")
		public int id;

		@JSONField(fieldName = "name")
		public String name;

		@JSONField(fieldName = "leaveMsg")
		public boolean leaveMsg;

		@JSONField(fieldName = "seq")
		public int seq;
		
		@JSONField(fieldName = "waiterSeq")
		public String waiterSeq;
		
		@JSONField(fieldName = "venderId")
		public int venderId;
		
        /**
         * A boolean read from consultFree; the two service time fields that follow are kept as raw
         * strings and are never parsed into times here.
         */
        @JSONField(fieldName = "consultFree")
        public boolean consultFree; 
		
		//服务开始时间
        @JSONField(fieldName = "serveBeginTime")
        public String serveBeginTime; 
        //服务结束时间
        @JSONField(fieldName = "serveEndTime")
        public String serveEndTime;
		
	}

}
