/*
 * Entity for one EVENT row: a numeric id assigned on insert, the key of the account that logged
 * the event, and the event text.
 */
package com.talrinor.bury.db;


public class Event {
    /**
     * Null until the entity is inserted. EventDao then sets it to the SQLite row id.
     */
    private Long id;
    private String userId;
    private String eventData;

    public Event() {
    }

    public Event(Long id) {
        this.id = id;
    }

    public Event(Long id, String userId, String eventData) {
        this.id = id;
        this.userId = userId;
        this.eventData = eventData;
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
