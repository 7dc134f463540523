/*
 * Bean for one notification: user and sender ids, a type and an id, the sender's name, image,
 * level, contact and place details, a message, two int read flags and a long date. Most fields
 * have getters and setters; userId, email, read_status and date can only be set, so they cannot be
 * read back through this class.
 */
package com.zaldeza.connector.pushnotification;

public class NotificationModel {
    private String userId;
    private String senderId;
    private String noto_type;
    private String noto_id;
    private String user_name;
    private String image_path;
    private String level;
    private String email;
    private String mobile;
    private String designation;
    private String city;
    /**
     * read_status and message_read are separate ints; nothing here links them, so setting one
     * leaves the other unchanged, and only message_read can be read.
     */
    private int read_status;
    private String message;
    private int message_read;
    /**
     * date is a long with no unit fixed here; it is only set and never read in this class, so its
     * meaning rests on the code that fills it.
     */
    private long date;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getNoto_type() {
        return noto_type;
    }

    public void setNoto_type(String noto_type) {
        this.noto_type = noto_type;
    }

    public String getNoto_id() {
        return noto_id;
    }

    public void setNoto_id(String noto_id) {
        this.noto_id = noto_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessage_read() {
        return message_read;
    }

    public void setMessage_read(int message_read) {
        this.message_read = message_read;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
