package com.valvotix.shoppingguide.page.index.nine.bean;

import com.valvotix.shoppingguide.model.GoodsBean;

import java.io.Serializable;
import java.util.List;

/**
 * What the server answers for the nine tab.
 */
public class NineBean {

    /** A top navigation entry: a gather of goods, named by its tag, or the half-price screen. */
    public static class Navigation {
        public static final String TYPE_HALF_FARE = "half_fare";

        public String type;
        public String title;
        public String pic;
        public String tag;
    }

    /** A nine category: one goods page of the tab. */
    public static class Category implements Serializable {
        public String id;
        public String name;
    }

    /** One page of a goods list and the list's whole size. */
    public static class GoodsPage {
        public int total;
        public List<GoodsBean> list;
    }
}
