/*
 * One tour date as Gson builds it from each element of the data array in EventDetatilsActivity.
 * Gson matches field names to JSON keys, so renaming any field, eventImsge included, stops that
 * field from being filled.
 */
package com.peldalix.music.Pojo;

public class EventDetailsPOJO {

    private String eventName;
    private String address;
    private String eventStartTime;
    private String eventEndTime;
    private String eventDate;
    private String eventImsge;

    public String getEventName() {
        return eventName;
    }

    public String getAddress() {
        return address;
    }

    public String getEventStartTime() {
        return eventStartTime;
    }

    public String getEventEndTime() {
        return eventEndTime;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventImsge() {
        return eventImsge;
    }
}
