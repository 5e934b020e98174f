/*
 * Stores event strings in the EVENT table, each tagged with the hashed key of the account that was
 * current when it was logged. Events are read, counted or removed per account in ascending id
 * order, which is oldest first. The class relies on AccountLog for the current account and on
 * DBHelper's shared session. Both are obtained in getInstance, which must be called before the
 * instance methods do anything. Callers pass plain account strings, and each query hashes them
 * with Md5Encrypt.md5 to match the USER_ID column.
 */
package com.talrinor.bury.db;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import android.content.Context;
import android.text.TextUtils;

import com.talrinor.bury.utils.Md5Encrypt;

import java.util.ArrayList;
import java.util.List;

public class EventLog {
    private static EventLog instance = null;
    private static EventDao eventDao = null;
    private static AccountLog accountLog = null;

    public EventLog() {
    }

    /**
     * The first call builds the singleton, its EventDao and its AccountLog. Later calls ignore the
     * context.
     */
    public static EventLog getInstance(Context context) {
        if (EventLog.instance == null) {
            instance = new EventLog();

            if(eventDao == null){
                eventDao = DBHelper.getInstance(context).getDaoSession().getEventDao();
            }

            if(accountLog == null){
                accountLog = AccountLog.getInstance(context);
            }
        }
        return instance;
    }

    public void addEvent(String msg) {
        if (!TextUtils.isEmpty(msg) && accountLog != null){
            Event mEvent = new Event();
            mEvent.setEventData(msg);
            // The current account is looked up on every insert, so events logged after an account
            // switch in AccountLog are tagged with the new account.
            mEvent.setUserId(Md5Encrypt.md5(accountLog.getCurrentAccount()));

            if(eventDao != null){
                eventDao.insert(mEvent);
            }
        }
    }

    /**
     * Deletes the events of every account in one statement, without detaching cached entities.
     */
    public void clearEvent() {
        if(eventDao != null){
            QueryBuilder<Event> queryBuilder = eventDao.queryBuilder();

            if(queryBuilder != null){
                queryBuilder.orderAsc(EventDao.Properties.Id);

                DeleteQuery<Event> deleteQuery = queryBuilder.buildDelete();

                if(deleteQuery != null){
                    deleteQuery.executeDeleteWithoutDetachingEntities();
                }
            }
        }
    }

    public void deleteEvent(Long id) {
        if(eventDao != null){
            QueryBuilder<Event> queryBuilder = eventDao.queryBuilder();

            if(queryBuilder != null){
                DeleteQuery<Event> deleteQuery = queryBuilder.where(EventDao.Properties.Id.eq(id)).buildDelete();

                if(deleteQuery != null){
                    deleteQuery.executeDeleteWithoutDetachingEntities();
                }
            }
        }
    }

    /**
     * Deletes the oldest count events of the account, one DELETE per event. For example, with 5
     * events and count 3, nFinalCount starts at 2 and the loop deletes list positions 2, 1 and 0.
     * A count of 0 or less deletes nothing.
     */
    public void deleteEventList(String account, int count) {
        if (!TextUtils.isEmpty(account) && eventDao != null){
            QueryBuilder<Event> queryBuilder = eventDao.queryBuilder();

            if(queryBuilder != null){
                queryBuilder.where(EventDao.Properties.UserId.eq(Md5Encrypt.md5(account)));
                queryBuilder.orderAsc(EventDao.Properties.Id);

                List<Event> eventList = queryBuilder.list();
                for(int index = 0, nFinalCount = Math.min(eventList.size(), count) - 1; index <= nFinalCount; nFinalCount--){
                    deleteEvent(eventList.get(nFinalCount).getId());
                }
            }
        }
    }

    /**
     * Counts by loading every matching row. Returns 0 for an empty account or an unset DAO.
     */
    public int getEventCount(String account) {
        int nEventCount = 0;

        if (!TextUtils.isEmpty(account) && eventDao != null){
            QueryBuilder<Event> queryBuilder = eventDao.queryBuilder();

            if(queryBuilder != null){
                queryBuilder.where(EventDao.Properties.UserId.eq(Md5Encrypt.md5(account)));
                queryBuilder.orderAsc(EventDao.Properties.Id);

                if(queryBuilder.list() != null){
                    nEventCount = queryBuilder.list().size();
                }
            }
        }

        return nEventCount;
    }

    /**
     * Returns up to count event texts for the account, oldest first. For example, 5 stored events
     * and count 3 give the events at positions 0 to 2. Returns null for an empty account and an
     * empty list when the DAO is unset. deleteEventList takes the same oldest rows by id, so
     * calling it with the same count removes exactly the events returned here.
     */
    public List<String> getEventList(String account,  int count) {
        List<String> eventList = null;

        if (!TextUtils.isEmpty(account)){
            eventList = new ArrayList<String>();

            if(eventDao != null){
                QueryBuilder<Event> queryBuilder = eventDao.queryBuilder();

                if(queryBuilder != null){
                    queryBuilder.where(EventDao.Properties.UserId.eq(Md5Encrypt.md5(account)));
                    queryBuilder.orderAsc(EventDao.Properties.Id);

                    List<Event> finalEventList = queryBuilder.list();

                    if(finalEventList != null){
                        for(int index = 0, nFinalCount = Math.min(finalEventList.size(), count); index < nFinalCount; index++){
                            eventList.add(finalEventList.get(index).getEventData());
                        }
                    }
                }
            }
        }

        return eventList;
    }

}
