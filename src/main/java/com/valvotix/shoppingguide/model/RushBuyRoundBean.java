package com.valvotix.shoppingguide.model;

import java.io.Serializable;

/**
 * One sale round as the server lists it: its id, the text a round tab shows, its start and end
 * (seconds since the epoch), its state, and the title and subtitle a round's header shows.
 */
public class RushBuyRoundBean implements Serializable {
    public static final int STATUS_ENDED = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_NOT_STARTED = 2;

    private String id;
    private String round_show;
    private long start_time;
    private long end_time;
    private int status;
    private String title;
    private String subtitle;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
