package com.talrinor.bury.db;

import a.a.a.b.d;
import a.a.a.c.a_2;
import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import com.dodola.rocoo.Hack;

import java.util.Map;

/**
 * Owns one AccountDao and one EventDao, each built on its own config taken from the DaoMaster map.
 */
public class DaoSession extends c_2 {

    private final a_2 accountDaoConfig;
    private final a_2 eventDaoConfig;

    private final AccountDao accountDao;
    private final EventDao eventDao;

    /**
     * daoConfigMap must hold entries for both DAO classes, as registered in the DaoMaster
     * constructor.
     */
    public DaoSession(SQLiteDatabase db, d type, Map<Class<? extends a.a.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Configs are prepared before the DAOs that use them are built.
        eventDaoConfig = daoConfigMap.get(EventDao.class).a();
        eventDaoConfig.a(type);

        accountDaoConfig = daoConfigMap.get(AccountDao.class).a();
        accountDaoConfig.a(type);

        eventDao = new EventDao(eventDaoConfig, this);
        accountDao = new AccountDao(accountDaoConfig, this);

        // Registers each entity class with its DAO for this session.
        registerDao(Event.class, eventDao);
        registerDao(Account.class, accountDao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public void clear() {
        eventDaoConfig.b().a();
        accountDaoConfig.b().a();
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

}
