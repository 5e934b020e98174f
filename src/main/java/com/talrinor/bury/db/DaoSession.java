/*
 * Holds one EventDao and one AccountDao bound to a database. Each gets its own copy of the
 * DaoConfig from DaoMaster, so the identity scope of one session is not shared with another.
 */
package com.talrinor.bury.db;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

import android.database.sqlite.SQLiteDatabase;


import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountDaoConfig;
    private final DaoConfig eventDaoConfig;

    private final AccountDao accountDao;
    private final EventDao eventDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the shared config in DaoMaster unchanged. A
        // missing map entry fails here with a NullPointerException.
        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        eventDao = new EventDao(eventDaoConfig, this);
        accountDao = new AccountDao(accountDaoConfig, this);

        registerDao(Event.class, eventDao);
        registerDao(Account.class, accountDao);
    }
    
    /**
     * Empties both entity caches, so later loads build fresh objects from the database.
     */
    public void clear() {
        eventDaoConfig.getIdentityScope().clear();
        accountDaoConfig.getIdentityScope().clear();
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

}
