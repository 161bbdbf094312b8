package com.dtk.lib_base.entity;

/**
 * Answer to saving share pictures: the stored record's id, its goods and how many pictures it holds.
 */
public class SaveSharePicResponse {
    private String id;
    private String goodsid;
    private int img_num;

    public String getId() {
        return id;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public int getImg_num() {
        return img_num;
    }
}
