/*
 * Serializable bean for one sell or rent listing: an id, product name, title, price with its
 * currency code, type, description, up to four images, a three-level sell category with an id and
 * name per level, location, and optional detail fields. Every field is a String with a plain
 * getter and setter, except a few that can only be set.
 */
package com.zaldeza.connector.model;

import java.io.Serializable;

public class SellRentModels implements Serializable {
    private String sid;
    /**
     * cat_id and cat_name have setters but no getters, so they cannot be read back through this
     * class; the readable category is sell_cat_id with sell_catname.
     */
    private String cat_id;
    private String cat_name;
    private String prdt_name;
    /**
     * price is text, not a number, and is paired with currency_code; nothing here parses or checks
     * either, so a caller must parse the price before any arithmetic.
     */
    private String price;
    private String currency_code;
    private String type;
    private String description;
    /**
     * Four fixed image slots rather than a list; a slot that is never set stays null, so readers
     * must handle a listing with fewer than four pictures.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String title;
    /**
     * The category has three levels, each an id and a name: sell_cat_id/sell_catname,
     * sell_subcat_id/subname and sell_sub_subcatid/subsubname; the class does not check that a
     * lower level belongs to the level above.
     */
    private String sell_cat_id;
    private String sell_catname;
    /**
     * sell_subcat_id has a setter but no getter, unlike the other two level ids; its name,
     * subname, is readable.
     */
    private String sell_subcat_id;
    private String subname;
    private String sell_sub_subcatid;
    private String subsubname;
    /**
     * The detail groups (bedrooms to area, model to kms, job_type to sal_to) are independent;
     * nothing here restricts which ones a listing sets, and unset ones stay null.
     */
    private String bedrooms;
    private String bathrooms;
    private String furnishing;
    private String area;
    private String model;
    private String registration;
    private String year;
    private String kms;
    private String location;
    private String job_type;
    /**
     * sal_from and sal_to are Strings, so comparing them as text gives the wrong order: "1000"
     * sorts before "900"; parse both before checking that the lower bound is not above the upper.
     */
    private String sal_from;
    private String sal_to;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getPrdt_name() {
        return prdt_name;
    }

    public void setPrdt_name(String prdt_name) {
        this.prdt_name = prdt_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSell_cat_id() {
        return sell_cat_id;
    }

    public void setSell_cat_id(String sell_cat_id) {
        this.sell_cat_id = sell_cat_id;
    }

    public String getSell_catname() {
        return sell_catname;
    }

    public void setSell_catname(String sell_catname) {
        this.sell_catname = sell_catname;
    }

    public void setSell_subcat_id(String sell_subcat_id) {
        this.sell_subcat_id = sell_subcat_id;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getSell_sub_subcatid() {
        return sell_sub_subcatid;
    }

    public void setSell_sub_subcatid(String sell_sub_subcatid) {
        this.sell_sub_subcatid = sell_sub_subcatid;
    }

    public String getSubsubname() {
        return subsubname;
    }

    public void setSubsubname(String subsubname) {
        this.subsubname = subsubname;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public String getBathrooms() {
        return bathrooms;
    }

    public void setBathrooms(String bathrooms) {
        this.bathrooms = bathrooms;
    }

    public String getFurnishing() {
        return furnishing;
    }

    public void setFurnishing(String furnishing) {
        this.furnishing = furnishing;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getKms() {
        return kms;
    }

    public void setKms(String kms) {
        this.kms = kms;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public String getSal_from() {
        return sal_from;
    }

    public void setSal_from(String sal_from) {
        this.sal_from = sal_from;
    }

    public String getSal_to() {
        return sal_to;
    }

    public void setSal_to(String sal_to) {
        this.sal_to = sal_to;
    }
}
