/*
 * Maps Account objects to the ACCOUNT table for greenDAO. createTable and dropTable issue the DDL,
 * bindValues writes an entity's fields into a prepared statement, and the two readEntity methods
 * rebuild entities from cursor columns. The column order USER_ID, ACCOUNT_DATA, CURRENT_USER is
 * shared by four places: the CREATE statement, the bind indexes 1 to 3, the cursor offsets 0 to 2
 * and the Properties ordinals. All four must change together. The key is the userId string itself,
 * not a SQLite row id.
 */
package com.talrinor.bury.db;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


public class AccountDao extends AbstractDao<Account, String> {

    public static final String TABLENAME = "ACCOUNT";

    public AccountDao(DaoConfig config) {
        super(config);
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ACCOUNT" (...),
        // so running it against an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"ACCOUNT_DATA\" TEXT," + // 1: accountData
                "\"CURRENT_USER\" INTEGER NOT NULL );"); // 2: currentUser
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Account entity) {
        // The statement is reused between entities. A null accountData skips bind 2, so without
        // this clear that slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getUserId());
 
        String accountData = entity.getAccountData();
        if (accountData != null) {
            stmt.bindString(2, accountData);
        }
        // Booleans are stored as 1 or 0 in the INTEGER column. readEntity turns any non-zero short
        // back into true.
        stmt.bindLong(3, entity.getCurrentUser() ? 1l: 0l);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        Account entity = new Account( //
            cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountData
            cursor.getShort(offset + 2) != 0 // currentUser
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        entity.setUserId(cursor.getString(offset + 0));
        entity.setAccountData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrentUser(cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Account entity, long rowId) {
        // The key is the userId the caller set, so the SQLite row id returned by the insert is not
        // used.
        return entity.getUserId();
    }

    @Override
    public String getKey(Account entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Ordinals 0 to 2 follow the column order. The true flag marks UserId as the primary key.
         */
        public static final Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public static final Property AccountData = new Property(1, String.class, "accountData", false, "ACCOUNT_DATA");
        public static final Property CurrentUser = new Property(2, boolean.class, "currentUser", false, "CURRENT_USER");
    }
}
