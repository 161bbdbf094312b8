package com.valvotix.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A level-1 category: its tab shows the name and, when there is one, the image; its page shows
 * the level-2 categories.
 */
public class CategoryLevel1 implements Serializable {
    private String id;
    private String name;
    private String image;
    private List<CategoryLevel2> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel2> getChildren() {
        return children;
    }
}
