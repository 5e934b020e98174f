package com.jd.mobiledd.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.jd.mobiledd.sdk.BaseApplication;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.db.dao.DomainNameDao;
import com.jd.mobiledd.sdk.db.dao.EvaluateQuestionDao;
import com.jd.mobiledd.sdk.db.dao.LastMessageDao;
import com.jd.mobiledd.sdk.db.dao.ServiceHostDao;
import com.jd.mobiledd.sdk.db.dao.SkillGroupDao;
import com.jd.mobiledd.sdk.db.dao.UserDao;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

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
     * The one shared helper. closedb() sets it back to null, so the next getInst() builds a new
     * helper and reopens the database.
     */
    private static DBHelper helper = null;

    private SQLiteDatabase db;

    private String key;
    /**
     * 单例
     * */
    public synchronized static DBHelper getInst() {
        Log.d(TAG, "getInst() >>>");
        if (helper == null) {
            synchronized (DBHelper.class) {
                if (helper == null) {
                    // Built from the application context, not an Activity. The constructor opens
                    // the writable database, so the first call may create the file and run
                    // onCreate.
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
                    // Whichever overload runs first decides the context. Later calls return the
                    // existing helper and ignore their argument.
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
        return db;
    }
    public synchronized String getKey() {
        return key;
    }
    /**
     * 关闭数据库操作，各个表的静态instance也清除，单例的context也清除。为了下次正常使用
     * */
    public synchronized void closedb(){
        Log.d(TAG, "closedb() >>>");
        // The DAO instances are cleared before the database is closed below.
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
        // With both fields null, the next getInst() opens a fresh connection instead of returning
        // this closed one.
        helper = null;
        close();
        Log.d(TAG, "closedb() <<<");
    }
    /**
     * copyDBToSDcrad() copies the file only while this flag is false.
     */
    private boolean isSQLCipher = false;
    /**
     * 构造函数
     *
     * @param context
     *         上下文
     */
    public DBHelper(Context context) {
        // Schema version 1. onUpgrade only logs, so raising this number changes no tables.
        super(context, DB_NAME, null, 1);
        Log.d(TAG, "DBHelper() >>>");

        // The database is opened in the constructor, not lazily. getDb() can return null only
        // after closedb().
        db = this.getWritableDatabase();

        Log.d(TAG, "DBHelper() <<<");
    }

    /**
     * 拷贝数据库到SDCard中
     */
    public void copyDBToSDcrad() {
        Log.d(TAG, "copyDBToSDCard() >>>");
        if(!isSQLCipher){
            String DATABASE_NAME = "_bundle_dd_.db";
            String packageName;
            // In the Aura environment the database sits under that fixed package instead of the
            // SDK context's own package.
            if(BaseApplication.isInAuraEnvironment(JdImSdkWrapper.getContext().getApplicationContext())){
                packageName="com.weltetia.app.mall";
            }else{
                packageName=JdImSdkWrapper.getContext().getPackageName();
            }
            String oldPath = "data/data/" + packageName + "/databases/" + DATABASE_NAME;
            String newPath = Environment.getExternalStorageDirectory() + File.separator + DATABASE_NAME;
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
            // The destination is created before the source is checked, so a missing source still
            // leaves an empty target file.
            if (!newfile.exists()) {
                newfile.createNewFile();
            }

            // When the source is missing, nothing is copied and no error is raised.
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        }
        catch (Exception e) {
            // Every failure is logged and swallowed, so the caller cannot tell whether the copy
            // happened.
            Log.e(TAG, "copyFile() >>><<<: ", e);

        }
        Log.d(TAG, "copyFile() <<<");

    }

    @SuppressWarnings("static-access")
    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file does not exist yet. Each DAO creates its own
        // table.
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
        Log.d(TAG, "onCreate() <<<");

    }

    @SuppressWarnings("static-access")
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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
        Log.d(TAG, "checkColumnExist() <<< ");
        boolean result = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the column names, so a column
            // can be checked without reading data.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (null != cursor && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            }
            else {
                result = false;
            }
        }
        catch (Exception e) {
            // On any error, such as an unknown table, the result stays false.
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
}
