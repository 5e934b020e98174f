/*
 * Offline request message: it carries only the base header fields and is serialized by
 * BaseMessage.toJson unchanged.
 */
package com.jd.mobiledd.sdk.message.request;

import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.message.BaseMessage;

public class TcpUpOffine extends BaseMessage{
	private static final long serialVersionUID = 1L;
	
	private static final String TAG = TcpUpOffine.class.getSimpleName();
	
	public  TcpUpOffine(){
	}


	/**
	 * 客户端下线请求
	 * @param id   消息ID
	 * @param aid  预留ID
	 * @param from 主账号
	 * @param to  目标账号
	 * @param type 消息类型
	 * @param version 协议版本
	 */
	public TcpUpOffine(String id,String aid,String from,String to,String type,String version){
	    super(id,aid,from,to,type,version);
	}

    /**
     * Short form for going offline: type is fixed to "m_offline", and to and version are left
     * null.
     */
    public TcpUpOffine(String msgid, String aid, String from) {
        super(msgid, aid, from, null, "m_offline", null);
    }
	
	@Override
	public String toString() {
		StringBuffer offineReq = new StringBuffer();
		offineReq.append("TcpUpOffine [");
		offineReq.append(", id=" + super.msg_id);
		offineReq.append(", aid=" + super.aid);
		offineReq.append(", from=" + super.from);
		offineReq.append(", to=" + super.to);
		offineReq.append(", type=" + super.type);
		offineReq.append(", version=" + super.version);
		offineReq.append("]"); 
		return offineReq.toString();
	}
	
    /**
     * Adds no fields of its own, so the JSON is exactly what the base message produces.
     */
    @Override
	public JSONObjectProxy toJson() {
		JSONObjectProxy object = super.toJson();
        return object;

	}
}
