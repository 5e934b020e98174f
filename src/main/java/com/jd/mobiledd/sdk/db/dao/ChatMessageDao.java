/*
 * Stores chat messages in one SQLite table and maps its rows to and from ChatMessage objects, with
 * each conversation keyed by the owner user_pin plus venderId. One shared instance, built lazily
 * by getInst and dropped by clearInstance, holds the database handle taken from DBHelper, and each
 * query and update method first checks that this handle is open. Writes go through saveChatMsg and
 * the update and delete methods, most of them synchronized on the instance; the readers are not
 * synchronized. content and url are URL-encoded as UTF-8 when written and decoded when read back,
 * and the readers rebuild a full ChatMessage column by column. Database errors are caught and
 * logged, so callers see failure only as a default return such as -1, 0, null or an empty string.
 */
package com.jd.mobiledd.sdk.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.EnumMessageDirection;
import com.jd.mobiledd.sdk.message.EnumMessageReadStatus;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetProduct;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 聊天消息表操作类
 *
 */
public class ChatMessageDao {
    
    private static final String TAG = ChatMessageDao.class.getName();
    /** 表名 */
    private static final String TABLE_CHAT_MESSAGE = "_CHAT_MESSAGE_";//聊天消息表

    /**
     * Shared instance set by getInst and reset by clearInstance; it is public, so other code can
     * also read or replace it directly.
     */
    public static ChatMessageDao inst;
    /**
     * Handle taken once from DBHelper when the instance is built and never refreshed, so if
     * DBHelper later hands out a different handle, this instance keeps using the old one until
     * clearInstance and a new getInst call.
     */
    private SQLiteDatabase db;

    /**
     * Package-private, so code outside the package gets an instance only through getInst; this
     * form asks DBHelper for its handle without a Context.
     */
    ChatMessageDao(){
        db = DBHelper.getInst().getDb();
    }

    /**
     * Passes the Context through to DBHelper.getInst(context) and keeps whatever handle that
     * returns.
     */
    ChatMessageDao(Context context){
        db = DBHelper.getInst(context).getDb();
    }

    /**
     * Builds the shared instance on the first call and returns the same object afterwards.
     * Whichever getInst overload runs first decides how DBHelper is reached, because later calls
     * find inst already set and do not rebuild it.
     */
    public synchronized static ChatMessageDao getInst() {
        if (null == inst) {
            synchronized (ChatMessageDao.class) {
                if (null == inst) {
                    inst = new ChatMessageDao();
                }
            }
        }
        return inst;
    }

    /**
     * Same lazy build as getInst(), but the Context reaches DBHelper only when no instance exists
     * yet; once inst is set, the context argument has no effect.
     */
    public synchronized static ChatMessageDao getInst(Context context) {
        if (null == inst) {
            synchronized (ChatMessageDao.class) {
                if (null == inst) {
                    inst = new ChatMessageDao(context);
                }
            }
        }
        return inst;
    }

    /**
     * Only forgets the shared instance: db is not closed, and the next getInst builds a new object
     * with a fresh handle from DBHelper, while code still holding the old object keeps its old
     * handle.
     */
    public static void clearInstance() {
        inst = null;
    }

    /**
     * 创建所有消息表
     *
     * @param db
     */
    public static void createChatMsgTable(SQLiteDatabase db){
        // Static and working on the db argument rather than the instance handle, so it can run
        // before any instance exists. IF NOT EXISTS makes repeated calls no-ops, which also means
        // an existing table keeps its old column set; a new column has to be added by other means.
        // user_pin uses COLLATE NOCASE, so its equality tests ignore letter case ('Abc' matches
        // 'abc'). productName, productPrice and productImg declare no type, so SQLite stores their
        // values as given.
        if (null != db && db.isOpen()) {
            // 聊天的消息表
            db.execSQL("CREATE table IF NOT EXISTS " + TABLE_CHAT_MESSAGE + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "user_pin TEXT COLLATE NOCASE, " +
                    "msg_id TEXT," +
                    "aid TEXT," +
                    "from_app TEXT," +
                    "from_pin TEXT," +
                    "from_client_type TEXT," +
                    "to_app TEXT," +
                    "to_pin TEXT," +
                    "to_client_type TEXT," +
                    "type TEXT," +
                    "ver TEXT," +
                    "len INTEGER," +
                    "datetime TEXT," +
                    "mid TEXT," +
                    "gid TEXT," +
                    "lang TEXT," +
                    "msg_type TEXT," +
                    "content TEXT," +
                    "style TEXT," +
                    "url TEXT," +
                    "width TEXT," +
                    "height TEXT," +
                    "thumbnail TEXT," +
                    "duration INTEGER," +
                    "format TEXT," +
                    "title TEXT," +
                    "image TEXT," +
                    "desc TEXT," +
                    "name TEXT," +
                    "size INTEGER," +
                    "keyWordPrompt TEXT," +
                    "urlPrompMap TEXT," +
                    "groupId TEXT," +
                    "venderId TEXT," +
                    "pid TEXT," +
                    "orderId TEXT," +
                    "entry TEXT," +
                    "msg_direction INTEGER," +
                    "msg_status INTEGER," +
                    "msg_send_status INTEGER," +
                    "file_path TEXT," +
                    "eva_result TEXT," +
                    "eva_result_status TEXT," +
                    "eva_pos INTEGER," +
                    "productName," +
                    "productPrice," +
                    "productImg," +
                    "RESERVED_WORD1 TEXT, " +
                    "RESERVED_WORD2 TEXT, " +
                    "RESERVED_WORD3 TEXT)");
        }
    }

    /**
     * 判断数据库是否已打开
     *
     * @return
     */
    private boolean isDBOpen(){
        // Gate used before every statement here; on false it only logs, and each caller then falls
        // back to its own default return value.
        if (null != db && db.isOpen()) {
            return true;
        } else {
            Log.e(TAG, "isDBOpen() >>><<< db == null or !db.isOpen()");
            return false;
        }
    }

    /**
     * 保存单个消息记录
     *
     * @param msg  保存传入消息
     */
    public synchronized String saveChatMsg(String pin, Object msg){
        // Inserts one row owned by pin. Only a ChatMessage is stored; any other type leaves sql
        // null, so nothing is written and null is returned. For a ChatMessage the returned id does
        // not prove a row was written, because the insert can still fail afterwards.
        Log.d(TAG, "DBHelper.saveChatMsg() ---->, pin:" + pin + ", msg: " + msg);
        // Stays null unless msg is a ChatMessage; it is then set from the message id before any
        // database work.
        String tmp = null;
        if(TextUtils.isEmpty(pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            // The database must be open and msg non-null; an empty pin was already rejected above
            // with only a log line.
            if (isDBOpen() && null != pin && null != msg) {
                String sql = null;
                Object[] value = null;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date();
                formatter.format(curDate);
                if (msg instanceof ChatMessage){
                    ChatMessage temp = (ChatMessage) msg;
                    // The id is taken before the value array is built, so an encoding failure or a
                    // failed insert below still returns this id although no row exists.
                    tmp = temp.id;

                    // The column list, the placeholders and the value array are matched purely by
                    // position, so adding a column means changing all three in the same order.
                    // type, eva_result, eva_result_status, eva_pos and the reserved columns are
                    // not set, so a new row starts with NULL there.
                    sql = "INSERT INTO " + TABLE_CHAT_MESSAGE
                            + "(user_pin,msg_id,aid,from_app,from_pin,from_client_type,to_app, to_pin,to_client_type,ver,len,datetime,mid,gid,lang,msg_type,content,style,url,width,height,thumbnail,duration,format,title,image,desc,name,size,keyWordPrompt,urlPrompMap,groupId,venderId,pid,orderId,entry,productName,productPrice,productImg,msg_direction,msg_status,msg_send_status,file_path)"
                            + " VALUES (?,?,?,?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                    // Only UnsupportedEncodingException is caught here; a null from, to, body or
                    // body.chatinfo raises a NullPointerException that is not caught and leaves
                    // this method.
                    try {
                        // Empty content or url is stored as is; otherwise it is URL-encoded as
                        // UTF-8, so 'a b&c' is stored as 'a+b%26c' and the readers' URLDecoder
                        // step turns it back. Product columns get '' when mgProductBody is null.
                        // file_path falls back to thumbnailPath when file_path is empty. The three
                        // enums are stored as their int value().
                        value = new Object[]{
                                pin,
                                temp.id,
                                temp.aid,
                                temp.from.app,
                                temp.from.pin,
                                temp.from.clientType,
                                temp.to.app,
                                temp.to.pin,
                                temp.to.clientType,
                                temp.ver,
                                temp.len,
                                temp.datetime,
                                temp.mid,
                                temp.gid,
                                temp.lang,
                                temp.body.type,
                                TextUtils.isEmpty(temp.body.content) ? temp.body.content : URLEncoder.encode(temp.body.content, "utf-8"),
                                temp.body.style,
                                TextUtils.isEmpty(temp.body.url) ? temp.body.url : URLEncoder.encode(temp.body.url, "utf-8"),
                                temp.body.width,
                                temp.body.height,
                                temp.body.thumbnail,
                                temp.body.duration,
                                temp.body.format,
                                temp.body.title,
                                temp.body.image,
                                temp.body.desc,
                                temp.body.name,
                                temp.body.size,
                                temp.body.keyWordPrompt,
                                temp.body.urlPrompMap,
                                temp.body.chatinfo.groupId,
                                temp.body.chatinfo.venderId,
                                temp.body.chatinfo.pid,
                                temp.body.chatinfo.orderId,
                                temp.body.chatinfo.entry,
                                temp.mgProductBody != null ? temp.mgProductBody.name : "",
                                temp.mgProductBody != null ? temp.mgProductBody.price2 : "",
                                temp.mgProductBody != null ? temp.mgProductBody.imgurl : "",
                                temp.msg_direction.value(),
                                temp.messageReadStatus.value(),
                                temp.messageSendStatus.value(),
                                TextUtils.isEmpty(temp.file_path) ? temp.thumbnailPath : temp.file_path
                        };

                    } catch (UnsupportedEncodingException e) {
                        // value stays null after this, so the check below skips the insert while
                        // tmp still holds the id.
                        e.printStackTrace();
                    }
                }
                // Both are non-null only when msg was a ChatMessage and the encoding step
                // finished.
                if (null != sql && null != value) {
                    try {
                        // mid is bound as a long into a TEXT column, so SQLite keeps its decimal
                        // text; the readers parse it back with Long.parseLong and IsRepeatedMsg
                        // compares it with String.valueOf(mid).
                        db.execSQL(sql, value);
                    } catch (Exception e) {
                        // A failed insert is only logged; the caller still receives the id set
                        // above.
                        Log.e(TAG, "saveChatMsg出错 ", e);
                    } finally {
                    }
                }
            }
        }
        return tmp;
    }
    
    /**
     * 获取未读消息条数
     * 
     * @return 未读消息条数
     */
    public int getUnreadChatMsgNumber(String pin) {
        // Counts incoming (msg_direction 1) unread rows over all conversations of pin.
        // COUNT(msg_id) skips rows whose msg_id is NULL. Returns 0 for an empty pin, a closed
        // database or any query error, so 0 does not prove there is nothing unread.
        Log.d(TAG, "DBHelper.getUnreadChatMsgNumber() ---->,pin" + pin);
        int count = 0;
        Cursor c = null;
        if(TextUtils.isEmpty(pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    String sql = "SELECT COUNT(msg_id) FROM " + TABLE_CHAT_MESSAGE
                            + " WHERE user_pin=?  AND msg_status=? " + " AND msg_direction=1";
                    // sql 中的参数，按照顺序依次匹配args
                    c = db.rawQuery(sql, new String[] { pin, String.valueOf(EnumMessageReadStatus.UNREAD.value()) });
                    // COUNT always produces one row, so the loop body runs once and leaves that
                    // single value in count.
                    while (c.moveToNext()) {
                        count = c.getInt(0);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "DBHelper.getUnreadChatMsgNumber()异常:", e);
                } finally {
                    // The cursor is closed even when rawQuery or getInt threw, so no cursor is
                    // left open after an error.
                    if (null != c) {
                        c.close();
                    }
                }
            }
        }
        return count;
    }
    
