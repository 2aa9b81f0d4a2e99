/*
 * Wraps an event-detail response: a message, a success flag, one EventDetailModel and a StartStop
 * value; all but the message can also be set.
 */
package com.torrovo.model.event_detail;

public class EventDetailModelHome {
    private String message;
    private boolean success;
    private EventDetailModel data;
    private StartStop start_stop;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public EventDetailModel getData() {
        return data;
    }

    public void setData(EventDetailModel data) {
        this.data = data;
    }

    public StartStop getStartStop() {
        return start_stop;
    }

    public void setStartStop(StartStop start_stop) {
        this.start_stop = start_stop;
    }
}
