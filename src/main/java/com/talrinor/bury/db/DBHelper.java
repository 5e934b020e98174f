/*
 * Opens the "bury-db" SQLite database once and keeps the resulting DaoMaster and DaoSession in
 * static fields, so AccountLog and EventLog share one session and its identity scope. The first
 * getInstance call does all of the setup. Later calls only return the instance.
 */
package com.talrinor.bury.db;

import de.greenrobot.dao.query.QueryBuilder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;


public class DBHelper {
    private static DBHelper instance = null;
    private static Context appContext = null;
    private static DaoMaster daoMaster = null;
    private static DaoSession daoSession = null;

    /**
     * Turns on greenDAO's static SQL and parameter logging. getInstance calls this, so every query
     * built afterwards is logged.
     */
    public static void enableQueryBuilderLog() {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    public DBHelper() {
    }

    public static DBHelper getInstance(Context context) {
        // The null check runs on every call, even though only the first call's context is stored
        // and used.
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        if(DBHelper.instance == null){
            DBHelper.instance = new DBHelper();

            if(DBHelper.appContext == null){
                DBHelper.appContext = context;
            }

            // DevOpenHelper drops and recreates every table when the schema version changes, so
            // stored accounts and events are lost at that point.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(DBHelper.appContext, "bury-db", null);
            SQLiteDatabase db = helper.getWritableDatabase();

            if(daoMaster == null){
                daoMaster = new DaoMaster(db);
            }

            if(daoSession == null){
                daoSession = daoMaster.newSession();
            }

            AccountDao accountDao = daoSession.getAccountDao();
            EventDao eventDao = daoSession.getEventDao();

            enableQueryBuilderLog();
        }

        return DBHelper.instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }



}
