package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.json.lowjson.JSONField;
import com.jd.mobiledd.sdk.message.IepBaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Chat list reply. body holds one entry per conversation, read from the "body" JSON array.
 */
public class IepChatList extends IepBaseMessage{
	/**
	 * 查询消息列表
	 */
	
	@JSONField(fieldName="body")
	public ArrayList<Body> body;
	
	public static class Brands implements Serializable {
		@JSONField(fieldName="brandName")
		public String brandName;
	}

	
	public static class Body implements Serializable {
		
		@JSONField(fieldName="id")
		public String id;
		
		@JSONField(fieldName="nickname")
		public String nickname;
		
		@JSONField(fieldName="avatarLocal")
		public String avatarLocal;
		
		@JSONField(fieldName="avatar")
		public String avatar;
		
		@JSONField(fieldName="text")
		public String text;
		
		@JSONField(fieldName="cs")
		public CharSequence cs = null;
	
		@JSONField(fieldName="type")
		public int type;//聊天类型
		
		@JSONField(fieldName="status")
		public int status;//客户聊天状态
		
		@JSONField(fieldName="msgStaus")
		public int msgStaus;//消息状态
		
		@JSONField(fieldName="datetime")
		public String datetime;
		
		@JSONField(fieldName="brandName")
		public String brandName;
		
		@JSONField(fieldName="venderName")
		public String venderName;
		
		@JSONField(fieldName="ts")
		public long ts;
		
		@JSONField(fieldName="brands")
		public ArrayList<Brands> brands;
		
		@JSONField(fieldName="unReadMsgNum")
		public int unReadMsgNum;//未读消息个数
		
		/**
		 * Entries are equal by id alone, so this entry's id must be non-null or the comparison
		 * throws. A null id on the other entry gives false.
		 */
		@Override
		public boolean equals(Object o) {
			if (o instanceof Body) {
				return id.equals(((Body) o).id);
			} else {
				// Objects that are not Body fall back to identity comparison.
				return super.equals(o);
			}
		}
	}
	
	
	
}
