/*
 * Serializable profile record that gathers contact text, counts, a category and several lists of
 * related models for one person. It has no constructor of its own, so every field starts as null
 * and is filled one by one through setters. Getters return the stored references and setters keep
 * the caller's objects, so a list or model shared this way is the same object in both places.
 * Serializing an instance writes the whole graph, lists included.
 */
package com.zaldeza.connector.model;

import com.zaldeza.connector.matrimony.MatrimonyModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization also writes every element of the five lists, so their element classes must be
 * serializable whenever those lists are non-empty. With no serialVersionUID declared, the runtime
 * derives one from the class shape, so adding or removing fields changes it.
 */
public class ProfileModel implements Serializable {
    private String name;
    private String address;
    private String email;
    private String image;
    /**
     * Kept as a String, not a number, so any arithmetic needs a parse by the caller.
     */
    private String total_like;
    private String alt_mobileno;
    private String connection;
    /**
     * The list fields stay null until a setter runs, so callers should check before iterating.
     */
    private ArrayList<PrimarySkillModel> primarySkillModels;
    private ArrayList<SecondarySkillModel> secondarySkillModels;
    private ArrayList<SellRentModels> sellRentModelsArrayList;
    private String city;
    private ArrayList<Education> educationModels;
    private String category;
    private String con_code;
    private ArrayList<MatrimonyModel> matrimonyModels;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTotal_like() {
        return total_like;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    public String getAlt_mobileno() {
        return alt_mobileno;
    }

    public void setAlt_mobileno(String alt_mobileno) {
        this.alt_mobileno = alt_mobileno;
    }

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * profile.
     */
    public ArrayList<PrimarySkillModel> getPrimarySkillModels() {
        return primarySkillModels;
    }

    /**
     * Stores the given reference as is, so later edits the caller makes to that list show up here.
     */
    public void setPrimarySkillModels(ArrayList<PrimarySkillModel> primarySkillModels) {
        this.primarySkillModels = primarySkillModels;
    }

    public ArrayList<SecondarySkillModel> getSecondarySkillModels() {
        return secondarySkillModels;
    }

    public void setSecondarySkillModels(ArrayList<SecondarySkillModel> secondarySkillModels) {
        this.secondarySkillModels = secondarySkillModels;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The element type is Education, which is distinct from MyEducation.
     */
    public ArrayList<Education> getEducationModels() {
        return educationModels;
    }

    public void setEducationModels(ArrayList<Education> educationModels) {
        this.educationModels = educationModels;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCon_code() {
        return con_code;
    }

    public void setCon_code(String con_code) {
        this.con_code = con_code;
    }

    public ArrayList<SellRentModels> getSellRentModelsArrayList() {
        return sellRentModelsArrayList;
    }

    public void setSellRentModelsArrayList(ArrayList<SellRentModels> sellRentModelsArrayList) {
        this.sellRentModelsArrayList = sellRentModelsArrayList;
    }

    public ArrayList<MatrimonyModel> getMatrimonyModels() {
        return matrimonyModels;
    }

    public void setMatrimonyModels(ArrayList<MatrimonyModel> matrimonyModels) {
        this.matrimonyModels = matrimonyModels;
    }
}
