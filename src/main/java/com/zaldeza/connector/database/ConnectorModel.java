/*
 * Holds one record as plain fields, each read and written through its own getter and setter. It
 * carries rows read by SQLiteDB as well as entries built from server replies, such as mutual_list
 * in MutualListActivity. Nothing is computed or checked: each setter stores what it is given,
 * every String starts as null and the two int fields start at 0. One class serves several kinds of
 * record, so an instance is only partly filled; one built in MutualListActivity sets seven fields
 * and leaves the rest null.
 */
package com.zaldeza.connector.database;

/**
 * No constructor is declared, so the implicit no-argument one is used and every value is filled
 * through setters afterwards, entry by entry.
 */
public class ConnectorModel {
    /**
     * From mutual_list this is read with optString, so it is "" rather than null when the key is
     * absent.
     */
    private String label;
    /**
     * MutualListActivity fills this with getString, so an entry without a name throws before any
     * model for it is added.
     */
    private String name;
    /**
     * Left null for entries built from mutual_list, which reads neither mobile nor email; anything
     * showing them must allow null.
     */
    private String mobile;
    private String email;
    private String type;
    private String distance;
    private String address;
    private String like;
    /**
     * From mutual_list this is "" when absent, while other sources leave it null, so checking for
     * null alone does not tell whether an image is set.
     */
    private String image;
    private String favourite;
    /**
     * MutualListActivity fills this from the reply's userid key; it is a separate value from the
     * userid field below.
     */
    private String connected_userid;
    private String total_connections;
    private String user_liked;
    private String active;
    /**
     * Read with optString from mutual_list, so "" when absent.
     */
    private String city;
    private String skill_summary;
    private String industry;
    private String skills;
    /**
     * Held as text exactly as supplied; nothing here links mutual1 or mutual2 to their count
     * fields.
     */
    private String mutual1;
    private String mutual2;
    private String invitation_status;
    private String company;
    private String designation;
    /**
     * Counts are kept as strings; a value such as "3" must be parsed by whoever needs a number,
     * and parsing null or "" throws.
     */
    private String mutual1_cnt;
    private String mutual2_cnt;
    private String con_code;
    private String bloodgrp;
    private String personal_url;
    /**
     * Primitive int, so it reads 0 until setRowID is called and can never be null.
     */
    private int rowID;
    /**
     * Separate from connected_userid; setting one does not touch the other.
     */
    private String userid;
    private String skill_type;
    private String cat_name;
    private String subcat_name;
    private String skill_description;
    private String url;
    private String file;
    private String edu_name;
    private String edu_year;
    private String edu_description;
    private String sell_cat_id;
    private String sell_catname;
    private String prdt_name;
    private String description;
    /**
     * Kept as text with no parsing; comparing prices as strings puts "100" before "20".
     */
    private String price;
    private String currency_code;
    /**
     * Four separate slots, not a list; each is read through its own getter and may be null
     * independently.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String sell_subcat_id;
    private String subname;
    private String sell_sub_subcatid;
    private String subsubname;
    private String bedrooms;
    private String bathrooms;
    private String furnishing;
    private String area;
    private String model;
    private String registration;
    /**
     * Held as text, so ordering by year or by kms as strings gives text order, not numeric order.
     */
    private String year;
    private String kms;
    private String location;
    private String job_time;
    /**
     * The salary bounds are two independent strings; nothing here keeps sal_from at or below
     * sal_to, and as strings "10000" sorts before "9000".
     */
    private String sal_from;
    private String sal_to;
    private String title;
    private String candidate_type;
    private String candidate_name;
    /**
     * Stored as whatever text the caller gives; no date format is checked or converted here.
     */
    private String dob;
    private String candidate_height;
    private String religion;
    private String division;
    private String profession;
    private String education;
    private String martial_status;
    private String body_type;
    private String created_for;
    /**
     * Like the image and pic fields, the url slots are numbered fields rather than a list, and
     * each may be null on its own.
     */
    private String url1;
    private String url2;
    private String url3;
    private String pic1;
    private String pic2;
    private String pic3;
    private String pic4;
    private String education_in;
    private String country;
    private String state;
    private String working_with;
    private String working_as;
    private String annual_income;
    private String url4;
    private String url5;
    private String looking_for;
    /**
     * An int like rowID, so it is 0 by default rather than null.
     */
    private int subcatCount;
    /**
     * Never set: SQLiteDB stores this column as job_time.
     */
    private String job_type;
    /**
     * Never set: SQLiteDB puts the row id in rowID, so this stays null.
     */
    private String sid;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getImage() {
        return image;
    }

