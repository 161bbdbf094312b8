package com.dtk.lib_base.entity;

/**
 * The user's share statistics: goods shared, share pictures saved, orders from shares and the
 * estimated income of the orders still valid.
 */
public class ShareGoodsStatitasRespionse {
    private int share_goods_num;
    private int share_pic_num;
    private int order_num;
    private String income;

    public int getShare_goods_num() {
        return share_goods_num;
    }

    public int getShare_pic_num() {
        return share_pic_num;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getIncome() {
        return income;
    }
}
