/*
 * Opens the SDK's single SQLite database, creates its tables through the DAO classes when the file
 * is first made, and puts the chat and conversation-list calls of the screens in front of those
 * DAOs. Outgoing and incoming messages arrive as TcpUpAsk, TcpDownAnswer or ChatMessage objects.
 * toChatMessage turns each into one ChatMessage row for ChatMessageDao, and reads turn rows back
 * into the old TcpUpAsk/TcpDownAnswer shapes. Image and attachment flags are read and written here
 * with direct SQL on the held database handle, and conversation-list edits go to LastMessageDao as
 * ContentValues. The shared instance keeps the writable database from construction until closedb
 * clears it together with each DAO's instance.
 */
package com.jd.mobiledd.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.content.ContentValues;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.BaseApplication;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.db.dao.DomainNameDao;
import com.jd.mobiledd.sdk.db.dao.EvaluateQuestionDao;
import com.jd.mobiledd.sdk.db.dao.LastMessageDao;
import com.jd.mobiledd.sdk.db.dao.ServiceHostDao;
import com.jd.mobiledd.sdk.db.dao.SkillGroupDao;
import com.jd.mobiledd.sdk.db.dao.UserDao;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.db.bean.LastMessage;
import com.jd.mobiledd.sdk.db.bean.User;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.EnumMessageDirection;
import com.jd.mobiledd.sdk.message.EnumMessageReadStatus;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库打开类
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = DBHelper.class.getName();

    /**
     * Database Name
     */
    public static final String DB_NAME = "_bundle_dd_.db";

    /**
     * Process-wide instance, created lazily by getInst and set back to null by closedb, so the
     * next getInst builds a new helper and reopens the database.
     */
    private static DBHelper helper = null;

    /**
     * Writable handle opened in the constructor; closedb sets it to null, so the direct-SQL
     * methods below check that it is non-null and open before each use.
     */
    private SQLiteDatabase db;

    private String key;
    /**
     * 单例
     * */
    public synchronized static DBHelper getInst() {
        Log.d(TAG, "getInst() >>>");
        // Both getInst overloads are static synchronized and already hold the DBHelper.class lock,
        // so the inner block takes the same lock again; the first caller creates the helper and
        // later context arguments are ignored.
        if (helper == null) {
            synchronized (DBHelper.class) {
                if (helper == null) {
                    // Uses the application context of the context kept by JdImSdkWrapper; the
                    // constructor opens the database immediately.
                    helper = new DBHelper(JdImSdkWrapper.getContext().getApplicationContext());
                }
            }
        }
        Log.d(TAG, "getInst() <<<");
        return helper;
    }
    /**
     * 单例
     * */
    public synchronized static DBHelper getInst(Context context) {
        Log.d(TAG, "getInst() >>>");
        if (helper == null) {
            synchronized (DBHelper.class) {
                if (helper == null) {
                    // Stores the caller's context as given, unlike the no-argument overload, which
                    // switches to the application context.
                    helper = new DBHelper(context);
                }
            }
        }
        Log.d(TAG, "getInst() <<<");
        return helper;
    }
    /**
     * 获取db对象
     * */
    public synchronized SQLiteDatabase getDb() {
        // Returns null after closedb until getInst creates a new helper.
        return db;
    }
    public synchronized String getKey() {
        return key;
    }
    /**
     * 关闭数据库操作，各个表的静态instance也清除，单例的context也清除。为了下次正常使用
     * */
    public synchronized void closedb(){
        // Locks the class as well as the instance so that getInst, which takes the class lock,
        // cannot hand out this helper while it is shutting down.
        synchronized (DBHelper.class) {
        Log.d(TAG, "closedb() >>>");
        // Each DAO singleton is reset first, so the next getInst on each DAO starts from a new
        // instance.
        ChatMessageDao.getInst().clearInstance();
        DomainNameDao.getInst().clearInstance();
        EvaluateQuestionDao.getInst().clearInstance();
        LastMessageDao.getInst().clearInstance();
        ServiceHostDao.getInst().clearInstance();
        SkillGroupDao.getInst().clearInstance();
        UserDao.getInst().clearInstance();
        if (db != null && db.isOpen()){
            db.close();
        }
        db = null;
        // Clearing the static reference makes the next getInst construct a new helper that reopens
        // the file; close() then releases the database cached by SQLiteOpenHelper itself.
        helper = null;
        close();
        Log.d(TAG, "closedb() <<<");
        }
    }
    private boolean isSQLCipher = false;
    /**
     * 构造函数
     *
     * @param context
     *         上下文
     */
    public DBHelper(Context context) {
        // Version 1 with no cursor factory; SQLiteOpenHelper calls onCreate only when the file
        // does not exist yet, and calls onUpgrade only if this number is raised.
        super(context, DB_NAME, null, 1);
        Log.d(TAG, "DBHelper() >>>");

        // Opening here, during construction, runs onCreate on first use, so all tables exist
        // before any DAO works on them.
        db = this.getWritableDatabase();

        Log.d(TAG, "DBHelper() <<<");
    }

    /**
     * 拷贝数据库到SDCard中
     */
    public void copyDBToSDcrad() {
        Log.d(TAG, "copyDBToSDCard() >>>");
        // The copy runs only while isSQLCipher is false, which is its initial value.
        if(!isSQLCipher){
            String DATABASE_NAME = "_bundle_dd_.db";
            String packageName;
            // Chooses the package whose private folder holds the database file: a fixed package
            // name inside the Aura environment, otherwise the host app's own package.
            if(BaseApplication.isInAuraEnvironment(JdImSdkWrapper.getContext().getApplicationContext())){
                packageName="com.weltetia.app.mall";
            }else{
                packageName=JdImSdkWrapper.getContext().getPackageName();
            }
            String oldPath = "data/data/" + packageName + "/databases/" + DATABASE_NAME;
            // The app's own folder on external storage, not the shared root that any app can read.
            String newPath = JdImSdkWrapper.getContext().getExternalFilesDir(null) + File.separator + DATABASE_NAME;
            // copyFile catches and logs every error, so this method returns normally even when
            // nothing is copied.
            copyFile(oldPath, newPath);
        }
        Log.d(TAG, "copyDBToSDCard() <<<");
    }

    /**
     * 复制单个文件
     *
     * @param oldPath
     *         原文件路径 如：/sdcard/db
     * @param newPath
     *         复制后路径 如：/sdcard/db
     */
    public void copyFile(String oldPath, String newPath) {
        Log.d(TAG, " copyFile() >>>");
        Log.d(TAG, ">>><<< from:" + oldPath);
        Log.d(TAG, ">>><<< to:" + newPath);
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            File newfile = new File(newPath);
            // The target is created before the source is checked, so a missing source still leaves
            // an empty file at newPath.
            if (!newfile.exists()) {
                newfile.createNewFile();
            }

            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        // Reads in 1444-byte blocks and writes only byteread bytes each time, so
                        // the last partial block is not padded.
                        byte[] buffer = new byte[1444];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            bytesum += byteread; //字节数 文件大小
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        // The nested finally blocks close the output and then the input even if a
                        // read or write throws; that exception then reaches the outer catch and is
                        // only logged.
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "copyFile() >>><<<: ", e);

        }
        Log.d(TAG, "copyFile() <<<");

    }

    @SuppressWarnings("static-access")
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created during the open started by the
        // constructor, and creates all seven tables through the DAOs' static create methods.
        Log.d(TAG, "onCreate() >>>");
        /** 创建用户表 */
        UserDao.createUserTable(db);
        /** 创建domainName表 */
        DomainNameDao.createDomainNameTable(db);
        /** 创建服务主机表 */
        ServiceHostDao.createServiceHostTable(db);
        /** 创建历史消息表 */
        ChatMessageDao.createChatMsgTable(db);
        /** 创建评价问题表 */
        EvaluateQuestionDao.createEvaluateQuestionTable(db);
        /** 创建最新消息表 */
        LastMessageDao.createChatListTable(db);
        /** 创建技能组表 */
        SkillGroupDao.createSkillGroupTable(db);
        Log.d(TAG, "onCreate() <<<");

    }

    @SuppressWarnings("static-access")
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, so raising the version in the constructor would leave the existing tables as
        // they are.
        Log.d(TAG, "onUpgrade() >>> oldVersion:" + oldVersion + ",newVersion:" + newVersion);
        Log.d(TAG, "onUpgrade() <<< ");
    }

    /**
     * 检查数据库中某表中是否存在某字段
     *
     * @param db
     *         操作数据库对象
     * @param tableName
     *         需要查询的字段所在表的表名
     * @param columnName
     *         需要查询的字段名
     * @return true:存在该字段 false:不存在该字段
     */
    private boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        // Finds columns from an empty result (LIMIT 0): the cursor still carries the column names,
        // and getColumnIndex gives -1 for a name that is absent. Any error, for example a table
        // that does not exist, is logged and returns false.
        Log.d(TAG, "checkColumnExist() <<< ");
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (null != cursor && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            }
            else {
                result = false;
            }
        }
        catch (Exception e) {
            Log.e(TAG, "checkColumnExist() >>><<< :", e);
        }
        finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.d(TAG, "checkColumnExist() <<< ");
        return result;
    }
    // ---- 登录用户（用户表） ----

    /** 自动登录用的用户信息，没有时为 null */
    public UserInfo getAutoLoginInfo() {
        // Copies only pin, aid, host and port from the stored user; returns null when UserDao
        // finds no user.
        User user = UserDao.getInst().findUser();
        if (user == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.userPin = user.userPin;
        info.aid = user.aid;
        info.host = user.host;
        info.port = user.port;
        return info;
    }

    public void updateAidForAutoLogin(String pin, String aid) {
        UserDao.getInst().updateUserAid(pin, aid);
    }

    // ---- 聊天消息（聊天消息表） ----

    /** 保存发出的消息，pin 为发送方（当前用户） */
    public String saveChatMsg(BaseMessage.From from, Object msg) {
        // Outgoing messages are filed under the sender's pin, because the sender is the current
        // user.
        return saveChatMsg(from == null ? null : from.pin, msg);
    }

    /** 保存收到的消息，pin 为接收方（当前用户） */
    public String saveChatMsg(BaseMessage.To to, Object msg) {
        // Incoming messages are filed under the receiver's pin, which is the current user.
        return saveChatMsg(to == null ? null : to.pin, msg);
    }

    /**
     * Returns the value ChatMessageDao gives for the saved message, or null when msg is none of
     * the three accepted types.
     */
    private String saveChatMsg(String pin, Object msg) {
        ChatMessage chatMessage = toChatMessage(msg);
        if (chatMessage == null) {
            return null;
        }
        return ChatMessageDao.getInst().saveChatMsg(pin, chatMessage);
    }

    /**
     * TcpUpAsk/TcpDownAnswer 转为表中的一行。会话按 venderId 归类，消息没有商家信息时以对方的 pin 为会话。
     */
    private ChatMessage toChatMessage(Object msg) {
        ChatMessage chatMessage;
        String opPin;
        // A ChatMessage is returned as it is, without the forced direction and null-filling below.
        if (msg instanceof ChatMessage) {
            return (ChatMessage) msg;
        } else if (msg instanceof TcpUpAsk) {
            TcpUpAsk ask = (TcpUpAsk) msg;
            chatMessage = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage(ask);
            // Direction and read state are set after conversion, so an outgoing message is always
            // stored as already read.
            chatMessage.msg_direction = EnumMessageDirection.SEND;
            chatMessage.messageReadStatus = EnumMessageReadStatus.READ;
            // 旧的本地状态 1 成功、2 失败、3 草稿、4 发送中；0 为未设置
            if (ask.verForDBorUi != null && ask.verForDBorUi.msg_send_state != 0) {
                // State 4 is mapped to MSG_SENDING by hand; any other non-zero state goes through
                // EnumMessageSendStatus.valueOf, and state 0 keeps the status the converter copied
                // from the ask.
                chatMessage.messageSendStatus = ask.verForDBorUi.msg_send_state == 4 ? EnumMessageSendStatus.MSG_SENDING
                        : EnumMessageSendStatus.valueOf(ask.verForDBorUi.msg_send_state);
            }
            if (ask.verForDBorUi != null && !TextUtils.isEmpty(ask.verForDBorUi.localFilePath)) {
                chatMessage.file_path = ask.verForDBorUi.localFilePath;
            }
            // For an outgoing message the other party is the receiver.
            opPin = ask.to == null ? null : ask.to.pin;
        } else if (msg instanceof TcpDownAnswer) {
            TcpDownAnswer answer = (TcpDownAnswer) msg;
            chatMessage = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(answer);
            chatMessage.msg_direction = EnumMessageDirection.RECEIVER;
            // For an incoming message the other party is the sender.
            opPin = answer.from == null ? null : answer.from.pin;
        } else {
            return null;
        }
        // Missing parts are filled with empty objects so that the venderId fallback below can
        // reach body.chatinfo without a null check.
        if (chatMessage.from == null) {
            chatMessage.from = new BaseMessage.From();
        }
        if (chatMessage.to == null) {
            chatMessage.to = new BaseMessage.To();
        }
        if (chatMessage.body == null) {
            chatMessage.body = new TcpChatMessageBody();
        }
        if (chatMessage.body.chatinfo == null) {
            chatMessage.body.chatinfo = new TcpChatMessageBody.ChatInfo();
        }
        // Example: an ask to pin "b" with no venderId is stored in conversation "b", and with
        // venderId "v1" it stays in "v1". body is shared with the source message, so the source's
        // chatinfo gets the same venderId.
        if (TextUtils.isEmpty(chatMessage.body.chatinfo.venderId)) {
            chatMessage.body.chatinfo.venderId = opPin;
        }
        return chatMessage;
    }

    /** 按消息id更新发送状态和mid（不改本地文件路径） */
    public void updateChatMsgNoFilePath(String msgId, Object msg) {
        // Only mid and the send status are written. messageSendStatus is dereferenced, so the
        // converted message must carry a status.
        ChatMessage chatMessage = toChatMessage(msg);
        if (chatMessage != null) {
            ChatMessageDao.getInst().updateChatMsgSendState(msgId, chatMessage.mid,
                    chatMessage.messageSendStatus.value());
        }
    }

    /** 旧界面读 TcpUpAsk（发出的）和 TcpDownAnswer（收到的），表中的行按方向转回这两种 */
    public ArrayList<Object> getChatMsgLimit(String pin, String toPin, int start, int num, boolean isDesc) {
        // A null from the DAO is passed on as null, not as an empty list; the rows are cast to
        // ChatMessage.
        ArrayList<Object> rows = ChatMessageDao.getInst().getChatMsgLimit(pin, toPin, start, num, isDesc);
        if (rows == null) {
            return null;
        }
        ArrayList<Object> msgs = new ArrayList<Object>();
        for (Object o : rows) {
            ChatMessage row = (ChatMessage) o;
            if (row.body != null) {
                // fillOldFields is applied to the body before that body is shared with the rebuilt
                // message.
                row.body.fillOldFields();
            }
            BaseMessage msg;
            com.jd.mobiledd.sdk.message.VerForDBorUi ver;
            // Any direction other than SEND, including an unset one, becomes a TcpDownAnswer.
            if (row.msg_direction == EnumMessageDirection.SEND) {
                TcpUpAsk ask = com.jd.mobiledd.sdk.db.ProtocolConvertBeanUtils.convertChatMessage2TcpUpAsk(row);
                ver = ask.verForDBorUi;
                msg = ask;
            } else {
                TcpDownAnswer answer = new TcpDownAnswer(row.id, row.aid, null, null, row.mid, row.body);
                answer.from = row.from;
                answer.to = row.to;
                answer.datetime = row.datetime;
                answer.mgProductBody = row.mgProductBody;
                answer.mIepOrderListBody = row.mIepOrderListBody;
                ver = answer.verForDBorUi;
                msg = answer;
            }
            msg.msg_id = row.id;
            // Reverses toChatMessage's mapping. READ becomes 1 and anything else 0; MSG_SENDING
            // becomes 4 and every other status its enum value, so a message saved with state 4
            // reads back as 4.
            ver.msg_state = row.messageReadStatus == EnumMessageReadStatus.READ ? 1 : 0;
            ver.msg_send_state = row.messageSendStatus == EnumMessageSendStatus.MSG_SENDING ? 4 : row.messageSendStatus.value();
            ver.localFilePath = row.file_path;
            msgs.add(msg);
        }
        return msgs;
    }

    public int getChatMsgNumber(String pin, String toPin) {
        return ChatMessageDao.getInst().getChatMsgNumber(pin, toPin);
    }

    public int getUnreadChatMsgNumber(String pin) {
        return ChatMessageDao.getInst().getUnreadChatMsgNumber(pin);
    }

    public int deleteChatMsg(ArrayList<String> msgIds) {
        return ChatMessageDao.getInst().deleteChatMsg(msgIds);
    }

    public int deleteChatMsgOfAConversation(String pin, String toPin) {
        return ChatMessageDao.getInst().deleteChatMsgOfAConversation(pin, toPin);
    }

    public int deleteDraftChatMsg(String pin, String toPin, int isDraft) {
        return ChatMessageDao.getInst().deleteDraftChatMsg(pin, toPin, isDraft);
    }

    public String getRecentChatMsgDraft(String pin, String toPin, int isDraft) {
        return ChatMessageDao.getInst().getRecentChatMsgDraft(pin, toPin, isDraft);
    }

    public void updateChatMsgUnreadStatetoReadState(String pin, String toPin) {
        ChatMessageDao.getInst().updateChatMsgUnreadStatetoReadState(pin, toPin);
    }

    public void updateChatMsgUnreadStatetoReadState(String pin, BaseMessage.From from) {
        // Marks read the conversation keyed by the sender's pin, or by null when from is missing.
        updateChatMsgUnreadStatetoReadState(pin, from == null ? null : from.pin);
    }

    /** 与 toPin 会话中仍在发送的消息改为发送失败 */
    public void updateProgressToSendFailChatMsg(String pin, String toPin, int direction) {
        ChatMessageDao.getInst().updateProgressToSendFailChatMsg(pin, toPin, "");
    }

    /** 有未读消息的会话id */
    public List<String> getUnreadChatMsgUserList(String pin) {
        List<String> list = new ArrayList<String>();
        // Returns an empty list, never null, when the pin is empty or the database is closed or
        // cleared.
        if (TextUtils.isEmpty(pin) || db == null || !db.isOpen()) {
            return list;
        }
        Cursor cursor = null;
        try {
            // Conversations are keyed by venderId. Only received messages still marked UNREAD
            // count, DISTINCT lists each conversation once, and empty ids are skipped.
            cursor = db.rawQuery("SELECT DISTINCT venderId FROM _CHAT_MESSAGE_ WHERE user_pin=? AND msg_status=? AND msg_direction=?",
                    new String[]{pin, String.valueOf(EnumMessageReadStatus.UNREAD.value()),
                            String.valueOf(EnumMessageDirection.RECEIVER.value())});
            while (cursor.moveToNext()) {
                if (!TextUtils.isEmpty(cursor.getString(0))) {
                    list.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getUnreadChatMsgUserList() >>><<< :", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** 图片是否自动下载（"1" 是，"0" 否），记在图片消息的 RESERVED_WORD1 列 */
    public void updateImageAutoDownLoad(String pin, String autoDownLoad) {
        if (TextUtils.isEmpty(pin) || db == null || !db.isOpen()) {
            return;
        }
        try {
            // Sets the flag on every image message of the user at once, not on a single picture.
            db.execSQL("UPDATE _CHAT_MESSAGE_ SET RESERVED_WORD1=? WHERE user_pin=? AND msg_type=?",
                    new Object[]{autoDownLoad, pin, "image"});
        } catch (Exception e) {
            Log.e(TAG, "updateImageAutoDownLoad() >>><<< :", e);
        }
    }

    // 按图片地址找消息：新消息的地址在 url 列，旧消息在 content 列的 html 里（两列都按 URL 编码存）。
    private static final String BY_IMAGE = "(url=? OR instr(content, ?) > 0)";

    /**
     * Encodes as UTF-8 form data to match how the url and content columns are stored, for example
     * "a b/c" becomes "a+b%2Fc". Null encodes as empty, and the raw value is used if UTF-8 is
     * unsupported.
     */
    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value == null ? "" : value, "utf-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    /** 这张图片是否自动下载（RESERVED_WORD1）："0" 否；没有记下时为 "1" */
    public String selectChatMsgAutoDownLoadByContent(String content) {
        // Takes the newest matching row by _id. A missing or empty flag reads as "1", so images
        // download automatically unless marked "0".
        String result = queryString("SELECT RESERVED_WORD1 FROM _CHAT_MESSAGE_ WHERE " + BY_IMAGE
                + " ORDER BY _id DESC LIMIT 1", new String[]{encode(content), encode(content)});
        return TextUtils.isEmpty(result) ? "1" : result;
    }

    /** 记下这张图片是否自动下载（"1" 是，"0" 否） */
    public void updateImageAutoDownLoadYesByContent(String content, String autoDownLoad) {
        // Updates every row whose url equals, or whose content contains, the encoded address, so
        // repeated sends of one picture share one flag.
        execUpdate("UPDATE _CHAT_MESSAGE_ SET RESERVED_WORD1=? WHERE " + BY_IMAGE,
                new Object[]{autoDownLoad, encode(content), encode(content)});
    }

    /** 这张图片是否看过原图（RESERVED_WORD2，"1" 是），取会话中最近的一条；没有时为 null */
    public String getRecentChatMsgIsClickOriginal(String pin, String opPin, String content) {
        // Limited to one user and conversation, unlike the address lookups above; gives null when
        // no row matches or the database is closed.
        return queryString("SELECT RESERVED_WORD2 FROM _CHAT_MESSAGE_ WHERE user_pin=? AND venderId=? AND " + BY_IMAGE
                + " ORDER BY _id DESC LIMIT 1", new String[]{pin, opPin, encode(content), encode(content)});
    }

    /** 记下这张图片已看过原图 */
    public void updateChatMsgClickOriginalByContent(String content, String clickOriginal) {
        execUpdate("UPDATE _CHAT_MESSAGE_ SET RESERVED_WORD2=? WHERE " + BY_IMAGE,
                new Object[]{clickOriginal, encode(content), encode(content)});
    }

    /** 附件下载状态（RESERVED_WORD3） */
    public void updateChatMsgDownLoadState(String msgId, String downloadState) {
        // Matched by the msg_id column, so only that one message changes.
        execUpdate("UPDATE _CHAT_MESSAGE_ SET RESERVED_WORD3=? WHERE msg_id=?", new Object[]{downloadState, msgId});
    }

    /** 按消息id整条更新（TcpUpAsk/TcpDownAnswer/ChatMessage） */
    public void updateChatMsg(String msgId, Object msg) {
        ChatMessage chatMessage = toChatMessage(msg);
        if (chatMessage != null) {
            ChatMessageDao.getInst().updateChatMsg(msgId, chatMessage);
        }
    }

    /**
     * Returns the first column of the first row, or null for no rows, a closed database or any SQL
     * error; the cursor is closed on every path.
     */
    private String queryString(String sql, String[] args) {
        if (db == null || !db.isOpen()) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            Log.e(TAG, "queryString() >>><<< :", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Errors are logged and dropped, so callers are not told when an update fails.
     */
    private void execUpdate(String sql, Object[] args) {
        if (db == null || !db.isOpen()) {
            return;
        }
        try {
            db.execSQL(sql, args);
        } catch (Exception e) {
            Log.e(TAG, "execUpdate() >>><<< :", e);
        }
    }

    // ---- 技能组 ----

    public String getSkillGroupId(String pin) {
        // Skill-group calls go straight to SkillGroupDao, keyed by user pin.
        return SkillGroupDao.getInst().findLastSkillGroupId(pin);
    }

    public void updateSkillGroupId(String pin, String groupId) {
        SkillGroupDao.getInst().updateSkillGroupById(pin, groupId);
    }

    public void clearSkillGroupId(String pin, String groupId) {
        SkillGroupDao.getInst().deleteSkillGroupById(pin, groupId);
    }

    // ---- 会话列表（会话列表表，一项为 IepChatList.Body） ----

    private static IepChatList.Body toConversation(LastMessage item) {
        // Maps one stored row to a list item. datetime is formatted only for a positive time, so a
        // time of 0 leaves it null.
        IepChatList.Body body = new IepChatList.Body();
        // The row's venderId becomes the item id, the same key the chat table uses for a
        // conversation.
        body.id = item.venderId;
        body.nickname = item.nickname;
        body.avatar = item.avatar;
        body.avatarLocal = item.avatarLocal;
        body.text = item.msgContent;
        body.type = item.type;
        body.status = item.status;
        body.msgStaus = item.msgStatus;
        body.ts = item.time;
        body.datetime = item.time > 0 ? com.jd.mobiledd.sdk.utils.DateUtils.getDateEN(item.time) : null;
        body.brandName = item.brandName;
        body.venderName = item.venderName;
        body.unReadMsgNum = item.unreadNum;
        return body;
    }

    /** 当前用户的会话，最近的在前 */
    public ArrayList<Object> getConversationList(String pin) {
        ArrayList<Object> list = new ArrayList<Object>();
        // The result of getChatList is iterated directly and its order is kept as returned.
        for (LastMessage item : LastMessageDao.getInst().getChatList(pin)) {
            if (item.isShow != 0) // 删除的会话 is_show 为 0
            list.add(toConversation(item));
        }
        return list;
    }

    /** 会话项，没有时为 null */
    public Object getConversationItem(String pin, String id) {
        Object item = LastMessageDao.getInst().findChatListItem(pin, id);
        // The DAO returns Object; anything that is not a LastMessage, null included, gives null.
        return item instanceof LastMessage ? toConversation((LastMessage) item) : null;
    }

    public Object getConversationItem(String pin, BaseMessage.From from) {
        return getConversationItem(pin, from == null ? null : from.pin);
    }

    public boolean isHasConversationItem(String pin, String id) {
        // Any non-null result counts, including an item hidden with is_show 0.
        return LastMessageDao.getInst().findChatListItem(pin, id) != null;
    }

    public String getConversationNickname(String pin, String id) {
        Object item = LastMessageDao.getInst().findChatListItem(pin, id);
        return item instanceof LastMessage ? ((LastMessage) item).nickname : null;
    }

    public int getConversationStaus(String pin, String id) {
        Object item = LastMessageDao.getInst().findChatListItem(pin, id);
        // Gives 0 when the item does not exist.
        return item instanceof LastMessage ? ((LastMessage) item).status : 0;
    }

    public void setConversationItemIsShow(String pin, String id, int isShow) {
        LastMessageDao.getInst().updateChatListItemIsShow(pin, id, isShow);
    }

    public void setConversationItemNickname(String pin, String id, String nickname) {
        ContentValues values = new ContentValues();
        values.put("nickname", nickname);
        LastMessageDao.getInst().updateChatListItem(pin, id, values);
    }

    public void updateConversationItemAvatarLoacal(String pin, String id, String avatarLocal) {
        ContentValues values = new ContentValues();
        values.put("avatar_local", avatarLocal);
        LastMessageDao.getInst().updateChatListItem(pin, id, values);
    }

    public void updateConversationItemStatus(String pin, IepChatList.Body body) {
        ContentValues values = new ContentValues();
        values.put("status", body.status);
        LastMessageDao.getInst().updateChatListItem(pin, body.id, values);
    }

    /**
     * Writes status together with the brand and vendor names.
     */
    public void updateConversationBrandName(String pin, IepChatList.Body body) {
        ContentValues values = new ContentValues();
        values.put("status", body.status);
        values.put("brand_name", body.brandName);
        values.put("venderName", body.venderName);
        LastMessageDao.getInst().updateChatListItem(pin, body.id, values);
    }

    /** 客服信息：昵称、头像、商家、状态 */
    public void updateConversationWaiterInfo(String pin, IepChatList.Body body) {
        // All five columns are written even when a value is null.
        ContentValues values = new ContentValues();
        values.put("nickname", body.nickname);
        values.put("avatar", body.avatar);
        values.put("avatar_local", body.avatarLocal);
        values.put("venderName", body.venderName);
        values.put("status", body.status);
        LastMessageDao.getInst().updateChatListItem(pin, body.id, values);
    }

    /** 聊天界面取到的客服信息：商家名、品牌名、头像、类型 */
    public void updateConversationWaiterInfoInChatFragment(String pin, IepChatList.Body body) {
        ContentValues values = new ContentValues();
        // Null vendor and brand names are left out of the values so they are not written, while
        // avatar and type are always written, even when null.
        if (body.venderName != null) {
            values.put("venderName", body.venderName);
        }
        if (body.brandName != null) {
            values.put("brand_name", body.brandName);
        }
        values.put("avatar", body.avatar);
        values.put("type", body.type);
        LastMessageDao.getInst().updateChatListItem(pin, body.id, values);
    }

    /** 会话项除头像外的内容；只写调用方给出的值 */
    public void updateConversationListItemWithOutAver(String pin, IepChatList.Body body) {
        ContentValues values = new ContentValues();
        if (body.nickname != null) {
            values.put("nickname", body.nickname);
        }
        if (body.text != null) {
            values.put("msg_content", body.text);
        }
        // A timestamp of 0 or less counts as absent; status is written every time, including 0.
        if (body.ts > 0) {
            values.put("time", body.ts);
        }
        if (body.brandName != null) {
            values.put("brand_name", body.brandName);
        }
        if (body.venderName != null) {
            values.put("venderName", body.venderName);
        }
        values.put("status", body.status);
        LastMessageDao.getInst().updateChatListItem(pin, body.id, values);
    }

    /** 服务端返回的会话逐项写入（含头像） */
    public void updateConversationList(String pin, ArrayList<Object> list) {
        if (list == null) {
            return;
        }
        for (Object obj : list) {
            if (obj instanceof IepChatList.Body) {
                IepChatList.Body body = (IepChatList.Body) obj;
                ContentValues values = new ContentValues();
                // Only items not yet stored get is_show 1; for stored ones is_show is left out, so
                // a conversation hidden by the user stays hidden.
                if (!isHasConversationItem(pin, body.id)) values.put("is_show", 1);
                values.put("nickname", body.nickname);
                values.put("avatar", body.avatar);
                values.put("type", body.type);
                values.put("status", body.status);
                values.put("brand_name", body.brandName);
                values.put("venderName", body.venderName);
                if (body.ts > 0) {
                    values.put("time", body.ts);
                }
                LastMessageDao.getInst().updateChatListItem(pin, body.id, values);
            }
        }
    }

    /** 以服务端返回的会话替换当前用户的整个会话列表 */
    public void updateConversationListAll(String pin, ArrayList<Object> list) {
        // Deleting first means that afterwards only the server's items remain, each one new and so
        // given is_show 1; a null list leaves the user with no conversations.
        LastMessageDao.getInst().deleteChatList(pin);
        updateConversationList(pin, list);
    }
}
