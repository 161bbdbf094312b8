package com.valvotix.shoppingguide.page.point.bean;

import java.io.Serializable;

/**
 * One tab of my orders, as the server lists them: its name (an order status name, see
 * StatusUtil.toStatusCode) and whether its page is the local list (MyOrderListLocalFragment).
 */
public class OrderTabBean implements Serializable {

    private String tab_name;
    private boolean local;

    public String getTabName() {
        return tab_name;
    }

    public boolean isLocal() {
        return local;
    }
}
