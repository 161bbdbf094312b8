package com.valvotix.shoppingguide.model;

import java.io.Serializable;

/**
 * One goods item as the server lists it, in every goods list of the app.
 */
public class GoodsBean implements Serializable {
    public String id;
    public String goodsid;
    public String title;
    public String pic;
    public String price;
    public String original_price;
    public String quan_price;
    public int is_tmall;
    /** False once the goods item has expired (a favourite that is no longer valid). */
    public boolean valid = true;
    /** A short state the list shows on the item, such as a round that has not started. */
    public String label;
}
