package com.talrinor.bury.db;

import com.dodola.rocoo.Hack;

/**
 * One row of the EVENT table; userId holds the MD5 of the account that was current when the event
 * was logged.
 */
public class Event {
    /**
     * Stays null until insert; EventDao.updateKeyAfterInsert then stores the SQLite row id here.
     */
    private Long id;
    private String userId;
    private String eventData;

    public Event() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Event(Long id) {
        this.id = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Event(Long id, String userId, String eventData) {
        this.id = id;
        this.userId = userId;
        this.eventData = eventData;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public String getEventData() {
        return eventData;
    }

    public Long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
