/*
 * Holds one selling category, fixed by the constructor: an id, a name and a description. The id
 * and name have getters and the name is the toString text; the description is stored but never
 * read within the class.
 */
package com.zaldeza.connector.model;

public class SellCategoryItem {
    private String cid;
    private String cat_name;
    private String description;

    public SellCategoryItem(String cid, String cat_name, String description) {
        this.cid = cid;
        this.cat_name = cat_name;
        this.description = description;
    }

    public String getCid() {
        return cid;
    }

    public String getCat_name() {
        return cat_name;
    }

    /**
     * The spinner's ArrayAdapter shows this as the row text.
     */
    @Override
    public String toString() {
        return cat_name;
    }
}
