/*
 * Turns a JSON reply to a chat request into a TcpDownAskResult whose data holds how the session
 * was resolved, the queue details, an optional waiter and the group settings. parse builds a fresh
 * instance and copies the shared header fields parsed by BaseMessage into it. It then fills
 * AskResultData field by field from the "data" object. Waiter and Group are nested Serializable
 * holders owned by AskResultData. Failures are logged rather than thrown, so callers get an
 * instance back even when parsing fails, possibly only partly filled.
 */
package com.jd.mobiledd.sdk.message.receive;

import android.text.TextUtils;
import android.util.Log;

import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;

public class TcpDownAskResult extends BaseMessage {
    private static final String TAG = "TAG";
    private static final long serialVersionUID = 1L;
    public AskResultData data;
    
    public TcpDownAskResult() {
    }
    
    //chatCode取值：1.直接接通会话，2.转留言，3.跳转网页，4.排队，5.无客服
    public static final int ChatCode_Online= 1, ChatCode_OfflineMsg = 2, ChatCode_URL = 3, ChatCode_Lineup = 4, ChatCode_NoService = 5 ;
    
    /**
     * Returns a new object instead of filling this one, so the receiver serves only as a parser.
     * The base header fields are parsed by super.parse and copied over before the body is read.
     */
    @Override
    public BaseMessage parse(String jsonBody) {
        Log.d(TAG, "parse() ------>,"+jsonBody);
        TcpDownAskResult imBodyBaseMessage = new TcpDownAskResult();
        BaseMessage baseMsg = super.parse(jsonBody);
        imBodyBaseMessage.copyBaseField(imBodyBaseMessage, baseMsg);
        
        try {
            // 格式化成Json
            JSONObjectProxy jsonObject = new JSONObjectProxy(jsonBody);
            
          //取得body
            JSONObjectProxy bodyObject = null;
            // "data" may arrive as a nested object or as a JSON string holding an object; the
            // string form is parsed on this fallback path. If it is neither, bodyObject stays
            // null, the next field read throws into the outer catch, and the result keeps the
            // AskResultData created below with every field null.
            try {
                bodyObject = jsonObject.getJSONObject("data"); 
            } catch (Exception e) {
                String bodyStr = jsonObject.getStringOrNull("data");
                if(!TextUtils.isEmpty(bodyStr)) {
                    bodyObject = new JSONObjectProxy(bodyStr); 
                }
            }

            // Allocated before the first field read, so once the JSON body itself parses, data is
            // non-null even if reading the fields fails.
            imBodyBaseMessage.data = new AskResultData();
            imBodyBaseMessage.data.chatCode = bodyObject.getStringOrNull("chatCode");
            imBodyBaseMessage.data.canChat = bodyObject.getStringOrNull("canChat");
            imBodyBaseMessage.data.leaveMsg = bodyObject.getStringOrNull("leaveMsg");
            imBodyBaseMessage.data.lineup = bodyObject.getStringOrNull("lineup");
            imBodyBaseMessage.data.sid = bodyObject.getStringOrNull("sid");
            imBodyBaseMessage.data.lineupType = bodyObject.getStringOrNull("lineupType");
            imBodyBaseMessage.data.lineupNo = bodyObject.getStringOrNull("lineupNo");
            imBodyBaseMessage.data.waitNo = bodyObject.getStringOrNull("waitNo");
            imBodyBaseMessage.data.muid = bodyObject.getStringOrNull("muid");
            imBodyBaseMessage.data.url = bodyObject.getStringOrNull("url");
            
            // The waiter is optional: when "waiter" is absent, data.waiter stays null, which
            // AskResultData.toString checks for.
            JSONObjectProxy waiterObject = bodyObject.getJSONObjectOrNull("waiter"); 
            if(waiterObject != null) {
                imBodyBaseMessage.data.waiter = new Waiter();
                imBodyBaseMessage.data.waiter.userName = waiterObject.getStringOrNull("userName");
                imBodyBaseMessage.data.waiter.id = waiterObject.getStringOrNull("id");
                // groupId is read in its own try, so an exception while reading it leaves the
                // value at 0 and parsing continues.
                try{
                    imBodyBaseMessage.data.waiter.groupId = waiterObject.getIntOrNull("groupId");
                }catch(Exception e){
                    Log.e(TAG, "异常:", e);
                }
            }


            // Group is allocated before "group" is looked up with the non-OrNull getter. If that
            // lookup throws, the outer catch ends parsing and data.group keeps its default values
            // (0, null, false).
            imBodyBaseMessage.data.group = new Group();
            JSONObjectProxy groupObject = bodyObject.getJSONObject("group"); 
            // Each int or boolean group field has its own try, so an exception on one value leaves
            // just that field at its default while the rest are still read; the string reads are
            // not wrapped.
            try{
                imBodyBaseMessage.data.group.allocateModel = groupObject.getIntOrNull("allocateModel");
            }catch(Exception e){
                Log.e(TAG, "异常:", e);
            }
            imBodyBaseMessage.data.group.serverTip = groupObject.getStringOrNull("serverTip");
            imBodyBaseMessage.data.group.offlineTip = groupObject.getStringOrNull("offlineTip");
            imBodyBaseMessage.data.group.welcomes = groupObject.getStringOrNull("welcomes");
            try{
                imBodyBaseMessage.data.group.id = groupObject.getIntOrNull("id");
            }catch(Exception e){
                Log.e(TAG, "异常:", e);
            }
            imBodyBaseMessage.data.group.name = groupObject.getStringOrNull("name");
            imBodyBaseMessage.data.group.leaveMsg = groupObject.getStringOrNull("leaveMsg");
            try{
                imBodyBaseMessage.data.group.secondOp = groupObject.getIntOrNull("secondOp");
            } catch(Exception e) {
                Log.e(TAG, "异常:", e);
            }
            try{
                imBodyBaseMessage.data.group.seq = groupObject.getIntOrNull("seq");
            }catch(Exception e){
                Log.e(TAG, "异常:", e);
            }
            try{
                imBodyBaseMessage.data.group.shunt = groupObject.getBooleanOrNull("shunt");
            }catch(Exception e){
                Log.e(TAG, "异常:", e);
            }
        } catch (Exception e) {
            // Any exception not caught above ends parsing here and is only logged; fields assigned
            // before it are kept.
            Log.e(TAG, e.getMessage());
        }
        return imBodyBaseMessage;
    }
    
