package com.valvotix.shoppingguide.page.index.home.bean;

/**
 * What the home tab gets from the server besides goods and hot words.
 */
public class HomeBean {

    public static final int CHANNEL_PICK = 0;
    public static final int CHANNEL_CATEGORY = 1;
    public static final int CHANNEL_WEB = 2;

    /** A channel of the home tab's pager: the pick page, a goods category (id) or a web column (param). */
    public static class Channel {
        public String id;
        public String name;
        public int type;
        public String param;
    }

    /** A pop-up promotion; the home tab shows each one once. */
    public static class PopAd {
        public String id;
        public String image;
    }
}
