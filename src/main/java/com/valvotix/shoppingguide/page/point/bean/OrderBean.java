package com.valvotix.shoppingguide.page.point.bean;

/**
 * One order of the user: number, goods, paid amount, points it earns, status and time.
 */
public class OrderBean {
    public String order_no;
    public String title;
    public String pic;
    public String pay_price;
    public int points;
    public String status;
    public String status_name;
    public String create_time;
}
