package com.torrovo.model.event_detail;

/**
 * The signed-in user's state in the event: is_in is "1" when in, "0" when not; the in / out
 * button sends the other value.
 */
public class StartStop {
    private String is_in;

    public String getIsIn() {
        return is_in;
    }
}
