package com.valvotix.shoppingguide.page.index.category.bean;

import java.io.Serializable;

/**
 * A level-2 category: a name and an image in its level-1 category's grid.
 */
public class CategoryLevel2 implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
