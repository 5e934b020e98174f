/*
 * Plain entity for one row of the ACCOUNT table: a key string, the account text as given, and a
 * flag marking the current user. AccountDao maps it to and from the database.
 */
package com.talrinor.bury.db;


public class Account {
    /**
     * Primary key column USER_ID, declared NOT NULL. AccountLog sets it from Md5Encrypt.md5 of the
     * account text.
     */
    private String userId;
    private String accountData;
    /**
     * AccountDao stores this as INTEGER 1 or 0.
     */
    private boolean currentUser;

    public Account() {
    }

    public Account(String userId) {
        this.userId = userId;
    }

    public Account(String userId, String accountData, boolean currentUser) {
        this.userId = userId;
        this.accountData = accountData;
        this.currentUser = currentUser;
    }

    public String getAccountData() {
        return accountData;
    }

    public boolean getCurrentUser() {
        return currentUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountData(String accountData) {
        this.accountData = accountData;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
