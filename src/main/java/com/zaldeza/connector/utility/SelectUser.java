/*
 * Holds one contact's name, phone, e-mail and checked state; only name and phone can be read back
 * here, while e-mail and the checked state are only set.
 */
package com.zaldeza.connector.utility;

public class SelectUser {
    private String name;
    private String phone;
    private String email;
    private boolean checkedBox;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCheckedBox(boolean checkedBox) {
        this.checkedBox = checkedBox;
    }
}
