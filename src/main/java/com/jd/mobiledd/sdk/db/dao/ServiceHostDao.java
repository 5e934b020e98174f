/*
 * Keeps, per user pin, a SQLite record of server endpoints (host, port, protocol) with counters of
 * successful and failed outcomes and a timestamp. A lazily created singleton holds the database
 * handle taken from DBHelper when it is built, and createServiceHostTable must have run on that
 * database before the other methods find their table. updateServiceHosts is the write path: inside
 * one transaction it checks each endpoint by pin, host and port, then either inserts it with
 * counters seeded from the outcome or increments the matching counter. The read methods return one
 * pin's rows or every row in random order, and deleteServiceHostAll drops a pin's rows. Database
 * errors are caught and logged, never thrown to callers.
 */
package com.jd.mobiledd.sdk.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.http.protocol.EntityServerInfo;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 访问服务器地址相关
 *
 */
public class ServiceHostDao {

    private static final String TAG = ServiceHostDao.class.getName();

    /**
     * Shared by the CREATE statement and every query below, so renaming it changes which table all
     * methods touch.
     */
    private static final String TABLE_SERVICE_HOST = "_SERVICE_HOST_";

    /**
     * Set by whichever getInst overload runs first and reset only by clearInstance.
     */
    public static ServiceHostDao inst;
    /**
     * Captured once at construction; every data method checks it through isDBOpen or an equivalent
     * null/open test before use.
     */
    private SQLiteDatabase db;

    /**
     * The first caller decides which DBHelper lookup supplies the handle; once inst exists, both
     * overloads return it unchanged, and the Context passed to the other overload is then ignored.
     */
    public static synchronized ServiceHostDao getInst() {
        if (inst == null){
            synchronized (ServiceHostDao.class){
                if(inst == null){
                    inst = new ServiceHostDao();
                }
            }
        }
        return inst;
    }
    public static synchronized ServiceHostDao getInst(Context context) {
        if (inst == null){
            synchronized (ServiceHostDao.class){
                if(inst == null){
                    inst = new ServiceHostDao(context);
                }
            }
        }
        return inst;
    }

    ServiceHostDao() {
        db = DBHelper.getInst().getDb();
    }
    /**
     * Same as the no-arg constructor except the handle comes from DBHelper.getInst(context).
     */
    ServiceHostDao(Context context) {
        db = DBHelper.getInst(context).getDb();
    }

    /**
     * After this, the next getInst builds a new instance and reads the database handle again.
     */
    public static void clearInstance() {
        inst = null;
    }

    //建表
    public static void createServiceHostTable(SQLiteDatabase db){
        // Does nothing when the handle is null or closed, so the table may still be missing
        // afterwards.
        if (db != null && db.isOpen()){
            // There is no unique constraint on user_pin, host and port; one row per endpoint holds
            // only because updateServiceHosts checks for an existing row before inserting. The
            // RESERVED_WORD columns are never read or written in this class.
            db.execSQL("CREATE table IF NOT EXISTS " + TABLE_SERVICE_HOST + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "user_pin TEXT, "
                    + "host TEXT, "
                    + "port INTEGER, "
                    + "protocol TEXT, "
                    + "success INTEGER DEFAULT 0, "	+ "failure INTEGER DEFAULT 0, "
                    + "date TEXT, "
                    + "RESERVED_WORD1 TEXT, RESERVED_WORD2 TEXT, RESERVED_WORD3 TEXT)");
        }
    }

    //判断是否打开
    private boolean isDBOpen(){
        if (db != null && db.isOpen()){
            return true;
        } else {
            Log.e(TAG, "isDBOpen() >>><<< db == null or !db.isOpen()");
            return false;
        }
    }

