/*
 * Serializable bean for one education entry: id, academic text, year and description, each a
 * String with a getter and setter. The year is kept as text, so nothing here checks that it is
 * numeric.
 */
package com.zaldeza.connector.model;

import java.io.Serializable;

public class Education implements Serializable {
    private String edu_id;
    private String academic;
    private String year;
    private String description;

    public String getEdu_id() {
        return edu_id;
    }

    public void setEdu_id(String edu_id) {
        this.edu_id = edu_id;
    }

    public String getAcademic() {
        return academic;
    }

    public void setAcademic(String academic) {
        this.academic = academic;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
