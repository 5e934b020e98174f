package com.jd.mobiledd.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.db.bean.LastMessage;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;

/**
 * 会话列表表：每个用户与每个商家一行。
 */
public class LastMessageDao {

    private static final String TAG = LastMessageDao.class.getName();
    private static final String TABLE_CHAT_LIST = "_CHAT_LIST_";

    public static LastMessageDao inst;
    private SQLiteDatabase db;

    LastMessageDao() {
        db = DBHelper.getInst().getDb();
    }

    LastMessageDao(Context context) {
        db = DBHelper.getInst(context).getDb();
    }

    public static synchronized LastMessageDao getInst() {
        if (inst == null) {
            inst = new LastMessageDao();
        }
        return inst;
    }

    public static synchronized LastMessageDao getInst(Context context) {
        if (inst == null) {
            inst = new LastMessageDao(context);
        }
        return inst;
    }

    public static void clearInstance() {
        inst = null;
    }

    public static void createChatListTable(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.execSQL("CREATE table IF NOT EXISTS " + TABLE_CHAT_LIST + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "user_pin TEXT COLLATE NOCASE, "
                    + "venderId TEXT, "
                    + "venderName TEXT, "
                    + "appId TEXT, "
                    + "type INTEGER, "
                    + "avatar TEXT, "
                    + "msg_content TEXT, "
                    + "msg_type TEXT, "
                    + "msg_status INTEGER, "
                    + "time INTEGER, "
                    + "unread_num INTEGER, "
                    + "is_show INTEGER, "
                    + "nickname TEXT, "
                    + "avatar_local TEXT, "
                    + "status INTEGER, "
                    + "brand_name TEXT)");
        }
    }

    private boolean isDBOpen() {
        return db != null && db.isOpen();
    }

    private boolean exists(String pin, String venderId) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT _id FROM " + TABLE_CHAT_LIST + " WHERE user_pin=? AND venderId=?",
                    new String[]{pin, venderId});
            return cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** 写入一行：存在时更新，否则新增 */
    private synchronized void upsert(String pin, String venderId, ContentValues values) {
        if (!isDBOpen() || TextUtils.isEmpty(pin) || TextUtils.isEmpty(venderId)) {
            return;
        }
        try {
            if (exists(pin, venderId)) {
                db.update(TABLE_CHAT_LIST, values, "user_pin=? AND venderId=?", new String[]{pin, venderId});
            } else {
                values.put("user_pin", pin);
                values.put("venderId", venderId);
                db.insert(TABLE_CHAT_LIST, null, values);
            }
        } catch (Exception e) {
            Log.e(TAG, "upsert() >>><<< Exception:", e);
        }
    }

    /** 用户的全部会话，最近的在前 */
    public ArrayList<LastMessage> getChatList(String pin) {
        ArrayList<LastMessage> list = new ArrayList<LastMessage>();
        if (!isDBOpen() || TextUtils.isEmpty(pin)) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + TABLE_CHAT_LIST + " WHERE user_pin=? ORDER BY time DESC",
                    new String[]{pin});
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } catch (Exception e) {
            Log.e(TAG, "getChatList() >>><<< Exception:", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** 会话项；没有时为 null */
    public Object findChatListItem(String pin, String venderId) {
        if (!isDBOpen() || TextUtils.isEmpty(pin) || TextUtils.isEmpty(venderId)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + TABLE_CHAT_LIST + " WHERE user_pin=? AND venderId=?",
                    new String[]{pin, venderId});
            if (cursor.moveToFirst()) {
                return read(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "findChatListItem() >>><<< Exception:", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private LastMessage read(Cursor cursor) {
                LastMessage item = new LastMessage();
                item.venderId = cursor.getString(cursor.getColumnIndex("venderId"));
                item.venderName = cursor.getString(cursor.getColumnIndex("venderName"));
                item.appId = cursor.getString(cursor.getColumnIndex("appId"));
                item.type = cursor.getInt(cursor.getColumnIndex("type"));
                item.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                item.msgContent = cursor.getString(cursor.getColumnIndex("msg_content"));
                item.msgType = cursor.getString(cursor.getColumnIndex("msg_type"));
                item.msgStatus = cursor.getInt(cursor.getColumnIndex("msg_status"));
                item.time = cursor.getLong(cursor.getColumnIndex("time"));
                item.unreadNum = cursor.getInt(cursor.getColumnIndex("unread_num"));
                item.isShow = cursor.getInt(cursor.getColumnIndex("is_show"));
                item.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                item.avatarLocal = cursor.getString(cursor.getColumnIndex("avatar_local"));
                item.status = cursor.getInt(cursor.getColumnIndex("status"));
                item.brandName = cursor.getString(cursor.getColumnIndex("brand_name"));
                return item;
    }

    /** 删除用户的全部会话，返回删除的行数 */
    public synchronized int deleteChatList(String pin) {
        if (!isDBOpen() || TextUtils.isEmpty(pin)) {
            return 0;
        }
        try {
            return db.delete(TABLE_CHAT_LIST, "user_pin=?", new String[]{pin});
        } catch (Exception e) {
            Log.e(TAG, "deleteChatList() >>><<< Exception:", e);
            return 0;
        }
    }

    private ContentValues vender(LastMessage item) {
        ContentValues values = new ContentValues();
        values.put("venderName", item.venderName);
        values.put("appId", item.appId);
        values.put("type", item.type);
        values.put("avatar", item.avatar);
        return values;
    }

    /** 写入商家信息，并把会话时间设为现在 */
    public void replaceChatItem(String pin, LastMessage item) {
        ContentValues values = vender(item);
        values.put("time", System.currentTimeMillis());
        upsert(pin, item.venderId, values);
    }

    /** 写入商家信息，不改会话时间 */
    public void replaceChatItemWithOutTime(String pin, LastMessage item) {
        upsert(pin, item.venderId, vender(item));
    }

    public void updateChatListItemMsg(String pin, String venderId, long time, String content, String type, int status) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("msg_content", content);
        values.put("msg_type", type);
        values.put("msg_status", status);
        upsert(pin, venderId, values);
    }

    public void updateChatListItemMsgStatus(String pin, String venderId, int status) {
        ContentValues values = new ContentValues();
        values.put("msg_status", status);
        upsert(pin, venderId, values);
    }

    public void updateChatListItemUnReadMsg(String pin, String venderId, int unreadNum) {
        ContentValues values = new ContentValues();
        values.put("unread_num", unreadNum);
        upsert(pin, venderId, values);
    }

    /** 写入给定的列（列名为本表的列名） */
    public void updateChatListItem(String pin, String venderId, ContentValues values) {
        upsert(pin, venderId, values);
    }

    public void updateChatListItemIsShow(String pin, String venderId, int isShow) {
        ContentValues values = new ContentValues();
        values.put("is_show", isShow);
        upsert(pin, venderId, values);
    }
}
