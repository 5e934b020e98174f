/*
 * Keeps report records in a local SQLite database with two tables, exception and statistic, which
 * share one schema: an auto-assigned id, the insert time, JSON data and a reserve column. One
 * process-wide helper comes from getInstance, and its public data methods are synchronized on that
 * instance, so calls through them run one at a time. record counts a table first and refuses to
 * insert once it holds 10000 rows. queryLimit reads the oldest rows by time, and delete removes
 * rows by id or by an id range that may wrap past the highest id. Raising the version drops both
 * tables and their rows.
 */
package com.weltetia.jdma.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.jdma.entrance.MaCommonUtil;
import com.weltetia.jdma.model.RecordModel;

import java.util.ArrayList;

/**
 * 该类是数据库的核心操作类，所有数据库文件的相关操作都由该类完成
 */
public class DBCore extends SQLiteOpenHelper {

    /**
     * Table names accepted by the count limit; any other name makes checkMaxCountLimit report the
     * table as full.
     */
    public static final String EXCEPTION_TABLE_NAME = "exception";
    public static final String STATISTIC_TABLE_NAME = "statistic";
    private static final String TB_COLUMN_ID = "id";
    private static final String TB_COLUMN_TIME = "time";
    private static final String TB_COLUMN_DATA = "data";
    private static final String TB_COLUMN_RESERVE = "reserve";
    private static final String DB_NAME = "jdma_reportStatExp.db";
    /**
     * Raising this number runs onUpgrade, which drops both tables.
     */
    private static final int DB_VERSION = 2;
    private static final String LOG_TAG = "DBCore";
    private static final int EXCEPTION_TABLE_MAX_COUNT = 10000;    //异常表的最大可存储的数据数
    private static final int STATISTIC_TABLE_MAX_COUNT = 10000;   // 统计表最大可存储的数据数
    private static final int TRY_UNLOCK_PER_COUNT = 80;
    private static DBCore mInstance;
    private int maxCountTmp = 0;
    /**
     * Per-table flags, where true means no more rows may be stored; getMaxCountLocked reads them
     * by table name.
     */
    private boolean exceptionTableLocked = false;
    private boolean statisticTableLocked = false;

    /**
     * Protected so instances come from getInstance; the helper opens the file named by DB_NAME
     * lazily, on its first get*Database call.
     */
    protected DBCore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public boolean isExceptionTableLocked() {
        return exceptionTableLocked;
    }

    public void setExceptionTableLocked(boolean exceptionTableLocked) {
        this.exceptionTableLocked = exceptionTableLocked;
    }

    public boolean isStatisticTableLocked() {
        return statisticTableLocked;
    }

    public void setStatisticTableLocked(boolean statisticTableLocked) {
        this.statisticTableLocked = statisticTableLocked;
    }

