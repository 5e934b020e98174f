/*
 * Defines the schema. It registers EventDao and AccountDao under schema version 1000, creates
 * DaoSession objects that share its database and DAO configs, and supplies SQLiteOpenHelper
 * subclasses. OpenHelper creates both tables when the database is first created. DevOpenHelper
 * handles any version change by dropping both tables and creating them again, which discards their
 * rows.
 */
package com.talrinor.bury.db;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.AbstractDaoMaster;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. Changing it makes DevOpenHelper.onUpgrade run the next time the
     * database is opened, wiping both tables.
     */
    public static final int SCHEMA_VERSION = 1000;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        EventDao.createTable(db, ifNotExists);
        AccountDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        EventDao.dropTable(db, ifExists);
        AccountDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EventDao.class);
        registerDaoClass(AccountDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With Session scope, each DAO caches the entities it loads, so repeated loads of the same
        // key within the session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String s, SQLiteDatabase.CursorFactory cursorfactory) {
            super(context, s, cursorfactory, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String s,
                SQLiteDatabase.CursorFactory cursorfactory) {
            super(context, s, cursorfactory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
