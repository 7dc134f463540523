/*
 * Category entry for a spinner, holding a name, an id and its list of subcategories. It displays
 * itself by its name.
 */
package com.zaldeza.connector.model;

import java.util.List;

public class SpinnerCategory {
    String catName;
    String catId;
    List<SpinnerSubCategory> subcategories;

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    /**
     * Returns the subcategories field under the shorter accessor name; it is null until setSubcat
     * runs.
     */
    public List<SpinnerSubCategory> getSubcat() {
        return subcategories;
    }

    public void setSubcat(List<SpinnerSubCategory> subcategories) {
        this.subcategories = subcategories;
    }

    /**
     * Any component that draws items through toString shows the category name; a null catName
     * gives null.
     */
    @Override
    public String toString() {
        return catName;
    }
}