    /**
     * 更新服务节点地址的成功或失败次数(如果服务节点的地址没有保存，则保存并记下本次结果！)
     * @param pin
     * @param list 要更新的服务节点
     * @param isSuccess 是否成功
     */
    public void updateServiceHosts(String pin, CopyOnWriteArrayList<EntityServerInfo> list, boolean isSuccess) {
        Log.d(TAG, "updateServiceHosts("+pin+", "+isSuccess+") >>>");
        // An empty pin or null list returns before any database work; an empty list passes this
        // check but is stopped by the isEmpty test below.
        if(TextUtils.isEmpty(pin) || list == null) {
            Log.d(TAG, "updateServiceHosts() <<< pin or entity is null!");
            return;
        }

        try {
            if(!list.isEmpty() && isDBOpen()) {
                // All inserts and updates for the list commit together, and they are discarded if
                // an exception escapes the loop before setTransactionSuccessful.
                db.beginTransaction();

                for(EntityServerInfo entity : list) {
                    // Example: a new endpoint with isSuccess true is stored with success=1,
                    // failure=0; an endpoint already stored with success=3, failure=1 and
                    // isSuccess false becomes failure=2.
                    if(!isHasServiceHost(pin, entity)) {//如果服务节点的地址没保存，则保存并记下本次结果！
                        if(isSuccess) {
                            // The counters are written onto the caller's entity objects, so the
                            // list's entries carry these values after the call.
                            entity.success = 1;
                            entity.failure = 0;
                        } else {
                            entity.success = 0;
                            entity.failure = 1;
                        }
                        saveServiceHost(pin, entity);
                        // Skips updateServiceHost so a freshly inserted row is not counted a
                        // second time.
                        continue;
                    }
                    updateServiceHost(pin, entity, isSuccess);
                }
                // saveServiceHost and updateServiceHost catch their own exceptions, so a failed
                // statement inside them still lets the transaction commit.
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Log.e(TAG, "updateServiceHosts() >>><<< Exception:", e);
        } finally {
            try {
                // endTransaction is called only when a transaction is open, which also covers the
                // path where the list was empty or the database closed.
                if (db != null && db.isOpen() && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Log.d(TAG, "updateServiceHosts()>>><<< 关闭事务失败");
            }
        }
        Log.d(TAG, "updateServiceHosts() <<<");
    }

    /**
     * 保存服务节点地址信息
     * @param pin
     * @param entity
     */
    private void saveServiceHost(String pin, EntityServerInfo entity) {
        Log.d(TAG, "saveServiceHost() >>>");
        if(TextUtils.isEmpty(pin) || entity == null) {
            Log.d(TAG, "saveServiceHost() <<< pin or entity is null !");
            return;
        }

        try {
            if(isDBOpen()) {
                // The date value comes from DateUtils.getServerTime(); arguments bind positionally
                // to the seven placeholders.
                db.execSQL("INSERT INTO " + TABLE_SERVICE_HOST
                                + "(user_pin,host,port,protocol,success,failure,date) "
                                + "VALUES (?,?,?,?,?,?,?)",
                        new Object[] { 	pin, entity.host, entity.port, entity.protocol,
                                entity.success, entity.failure, DateUtils.getServerTime()});
            }
        } catch (Exception e) {
            Log.e(TAG, "saveServiceHost() >>><<< ServerEntity=" + entity, e);
        }
        Log.d(TAG, "saveServiceHost() <<<");
    }

    /**
     * 更新服务节点地址的成功或失败次数
     * @param pin
     * @param entity
     * @param isSuccess 是否成功
     */
    private void updateServiceHost(String pin, EntityServerInfo entity, boolean isSuccess) {
        Log.d(TAG, "updateServiceHost() >>>");
        if(TextUtils.isEmpty(pin) || entity == null) {
            Log.e(TAG, "updateServiceHost() >>><<< pin or entity is null !");
            return;
        }

        String sql = null;

        try {
            if(isDBOpen()) {
                // The counter clause is chosen by isSuccess and spliced into the statement, while
                // date and protocol are bound; rows are matched on pin, host and port, so a
                // changed protocol overwrites the stored one instead of adding a row.
                sql = String.format("UPDATE %s SET %s,date=?,protocol=? WHERE user_pin=? AND host=? AND port=?",
                        TABLE_SERVICE_HOST, (isSuccess ? "success=success+1" : "failure=failure+1"));
                db.execSQL(sql, new Object[] {DateUtils.getServerTime(), entity.protocol, pin, entity.host, entity.port});
            }
        } catch (Exception e) {
            Log.e(TAG, "updateServiceHost() >>><<< ,ServerEntity=" + entity, e);
        }
        Log.e(TAG, "updateServiceHost() <<< ");
    }

    /**
     * 判断 pin+host+port 的记录是否已经存在
     * @param pin
     * @param entity
     */
    private boolean isHasServiceHost(String pin, EntityServerInfo entity) {
        Log.d(TAG, "isHasServiceHost() >>>");
        if(TextUtils.isEmpty(pin) || entity == null) {
            Log.d(TAG, "isHasServiceHost() <<< pin or entity is null !");
            return false;
        }
        Cursor cursor = null;
        boolean isHas = false;

        try {
            if(isDBOpen()) {
                String sql ="SELECT * FROM " + TABLE_SERVICE_HOST + " WHERE user_pin=? AND host=? AND port=?";
                // rawQuery takes only String arguments, so the port is bound as text; the column's
                // INTEGER affinity makes SQLite compare it numerically, so "8080" matches 8080.
                cursor = db.rawQuery(sql, new String[] { pin, entity.host, String.valueOf(entity.port)});
                // Any number of matching rows, including duplicates, yields true.
                if (cursor != null && cursor.getCount() > 0) {
                    isHas = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isHasServiceHost() >>><<< Exception:", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.d(TAG, "isHasServiceHost() <<< pin or entity is null !");
        return isHas;
    }

    /**
     * 判断某pin的主机地址是否存在
     * @param pin
     * @return true:有 false:无
     */
    public boolean isHasServiceHost(String pin) {
        Log.d(TAG, "isHasServiceHost() >>>");
        if(TextUtils.isEmpty(pin)){
            Log.e(TAG, "isHasServiceHost() <<< pin is null !");
            return false;
        }
        Cursor cursor = null;
        boolean isHas = false;
        try {
            if(isDBOpen()) {
                String sql = "SELECT * FROM " + TABLE_SERVICE_HOST
                        + " WHERE user_pin=? ";
                cursor = db.rawQuery(sql, new String[] { pin });
                if (cursor != null && cursor.getCount() > 0) {
                    isHas = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isHasServiceHost(String pin) >>><<< Exception:", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.d(TAG, "isHasServiceHost() <<< ");
        return isHas;

    }

    /**
     * 查找pin对应的所有主机地址
     * @param pin
     * @return
     */
    public ArrayList<EntityServerInfo> findServiceHosts(String pin) {
        Log.d(TAG, "findServiceHosts() >>>");
        if(TextUtils.isEmpty(pin)) {
            Log.e(TAG, "findServiceHosts() <<< pin is null !");
        }
        // Returns null when the database is closed, but an empty list when the pin has no rows;
        // callers must handle both.
        if (!isDBOpen()) {
            Log.e(TAG, "findServiceHosts() <<< ");
            return null;
        }
        Cursor cursor = null;
        ArrayList<EntityServerInfo> list = null;
        try {
            String sql = "SELECT host,port,protocol,success,failure,date FROM " + TABLE_SERVICE_HOST
                    + " WHERE user_pin=? "
                    + " ORDER BY RANDOM()";
            cursor = db.rawQuery(sql, new String[] { pin });
            if (cursor != null) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    EntityServerInfo entity = new EntityServerInfo();
                    // Column indexes follow the SELECT order, and the date column is read into
                    // entity.time.
                    entity.host		= cursor.getString(0);
                    entity.port 	= cursor.getInt(1);
                    entity.protocol	= cursor.getString(2);
                    entity.success	= cursor.getInt(3);
                    entity.failure	= cursor.getInt(4);
                    entity.time		= cursor.getString(5);
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            // If reading fails midway, the rows already added are still returned; a failure before
            // the list is created leaves it null.
            Log.e(TAG, "findServiceHosts() >>><<< pin=" + pin, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.e(TAG, "findServiceHosts() <<< ");
        return list;
    }

    /**
     * 获取手机里保存的所有地址
     * @return
     */
    public ArrayList<EntityServerInfo> findServiceHostAll() {

        Log.d(TAG, "findServiceHostAll() >>>");
        if(!isDBOpen()) {
            Log.d(TAG, "findServiceHostAll() <<<");
            return null;
        }

        Cursor cursor = null;
        ArrayList<EntityServerInfo> list = null;
        try {
            String sql = "SELECT host,port,protocol,success,failure,date FROM " + TABLE_SERVICE_HOST
                    + " ORDER BY RANDOM()";
            // No placeholders are used, so no selection arguments are passed.
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    EntityServerInfo entity = new EntityServerInfo();
                    entity.host		= cursor.getString(0);
                    entity.port 	= cursor.getInt(1);
                    entity.protocol	= cursor.getString(2);
                    entity.success	= cursor.getInt(3);
                    entity.failure	= cursor.getInt(4);
                    entity.time		= cursor.getString(5);
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "findServiceHostAll() >>><<< Exception: ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.d(TAG, "findServiceHostAll() <<<");
        return list;
    }


    /**
     * 删除指定的某个PIN对应的所有主机地址
     */
    public synchronized void deleteServiceHostAll(String pin) {
        Log.d(TAG, "deleteServiceHostAll() >>>");
        if (TextUtils.isEmpty(pin)) {
            Log.d(TAG, "deleteServiceHostAll() >>><<< pin is null !");
            return;
        }
        try {
            if(isDBOpen()){
                String sql = "DELETE FROM " + TABLE_SERVICE_HOST + " WHERE user_pin=?";
                db.execSQL(sql, new Object[]{pin});
            }
        } catch (Exception e) {
            Log.e(TAG, "deleteServiceHostAll() >>><<< pin=" + pin, e);
        }
        Log.d(TAG, "deleteServiceHostAll() <<<");

    }

}