    /**
     * 获取与某个商家的未读消息条数
     * 
     * @return 未读消息条数
     */
    public int getUnreadChatMsgNumber_chatList(String pin,String to_pin) {
        // Same unread count as getUnreadChatMsgNumber, narrowed to one conversation. to_pin is
        // matched against the venderId column, not the to_pin column; every per-conversation
        // method here keys a conversation by user_pin plus venderId.
        Log.d(TAG, "DBHelper.getUnreadChatMsgNumber() ---->,pin" + pin);
        int count = 0;
        Cursor c = null;
        if(TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    String sql = "SELECT COUNT(msg_id) FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=?  AND venderId=?" +
                            " AND msg_status=? AND msg_direction=1";
                    // sql 中的参数，按照顺序依次匹配args
                    c = db.rawQuery(sql, new String[] { pin, to_pin, String.valueOf(EnumMessageReadStatus.UNREAD.value())});
                    while (c.moveToNext()) {
                        count = c.getInt(0);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "DBHelper.getUnreadChatMsgNumber()异常:", e);
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            }
            // This result log runs only for non-empty arguments, after the cursor is closed.
            Log.d(TAG, "DBHelper.getUnreadChatMsgNumber() <----,count:" + count);
        }
        return count;
    }
    
    /**
     * 获取消息条数
     * 
     * @return 消息条数
     */
    public int getChatMsgNumber(String pin,String to_pin) {
        // Counts every row of the conversation whatever its direction, read state or send status,
        // drafts included, so it can be higher than the number of rows getChatMsgLimit will page
        // through, which drops msg_send_status 3.
        Log.d(TAG, "DBHelper.getUnreadChatMsgNumber() ---->,pin" + pin);
        int count = 0;
        Cursor c = null;
        if(TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    String sql = "SELECT COUNT(msg_id) FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=? and venderId=?";
                    // sql 中的参数，按照顺序依次匹配args
                    c = db.rawQuery(sql, new String[] { pin, to_pin});
                    while (c.moveToNext()) {
                        count = c.getInt(0);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "DBHelper.getUnreadChatMsgNumber()异常:", e);
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            }
        }
        return count;
    }

    /**
     * 根据消息id删除聊天消息
     * 
     * @param msg_id
     * @return 删除的行数，失败为-1
     */
    public synchronized int deleteChatMsg(String msg_id) {
        // Removes every row with this msg_id across all owners and conversations. Returns the
        // number of rows removed, 0 when none matched, and -1 when the database is closed or
        // delete throws, so 0 and -1 mean different things to the caller.
        Log.d(TAG, "DBHelper.deleteChatMsg() ---->");
        // -1 is the result whenever the delete is not reached or fails.
        int tmp = -1;
        if (isDBOpen()) {
            try {
                // 删除
                tmp = db.delete(TABLE_CHAT_MESSAGE, "msg_id =?", new String[] { msg_id });
            } catch (Exception e) {
                Log.e(TAG, "deleteChatMsg(), 异常: " + e.toString());
                tmp = -1;
            } finally {
            }
        }
        return tmp;
    }

    /**
     * 根据消息类型删除聊天消息
     *
     * @param msg_type
     */
    public synchronized void deleteChatMsgByKind(String msg_type) {
        // Deletes every row of the given msg_type for all owners at once. execSQL reports no row
        // count, so the caller cannot tell whether anything was removed, and a null msg_type
        // removes nothing because msg_type=NULL is never true in SQL.
        Log.d(TAG, "------ deleteChatMsgAboutJimi(). msg_type: " + msg_type + " ------>");
        if (isDBOpen()) {
            try {
                db.execSQL("DELETE FROM " + TABLE_CHAT_MESSAGE + " WHERE msg_type=?", new Object[] { msg_type });
            } catch (Exception e) {
                Log.e(TAG, "deleteChatMsgByKind(), 异常: " + e.toString());
            } finally {
            }
        }
        Log.d(TAG, "<------ deleteChatMsgAboutJimi() ------");
    }
    
    /**
     * 根据消息id删除聊天消息
     * 
     * @param msg_ids
     * @return 最后一次删除的行数，失败为-1
     */
    public int  deleteChatMsg(ArrayList<String> msg_ids) {
        // All deletes run in one transaction, so after any exception none of them are kept. Unlike
        // the single-id delete this method is not synchronized. The result is only the count from
        // the last delete: ids [a, b] removing 1 row and then 0 rows returns 0. An empty list
        // commits an empty transaction and returns -1, the same value as a failure.
        Log.d(TAG, "DBHelper.deleteChatMsg() ---->");
        int tmp = -1;
        if (isDBOpen()) {
            try {
                // 设置事务
                db.beginTransaction();
                // A null list throws here; the catch turns that into -1, and since the transaction
                // was not marked successful, nothing is committed.
                for (String msg_id : msg_ids) {

                  // 删除
                  tmp = db.delete(TABLE_CHAT_MESSAGE, "msg_id =?", new String[] {msg_id });
                }
                // 设置事务标志为成功，当结束事务时就会提交事务
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // 失败时不提交，事务在下面结束
                Log.e(TAG, "deleteChatMsg(), 异常: " + e.toString());
                // setTransactionSuccessful was never reached, so endTransaction in the finally
                // block rolls back any rows already deleted in this loop.
                tmp = -1;
            } finally {
               
                try {
                    // The open and inTransaction checks skip endTransaction when the handle is
                    // gone or beginTransaction itself failed, so the cleanup adds no second error.
                    if (null != db && db.isOpen() && db.inTransaction()) {
                        // 该方法若在beginTransaction()前调用，则会抛出异常
                        db.endTransaction(); // 事务提交（在一个事务中，只有当setTransactionSuccessful() 标志事务已经成功了，然后endTransaction() 方法才会提交事务。）
                    }
                } catch (Exception e) {
                    // A failure while ending the transaction is logged only; tmp keeps whatever
                    // value it had.
                    Log.d(TAG, "deleteChatMsg()>>><<< 关闭事务失败");
                }
            }
        }
        return tmp;
    }
    
    /**
     * 根据用用户pin全部删除聊天消息(清除当前用户的所有消息)
     * 
     * @param pin
     * @return 删除的行数，失败为-1
     */
    public synchronized int deleteChatMsgCurrentUser(String pin) {
        // Removes every row owned by pin in all conversations; because user_pin is NOCASE, a pin
        // differing only in letter case is removed too. Returns the row count, or -1 for an empty
        // pin, a closed database or an error.
        Log.d(TAG, "DBHelper.deleteChatMsgCurrentUser() ---->,pin:" + pin);
        int tmp = -1;
        if (TextUtils.isEmpty(pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    // 删除
                    tmp = db.delete(TABLE_CHAT_MESSAGE, "user_pin =?", new String[] { pin });
                } catch (Exception e) {
                    Log.e(TAG, "deleteChatMsgCurrentUser(), 异常: " + e.toString());
                    tmp = -1;
                } finally {
                }
            }
        }
        return tmp;
    }

    /**
     * 根据用用户pin全部删除聊天消息(清除两人会话)
     * 
     * @param pin
     * @param to_pin
     * @return 删除的行数，失败为-1
     */
    public synchronized int deleteChatMsgOfAConversation(String pin,String to_pin) {
        // Removes the whole conversation keyed by pin and venderId, whatever the direction, read
        // state or send status, so any stored draft for that conversation goes as well.
        Log.d(TAG, "DBHelper.deleteChatMsgOfAConversation() ---->,pin:" + pin);
        int tmp = -1;
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    // 删除
                    tmp = db.delete(TABLE_CHAT_MESSAGE, "user_pin =? and venderId=?", new String[] { pin,to_pin});

                } catch (Exception e) {
                    Log.e(TAG, "deleteChatMsgOfAConversation(), 异常: " + e.toString());
                    tmp = -1;
                } finally {
                }
            }
        }
        return tmp;
    }
    /**
     * 根据用用户pin全部删除聊天消息(清除草稿)
     * 
     * @param pin
     * @param to_pin
     * @param isDraft
     * @return 删除的行数，失败为-1
     */
    public synchronized int deleteDraftChatMsg(String pin,String to_pin,int isDraft) {
        // Removes only the conversation rows whose msg_send_status equals isDraft;
        // getRecentChatMsgDraft finds drafts by the same column, so both must be given the same
        // value to agree. Returns the row count or -1.
        Log.d(TAG, "DBHelper.deleteDraftChatMsg() ---->,pin:" + pin);
        int tmp = -1;
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    // 删除
                    tmp = db.delete(TABLE_CHAT_MESSAGE, "user_pin =? and venderId=? and msg_send_status=?",
                            new String[] { pin,to_pin,String.valueOf(isDraft)});

                } catch (Exception e) {
                    Log.e(TAG, "deleteChatMsgOfAConversation(), 异常: " + e.toString());
                    tmp = -1;
                } finally {
                }
            }
        }
        return tmp;
    }

    /**
     * 把正在发送的消息的发送状态更新为失败
     *
     * @param pin
     * @param to_pin
     * @param msgType 不更新的消息类型
     */
    public synchronized void updateProgressToSendFailChatMsg(String pin, String to_pin,String msgType) {
        // Marks outgoing rows (msg_direction 0) of the conversation that are still MSG_SENDING as
        // MSG_FAILED, leaving rows of type msgType untouched. Rows whose msg_type is NULL are
        // never changed, and a null msgType changes nothing, since a <> comparison with NULL is
        // never true in SQL.
        Log.d(TAG, "DBHelper.updateProgressToSendFailChatMsg() ---->");
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    // Parameters bind in order: new status, current status, pin, venderId, then
                    // the excluded message type.
                    db.execSQL("UPDATE " + TABLE_CHAT_MESSAGE + " SET msg_send_status=? WHERE msg_send_status=? " +
                            "AND msg_direction=0 AND user_pin=? and venderId=? " +
                            "and msg_type<>? " ,
                            new String[]{
                                    String.valueOf(EnumMessageSendStatus.MSG_FAILED.value()),
                                    String.valueOf(EnumMessageSendStatus.MSG_SENDING.value()),
                                    pin,
                                    to_pin,
                                    msgType
                            });
                } catch (Exception e) {
                    Log.e(TAG, "updateProgressToSendFailChatMsg()异常:", e);
                } finally {

                }
            }
        }
    }
    
    /**
     * 根据用用户msgId把评价结果改变
     * 
     * @param pin
     * @param to_pin
     * @param msgId
     * @param evaluation_result
     */
    public synchronized void updateEvaRes(String pin, String to_pin,String msgId, String evaluation_result) {
        // Writes eva_result for one message of one conversation. msgId, pin and venderId must all
        // match, so a message stored under another venderId is not touched, and no row count comes
        // back to show whether anything matched. selectEvaRes reads this column back.
        Log.d(TAG, "DBHelper.updateEvaRes() ---->");
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    db.execSQL(
                            "UPDATE " + TABLE_CHAT_MESSAGE + " SET eva_result=? WHERE  user_pin=? and venderId=? and msg_id=? ",
                            new String[]{evaluation_result, pin, to_pin, msgId});
                } catch (Exception e) {
                    Log.e(TAG, "updateEvaRes()异常:", e);
                } finally {

                }
            }
        }
    }


    /**
     * 根据用用户msgId把评价结果状态改变
     *
     * @param pin
     * @param to_pin
     * @param msgId
     * @param evaluation_result_status
     */
    public synchronized void updateEvaResult(String pin, String to_pin,String msgId, String evaluation_result_status) {
        // Same row match as updateEvaRes, but writes eva_result_status, which selectEvaResult
        // reads back and which getChatMsgLimit and the other row readers copy into
        // eva_result_status.
        Log.d(TAG, "DBHelper.updateEvaRes() ---->");
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    db.execSQL(
                            "UPDATE " + TABLE_CHAT_MESSAGE + " SET eva_result_status=? WHERE  user_pin=? and venderId=? and msg_id=? ",
                            new String[]{evaluation_result_status, pin, to_pin, msgId});
                } catch (Exception e) {
                    Log.e(TAG, "updateEvaRes()异常:", e);
                } finally {

                }
            }
        }
    }

    /**
     * 根据用用户msgId把评价档位改变
     * 
     * @param pin
     * @param to_pin
     * @param msgId
     * @param pos
     */
    public synchronized void updateEvaPos(String pin, String to_pin, String msgId, int pos) {
        // Stores the evaluation position; an Object[] is used so pos binds as an integer rather
        // than text. selectEvaResPos turns a stored 0 into 5, so writing 0 reads back the same as
        // writing 5.
        Log.d(TAG, "DBHelper.updateEvaPos() ---->");
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    db.execSQL(
                            "UPDATE " + TABLE_CHAT_MESSAGE + " SET eva_pos=? WHERE  user_pin=? and venderId=? and msg_id=? ",
                            new Object[]{pos, pin, to_pin, msgId});
                } catch (Exception e) {
                    Log.e(TAG, "updateEvaPos()异常:", e);
                } finally {

                }
            }
        }
    }
    
    /**
     * 根据用用户msgId查询评价结果
     * 
     * @param pin
     * @param to_pin
     * @param msgId
     * @return 评价结果
     */
    public String selectEvaRes(String pin, String to_pin,String msgId) {
        // Reads eva_result of the row matching pin, venderId and msgId. If several rows match, the
        // loop keeps the value of the last one; with no match, an empty pin or a closed database
        // it returns ''. The column is found by name, so the SELECT * column order does not
        // matter.
        Log.d(TAG, "DBHelper.selectEvaRes() ---->,pin" + pin);
        String res = "";
        Cursor cursor = null;
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    String sql = "SELECT * FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=? AND venderId=?" +
                            " AND msg_id=?";
                    // sql 中的参数，按照顺序依次匹配args
                    cursor = db.rawQuery(sql, new String[]{pin, to_pin, msgId});
                    // Each pass overwrites res, so only the final matching row decides the result.
                    while (cursor.moveToNext()) {
                        res = cursor.getString(cursor.getColumnIndex("eva_result"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "DBHelper.selectEvaRes()异常:", e);
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        }
        return res;
    }

    /**
     * 根据用用户msgId查询评价结果状态
     *
     * @param pin
     * @param to_pin
     * @param msgId
     * @return 评价结果状态
     */
    public String selectEvaResult(String pin, String to_pin,String msgId) {
        // Same lookup as selectEvaRes, but returns eva_result_status, the value written by
        // updateEvaResult; '' again stands for no match or failure.
        Log.d(TAG, "DBHelper.selectEvaRes() ---->,pin" + pin);
        String res = "";
        Cursor cursor = null;
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    String sql = "SELECT * FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=? AND venderId=?" +
                            " AND msg_id=?";
                    // sql 中的参数，按照顺序依次匹配args
                    cursor = db.rawQuery(sql, new String[]{pin, to_pin, msgId});
                    while (cursor.moveToNext()) {
                        res = cursor.getString(cursor.getColumnIndex("eva_result_status"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "DBHelper.selectEvaRes()异常:", e);
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        }
        return res;
    }

    /**
     * 根据用用户msgId查询评价档位，未设置时为5
     * 
     * @param pin
     * @param opPin
     * @param msgId
     * @return 评价档位
     */
    public int selectEvaResPos(String pin, String opPin, String msgId) {
        // Default 5 covers an empty pin or opPin, a closed database, no matching row and a stored
        // 0. Example: a row with eva_pos 3 returns 3, a row with eva_pos 0 returns 5.
        Log.d(TAG, "DBHelper.selectEvaResPos() ---->,pin" + pin);
        int res = 5;
        Cursor cursor = null;
        if(TextUtils.isEmpty(pin) || TextUtils.isEmpty(opPin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    String sql = "SELECT * FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=? AND venderId=?" +
                            " AND msg_id=?";
                    // sql 中的参数，按照顺序依次匹配args
                    cursor = db.rawQuery(sql, new String[] { pin, opPin, msgId });
                    while (cursor.moveToNext()) {
                        res = cursor.getInt(cursor.getColumnIndex("eva_pos"));
                        // 0 is what a row shows before updateEvaPos has stored a position, so it
                        // is read as the default 5.
                        if(res==0){
                            res = 5;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "DBHelper.selectEvaResPos()异常:", e);
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        }
        return res;
    }
    
    
    /**
     * 根据聊天消息id更新mid和发送状态
     * 
     * @param msg_id
     * @param mid
     * @param sendState
     */
    public synchronized void updateChatMsgSendState(String msg_id, long mid, int sendState) {
        // Sets mid and msg_send_status on every row with this msg_id, across owners and
        // conversations; sendState is stored as given and not checked against
        // EnumMessageSendStatus.
        Log.i(TAG, "updateChatMsgState --->, msd_id:" + msg_id + ", sendState:" + sendState);
        if (isDBOpen()) {
            try {
                db.execSQL("UPDATE " + TABLE_CHAT_MESSAGE + " SET mid=? , " + "msg_send_status= ?  WHERE msg_id = ? ", new Object[] {mid, sendState, msg_id });
            } catch (Exception e) {
                Log.e(TAG, "updateChatMsgState,操作数据库出错: " + e.toString());
            } finally {
            }
        }
    }
    
    /**
     * 更新评价消息
     * 
     * @param pin
     * @param to_pin
     * @param msgType 新的消息类型
     * @param msg_type 原消息类型
     * @param eva
     */
    public synchronized void updateChatMsgEva(String pin,String to_pin,String msgType, String msg_type, String eva) {
        // Retypes conversation rows from msg_type to msgType, skipping rows whose eva_result
        // equals eva; rows with a NULL eva_result are skipped too, because <> NULL is never true.
        // Unlike the other conversation updates it does not reject an empty pin or to_pin first.
        Log.d(TAG, "DBHelper.updateChatMsgSendState() ---->");
        if (isDBOpen()) {
            try {
                db.execSQL("UPDATE " + TABLE_CHAT_MESSAGE + " SET msg_type=? WHERE msg_type =? AND eva_result <>? AND user_pin=? AND venderId=?", new Object[] { msgType,
                        msg_type, eva, pin, to_pin });
            } catch (Exception e) {
                Log.e(TAG, "updateChatMsgEva,操作数据库出错: " + e.toString());
            } finally {
            }
        }
    }
    
    /**
     * 根据聊天消息id更新mid
     * 
     * @param mid
     * @param msgId
     */
    public synchronized void updateChatMsgMid(long mid,String msgId) {
        // Sets mid on all rows with msgId; the long becomes decimal text in the TEXT column, the
        // same form saveChatMsg stores and IsRepeatedMsg compares against.
        Log.d(TAG, "DBHelper.updateChatMsgSendState() ---->");
        if (isDBOpen()) {
            try {
                db.execSQL("UPDATE " + TABLE_CHAT_MESSAGE + " SET mid=? where msg_id =?", new Object[] { mid,msgId
                   });
            } catch (Exception e) {
                Log.e(TAG, "updateChatMsgEva,操作数据库出错: " + e.toString());
            } finally {
            }
        }
    }
    
    /**
     * 把所有未读的聊天改成已读
     * 
     * @param pin
     */
    public synchronized void updateChatMsgUnreadStatetoReadState(String pin, String to_pin) {
        // Moves only incoming unread rows of the conversation to READ, which lowers both unread
        // counts and empties getChatMsgUnRead for it; outgoing rows keep their status.
        Log.d(TAG, "DBHelper.updateChatMsgUnreadStatetoReadState() ---->,pin:" + pin + ",opPin" + to_pin);
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    db.execSQL("UPDATE " + TABLE_CHAT_MESSAGE + " SET msg_status=? WHERE msg_status=? " +
                            "AND msg_direction=1 AND user_pin=? and venderId=?",
                            new String[]{String.valueOf(EnumMessageReadStatus.READ.value()), String.valueOf(EnumMessageReadStatus.UNREAD.value()), pin, to_pin});
                } catch (Exception e) {
                    Log.e(TAG, "updateChatMsgUnreadStatetoReadState,操作数据库异常: " + e.toString());
                } finally {
                }
            }
        }
    }

    /**
     * 根据消息id更新消息
     * 
     * @param msg_id
     * @param entity
     */
    public synchronized void updateChatMsg(String msg_id, Object entity) {
        // Overwrites the stored fields of every row with this msg_id from entity, using the same
        // URL encoding and file_path fallback as saveChatMsg. user_pin, msg_id, type, the product
        // columns and the evaluation columns are left as they are; product data changes through
        // updateChatMsgProduct. A non-ChatMessage entity is ignored.
        if (entity instanceof ChatMessage){
            ChatMessage inst = (ChatMessage) entity;
            if (isDBOpen()) {
                try {
                    // Values follow the SET list position by position, with msg_id last for the
                    // WHERE clause. A null from, to, body or chatinfo, or an encoding error,
                    // throws before execSQL runs, so the catch logs it and the row stays
                    // unchanged.
                    db.execSQL("UPDATE " + TABLE_CHAT_MESSAGE + " SET aid=?,from_app=?,from_pin=?,from_client_type=?,to_app=?,to_pin=?," +
                                    "to_client_type=?,ver=?,len=?,datetime=?,mid=?,gid=?,lang=?,msg_type=?,content=?,style=?," +
                                    "url=?,width=?,height=?,thumbnail=?,duration=?,format=?,title=?,image=?,desc=?,name=?,size=?," +
                                    "keyWordPrompt=?,urlPrompMap=?,groupId=?,venderId=?,pid=?,orderId=?,entry=?," +
                                    "msg_direction=?,msg_status=?,msg_send_status=?,file_path=?" +
                                    " WHERE msg_id = ?"
                            , new Object[]{
                                    inst.aid,
                                    inst.from.app,
                                    inst.from.pin,
                                    inst.from.clientType,
                                    inst.to.app,
                                    inst.to.pin,
                                    inst.to.clientType,
                                    inst.ver,
                                    inst.len,
                                    inst.datetime,
                                    inst.mid,
                                    inst.gid,
                                    inst.lang,
                                    inst.body.type,
                                    TextUtils.isEmpty(inst.body.content)?inst.body.content:URLEncoder.encode(inst.body.content,"utf-8"),
                                    inst.body.style,
                                    TextUtils.isEmpty(inst.body.url)?inst.body.url:URLEncoder.encode(inst.body.url,"utf-8"),
                                    inst.body.width,
                                    inst.body.height,
                                    inst.body.thumbnail,
                                    inst.body.duration,
                                    inst.body.format,
                                    inst.body.title,
                                    inst.body.image,
                                    inst.body.desc,
                                    inst.body.name,
                                    inst.body.size,
                                    inst.body.keyWordPrompt,
                                    inst.body.urlPrompMap,
                                    inst.body.chatinfo.groupId,
                                    inst.body.chatinfo.venderId,
                                    inst.body.chatinfo.pid,
                                    inst.body.chatinfo.orderId,
                                    inst.body.chatinfo.entry,
                                    inst.msg_direction.value(),
                                    inst.messageReadStatus.value(),
                                    inst.messageSendStatus.value(),
                                    TextUtils.isEmpty(inst.file_path)?inst.thumbnailPath:inst.file_path,
                                    msg_id
                            });
                } catch (Exception e) {
                    Log.e(TAG, "updateChatMsg,操作数据库出错: " + e.toString());
                    // Logs the handle and the message's toString so the failing data can be seen.
                    Log.e(TAG, db.toString()+"  " + inst.toString());
                } finally {
                }
            }

        }
    }

    /**
     * 根据消息id更新商品信息
     *
     * @param msg_id
     * @param entity
     */
    public synchronized void updateChatMsgProduct(String msg_id, Object entity) {
        // Writes only productName, productPrice and productImg for msg_id. A null mgProductBody
        // throws inside the try and is logged, leaving the row unchanged; a non-ChatMessage entity
        // is ignored.
        if (entity instanceof ChatMessage){
            ChatMessage inst = (ChatMessage) entity;
            if (isDBOpen()) {
                try {
                    db.execSQL("UPDATE " + TABLE_CHAT_MESSAGE + " SET productName=?,productPrice=?,productImg=?" +
                                    " WHERE msg_id = ?"
                            , new Object[]{
                                    inst.mgProductBody.name,
                                    inst.mgProductBody.price2,
                                    inst.mgProductBody.imgurl,
                                    msg_id
                            });
                } catch (Exception e) {
                    Log.e(TAG, "updateChatMsgProduct,操作数据库出错: " + e.toString());
                    Log.e(TAG, db.toString()+"  " + inst.toString());
                } finally {
                }
            }

        }
    }

    /**
     * 根据消息id更改语音url
     * 
     * @param msg_id
     * @param url
     */
    public synchronized void updateVoiceUrl(String msg_id, String url) {
        // Encodes a non-empty url like saveChatMsg, so the readers' URLDecoder step returns it
        // unchanged; an empty or null url is stored as is. Every row with this msg_id is updated.
        Log.i(TAG, "updateVoiceUrl --->, msd_id:" + msg_id + ", url:" + url);
        if (isDBOpen()) {
            try {
                db.execSQL("UPDATE " + TABLE_CHAT_MESSAGE + " SET url=?  WHERE msg_id = ?", new Object[] { TextUtils.isEmpty(url) ? url : URLEncoder.encode(url, "utf-8"), msg_id });
            } catch (Exception e) {
                Log.e(TAG, "updateVoiceUrl,操作数据库出错: " + e.toString());
            } finally {
            }
        }
    }
    
    
    /**
     * 获取最后一条收到的未读消息
     * 
     * @param pin
     * @return
     */
    public Object getLastChatDownMsg(String pin) {
        // Returns the last incoming row with msg_status 0 across all conversations of pin, or null
        // when there is none, when pin is empty, the database is closed or mapping throws. The
        // query has no ORDER BY, so last means the last row in the order SQLite returns;
        // msg_status is compared with the literal 0 rather than
        // EnumMessageReadStatus.UNREAD.value().
        Cursor cursor = null;
        ChatMessage inst = null;
        if (TextUtils.isEmpty(pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    cursor = db.rawQuery("SELECT *  FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=? AND msg_direction=1 and msg_status=0", new String[] { pin });

                    if (null != cursor) {
                        Log.d(TAG, "DBHelper.getLastChatDownMsg() ----, cursor.getCount():" + cursor.getCount());
                        // moveToLast is false for an empty cursor, so inst stays null.
                        if (cursor.moveToLast()) {
                            inst = new ChatMessage();
                            // /////读入cache
                            inst.id = cursor.getString(cursor.getColumnIndex("msg_id"));
                            inst.aid = cursor.getString(cursor.getColumnIndex("aid"));
                            inst.from = new BaseMessage.From();
                            inst.from.app = cursor.getString(cursor.getColumnIndex("from_app"));
                            inst.from.pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                            inst.from.clientType = cursor.getString(cursor.getColumnIndex("from_client_type"));
                            inst.to = new BaseMessage.To();
                            inst.to.app = cursor.getString(cursor.getColumnIndex("to_app"));
                            inst.to.pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                            inst.to.clientType = cursor.getString(cursor.getColumnIndex("to_client_type"));
                            inst.ver = cursor.getString(cursor.getColumnIndex("ver"));
                            inst.len = cursor.getInt(cursor.getColumnIndex("len"));
                            inst.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                            String c = cursor.getString(cursor.getColumnIndex("mid"));
                            // mid lives in a TEXT column; Long.parseLong turns its digits back
                            // into a long, and a NULL or non-numeric mid throws, so this method
                            // then returns null.
                            inst.mid =Long.parseLong(c);
                            inst.gid = cursor.getString(cursor.getColumnIndex("gid"));
                            inst.lang = cursor.getString(cursor.getColumnIndex("lang"));
                            inst.body = new TcpChatMessageBody();
                            inst.body.type = cursor.getString(cursor.getColumnIndex("msg_type"));
                            // Decodes only non-empty content, mirroring the write side, so empty
                            // and null values come back exactly as stored.
                            inst.body.content =
                                    TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("content")))?cursor.getString(cursor.getColumnIndex("content")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("content")),"utf-8");
                            inst.body.style = cursor.getString(cursor.getColumnIndex("style"));
                            inst.body.url = TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("url")))?cursor.getString(cursor.getColumnIndex("url")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("url")),"utf-8");
                            inst.body.width = cursor.getString(cursor.getColumnIndex("width"));
                            inst.body.height = cursor.getString(cursor.getColumnIndex("height"));
                            inst.body.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
                            inst.body.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                            inst.body.format = cursor.getString(cursor.getColumnIndex("format"));
                            inst.body.title = cursor.getString(cursor.getColumnIndex("title"));
                            inst.body.image = cursor.getString(cursor.getColumnIndex("image"));
                            inst.body.desc = cursor.getString(cursor.getColumnIndex("desc"));
                            inst.body.name = cursor.getString(cursor.getColumnIndex("name"));
                            inst.body.size = cursor.getLong(cursor.getColumnIndex("size"));
                            inst.body.keyWordPrompt = (cursor.getString(cursor.getColumnIndex("keyWordPrompt")));
                            inst.body.urlPrompMap = cursor.getString(cursor.getColumnIndex("urlPrompMap"));
                            inst.body.chatinfo = new TcpChatMessageBody.ChatInfo();
                            inst.body.chatinfo.groupId = cursor.getString(cursor.getColumnIndex("groupId"));
                            inst.body.chatinfo.venderId = cursor.getString(cursor.getColumnIndex("venderId"));
                            inst.body.chatinfo.pid = cursor.getString(cursor.getColumnIndex("pid"));
                            inst.body.chatinfo.orderId = cursor.getString(cursor.getColumnIndex("orderId"));
                            inst.body.chatinfo.entry = cursor.getString(cursor.getColumnIndex("entry"));

                            // A product body is always attached, even when the product columns are
                            // NULL or '', so callers cannot test mgProductBody for null to learn
                            // whether a product was stored.
                            inst.mgProductBody = new IepGetProduct.Body();
                            inst.mgProductBody.name = cursor.getString(cursor.getColumnIndex("productName"));
                            inst.mgProductBody.price2 = cursor.getString(cursor.getColumnIndex("productPrice"));
                            inst.mgProductBody.imgurl = cursor.getString(cursor.getColumnIndex("productImg"));

                            // 聊天消息方向(INT)
                            int msg_direction_code = cursor.getInt(cursor.getColumnIndex("msg_direction"));
                            // valueOf(int) maps the stored code back to the enum written through
                            // value() in saveChatMsg or updateChatMsg.
                            EnumMessageDirection msg_direction = EnumMessageDirection.valueOf(msg_direction_code);
                            inst.msg_direction = msg_direction;
                            // 聊天消息读取状态(INT)
                            int messageReadStatus_code = cursor.getInt(cursor.getColumnIndex("msg_status"));
                            EnumMessageReadStatus messageReadStatus = EnumMessageReadStatus.valueOf(messageReadStatus_code);
                            inst.messageReadStatus = messageReadStatus;
                            // 消息发送状态(INT)
                            int messageSendStatus_code = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
                            EnumMessageSendStatus messageSendStatus = EnumMessageSendStatus.valueOf(messageSendStatus_code);
                            inst.messageSendStatus = messageSendStatus;

                            inst.file_path =  cursor.getString(cursor.getColumnIndex("file_path"));
                            //评价结果
                            inst.eva_result = cursor.getString(cursor.getColumnIndex("eva_result"));
                            inst.eva_result_status = cursor.getString(cursor.getColumnIndex("eva_result_status"));
                            //评价档位
                            int eva_pos = cursor.getInt(cursor.getColumnIndex("eva_pos"));
                            // eva_pos is copied raw here; unlike selectEvaResPos, a 0 is not
                            // turned into 5.
                            inst.eva_pos = eva_pos;
                            Log.d(TAG, "getLastChatDownMsg(),取出的数据 TcpDownAnswer:  " + inst.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getLastChatDownMsg出错 " ,e);
                } finally {
                    // isClosed avoids closing a cursor twice; a null cursor means rawQuery itself
                    // threw.
                    if (null != cursor && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
        return inst;
    }

    
    /**
     * 分页获取某个商家的消息列表
     * 
     * @param pin
     * @param to_pin
     * @param start
     * @param num
     * @param isDesc 是否按倒序
     * @return
     */
    public ArrayList<Object> getChatMsgLimit(String pin, String to_pin, int start, int num, boolean isDesc) {
        // Pages one conversation in _id order, which is insertion order since _id is
        // AUTOINCREMENT, and leaves out rows with msg_send_status 3. Example: start 20, num 10 and
        // isDesc true skip the 20 newest rows and return the next 10, newest first. A negative num
        // removes the upper bound in SQLite.
        Log.d(TAG, "DBHelper.getChatMsgLimit() ---->, pin:" + pin + ", top:" + num);
        Cursor cursor = null;
        // Stays null for an empty key, a closed database or an exception in rawQuery; once a
        // cursor exists it becomes a list, possibly empty, so callers must handle both null and
        // empty.
        ArrayList<Object> entities = null;
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    // 视图
                    String view = "SELECT *  FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=? AND venderId=? AND msg_send_status<>3";
                    // Only the literal ASC or DESC is concatenated into the SQL; offset and count
                    // are bound as parameters after pin and venderId.
                    String order_limit = " ORDER BY _id " +(isDesc?"DESC":"ASC")+" LIMIT ?,?";
                    cursor = db.rawQuery((view+order_limit), new String[] { pin, to_pin, String.valueOf(start), String.valueOf(num)});

                    if (null != cursor) {
                        Log.d(TAG, "DBHelper.getChatMsgLimit() ----, cursor.getCount():" + cursor.getCount());
                        entities = new ArrayList<Object>();
                        // If any row fails to map, e.g. a bad mid, the catch stops the loop, and
                        // the rows mapped before it are still returned.
                        while (cursor.moveToNext()) {
                            ChatMessage inst = new ChatMessage();
                            // /////读入cache
                            inst.id = cursor.getString(cursor.getColumnIndex("msg_id"));
                            inst.aid = cursor.getString(cursor.getColumnIndex("aid"));
                            inst.from = new BaseMessage.From();
                            inst.from.app = cursor.getString(cursor.getColumnIndex("from_app"));
                            inst.from.pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                            inst.from.clientType = cursor.getString(cursor.getColumnIndex("from_client_type"));
                            inst.to = new BaseMessage.To();
                            inst.to.app = cursor.getString(cursor.getColumnIndex("to_app"));
                            inst.to.pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                            inst.to.clientType = cursor.getString(cursor.getColumnIndex("to_client_type"));
                            inst.ver = cursor.getString(cursor.getColumnIndex("ver"));
                            inst.len = cursor.getInt(cursor.getColumnIndex("len"));
                            inst.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                            String c = cursor.getString(cursor.getColumnIndex("mid"));
                            // A NULL or non-numeric mid throws here and ends the whole page at
                            // this row.
                            inst.mid =Long.parseLong(c);
                            inst.gid = cursor.getString(cursor.getColumnIndex("gid"));
                            inst.lang = cursor.getString(cursor.getColumnIndex("lang"));
                            inst.body = new TcpChatMessageBody();
                            inst.body.type = cursor.getString(cursor.getColumnIndex("msg_type"));
                            inst.body.content =
                                    TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("content")))?cursor.getString(cursor.getColumnIndex("content")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("content")),"utf-8");
                            inst.body.style = cursor.getString(cursor.getColumnIndex("style"));
                            // url is decoded only when non-empty, matching the encoding done by
                            // saveChatMsg, updateChatMsg and updateVoiceUrl.
                            inst.body.url = TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("url")))?cursor.getString(cursor.getColumnIndex("url")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("url")),"utf-8");
                            inst.body.width = cursor.getString(cursor.getColumnIndex("width"));
                            inst.body.height = cursor.getString(cursor.getColumnIndex("height"));
                            inst.body.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
                            inst.body.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                            inst.body.format = cursor.getString(cursor.getColumnIndex("format"));
                            inst.body.title = cursor.getString(cursor.getColumnIndex("title"));
                            inst.body.image = cursor.getString(cursor.getColumnIndex("image"));
                            inst.body.desc = cursor.getString(cursor.getColumnIndex("desc"));
                            inst.body.name = cursor.getString(cursor.getColumnIndex("name"));
                            inst.body.size = cursor.getLong(cursor.getColumnIndex("size"));
                            inst.body.keyWordPrompt = (cursor.getString(cursor.getColumnIndex("keyWordPrompt")));
                            inst.body.urlPrompMap = cursor.getString(cursor.getColumnIndex("urlPrompMap"));
                            inst.body.chatinfo = new TcpChatMessageBody.ChatInfo();
                            inst.body.chatinfo.groupId = cursor.getString(cursor.getColumnIndex("groupId"));
                            inst.body.chatinfo.venderId = cursor.getString(cursor.getColumnIndex("venderId"));
                            inst.body.chatinfo.pid = cursor.getString(cursor.getColumnIndex("pid"));
                            inst.body.chatinfo.orderId = cursor.getString(cursor.getColumnIndex("orderId"));
                            inst.body.chatinfo.entry = cursor.getString(cursor.getColumnIndex("entry"));

                            inst.mgProductBody = new IepGetProduct.Body();
                            inst.mgProductBody.name = cursor.getString(cursor.getColumnIndex("productName"));
                            inst.mgProductBody.price2 = cursor.getString(cursor.getColumnIndex("productPrice"));
                            inst.mgProductBody.imgurl = cursor.getString(cursor.getColumnIndex("productImg"));

                            // 聊天消息方向(INT)
                            int msg_direction_code = cursor.getInt(cursor.getColumnIndex("msg_direction"));
                            EnumMessageDirection msg_direction = EnumMessageDirection.valueOf(msg_direction_code);
                            inst.msg_direction = msg_direction;
                            // 聊天消息读取状态(INT)
                            int messageReadStatus_code = cursor.getInt(cursor.getColumnIndex("msg_status"));
                            EnumMessageReadStatus messageReadStatus = EnumMessageReadStatus.valueOf(messageReadStatus_code);
                            inst.messageReadStatus = messageReadStatus;
                            // 消息发送状态(INT)
                            int messageSendStatus_code = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
                            EnumMessageSendStatus messageSendStatus = EnumMessageSendStatus.valueOf(messageSendStatus_code);
                            inst.messageSendStatus = messageSendStatus;

                            inst.file_path =  cursor.getString(cursor.getColumnIndex("file_path"));
                            //评价结果
                            inst.eva_result = cursor.getString(cursor.getColumnIndex("eva_result"));
                            inst.eva_result_status = cursor.getString(cursor.getColumnIndex("eva_result_status"));
                            //评价档位
                            int eva_pos = cursor.getInt(cursor.getColumnIndex("eva_pos"));
                            // Raw eva_pos, so 0 stays 0 in the list even though selectEvaResPos
                            // would report 5 for the same row.
                            inst.eva_pos = eva_pos;
                            /////放入list
                            entities.add(inst);
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "getChatMsgLimit出错 ", e);
                } finally {
                    if (null != cursor && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }

        return entities;
    }
    /**
     * Same paging and row mapping as getChatMsgLimit, but also drops rows whose msg_type equals
     * kind; rows with a NULL msg_type are dropped as well, since msg_type<>? is not true for NULL.
     */
    public ArrayList<Object> getChatMsgLimitEdit(String pin, String opPin, int start, int num,boolean isDesc,String kind) {
        Log.d(TAG, "DBHelper.getChatMsgLimit() ---->, pin:" + pin + ", top:" + num);
        Cursor cursor = null;
        ArrayList<Object> entities = null;
        if(TextUtils.isEmpty(pin) || TextUtils.isEmpty(opPin)) {
            Log.e(TAG, "pin is null!");
        } else {
            if (isDBOpen()) {
                try {
                    // 视图
                    String view = "SELECT *  FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=? AND venderId=?" +
                            " AND msg_send_status<>3 AND msg_type<>?";
                    // As in getChatMsgLimit, only the sort keyword is concatenated; start and num
                    // stay bound parameters.
                    String order_limit = " ORDER BY _id " +(isDesc?"DESC":"ASC")+" LIMIT ?,?";
                    // sql 中的参数，按照顺序依次匹配args
                    cursor = db.rawQuery(view+order_limit, new String[] { pin, opPin, kind, String.valueOf(start), String.valueOf(num) });
                    if (null != cursor) {
                        Log.d(TAG, "DBHelper.getChatMsgLimit() ----, cursor.getCount():" + cursor.getCount());
                        entities = new ArrayList<Object>();
                        // A mapping failure stops the loop, but the rows already added stay in the
                        // returned list.
                        while (cursor.moveToNext()) {
                            ChatMessage inst = new ChatMessage();
                            // /////读入cache
                            inst.id = cursor.getString(cursor.getColumnIndex("msg_id"));
                            inst.aid = cursor.getString(cursor.getColumnIndex("aid"));
                            inst.from = new BaseMessage.From();
                            inst.from.app = cursor.getString(cursor.getColumnIndex("from_app"));
                            inst.from.pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                            inst.from.clientType = cursor.getString(cursor.getColumnIndex("from_client_type"));
                            inst.to = new BaseMessage.To();
                            inst.to.app = cursor.getString(cursor.getColumnIndex("to_app"));
                            inst.to.pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                            inst.to.clientType = cursor.getString(cursor.getColumnIndex("to_client_type"));
                            inst.ver = cursor.getString(cursor.getColumnIndex("ver"));
                            inst.len = cursor.getInt(cursor.getColumnIndex("len"));
                            inst.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                            String c = cursor.getString(cursor.getColumnIndex("mid"));
                            // Parsing the TEXT mid can throw on NULL; the catch then returns the
                            // partial list built so far.
                            inst.mid =Long.parseLong(c);
                            inst.gid = cursor.getString(cursor.getColumnIndex("gid"));
                            inst.lang = cursor.getString(cursor.getColumnIndex("lang"));
                            inst.body = new TcpChatMessageBody();
                            inst.body.type = cursor.getString(cursor.getColumnIndex("msg_type"));
                            inst.body.content =
                                    TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("content")))?cursor.getString(cursor.getColumnIndex("content")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("content")),"utf-8");
                            inst.body.style = cursor.getString(cursor.getColumnIndex("style"));
                            inst.body.url = TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("url")))?cursor.getString(cursor.getColumnIndex("url")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("url")),"utf-8");
                            inst.body.width = cursor.getString(cursor.getColumnIndex("width"));
                            inst.body.height = cursor.getString(cursor.getColumnIndex("height"));
                            inst.body.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
                            inst.body.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                            inst.body.format = cursor.getString(cursor.getColumnIndex("format"));
                            inst.body.title = cursor.getString(cursor.getColumnIndex("title"));
                            inst.body.image = cursor.getString(cursor.getColumnIndex("image"));
                            inst.body.desc = cursor.getString(cursor.getColumnIndex("desc"));
                            inst.body.name = cursor.getString(cursor.getColumnIndex("name"));
                            inst.body.size = cursor.getLong(cursor.getColumnIndex("size"));
                            inst.body.keyWordPrompt = (cursor.getString(cursor.getColumnIndex("keyWordPrompt")));
                            inst.body.urlPrompMap = cursor.getString(cursor.getColumnIndex("urlPrompMap"));
                            inst.body.chatinfo = new TcpChatMessageBody.ChatInfo();
                            inst.body.chatinfo.groupId = cursor.getString(cursor.getColumnIndex("groupId"));
                            inst.body.chatinfo.venderId = cursor.getString(cursor.getColumnIndex("venderId"));
                            inst.body.chatinfo.pid = cursor.getString(cursor.getColumnIndex("pid"));
                            inst.body.chatinfo.orderId = cursor.getString(cursor.getColumnIndex("orderId"));
                            inst.body.chatinfo.entry = cursor.getString(cursor.getColumnIndex("entry"));

                            inst.mgProductBody = new IepGetProduct.Body();
                            inst.mgProductBody.name = cursor.getString(cursor.getColumnIndex("productName"));
                            inst.mgProductBody.price2 = cursor.getString(cursor.getColumnIndex("productPrice"));
                            inst.mgProductBody.imgurl = cursor.getString(cursor.getColumnIndex("productImg"));

                            // 聊天消息方向(INT)
                            int msg_direction_code = cursor.getInt(cursor.getColumnIndex("msg_direction"));
                            EnumMessageDirection msg_direction = EnumMessageDirection.valueOf(msg_direction_code);
                            inst.msg_direction = msg_direction;
                            // 聊天消息读取状态(INT)
                            int messageReadStatus_code = cursor.getInt(cursor.getColumnIndex("msg_status"));
                            EnumMessageReadStatus messageReadStatus = EnumMessageReadStatus.valueOf(messageReadStatus_code);
                            inst.messageReadStatus = messageReadStatus;
                            // 消息发送状态(INT)
                            int messageSendStatus_code = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
                            EnumMessageSendStatus messageSendStatus = EnumMessageSendStatus.valueOf(messageSendStatus_code);
                            inst.messageSendStatus = messageSendStatus;

                            inst.file_path =  cursor.getString(cursor.getColumnIndex("file_path"));
                            //评价结果
                            inst.eva_result = cursor.getString(cursor.getColumnIndex("eva_result"));
                            inst.eva_result_status = cursor.getString(cursor.getColumnIndex("eva_result_status"));
                            //评价档位
                            int eva_pos = cursor.getInt(cursor.getColumnIndex("eva_pos"));
                            inst.eva_pos = eva_pos;
                            /////放入list
                            entities.add(inst);
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "getChatMsgLimit出错 ", e);
                } finally {
                    if (null != cursor && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }

        return entities;
    }

    /**
     * 获取未读(没读)的商家消息
     *
     * @param pin
     * @param opPin
     * @return
     */
    public ArrayList<Object> getChatMsgUnRead(String pin,String opPin) {
        // Returns every unread incoming row of one conversation with no paging and no ORDER BY. It
        // changes no status; updateChatMsgUnreadStatetoReadState is the method that moves these
        // rows to READ. For empty keys it logs nothing and returns null.
        Log.d(TAG, "DBHelper.getChatMsgUnRead() ---->, pin:" + pin + ", opPin:" + opPin);
        Cursor cursor = null;
        ArrayList<Object> entities = null;
        if(!TextUtils.isEmpty(pin) && !TextUtils.isEmpty(opPin)) {
            if (isDBOpen()) {
                try {
                    // Read state is compared through EnumMessageReadStatus.UNREAD.value(), bound
                    // as text after pin and venderId.
                    cursor = db.rawQuery("SELECT *  FROM " + TABLE_CHAT_MESSAGE
                            + " WHERE user_pin=? AND venderId=? AND "
                            + " msg_status=? AND msg_direction=1 ", new String[] { pin, opPin , String.valueOf(EnumMessageReadStatus.UNREAD.value())});
                    if (null != cursor) {
                        Log.d(TAG, "DBHelper.getChatMsgUnRead() ----, cursor.getCount():" + cursor.getCount());
                        entities = new ArrayList<Object>();
                        // Rows come in SQLite's scan order; callers needing a sort must do it
                        // themselves.
                        while (cursor.moveToNext()) {
                            ChatMessage inst = new ChatMessage();
                            // /////读入cache
                            inst.id = cursor.getString(cursor.getColumnIndex("msg_id"));
                            inst.aid = cursor.getString(cursor.getColumnIndex("aid"));
                            inst.from = new BaseMessage.From();
                            inst.from.app = cursor.getString(cursor.getColumnIndex("from_app"));
                            inst.from.pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                            inst.from.clientType = cursor.getString(cursor.getColumnIndex("from_client_type"));
                            inst.to = new BaseMessage.To();
                            inst.to.app = cursor.getString(cursor.getColumnIndex("to_app"));
                            inst.to.pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                            inst.to.clientType = cursor.getString(cursor.getColumnIndex("to_client_type"));
                            inst.ver = cursor.getString(cursor.getColumnIndex("ver"));
                            inst.len = cursor.getInt(cursor.getColumnIndex("len"));
                            inst.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                            String c = cursor.getString(cursor.getColumnIndex("mid"));
                            // A NULL or non-numeric mid throws here, and the list returned holds
                            // only the rows before it.
                            inst.mid =Long.parseLong(c);
                            inst.gid = cursor.getString(cursor.getColumnIndex("gid"));
                            inst.lang = cursor.getString(cursor.getColumnIndex("lang"));
                            inst.body = new TcpChatMessageBody();
                            inst.body.type = cursor.getString(cursor.getColumnIndex("msg_type"));
                            inst.body.content =
                                    TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("content")))?cursor.getString(cursor.getColumnIndex("content")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("content")),"utf-8");
                            inst.body.style = cursor.getString(cursor.getColumnIndex("style"));
                            inst.body.url = TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("url")))?cursor.getString(cursor.getColumnIndex("url")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("url")),"utf-8");
                            inst.body.width = cursor.getString(cursor.getColumnIndex("width"));
                            inst.body.height = cursor.getString(cursor.getColumnIndex("height"));
                            inst.body.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
                            inst.body.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                            inst.body.format = cursor.getString(cursor.getColumnIndex("format"));
                            inst.body.title = cursor.getString(cursor.getColumnIndex("title"));
                            inst.body.image = cursor.getString(cursor.getColumnIndex("image"));
                            inst.body.desc = cursor.getString(cursor.getColumnIndex("desc"));
                            inst.body.name = cursor.getString(cursor.getColumnIndex("name"));
                            inst.body.size = cursor.getLong(cursor.getColumnIndex("size"));
                            inst.body.keyWordPrompt = (cursor.getString(cursor.getColumnIndex("keyWordPrompt")));
                            inst.body.urlPrompMap = cursor.getString(cursor.getColumnIndex("urlPrompMap"));
                            inst.body.chatinfo = new TcpChatMessageBody.ChatInfo();
                            inst.body.chatinfo.groupId = cursor.getString(cursor.getColumnIndex("groupId"));
                            inst.body.chatinfo.venderId = cursor.getString(cursor.getColumnIndex("venderId"));
                            inst.body.chatinfo.pid = cursor.getString(cursor.getColumnIndex("pid"));
                            inst.body.chatinfo.orderId = cursor.getString(cursor.getColumnIndex("orderId"));
                            inst.body.chatinfo.entry = cursor.getString(cursor.getColumnIndex("entry"));

                            inst.mgProductBody = new IepGetProduct.Body();
                            inst.mgProductBody.name = cursor.getString(cursor.getColumnIndex("productName"));
                            inst.mgProductBody.price2 = cursor.getString(cursor.getColumnIndex("productPrice"));
                            inst.mgProductBody.imgurl = cursor.getString(cursor.getColumnIndex("productImg"));

                            // 聊天消息方向(INT)
                            int msg_direction_code = cursor.getInt(cursor.getColumnIndex("msg_direction"));
                            EnumMessageDirection msg_direction = EnumMessageDirection.valueOf(msg_direction_code);
                            inst.msg_direction = msg_direction;
                            // 聊天消息读取状态(INT)
                            int messageReadStatus_code = cursor.getInt(cursor.getColumnIndex("msg_status"));
                            EnumMessageReadStatus messageReadStatus = EnumMessageReadStatus.valueOf(messageReadStatus_code);
                            inst.messageReadStatus = messageReadStatus;
                            // 消息发送状态(INT)
                            int messageSendStatus_code = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
                            EnumMessageSendStatus messageSendStatus = EnumMessageSendStatus.valueOf(messageSendStatus_code);
                            inst.messageSendStatus = messageSendStatus;

                            inst.file_path =  cursor.getString(cursor.getColumnIndex("file_path"));
                            //评价结果
                            inst.eva_result = cursor.getString(cursor.getColumnIndex("eva_result"));
                            inst.eva_result_status = cursor.getString(cursor.getColumnIndex("eva_result_status"));
                            //评价档位
                            int eva_pos = cursor.getInt(cursor.getColumnIndex("eva_pos"));
                            inst.eva_pos = eva_pos;

                            /////放入list
                            entities.add(inst);
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "getChatMsgUnRead ", e);
                } finally {
                    if (null != cursor && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }

        return entities;
    }


    /**
     * 获取与某个商家的最新的一条消息
     * 
     * @param pin
     * @param to_pin
     * @return
     */
    public Object getRecentChatMsg(String pin, String to_pin) {
        
        // Returns the last row of the conversation as SQLite returns it, of either direction. With
        // no ORDER BY the choice depends on SQLite's scan order, and rows with msg_send_status 3,
        // which getChatMsgLimit hides, can be returned here.
        Cursor cursor = null;
        ChatMessage inst = null;
        if(TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {

            // 这里没有判断msg_send_status
            if (isDBOpen()) {
                try {
                    cursor = db.rawQuery("SELECT *  FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=? AND venderId=?", new String[] { pin,to_pin});
                    if (null != cursor) {                 
                        Log.d(TAG, "DBHelper.getChatMsgLimit() ----, cursor.getCount():" + cursor.getCount());
                        // An empty conversation leaves inst null, the same result as an empty key,
                        // a closed database or a mapping error.
                        if (cursor.moveToLast()) {
                            inst = new ChatMessage();
                            // /////读入cache
                            inst.id = cursor.getString(cursor.getColumnIndex("msg_id"));
                            inst.aid = cursor.getString(cursor.getColumnIndex("aid"));
                            inst.from = new BaseMessage.From();
                            inst.from.app = cursor.getString(cursor.getColumnIndex("from_app"));
                            inst.from.pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                            inst.from.clientType = cursor.getString(cursor.getColumnIndex("from_client_type"));
                            inst.to = new BaseMessage.To();
                            inst.to.app = cursor.getString(cursor.getColumnIndex("to_app"));
                            inst.to.pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                            inst.to.clientType = cursor.getString(cursor.getColumnIndex("to_client_type"));
                            inst.ver = cursor.getString(cursor.getColumnIndex("ver"));
                            inst.len = cursor.getInt(cursor.getColumnIndex("len"));
                            inst.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                            String c = cursor.getString(cursor.getColumnIndex("mid"));
                            // The TEXT mid is parsed back into a long; a failure here returns
                            // null.
                            inst.mid =Long.parseLong(c);
                            inst.gid = cursor.getString(cursor.getColumnIndex("gid"));
                            inst.lang = cursor.getString(cursor.getColumnIndex("lang"));
                            inst.body = new TcpChatMessageBody();
                            inst.body.type = cursor.getString(cursor.getColumnIndex("msg_type"));
                            inst.body.content =
                                    TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("content")))?cursor.getString(cursor.getColumnIndex("content")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("content")),"utf-8");
                            inst.body.style = cursor.getString(cursor.getColumnIndex("style"));
                            inst.body.url = TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("url")))?cursor.getString(cursor.getColumnIndex("url")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("url")),"utf-8");
                            inst.body.width = cursor.getString(cursor.getColumnIndex("width"));
                            inst.body.height = cursor.getString(cursor.getColumnIndex("height"));
                            inst.body.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
                            inst.body.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                            inst.body.format = cursor.getString(cursor.getColumnIndex("format"));
                            inst.body.title = cursor.getString(cursor.getColumnIndex("title"));
                            inst.body.image = cursor.getString(cursor.getColumnIndex("image"));
                            inst.body.desc = cursor.getString(cursor.getColumnIndex("desc"));
                            inst.body.name = cursor.getString(cursor.getColumnIndex("name"));
                            inst.body.size = cursor.getLong(cursor.getColumnIndex("size"));
                            inst.body.keyWordPrompt = (cursor.getString(cursor.getColumnIndex("keyWordPrompt")));
                            inst.body.urlPrompMap = cursor.getString(cursor.getColumnIndex("urlPrompMap"));
                            inst.body.chatinfo = new TcpChatMessageBody.ChatInfo();
                            inst.body.chatinfo.groupId = cursor.getString(cursor.getColumnIndex("groupId"));
                            inst.body.chatinfo.venderId = cursor.getString(cursor.getColumnIndex("venderId"));
                            inst.body.chatinfo.pid = cursor.getString(cursor.getColumnIndex("pid"));
                            inst.body.chatinfo.orderId = cursor.getString(cursor.getColumnIndex("orderId"));
                            inst.body.chatinfo.entry = cursor.getString(cursor.getColumnIndex("entry"));

                            inst.mgProductBody = new IepGetProduct.Body();
                            inst.mgProductBody.name = cursor.getString(cursor.getColumnIndex("productName"));
                            inst.mgProductBody.price2 = cursor.getString(cursor.getColumnIndex("productPrice"));
                            inst.mgProductBody.imgurl = cursor.getString(cursor.getColumnIndex("productImg"));

                            // 聊天消息方向(INT)
                            int msg_direction_code = cursor.getInt(cursor.getColumnIndex("msg_direction"));
                            EnumMessageDirection msg_direction = EnumMessageDirection.valueOf(msg_direction_code);
                            inst.msg_direction = msg_direction;
                            // 聊天消息读取状态(INT)
                            int messageReadStatus_code = cursor.getInt(cursor.getColumnIndex("msg_status"));
                            EnumMessageReadStatus messageReadStatus = EnumMessageReadStatus.valueOf(messageReadStatus_code);
                            inst.messageReadStatus = messageReadStatus;
                            // 消息发送状态(INT)
                            int messageSendStatus_code = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
                            EnumMessageSendStatus messageSendStatus = EnumMessageSendStatus.valueOf(messageSendStatus_code);
                            inst.messageSendStatus = messageSendStatus;

                            inst.file_path =  cursor.getString(cursor.getColumnIndex("file_path"));
                            //评价结果
                            inst.eva_result = cursor.getString(cursor.getColumnIndex("eva_result"));
                            inst.eva_result_status = cursor.getString(cursor.getColumnIndex("eva_result_status"));
                            //评价档位
                            int eva_pos = cursor.getInt(cursor.getColumnIndex("eva_pos"));
                            inst.eva_pos = eva_pos;
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "getChatMsgLimit出错 ", e);
                } finally {
                    if (null != cursor && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }

        return inst;
    }

    /**
     * 获取最新的一条我发的消息
     *
     * @param pin
     * @param to_pin
     * @return
     */
    public Object getRecentSendChatMsg(String pin, String to_pin) {

        // Like getRecentChatMsg, but only outgoing rows (msg_direction 0) are considered, so
        // incoming replies never count as the latest sent message.
        Cursor cursor = null;
        ChatMessage inst = null;
        if(TextUtils.isEmpty(pin) || TextUtils.isEmpty(to_pin)) {
            Log.e(TAG, "pin is null!");
        } else {

            // 这里没有判断msg_send_status
            if (isDBOpen()) {
                try {
                    cursor = db.rawQuery("SELECT *  FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=? AND venderId=? and msg_direction = 0", new String[] { pin,to_pin});
                    if (null != cursor) {
                        Log.d(TAG, "DBHelper.getChatMsgLimit() ----, cursor.getCount():" + cursor.getCount());
                        // moveToLast again picks the final row in SQLite's scan order; an empty
                        // result leaves inst null.
                        if (cursor.moveToLast()) {
                            inst = new ChatMessage();
                            // /////读入cache
                            inst.id = cursor.getString(cursor.getColumnIndex("msg_id"));
                            inst.aid = cursor.getString(cursor.getColumnIndex("aid"));
                            inst.from = new BaseMessage.From();
                            inst.from.app = cursor.getString(cursor.getColumnIndex("from_app"));
                            inst.from.pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                            inst.from.clientType = cursor.getString(cursor.getColumnIndex("from_client_type"));
                            inst.to = new BaseMessage.To();
                            inst.to.app = cursor.getString(cursor.getColumnIndex("to_app"));
                            inst.to.pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                            inst.to.clientType = cursor.getString(cursor.getColumnIndex("to_client_type"));
                            inst.ver = cursor.getString(cursor.getColumnIndex("ver"));
                            inst.len = cursor.getInt(cursor.getColumnIndex("len"));
                            inst.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                            String c = cursor.getString(cursor.getColumnIndex("mid"));
                            // Same TEXT-to-long conversion as the other readers; a failure returns
                            // null.
                            inst.mid =Long.parseLong(c);
                            inst.gid = cursor.getString(cursor.getColumnIndex("gid"));
                            inst.lang = cursor.getString(cursor.getColumnIndex("lang"));
                            inst.body = new TcpChatMessageBody();
                            inst.body.type = cursor.getString(cursor.getColumnIndex("msg_type"));
                            inst.body.content =
                                    TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("content")))?cursor.getString(cursor.getColumnIndex("content")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("content")),"utf-8");
                            inst.body.style = cursor.getString(cursor.getColumnIndex("style"));
                            inst.body.url = TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("url")))?cursor.getString(cursor.getColumnIndex("url")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("url")),"utf-8");
                            inst.body.width = cursor.getString(cursor.getColumnIndex("width"));
                            inst.body.height = cursor.getString(cursor.getColumnIndex("height"));
                            inst.body.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
                            inst.body.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                            inst.body.format = cursor.getString(cursor.getColumnIndex("format"));
                            inst.body.title = cursor.getString(cursor.getColumnIndex("title"));
                            inst.body.image = cursor.getString(cursor.getColumnIndex("image"));
                            inst.body.desc = cursor.getString(cursor.getColumnIndex("desc"));
                            inst.body.name = cursor.getString(cursor.getColumnIndex("name"));
                            inst.body.size = cursor.getLong(cursor.getColumnIndex("size"));
                            inst.body.keyWordPrompt = (cursor.getString(cursor.getColumnIndex("keyWordPrompt")));
                            inst.body.urlPrompMap = cursor.getString(cursor.getColumnIndex("urlPrompMap"));
                            inst.body.chatinfo = new TcpChatMessageBody.ChatInfo();
                            inst.body.chatinfo.groupId = cursor.getString(cursor.getColumnIndex("groupId"));
                            inst.body.chatinfo.venderId = cursor.getString(cursor.getColumnIndex("venderId"));
                            inst.body.chatinfo.pid = cursor.getString(cursor.getColumnIndex("pid"));
                            inst.body.chatinfo.orderId = cursor.getString(cursor.getColumnIndex("orderId"));
                            inst.body.chatinfo.entry = cursor.getString(cursor.getColumnIndex("entry"));

                            inst.mgProductBody = new IepGetProduct.Body();
                            inst.mgProductBody.name = cursor.getString(cursor.getColumnIndex("productName"));
                            inst.mgProductBody.price2 = cursor.getString(cursor.getColumnIndex("productPrice"));
                            inst.mgProductBody.imgurl = cursor.getString(cursor.getColumnIndex("productImg"));

                            // 聊天消息方向(INT)
                            int msg_direction_code = cursor.getInt(cursor.getColumnIndex("msg_direction"));
                            EnumMessageDirection msg_direction = EnumMessageDirection.valueOf(msg_direction_code);
                            inst.msg_direction = msg_direction;
                            // 聊天消息读取状态(INT)
                            int messageReadStatus_code = cursor.getInt(cursor.getColumnIndex("msg_status"));
                            EnumMessageReadStatus messageReadStatus = EnumMessageReadStatus.valueOf(messageReadStatus_code);
                            inst.messageReadStatus = messageReadStatus;
                            // 消息发送状态(INT)
                            int messageSendStatus_code = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
                            EnumMessageSendStatus messageSendStatus = EnumMessageSendStatus.valueOf(messageSendStatus_code);
                            inst.messageSendStatus = messageSendStatus;

                            inst.file_path =  cursor.getString(cursor.getColumnIndex("file_path"));
                            //评价结果
                            inst.eva_result = cursor.getString(cursor.getColumnIndex("eva_result"));
                            inst.eva_result_status = cursor.getString(cursor.getColumnIndex("eva_result_status"));
                            //评价档位
                            int eva_pos = cursor.getInt(cursor.getColumnIndex("eva_pos"));
                            inst.eva_pos = eva_pos;
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "getChatMsgLimit出错 ", e);
                } finally {
                    if (null != cursor && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }

        return inst;
    }

    /**
     * 获取某个商家的消息草稿
     * 
     * @param pin
     * @param opPin
     * @param isDraft
     * @return
     */
    public String getRecentChatMsgDraft(String pin, String opPin, int isDraft) {
        
        // Three outcomes: '' for an empty pin or opPin; null when the database is closed, no row
        // has msg_send_status equal to isDraft, or decoding throws; otherwise the decoded content
        // of the last matching row.
        Cursor cursor = null;
        String inst = null;
        if(TextUtils.isEmpty(pin) || TextUtils.isEmpty(opPin)) {
            Log.e(TAG, "pin is null!");
            inst = "";
        } else {
            if (isDBOpen()) {
                try {
                    String sql = "SELECT * FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=? AND venderId=? AND msg_send_status=?";
                    // sql 中的参数，按照顺序依次匹配args
                    cursor = db.rawQuery(sql, new String[] { pin,opPin,String.valueOf(isDraft)});
                    if (null != cursor) {
                        Log.d(TAG, "DBHelper.getRecentChatMsgDraft() ----, cursor.getCount():" + cursor.getCount());
                        if (cursor.moveToLast()) {
                            // Only content is read, decoded exactly as the full row readers do; an
                            // empty stored draft comes back as stored.
                            inst = TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("content")))?cursor.getString(cursor.getColumnIndex("content")):URLDecoder.decode(cursor.getString(cursor.getColumnIndex("content")),"utf-8");
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "getRecentChatMsgDraft出错 ", e);
                } finally {
                    if (null != cursor && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }

        return inst;
    }
    
    /**
     * 判断消息是否重复（通过mid）
     *
     * @param pin
     * @param to_pin
     * @param mid
     * @return
     */
    public boolean IsRepeatedMsg(String pin, String to_pin, long mid) {
        // Reports whether the conversation already holds a row with this mid. mid 0 is treated as
        // absent and always yields false, so a message without a mid is never taken as a repeat.
        // to_pin is not checked; a null to_pin makes rawQuery throw, the catch logs it and the
        // result is false.
        Cursor cursor = null;
        boolean isRepeatMsg = false;
        // 参数检查
        if (TextUtils.isEmpty(pin) || 0 == mid) {
            Log.e(TAG, "pin is null! and msgId is null");
        } else {
            if (isDBOpen()) {
                try {
                    String sql = "SELECT * FROM " + TABLE_CHAT_MESSAGE + " WHERE user_pin=? and venderId=?  and mid=? ";
                    // mid is bound as its decimal text, which matches the TEXT value written by
                    // saveChatMsg and updateChatMsgMid.
                    cursor = db.rawQuery(sql, new String[] { pin, to_pin,String.valueOf(mid) });
                    // Any matching row is enough; the rows themselves are never read, only their
                    // count.
                    if (null != cursor && cursor.getCount() > 0) {
                        isRepeatMsg = true;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getChatDownMsgId出错 ", e);
                } finally {
                    if (null != cursor && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
        // false is also what every error path returns, so a database failure looks the same as a
        // new message.
        return isRepeatMsg;
    }
    
   
}