    /**
     * Body of an ask-result reply; every scalar value is kept as the raw string read by parse.
     */
    public static class AskResultData implements Serializable{

        private static final long serialVersionUID = 1L;
        public String chatCode;            //是否接通chat，取值见ChatCode_*常量
        public String canChat;             //能否转人工
        public String leaveMsg;            //留言文案
        public String lineup;              //排队文案
        public String sid;                 //建chat时的sid
        
        //队列类型：1.直接接入队列，2.转接产生的队列
        public String lineupType;      
        public String lineupNo;          //排队号
        public String waitNo;            //前面等待人数
        public String muid;              //排队的用户id
        public String url;               //跳转的网页地址
        public Group group;
        public Waiter waiter;

        public AskResultData() {
        }

        /**
         * Appends the waiter fields only when a waiter was parsed; the group is not included in
         * this text.
         */
        @Override
        public String toString() {
            StringBuffer body = new StringBuffer();
            body.append("Body [" + "chatCode = " + chatCode + ", canChat = " +
            		canChat + ", leaveMsg = " + leaveMsg + ", lineup = " + lineup
                    + ", name = "+ sid + ", lineupType = " +
                    lineupType  + ", lineupNo = " + lineupNo
                    + ", waitNo = " + waitNo + ", muid = " + muid + 
                    ", url = " + url + "]" );
            if (null != waiter) {
                body.append( ",waiter.userName" + waiter.userName +
                ",waiter.id" +waiter.id + ",waiter.groupId" 
                     + waiter.groupId  );
            }
            return body.toString();
        }
        
    }
    
    /**
     * Set only when the reply has a "waiter" object; groupId stays 0 when reading it throws.
     */
    public static class Waiter implements Serializable{

        private static final long serialVersionUID = -2361985104127154805L;
        public String userName;        //转接的接待人员名称
        public String id;                //转接的接待人员id
        public int groupId;              //转接的接待组id

        public Waiter() {
        }
    }
    
    /**
     * Settings of the serving group. id, allocateModel, secondOp, seq and shunt each keep their
     * default value when reading that one field throws.
     */
    public static class Group implements Serializable{

        private static final long serialVersionUID = 1L;
        public int allocateModel;          //抢单模式
        public String serverTip;           //客服欢迎提示语
        public String offlineTip;          //客服不在线提示语
        public int id;
        public String name;
        public String leaveMsg;           //留言文案
        public int secondOp;
        public String welcomes;            //欢迎语列表
        
        public int seq;                    //排列顺序
        public boolean shunt;              //客服是否分流
        
        public Group() {
        }

        @Override
        public String toString() {
            return "Group [allocateModel = " + allocateModel + ", serverTip = " + serverTip + ", offlineTip = " + offlineTip + 
                    ", id = " + id + ", name = " + name + ", leaveMsg = " + leaveMsg + 
                    ", secondOp = " + secondOp + ", seq = " + seq + ", shunt = " + shunt + "]";
        }
        
    }

}
