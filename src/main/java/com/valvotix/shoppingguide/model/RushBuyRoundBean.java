package com.valvotix.shoppingguide.model;

import java.io.Serializable;

/**
 * One round of timed sales as the server lists it: its id, the time it shows, its title and a
 * subtitle with its state.
 */
public class RushBuyRoundBean implements Serializable {
    private String round;
    private String round_show;
    private String title;
    private String subtitle;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
