package com.talrinor.bury.db;

import a.a.a.g;

import com.dodola.rocoo.Hack;

/**
 * Ordinals 0..2 and column names must match AccountDao.createTable and the readEntity offsets.
 */
public class AccountDao$Properties {
	/**
	 * Only UserId is flagged true here, matching the primary key column.
	 */
	public static final g UserId = new g(0, String.class, "userId", true, "USER_ID");
	public static final g AccountData = new g(1, String.class, "accountData", false, "ACCOUNT_DATA");
	public static final g CurrentUser = new g(2, boolean.class, "currentUser", false, "CURRENT_USER");

	public AccountDao$Properties() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
