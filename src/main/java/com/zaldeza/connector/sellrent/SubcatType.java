/*
 * Holds one subcategory's id and name with its list of BrandType entries, all set only by the
 * constructor; getBrandArrayList hands back that same list, not a copy, so changes made by a
 * caller show up here.
 */
package com.zaldeza.connector.sellrent;

import java.util.ArrayList;

public class SubcatType {
    private String subcat_id;
    private String subcat_name;
    private ArrayList<BrandType> brandArrayList;

    public SubcatType(String subcat_id, String subcat_name, ArrayList<BrandType> brandArrayList) {
        this.subcat_id = subcat_id;
        this.subcat_name = subcat_name;
        this.brandArrayList = brandArrayList;
    }

    public String getSubcat_id() {
        return subcat_id;
    }

    public String getSubcat_name() {
        return subcat_name;
    }

    public ArrayList<BrandType> getBrandArrayList() {
        return brandArrayList;
    }

    /**
     * The spinner's ArrayAdapter shows this as the row text.
     */
    @Override
    public String toString() {
        return subcat_name;
    }
}
