/*
 * Holds one blood group string, set only by the constructor and read by its getter.
 */
package com.zaldeza.connector.utility;

public class BloodModel {
    private String bloodgroup;

    public BloodModel(String bloodgroup) {
        this.bloodgroup = bloodgroup;
    }

    public String getBloodgroup() {
        return bloodgroup;
    }
}