    /**
     * 获得DBCore类的实例
     *
     * @param context android上下文对象
     * @return 返回DBCore类的实例
     */
    public static DBCore getInstance(Context context) {
        // Double-checked locking: the first caller's context builds the helper, and contexts
        // passed later are ignored.
        if (mInstance == null) {
            synchronized (DBCore.class) {
                if (mInstance == null) {
                    mInstance = new DBCore(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 关闭DBCore实例的数据库
     */
    public synchronized static void destoryInstance() {
        // Closes the database but keeps mInstance, so getInstance still returns this helper, which
        // reopens the file on its next get*Database call.
        if (mInstance != null) {
            mInstance.close();
        }

    }

    /**
     * 输入数据到dbName库中
     *
     * @param dbName 数据库名称
     * @param data   要插入数据库的数据
     * @return 插入后库中数据条数
     */
    public synchronized long record(String dbName, RecordModel data) {
        long count = 0;
        try {
            // Counts through mInstance, so the singleton must already exist; a failed count yields
            // 0, and the insert still goes ahead for a known table.
            count = mInstance.queryCount(dbName);

            // 对存储的数据量计数限制
            if (checkMaxCountLimit(dbName, count)) {
                return count;
            }

            ContentValues values = new ContentValues();
            // Stores epoch milliseconds; queryTimeSum and queryLimit read this column back as the
            // row's age.
            values.put(TB_COLUMN_TIME,
                    System.currentTimeMillis()
            );
            MaCommonUtil.MaCommonUtilLog("insert to DB", "recordJsonData:" + data.getRecordJsonData());

            values.put(TB_COLUMN_DATA, data.getRecordJsonData());
            values.put(TB_COLUMN_RESERVE, "");

            // id is left out so that SQLite assigns it as the INTEGER PRIMARY KEY.
            getWritableDatabase().insert(dbName, null, values);
            count++;
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller gets the count as it stood at
            // the failing step.
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 输入数据到dbName库中, 多条数据时调用
     *
     * @param dbName 数据库名称
     * @param data   要插入数据库的数据
     * @param count  插入前的库中数据数量
     */
    public synchronized void record(String dbName, RecordModel data, long count) {
        try {
            // 对存储的数据量计数限制
            if (checkMaxCountLimit(dbName, count)) {
                return;
            }

            ContentValues values = new ContentValues();
            values.put(TB_COLUMN_TIME,
                    System.currentTimeMillis()
            );

            values.put(TB_COLUMN_DATA, data.getRecordJsonData());
            values.put(TB_COLUMN_RESERVE, "");

            getWritableDatabase().insert(dbName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查询库中数据条数

    /**
     * 查询库中数据条数
     *
     * @param tabName 查询库的名称
     * @return 返回库中数据条数
     */
    public synchronized long queryCount(String tabName) {
        Cursor c = null;
        long count = 0;
        try {
            // count(id) over the whole table, read as an int; a missing table or any other failure
            // is swallowed and 0 is returned.
            String[] columns = {"count(" + TB_COLUMN_ID + ")"};
            c = getReadableDatabase().query(tabName, columns, null, null,
                    null, null, null);
            c.moveToFirst();
            count = c.getInt(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    // 查询现有库中数据的最早和最晚时间

    /**
     * 查询现有库中数据的最早和最晚时间
     *
     * @param tabName 查询表名称
     * @return 返回一个时间数组，{最早时间, 最晚时间}
     */
    public synchronized long[] queryTimeSum(String tabName) {
        Cursor c = null;
        long count[] = null;
        try {
            // On an empty table the aggregate still returns one row whose values are NULL, so
            // getString gives null and the method returns null.
            String[] columns = {"min(" + TB_COLUMN_TIME + ")", "max(" + TB_COLUMN_TIME + ")"};
            c = getReadableDatabase().query(tabName, columns, null, null,
                    null, null, null);
            boolean result = c.moveToFirst();
            // false means no result row; the return leaves through finally, which closes the
            // cursor.
            if (!result) {
                return null;
            }

            String minValue = c.getString(0);
            String maxValue = c.getString(1);
            if (minValue != null && maxValue != null) {
                // Times are stored as text, so they are parsed back to long; a parse failure is
                // caught and also yields null.
                count = new long[]{Long.valueOf(minValue), Long.valueOf(maxValue)};
            }

        } catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return count;
    }

    /**
     * 获取表是否达到最大存储的标识，true为不可存储
     *
     * @param tableName 查询表名称
     * @return 返回是否可存储，true为不可存储
     */
    private boolean getMaxCountLocked(String tableName) {
        // A table name that matches neither table reports locked.
        if (tableName.equals(EXCEPTION_TABLE_NAME)) {
            return mInstance.isExceptionTableLocked();
        } else if (tableName.equals(STATISTIC_TABLE_NAME)) {
            return mInstance.isStatisticTableLocked();
        }

        return true;
    }

    /**
     * 设置表的标识，true为不可存储
     *
     * @param tableName 查询表名称
     * @param isLocked  表的标识
     */
    private void setMaxCountLocked(String tableName, boolean isLocked) {
        if (tableName.equals(EXCEPTION_TABLE_NAME)) {
            setExceptionTableLocked(isLocked);
        } else if (tableName.equals(STATISTIC_TABLE_NAME)) {
            setStatisticTableLocked(isLocked);
        }
    }

    /**
     * 判断要存储的表是否已经超过最大可存储的数量
     *
     * @param tableName 表名
     * @param count     表中已存的数据
     * @return true为不能继续存储了，false为可继续存储
     */
    private boolean checkMaxCountLimit(String tableName, long count) {
        // True once count has reached the limit, that is count >= 10000, and true for any other
        // table name, which blocks inserts into it.
        if (tableName.equals(EXCEPTION_TABLE_NAME)) {
            return EXCEPTION_TABLE_MAX_COUNT > count ? false : true;
        } else if (tableName.equals(STATISTIC_TABLE_NAME)) {
            return STATISTIC_TABLE_MAX_COUNT > count ? false : true;
        }

        return true;
    }

    // 删除该条数据

    /**
     * 删除该条数据
     *
     * @param tabName 表名
     * @param data    要删除的数据
     */
    public synchronized void delete(String tabName, RecordModel data) {
        try {
            // Matches on the record's id string; nothing happens if no row has that id.
            getWritableDatabase().delete(tabName, TB_COLUMN_ID + "=?",
                    new String[]{data.getId()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据数据的位置进行删除或删除第一条数据再删除最后一条数据

    /**
     * 根据数据的位置进行删除或删除第一条数据再删除最后一条数据
     *
     * @param tabName  表名
     * @param dataList 数据数组
     * @param start    开始删除的位置
     * @param end      结束删除的位置
     */
    public synchronized void delete(String tabName, ArrayList<RecordModel> dataList, long start, long end) {
        // dataList only decides whether anything runs; the rows deleted come from start and end,
        // both inclusive.
        if (dataList.size() == 0) {
            return;
        }
        try {
            // Example: start 20 and end 50 delete ids 20 through 50 in one statement.
            if (start <= end) {
                String where = TB_COLUMN_ID + ">=? and " + TB_COLUMN_ID + "<=?";
                String id[] = new String[]{"" + start, "" + end};
                getWritableDatabase().delete(tabName, where, id);
            } else {
                //需要删除两次
                Cursor c = null;
                // Wrapped range: with start 95, end 4 and a highest id of 100, the first delete
                // removes 95 to 100 and the second removes 0 to 4. The highest id is read first so
                // that the upper part has a bound.
                String max = null;
                try {
                    String[] columns = {"max(" + TB_COLUMN_ID + ")"};
                    c = getReadableDatabase().query(tabName, columns,
                            null, null, null, null, null);
                    c.moveToFirst();
                    max = c.getString(0);
                } catch (Exception exe) {
                    exe.fillInStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                String where = TB_COLUMN_ID + ">=? and " + TB_COLUMN_ID + "<=?";
                String id[] = new String[]{"" + start, max};
                getWritableDatabase().delete(tabName, where, id);

                // Lower part of the wrap, from id 0 up to end inclusive.
                id = new String[]{"0", "" + end};
                getWritableDatabase().delete(tabName, where, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询tabName中limitCount条最早的数据
     *
     * @param tabName    表名
     * @param limitCount 要拿出的数据条数
     * @return 返回库中最早的limitCount数据
     */
    public synchronized ArrayList<RecordModel> queryLimit(String tabName, Long limitCount) {
        ArrayList<RecordModel> dataList = new ArrayList<RecordModel>();
        // 0 returns an empty list without touching the database; a null limitCount throws on
        // unboxing here, outside the try.
        if (limitCount == 0) {
            return dataList;
        }
        Cursor c = null;
        try {
            String[] columns = {TB_COLUMN_ID, TB_COLUMN_DATA};
            // A positive value becomes the LIMIT clause and a negative one reads every row; either
            // way, rows come oldest first by time.
            if (limitCount > 0) {
                c = getReadableDatabase().query(tabName, columns, null, null,
                        null, null, TB_COLUMN_TIME + " asc", "" + limitCount);
            } else {
                c = getReadableDatabase().query(tabName, columns, null, null,
                        null, null, TB_COLUMN_TIME + " asc");
            }

            c.moveToFirst();

            // Each row becomes a RecordModel carrying only id and JSON data; time and reserve are
            // not read.
            while (!c.isAfterLast()) {
                RecordModel data = new RecordModel();

                data.setId(c.getString(0));
                data.setRecordJsonData(c.getString(1));

                dataList.add(data);
                c.moveToNext();
            }
        } catch (Exception e) {
            // On failure the list holds the rows read before it, possibly none.
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return dataList;
    }

    /**
     * 本地存储库的创建
     *
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY aliases the rowid, which is how record gets ids without supplying
        // them.
        db.execSQL("CREATE TABLE " + EXCEPTION_TABLE_NAME + " (" + TB_COLUMN_ID
                + " INTEGER PRIMARY KEY,"
                + " " + TB_COLUMN_TIME + " TEXT,"
                + " " + TB_COLUMN_DATA + " TEXT,"
                + " " + TB_COLUMN_RESERVE + " TEXT"
                + ");");
        // The index on time serves the ordering by time in queryLimit.
        db.execSQL("create index if not exists timeindex on " + EXCEPTION_TABLE_NAME
                + "(" + TB_COLUMN_TIME + ")");

        db.execSQL("CREATE TABLE " + STATISTIC_TABLE_NAME + " (" + TB_COLUMN_ID
                + " INTEGER PRIMARY KEY,"
                + " " + TB_COLUMN_TIME + " TEXT,"
                + " " + TB_COLUMN_DATA + " TEXT,"
                + " " + TB_COLUMN_RESERVE + " TEXT"
                + ");");

        db.execSQL("create index if not exists timeindex on " + STATISTIC_TABLE_NAME
                + "(" + TB_COLUMN_TIME + ")");
    }

    /**
     * 如果存储的库版本升级了，删除原来的库， 并重新生成新的库
     *
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase
     * , int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored record is lost; no data is carried across versions.
        db.execSQL("DROP TABLE IF EXISTS " + EXCEPTION_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + STATISTIC_TABLE_NAME);
        onCreate(db);
    }
}
