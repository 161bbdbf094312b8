/*
 * Holds the fields of one analytics event through plain getters and setters. Every field starts as
 * the empty string except eventData, so an unset field reads as "" rather than null.
 */
package com.valvotix.shoppingguide.util.stat.event.report;

/**
 * One analytics event as the screens describe it before handing it to StatEventReporter.
 */
public class StatEventBuilder {

    private String eventType = "";
    private String eventName = "";
    private String pageName = "";
    private String eventPosition = "";
    private String eventMode = "";
    /**
     * Starts null. StatEventReporter.reportEvent leaves the " data=" part out of its log line when
     * its data argument is null, so a null here adds nothing to that line.
     */
    private String eventData;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getEventPosition() {
        return eventPosition;
    }

    public void setEventPosition(String eventPosition) {
        this.eventPosition = eventPosition;
    }

    public String getEventMode() {
        return eventMode;
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    public String getEventData() {
        return eventData;
    }
}
