/*
 * Keeps the set of known accounts and records which one is current, using the AccountDao from
 * DBHelper's shared session. Each account string is stored under its Md5Encrypt.md5 value as key.
 * Callers pass the plain account, and every lookup computes the hash again. At most one row is
 * meant to carry currentUser true: addAccount clears the flag on the previous current row before
 * inserting or updating the new one. getInstance(Context) must run first, because every method
 * checks the static accountDao. While it is null, they do nothing or return an empty list, null or
 * false.
 */
package com.talrinor.bury.db;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import android.content.Context;
import android.text.TextUtils;

import com.talrinor.bury.utils.Md5Encrypt;

import java.util.ArrayList;
import java.util.List;

public class AccountLog {
    private static AccountLog instance = null;
    private static AccountDao accountDao = null;

    public AccountLog() {
    }

    /**
     * Returns the first row with currentUser true. Ordering by userId makes the pick repeatable if
     * several rows are flagged. Returns null when no row is flagged or the DAO is unset.
     */
    private static Account findCurrentAccount(){
        Account currentAccount = null;
        if(accountDao != null){
            QueryBuilder<Account> queryBuilder = accountDao.queryBuilder();

            if(queryBuilder != null){
                queryBuilder.where(AccountDao.Properties.CurrentUser.eq(true));
                queryBuilder.orderAsc(AccountDao.Properties.UserId);

                List<Account> accountList = queryBuilder.list();
                if(accountList != null && accountList.size() > 0){
                    currentAccount = accountList.get(0);
                }
            }
        }

        return currentAccount;
    }

    /**
     * The first call creates the singleton and fetches the DAO. Later calls ignore the context and
     * return the same instance.
     */
    public static AccountLog getInstance(Context context) {
        if (AccountLog.instance == null) {
            instance = new AccountLog();

            if(accountDao == null){
                accountDao = DBHelper.getInstance(context).getDaoSession().getAccountDao();
            }
        }
        return instance;
    }

    /**
     * Makes account the current one. For example, with A current, addAccount(B) first writes A
     * back with currentUser false, then inserts B flagged true. If B already exists, its row is
     * updated in place instead. Null or empty input is ignored.
     */
    public void addAccount(String account) {
        if (!TextUtils.isEmpty(account)){
            String userId = Md5Encrypt.md5(account);

            //set old account as not current user
            Account aOldAccount = findCurrentAccount();
            if(aOldAccount != null){
                aOldAccount.setCurrentUser(false);

                if(accountDao != null){
                    accountDao.update(aOldAccount);
                }
            }



            //set the new account as current user
            Account aNewAccount = new Account();
            aNewAccount.setAccountData(account);
            aNewAccount.setCurrentUser(true);
            aNewAccount.setUserId(userId);

            if(accountDao != null){
                // An insert on an existing key would conflict with the USER_ID primary key, so a
                // known account is updated instead.
                if(!existAccount(account)){
                    accountDao.insert(aNewAccount);
                }else{
                    accountDao.update(aNewAccount);
                }
            }

        }

    }

    /**
     * Deletes every account row, current or not, in one DELETE. Entities already loaded into the
     * session's identity scope are not detached.
     */
    public void clearAccount() {
        if(accountDao != null){
            QueryBuilder<Account> queryBuilder = accountDao.queryBuilder();

            if(queryBuilder != null){
                DeleteQuery<Account> deleteQuery = queryBuilder.buildDelete();

                if(deleteQuery != null){
                    deleteQuery.executeDeleteWithoutDetachingEntities();
                }
            }
        }
    }

    /**
     * Deletes the row keyed by the hash of account. If that row was current, no other row is
     * marked current afterwards.
     */
    public void deleteAccount(String account) {
        if (!TextUtils.isEmpty(account)){
            String userId = Md5Encrypt.md5(account);

            if(accountDao != null){
                QueryBuilder<Account> queryBuilder = accountDao.queryBuilder();

                if(queryBuilder != null){
                    DeleteQuery<Account> deleteQuery = queryBuilder.where(AccountDao.Properties.UserId.eq(userId)).buildDelete();

                    if(deleteQuery != null){
                        deleteQuery.executeDeleteWithoutDetachingEntities();
                    }
                }
            }
        }
    }

    /**
     * True only when a row keyed by the account's hash exists. Empty input returns false without
     * running a query.
     */
    public boolean existAccount(String account) {
        boolean bExist = false;
        if (!TextUtils.isEmpty(account)){
            String userId = Md5Encrypt.md5(account);

            if(accountDao != null){
                QueryBuilder<Account> queryBuilder = accountDao.queryBuilder();

                if(queryBuilder != null){
                    queryBuilder.where(AccountDao.Properties.UserId.eq(userId));
                    queryBuilder.orderAsc(AccountDao.Properties.UserId);

                    List<Account> accountList = queryBuilder.list();
                    if(accountList != null && accountList.size() > 0){
                        bExist = true;
                    }
                }
            }
        }
        return bExist;
    }

    /**
     * Returns the stored account strings of all rows, ordered by their hashed key rather than by
     * insertion or by the text. Returns an empty list when the DAO is unset.
     */
    public List<String> getAccounts() {
        List<String> accounts = new ArrayList<String>();

        if(accountDao != null){
            QueryBuilder<Account> queryBuilder = accountDao.queryBuilder();

            if(queryBuilder != null){
                queryBuilder.orderAsc(AccountDao.Properties.UserId);

                List<Account> accountList = queryBuilder.list();
                for(int index = 0, nMaxCount = queryBuilder == null ? 0 : accountList.size(); index < nMaxCount; index++){
                    accounts.add(accountList.get(index).getAccountData());
                }
            }
        }

        return accounts;
    }

    /**
     * Runs the same query as findCurrentAccount but returns the stored account text. Returns null
     * when no row is current.
     */
    public String getCurrentAccount() {
        String currentAccount = null;
        if(accountDao != null){
            QueryBuilder<Account> queryBuilder = accountDao.queryBuilder();

            if(queryBuilder != null) {
                queryBuilder.where(AccountDao.Properties.CurrentUser.eq(Boolean.valueOf(true)));
                queryBuilder.orderAsc(AccountDao.Properties.UserId);

                List<Account> accountList = queryBuilder.list();
                if (accountList != null && accountList.size() > 0) {
                    currentAccount = accountList.get(0).getAccountData();
                }
            }
        }

        return currentAccount;
    }

    /**
     * Behaves exactly like addAccount, with the same empty-input check.
     */
    public void setCurrentAccount(String account) {
        if (!TextUtils.isEmpty(account)){
            addAccount(account);
        }
    }

    /**
     * Replaces the account text of the current row but keeps its userId key. Lookups by the new
     * text hash that text, so they do not match this row.
     */
    public void updateAccount(String account) {
        if (!TextUtils.isEmpty(account)){
            Account currentAccount = findCurrentAccount();
            if(currentAccount != null){
                currentAccount.setAccountData(account);
                if(accountDao != null){
                    accountDao.update(currentAccount);
                }
            }
        }
    }


}
