package com.talrinor.bury.db;

import de.greenrobot.dao.Property;


/**
 * Ordinals 0..2 and column names must match EventDao.createTable and the readEntity offsets.
 */
public class EventDao$Properties {
	public static final Property Id = new Property(0, Long.class, "id", true, "_id");
	public static final Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
	public static final Property EventData = new Property(2, String.class, "eventData", false, "EVENT_DATA");

	public EventDao$Properties() {
	}

}
