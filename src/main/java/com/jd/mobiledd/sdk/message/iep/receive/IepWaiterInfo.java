package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.json.lowjson.JSONField;
import com.jd.mobiledd.sdk.message.IepBaseMessage;

import java.io.Serializable;

/**
 * 客服信息应答（m_waiter_info），body 为客服的资料。
 */
public class IepWaiterInfo extends IepBaseMessage {
	private static final long serialVersionUID = 1L;

	@JSONField(fieldName = "body")
	public Body body;

	public IepWaiterInfo() {
	}

	@Override
	public String toString() {
		return "IepWaiterInfo [body=" + body + ", code=" + code + ", msg=" + msg + ", type=" + type + "]";
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = 1L;

		@JSONField(fieldName = "id")
		public String id;

		@JSONField(fieldName = "nickname")
		public String nickname;

		@JSONField(fieldName = "avatar")
		public String avatar;

		public String avatarLocal;

		/** 1 京东客服，2 商家客服 */
		@JSONField(fieldName = "type")
		public int type;

		@JSONField(fieldName = "brandName")
		public String brandName;

		@JSONField(fieldName = "venderName")
		public String venderName;

		@JSONField(fieldName = "shopId")
		public String shopId;

		/** 商家的 400 电话 */
		@JSONField(fieldName = "p400")
		public String p400;

		/** 商家有手机店铺时为 true，可进店 */
		@JSONField(fieldName = "mshop")
		public boolean mshop;

		@Override
		public String toString() {
			return "Body [id=" + id + ", nickname=" + nickname + ", type=" + type + ", venderName=" + venderName
					+ ", shopId=" + shopId + "]";
		}
	}
}
