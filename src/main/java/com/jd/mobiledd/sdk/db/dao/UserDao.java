/*
 * Keeps saved login data (pin, aid, host, port) in one SQLite table, through a single shared
 * instance that holds a database handle taken from DBHelper when it is built. The static
 * createUserTable is given a database and creates the table. saveUser deletes every row and then
 * inserts one. findUser reads the first row back, and the two update methods change rows only when
 * hasUser finds at least one. Every operation first checks that the handle is open, and it logs
 * and swallows exceptions, so failures show up only as a null or false result or as no change.
 */
package com.jd.mobiledd.sdk.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.db.bean.User;
import com.jd.mobiledd.sdk.utils.Log;

/**
 * 用户信息表操作
 */

public class UserDao {

    /**
     * Public and lazily set by whichever getInst overload runs first; clearInstance resets it, so
     * the next getInst builds a new instance with a fresh handle.
     */
    public static UserDao inst;
    private static final String TABLE_USER = "_USER_";
    private static final String TAG = UserDao.class.getName();

    private SQLiteDatabase db;

    /**
     * Returns the existing instance whatever overload built it; only when none exists does this
     * one build through DBHelper's context-free accessor.
     */
    public synchronized static UserDao getInst() {
        if (inst == null) {
            synchronized (UserDao.class) {
                if (inst == null) {
                    inst = new UserDao();
                }
            }
        }
        return inst;
    }

    /**
     * Once an instance exists, the context passed here is ignored.
     */
    public synchronized static UserDao getInst(Context context) {
        if (inst == null) {
            synchronized (UserDao.class) {
                if (inst == null) {
                    inst = new UserDao(context);
                }
            }
        }
        return inst;
    }

    /**
     * The handle is captured once, so this instance keeps using it even if DBHelper later hands
     * out another one.
     */
    UserDao() {
        db = DBHelper.getInst().getDb();
    }

    UserDao(Context context) {
        db = DBHelper.getInst(context).getDb();
    }