    /**
     * Stores the value as given, including "" from an optString read.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getConnected_userid() {
        return connected_userid;
    }

    /**
     * Called with getString("userid") in MutualListActivity, so it is never null on that path.
     */
    public void setConnected_userid(String connected_userid) {
        this.connected_userid = connected_userid;
    }

    public void setTotal_connections(String total_connections) {
        this.total_connections = total_connections;
    }

    public String getUser_liked() {
        return user_liked;
    }

    public void setUser_liked(String user_liked) {
        this.user_liked = user_liked;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSkill_summary(String skill_summary) {
        this.skill_summary = skill_summary;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getMutual1() {
        return mutual1;
    }

    public void setMutual1(String mutual1) {
        this.mutual1 = mutual1;
    }

    public String getMutual2() {
        return mutual2;
    }

    public void setMutual2(String mutual2) {
        this.mutual2 = mutual2;
    }

    public String getInvitation_status() {
        return invitation_status;
    }

    public void setInvitation_status(String invitation_status) {
        this.invitation_status = invitation_status;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getMutual1_cnt() {
        return mutual1_cnt;
    }

    public void setMutual1_cnt(String mutual1_cnt) {
        this.mutual1_cnt = mutual1_cnt;
    }

    public String getMutual2_cnt() {
        return mutual2_cnt;
    }

    public void setMutual2_cnt(String mutual2_cnt) {
        this.mutual2_cnt = mutual2_cnt;
    }

    public String getCon_code() {
        return con_code;
    }

    public void setCon_code(String con_code) {
        this.con_code = con_code;
    }

    public String getBloodgrp() {
        return bloodgrp;
    }

    public void setBloodgrp(String bloodgrp) {
        this.bloodgrp = bloodgrp;
    }

    public String getPersonal_url() {
        return personal_url;
    }

    public void setPersonal_url(String personal_url) {
        this.personal_url = personal_url;
    }

    /**
     * Returns 0 for an instance whose row id was never set.
     */
    public int getRowID() {
        return rowID;
    }

    /**
     * Stores the id as given; nothing here checks it against the database.
     */
    public void setRowID(int rowID) {
        this.rowID = rowID;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Independent of setConnected_userid; the two fields can hold different ids in one instance.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSkill_type() {
        return skill_type;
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

    public String getSubcat_name() {
        return subcat_name;
    }

    public void setSubcat_name(String subcat_name) {
        this.subcat_name = subcat_name;
    }

    public String getSkill_description() {
        return skill_description;
    }

    public void setSkill_description(String skill_description) {
        this.skill_description = skill_description;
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

    public String getEdu_name() {
        return edu_name;
    }

    public void setEdu_name(String edu_name) {
        this.edu_name = edu_name;
    }

    public String getEdu_year() {
        return edu_year;
    }

    public void setEdu_year(String edu_year) {
        this.edu_year = edu_year;
    }

    public String getEdu_description() {
        return edu_description;
    }

    public void setEdu_description(String edu_description) {
        this.edu_description = edu_description;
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

    public String getPrdt_name() {
        return prdt_name;
    }

    public void setPrdt_name(String prdt_name) {
        this.prdt_name = prdt_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored text unchanged, e.g. "250.00"; any number formatting or currency pairing
     * is up to the caller.
     */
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

    public String getSell_subcat_id() {
        return sell_subcat_id;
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

    /**
     * Returns the stored text, e.g. "3"; callers needing a number must parse it and handle null.
     */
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

    /**
     * SQLiteDB stores the job time column here, so this getter is where that value is read back.
     */
    public String getJob_time() {
        return job_time;
    }

    public void setJob_time(String job_time) {
        this.job_time = job_time;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDob() {
        return dob;
    }

    /**
     * Any string is accepted; the caller decides the format.
     */
    public void setDob(String dob) {
        this.dob = dob;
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

    public String getProfession() {
        return profession;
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

    public String getBody_type() {
        return body_type;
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

    /**
     * Returns null until set, like every String field in this class.
     */
    public String getEducation_in() {
        return education_in;
    }

    public void setEducation_in(String education_in) {
        this.education_in = education_in;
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

    public String getLooking_for() {
        return looking_for;
    }

    public void setLooking_for(String looking_for) {
        this.looking_for = looking_for;
    }

    /**
     * 0 until setSubcatCount is called.
     */
    public int getSubcatCount() {
        return subcatCount;
    }

    /**
     * Accepts any int, negative values included; nothing here bounds it.
     */
    public void setSubcatCount(int subcatCount) {
        this.subcatCount = subcatCount;
    }

    public String getJob_type() {
        return job_type;
    }

    public String getSid() {
        return sid;
    }
}
