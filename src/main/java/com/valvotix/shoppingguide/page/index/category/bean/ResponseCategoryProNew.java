package com.valvotix.shoppingguide.page.index.category.bean;

import java.util.List;

/**
 * The server's answer to list/cates as it comes: a status (0 is ok) and the level-1 categories.
 */
public class ResponseCategoryProNew {
    private int status;
    private List<CategoryLevel1> data;

    public int getStatus() {
        return status;
    }

    public List<CategoryLevel1> getData() {
        return data;
    }
}
