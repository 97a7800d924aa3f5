/*
 * Filled by UserInfoParser from the id, name, email, mobile, type and image keys of a user reply.
 * Every value stays as text, with an empty string for an absent key. When the reply is not valid
 * JSON, only status "0" and the error message are set and these fields stay null.
 */
package com.valtabex.model;

/**
 * One account.
 */
public class UserBean extends BaseBean {
    private String id;
    private String name;
    private String email;
    private String mobile;
    private String type;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
