/*
 * Serializable bean for one primary skill of a profile: its id, category and subcategory names
 * with the category id, description, url, file, company, city and designation fields, plus a list
 * of chosen skill ids. Every field except that list is a String, and each has a plain getter and
 * setter, except skill_type, which can be set but not read back.
 */
package com.zaldeza.connector.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimarySkillModel implements Serializable {
    private String p_skill_id;
    /**
     * skill_type has a setter but no getter, so a value written here cannot be read back through
     * this class.
     */
    private String skill_type;
    private String cat_name;
    private String catId;
    private String subcat_name;
    private String description;
    private String url;
    private String file;
    private String company_name;
    private String city_name;
    /**
     * otherDesignation, designation and designation_id are three independent fields; nothing here
     * keeps the name and id in step, so a caller that changes one must set the others itself.
     */
    private String otherDesignation;
    private String designation;
    private String designation_id;
    /**
     * Raw type: MyProfile stores an ArrayList<SpinnerSubCategory> here, while the skill adapter
     * reads it back into an ArrayList<String>; only a raw list compiles for both.
     */
    private ArrayList skill_id_arrays;

    public String getP_skill_id() {
        return p_skill_id;
    }

    public void setP_skill_id(String p_skill_id) {
        this.p_skill_id = p_skill_id;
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

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getOtherDesignation() {
        return otherDesignation;
    }

    public void setOtherDesignation(String otherDesignation) {
        this.otherDesignation = otherDesignation;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDesignation_id() {
        return designation_id;
    }

    public void setDesignation_id(String designation_id) {
        this.designation_id = designation_id;
    }

    /**
     * Returns the stored list itself, not a copy: changes through the returned reference show up
     * in this object, and the elements carry no type check until a reader casts them.
     */
    public ArrayList getSkill_id_arrays() {
        return skill_id_arrays;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are seen here; null is
     * stored as given.
     */
    public void setSkill_id_arrays(ArrayList skill_id_arrays) {
        this.skill_id_arrays = skill_id_arrays;
    }
}
