/*
 * Holds a username, a mobile string, two int values and a checked flag as a mutable bean, with one
 * getter and one setter per field and no checks on any value.
 */
package com.zaldeza.connector.invite;

public class FriendModelForInvite {
    private String inv_username;
    private String inv_usermobile;
    /**
     * Both int fields start at 0 and the flag at false until a setter runs; the code puts no limit
     * on their range.
     */
    private int inv_status;
    private int invFndSelect;
    private boolean isNameChecked;

    public String getInv_username() {
        return inv_username;
    }

    public void setInv_username(String inv_username) {
        this.inv_username = inv_username;
    }

    public String getInv_usermobile() {
        return inv_usermobile;
    }

    public void setInv_usermobile(String inv_usermobile) {
        this.inv_usermobile = inv_usermobile;
    }

    public int getInv_status() {
        return inv_status;
    }

    public void setInv_status(int inv_status) {
        this.inv_status = inv_status;
    }

    public int getInvFndSelect() {
        return invFndSelect;
    }

    public void setInvFndSelect(int invFndSelect) {
        this.invFndSelect = invFndSelect;
    }

    /**
     * The isNameChecked/setNameChecked pair follows the JavaBean boolean pattern, so bean-style
     * tools see a property named nameChecked.
     */
    public boolean isNameChecked() {
        return isNameChecked;
    }

    public void setNameChecked(boolean nameChecked) {
        isNameChecked = nameChecked;
    }
}
