package com.talrinor.bury.db;

import a.a.a.g;

import com.dodola.rocoo.Hack;

/**
 * Ordinals 0..2 and column names must match EventDao.createTable and the readEntity offsets.
 */
public class EventDao$Properties {
	public static final g Id = new g(0, Long.class, "id", true, "_id");
	public static final g UserId = new g(1, String.class, "userId", false, "USER_ID");
	public static final g EventData = new g(2, String.class, "eventData", false, "EVENT_DATA");

	public EventDao$Properties() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
