/*
 * Stores skill-group ids per user pin with a text update time in SQLite and reports the one
 * touched most recently. A lazily created singleton reads its database handle from DBHelper once,
 * and createSkillGroupTable must have run on that database first. updateSkillGroupById acts as an
 * upsert: it checks hasSkillGroup, then inserts through saveSkillGroup or refreshes update_time.
 * findLastSkillGroupId reads back the newest entry, relying on timestamps formatted as "yyyy-MM-dd
 * HH:mm:ss", which sort lexically in chronological order. The writing methods are synchronized on
 * the instance, so the check and insert inside updateSkillGroupById cannot interleave with another
 * synchronized writer.
 */
package com.jd.mobiledd.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SkillGroupDao {

    private static final String TAG = DomainNameDao.class.getName();

    /**
     * Set lazily by getInst and cleared by clearInstance; the handle below is read only when an
     * instance is built.
     */
    public static SkillGroupDao inst;
    private SQLiteDatabase db;

    public static synchronized SkillGroupDao getInst() {
        if (inst == null){
            synchronized (SkillGroupDao.class){
                if(inst == null){
                    inst = new SkillGroupDao();
                }
            }
        }
        return inst;
    }

    SkillGroupDao() {
        db = DBHelper.getInst().getDb();
    }

    /**
     * The next getInst creates a fresh instance that reads the DBHelper handle again.
     */
    public static void clearInstance() {
        inst = null;
    }

    private static final String TABLE_SKILL_GROUP = "_SKILL_GROUP_";

    //建表
    public static void createSkillGroupTable(SQLiteDatabase db){
        if (db != null && db.isOpen()){
            // Nothing here enforces one row per pin and group id; uniqueness depends on callers
            // going through updateSkillGroupById.
            db.execSQL("CREATE table IF NOT EXISTS " + TABLE_SKILL_GROUP + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "user_pin TEXT, "
                    + "group_id TEXT, "
                    + "update_time TEXT, "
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
     * 删除指定用户的技能组
     * @param pin
     * @param groupId 需要删除的groupId
     */
    public synchronized void deleteSkillGroupById(String pin, String groupId) {
        Log.d(TAG, "deleteSkillGroupById() >>>");
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(groupId)){
            Log.e(TAG, "deleteSkillGroupById() <<< pin or groupId = null");
            return;
        }
        try {
            if (isDBOpen()){
                // Removes every row for this pin and group id, including any duplicates.
                String sql = "DELETE FROM " + TABLE_SKILL_GROUP + " WHERE user_pin=? and group_id=?";
                db.execSQL(sql, new Object[] { pin, groupId });
            }
        } catch (Exception e) {
            Log.e(TAG, "deleteSkillGroupById() >>><<< pin=" + pin, e);
        }
        Log.d(TAG, "deleteSkillGroupById() <<<");

    }

    /**
     * 更新指定Id的技能组update_time字段（需要先判断改组是否存在）
     * @param pin
     * @param groupId 需要修改的groupId
     */

    public synchronized void updateSkillGroupById(String pin, String groupId) {
        Log.d(TAG, "updateSkillGroupById() >>>");
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(groupId)){
            Log.e(TAG, "updateSkillGroupById() <<< pin or groupId = null");
            return;
        }

        // The existence check and the insert both run under this instance's lock; saveSkillGroup
        // is also synchronized, and the lock is re-entered without blocking.
        if (!hasSkillGroup(pin, groupId)) {
            saveSkillGroup(pin, groupId);// 如果找不到该技能组，则直接保存
        } else {
            try {
                if (isDBOpen()){
                    // 当前时间
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    String update_time = formatter.format(date);
                    // Every row matching the pin and group id gets the same new time.
                    String sql = String.format("UPDATE %s SET update_time=? WHERE user_pin=? AND group_id=?"
                            , TABLE_SKILL_GROUP);
                    db.execSQL(sql, new Object[] { update_time, pin, groupId });
                }
            } catch (Exception e) {
                Log.e(TAG, "updateSkillGroupById() >>><<< ", e);
            }
        }
        Log.d(TAG, "updateSkillGroupById() <<<");
    }

    /**
     * 判断某技能组id是否存在
     * @param pin
     * @param groupId
     *            需要判断的groupId
     * @return true:有 false:无
     */
    public boolean hasSkillGroup(String pin, String groupId) {
        Log.d(TAG, "hasSkillGroup() >>>");
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(groupId)){
            Log.e(TAG, "hasSkillGroup() <<< pin or groupId = null");
            return false;
        }
        Cursor cursor = null;
        boolean isHas = false;
        try {
            // Tests the handle directly, so a closed database returns false without the isDBOpen
            // log line.
            if (db != null && db.isOpen()) {
                String sql = "SELECT _id FROM " + TABLE_SKILL_GROUP
                        + " WHERE user_pin=? AND group_id=? ";
                cursor = db.rawQuery(sql, new String[] { pin ,groupId });
                if (cursor != null && cursor.getCount() > 0) {
                    isHas = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "hasGroupId执行出错", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.d(TAG, "hasSkillGroup() <<<");
        return isHas;
    }

    /**
     * 保存技能组id
     * @param pin
     * @param groupId
     */
    public synchronized void saveSkillGroup(String pin, String groupId) {
        Log.d(TAG, "saveSkillGroup() >>>");
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(groupId)){
            Log.e(TAG, "saveSkillGroup() <<< pin or groupId = null");
            return;
        }
        try {
            if (isDBOpen()){
                // 当前时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                String update_time = formatter.format(date);
                // Inserts unconditionally; calling this directly for a group already stored adds a
                // second row.
                db.execSQL(
                        "INSERT INTO " + TABLE_SKILL_GROUP + "(user_pin,group_id,update_time) VALUES (?,?,?)",
                        new Object[] { pin, groupId, update_time});
            }
        } catch (Exception e) {
            Log.e(TAG, "saveSkillGroup() >>><<< ,pin=" + pin, e);
        }
        Log.d(TAG, "saveSkillGroup() <<<");
    }

    /**
     * 最近更新的技能组id，没有时为 null
     * @param pin
     */
    public String findLastSkillGroupId(String pin) {
        // An empty pin or an unusable database both give null, the same result as a pin with no
        // rows.
        if (TextUtils.isEmpty(pin) || db == null || !db.isOpen()) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT group_id FROM " + TABLE_SKILL_GROUP
                    + " WHERE user_pin=? ORDER BY update_time DESC, _id DESC LIMIT 1", new String[] { pin });
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "findLastSkillGroupId() >>><<< pin=" + pin, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Reached when no row matched or the query threw.
        return null;
    }

}
