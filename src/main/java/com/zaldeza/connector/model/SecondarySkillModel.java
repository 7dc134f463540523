/*
 * Serializable bean for one secondary skill: two ids, category and subcategory names with the
 * category id, description, url, file and a list of chosen skill ids. Every field except that list
 * is a String with a getter and setter; skill_type alone can only be set.
 */
package com.zaldeza.connector.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SecondarySkillModel implements Serializable {
    /**
     * sub_id and s_skill_id are separate ids with their own accessors; the class does not derive
     * one from the other.
     */
    private String sub_id;
    private String s_skill_id;
    private String skill_type;
    private String cat_name;
    private String catId;
    private String subcat_name;
    private String description;
    private String url;
    private String file;
    /**
     * Raw type: MyProfile stores an ArrayList<SpinnerSubCategory> here, while the skill adapter
     * reads it back into an ArrayList<String>; only a raw list compiles for both.
     */
    private ArrayList skill_id_arrays;

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getS_skill_id() {
        return s_skill_id;
    }

    public void setS_skill_id(String s_skill_id) {
        this.s_skill_id = s_skill_id;
    }

    public void setSkill_type(String skill_type) {
        this.skill_type = skill_type;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getSubcat_name() {
        return subcat_name;
    }

    public void setSubcat_name(String subcat_name) {
        this.subcat_name = subcat_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object; the
     * elements are unchecked until cast.
     */
    public ArrayList getSkill_id_arrays() {
        return skill_id_arrays;
    }

    public void setSkill_id_arrays(ArrayList skill_id_arrays) {
        this.skill_id_arrays = skill_id_arrays;
    }
}