    public static void clearInstance() {
        inst = null;
    }
    /**
     * Does nothing when the database is null or closed, and IF NOT EXISTS makes repeat calls
     * harmless; this class never reads or writes user_pwd, user_status, domain or the
     * RESERVED_WORD columns.
     */
    public static void createUserTable(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            String sql = "CREATE table IF NOT EXISTS " + TABLE_USER + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "user_pin TEXT, "
                    + "user_pwd TEXT, "
                    + "user_status TEXT, "
                    + "user_aid TEXT, "
                    + "host TEXT, "
                    + "port INTEGER, "
                    + "domain INTEGER, "
                    + "RESERVED_WORD1 TEXT, "
                    + "RESERVED_WORD2 TEXT, "
                    + "RESERVED_WORD3 TEXT)";
            db.execSQL(sql);
        }
    }


    /**
     * Guard used before every query, so a closed or missing handle gives a logged no-op rather
     * than an exception.
     */
    private boolean isDBOpen() {
        if (this.db == null || !db.isOpen()) {
            Log.e(TAG, "isDBOpen() >>><<< db == null or !db.isOpen()");
            return false;
        }
        return true;
    }

    /**
     * 查找登录用户信息
     * 
     * @return 用户信息
     */
    public synchronized User findUser() {
        Log.d(TAG, "findUser() >>>");
        User userInfo = null;
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                // There is no WHERE or ORDER BY, so the result is simply the first row the cursor
                // yields.
                String sql = "SELECT user_pin,user_aid,host,port FROM " + TABLE_USER;
                cursor = db.rawQuery(sql, null);
                // With zero rows, a closed database or a thrown exception, userInfo stays null,
                // which is what callers get back.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    userInfo = new User();
                    userInfo.userPin = cursor.getString(0);
                    userInfo.aid = cursor.getString(1);
                    userInfo.host = cursor.getString(2);
                    userInfo.port = cursor.getInt(3);
                }
            } catch (Exception e) {
                Log.e(TAG, "findUser() >>><<< 获取自动重连信息失败", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        Log.d(TAG, "findUser() <<<");
        return userInfo;
    }

    /**
     * 判断是否有登录用户信息
     */
    public boolean hasUser() {
        Log.d(TAG, "hasUser() >>>");
        Cursor cursor = null;
        boolean hasUser = false;
        if (isDBOpen()) {
            try {
                // Only the row count matters: any row at all makes the result true.
                String sql = "SELECT _id FROM " + TABLE_USER;
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    hasUser = true;
                }

            } catch (Exception e) {
                Log.e(TAG, "hasUser() >>><<<, Exception:", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        Log.d(TAG, "hasUser() <<<");
        return hasUser;
    }
    /**
     * An empty or null pin returns at once; a null aid is stored as NULL, and if no row matches
     * the pin, nothing changes.
     */
    public synchronized void updateUserAid(String pin, String aid) {
        Log.d(TAG, "updateUserAid() >>>");
        if (TextUtils.isEmpty(pin)) {
            Log.d(TAG, "updateUserAid() <<< pin is null");
            return;
        }

        // hasUser runs inside this method's lock and does its own open check, and the second check
        // below covers the update itself.
        if (hasUser()) {
            if (isDBOpen()) {
                try {
                    String sql = "UPDATE " + TABLE_USER + " SET user_aid=? WHERE user_pin=?";
                    db.execSQL(sql, new Object[] { aid, pin });

                } catch (Exception e) {
                    Log.e(TAG, "updateUserAid() >>><<< , Exception:", e);
                }
            }
        }

        Log.d(TAG, "updateUserAid() <<< ");
    }
    public synchronized void updateUserPin(String pin) {
        Log.d(TAG, "updateUser() >>>");
        if (TextUtils.isEmpty(pin) ) {
            Log.e(TAG, "updateUser() <<< pin or aid is null!");
            return;
        }

        if (hasUser()) {
            if (isDBOpen()) {
                try {
                    // With no WHERE clause, every row gets the new pin; it is not limited to a row
                    // matching an old pin.
                    String sql = "UPDATE " + TABLE_USER + " SET user_pin=?";
                    db.execSQL(sql, new Object[] { pin });

                } catch (Exception e) {
                    Log.e(TAG, "updateUser() >>><<< ,Exception:", e);
                }
            }
        }
        Log.d(TAG, "updateUser() <<<");
    }

    /**
     * 删除用户信息
     */
    public synchronized void deleteUser() {
        Log.d(TAG, "deleteUser() >>>");
        if (isDBOpen()) {
            try {
                Log.d(TAG, "deleteUser() >>><<< 清空User信息");
                // Removes all rows; saveUser relies on this to leave a single row after its
                // insert.
                String sql = "DELETE FROM " + TABLE_USER;
                db.execSQL(sql);
            } catch (Exception e) {
                Log.e(TAG, "deleteUser() >>><<< Exception:", e);
            }
        }
        Log.d(TAG, "deleteUser() <<<");
    }

    /**
     * 保存用户信息,如果当前用户存在则覆盖此用户信息
     */
    public synchronized void saveUser(User userInfo) {
        Log.d(TAG, "saveUser() >>>");
        if (userInfo == null) {
            Log.e(TAG, "saveUser() <<< userInfo is null !");
            return;
        }
        if (isDBOpen()) {
            try {

                String sql = "INSERT INTO " + TABLE_USER + "(user_pin,user_aid,host,port)"
                        + " VALUES (?,?,?,?)";
                // Runs on the same thread under saveUser's already-held lock, so the synchronized
                // call re-enters; if the insert below then throws, the exception is logged and the
                // table stays empty.
                deleteUser();
                db.execSQL(sql,
                        new Object[] { userInfo.userPin, userInfo.aid, userInfo.host, userInfo.port });

            } catch (Exception e) {
                // The log line includes the User's string form, so whatever it prints goes to the
                // log.
                Log.e(TAG, "saveUser() , >>><<< UserInfo=" + userInfo, e);
            }
        }
        Log.d(TAG, "saveUser() <<<");
    }

}
