/*
 * Carries one matrimony record as plain String fields with paired getters and setters. Because it
 * implements Serializable and every field is a String, the whole object can be written with Java
 * object serialization.
 */
package com.zaldeza.connector.matrimony;

import java.io.Serializable;

/**
 * No constructor is declared, so a new instance starts with every field null and is filled through
 * the setters.
 */
public class MatrimonyModel implements Serializable {
    /**
     * Every field is a String, ids and dates included, so nothing is parsed or checked when a
     * value is set.
     */
    private String matrimonyId;
    private String candidate_type;
    private String candidate_name;
    private String candidate_age;
    private String candidate_height;
    private String religion;
    private String division;
    private String profession;
    private String education;
    private String martial_status;
    private String body_type;
    private String created_for;
    private String country;
    private String state;
    private String city;
    /**
     * dob and candidate_age are stored independently; setting one never updates the other.
     */
    private String dob;
    private String email;
    private String looking_for;
    private String working_with;
    private String working_as;
    private String annual_income;
    private String education_in;
    private String description;
    /**
     * The five links and the four pictures are separate members rather than arrays, each with its
     * own accessor pair.
     */
    private String url1;
    private String url2;
    private String url3;
    private String url4;
    private String url5;
    private String pic1;
    private String pic2;
    private String pic3;
    private String pic4;

    /**
     * Getters return the stored reference as it is, which is null if the matching setter was never
     * called.
     */
    public String getMatrimonyId() {
        return matrimonyId;
    }

    /**
     * Setters store the given value unchanged, null included, with no trimming or validation.
     */
    public void setMatrimonyId(String matrimonyId) {
        this.matrimonyId = matrimonyId;
    }

    public String getCandidate_type() {
        return candidate_type;
    }

    public void setCandidate_type(String candidate_type) {
        this.candidate_type = candidate_type;
    }

    public String getCandidate_name() {
        return candidate_name;
    }

    public void setCandidate_name(String candidate_name) {
        this.candidate_name = candidate_name;
    }

    public void setCandidate_age(String candidate_age) {
        this.candidate_age = candidate_age;
    }

    public String getCandidate_height() {
        return candidate_height;
    }

    public void setCandidate_height(String candidate_height) {
        this.candidate_height = candidate_height;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getMartial_status() {
        return martial_status;
    }

    public void setMartial_status(String martial_status) {
        this.martial_status = martial_status;
    }

    public void setBody_type(String body_type) {
        this.body_type = body_type;
    }

    public String getCreated_for() {
        return created_for;
    }

    public void setCreated_for(String created_for) {
        this.created_for = created_for;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLooking_for() {
        return looking_for;
    }

    public void setLooking_for(String looking_for) {
        this.looking_for = looking_for;
    }

    public String getWorking_with() {
        return working_with;
    }

    public void setWorking_with(String working_with) {
        this.working_with = working_with;
    }

    public String getWorking_as() {
        return working_as;
    }

    public void setWorking_as(String working_as) {
        this.working_as = working_as;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public void setAnnual_income(String annual_income) {
        this.annual_income = annual_income;
    }

    public String getEducation_in() {
        return education_in;
    }

    public void setEducation_in(String education_in) {
        this.education_in = education_in;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }

    public String getUrl4() {
        return url4;
    }

    public void setUrl4(String url4) {
        this.url4 = url4;
    }

    public String getUrl5() {
        return url5;
    }

    public void setUrl5(String url5) {
        this.url5 = url5;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public void setPic4(String pic4) {
        this.pic4 = pic4;
    }
}
