package com.talrinor.bury.db;

import de.greenrobot.dao.Property;


/**
 * Ordinals 0..2 and column names must match AccountDao.createTable and the readEntity offsets.
 */
public class AccountDao$Properties {
	/**
	 * Only UserId is flagged true here, matching the primary key column.
	 */
	public static final Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
	public static final Property AccountData = new Property(1, String.class, "accountData", false, "ACCOUNT_DATA");
	public static final Property CurrentUser = new Property(2, boolean.class, "currentUser", false, "CURRENT_USER");

	public AccountDao$Properties() {
	}

}
