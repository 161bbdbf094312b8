package com.valvotix.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A hot search word from the server; the one with assign == 1 stands in the search boxes.
 */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public int getAssign() {
        return assign;
    }
}
