package com.jd.mobiledd.sdk.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.http.protocol.Web;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * tracker 下发的http域名表。
 */
public class DomainNameDao {

    private static final String TAG = DomainNameDao.class.getName();
    private static final String TABLE_DOMAIN_NAME = "_DOMAIN_NAME_";

    public static DomainNameDao inst;
    private SQLiteDatabase db;

    DomainNameDao() {
        db = DBHelper.getInst().getDb();
    }

    DomainNameDao(Context context) {
        db = DBHelper.getInst(context).getDb();
    }

    public static synchronized DomainNameDao getInst() {
        if (inst == null) {
            inst = new DomainNameDao();
        }
        return inst;
    }

    public static synchronized DomainNameDao getInst(Context context) {
        if (inst == null) {
            inst = new DomainNameDao(context);
        }
        return inst;
    }

    public static void clearInstance() {
        inst = null;
    }

    public static void createDomainNameTable(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.execSQL("CREATE table IF NOT EXISTS " + TABLE_DOMAIN_NAME + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "user_pin TEXT, "
                    + "domain TEXT, "
                    + "https INTEGER)");
        }
    }

    private boolean isDBOpen() {
        return db != null && db.isOpen();
    }

    public synchronized void deleteDomainName(String pin) {
        if (isDBOpen() && !TextUtils.isEmpty(pin)) {
            try {
                db.delete(TABLE_DOMAIN_NAME, "user_pin=?", new String[]{pin});
            } catch (Exception e) {
                Log.e(TAG, "deleteDomainName() >>><<< Exception:", e);
            }
        }
    }

    public synchronized void updateDomainNames(String pin, List<Web> list) {
        if (!isDBOpen() || TextUtils.isEmpty(pin) || list == null) {
            return;
        }
        try {
            db.beginTransaction();
            for (Web web : list) {
                db.execSQL("INSERT INTO " + TABLE_DOMAIN_NAME + "(user_pin,domain,https) VALUES (?,?,?)",
                        new Object[]{pin, web.mDomain, web.mIsHttps ? 1 : 0});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "updateDomainNames() >>><<< Exception:", e);
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /** 所有保存的域名；数据库不可用时为 null */
    public ArrayList<Web> findDomainNameAll() {
        if (!isDBOpen()) {
            return null;
        }
        ArrayList<Web> list = new ArrayList<Web>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT domain,https FROM " + TABLE_DOMAIN_NAME, null);
            while (cursor.moveToNext()) {
                list.add(new Web(cursor.getInt(1) == 1, cursor.getString(0)));
            }
        } catch (Exception e) {
            Log.e(TAG, "findDomainNameAll() >>><<< Exception:", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
