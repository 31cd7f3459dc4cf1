/*
 * A plain bean with a public no-argument constructor and a getter and setter per field, shaped for
 * Firebase's class mapping.
 */
package com.belsalin.akcbrc.model;

/**
 * An admin record stored under Admins/&lt;phone&gt; in Firebase, read by LcoAddLoginActivity.
 */
public class Users {

    private String name, phone, password;

    /**
     * Required by Firebase's mapper to build the object before it calls the setters.
     */
    public Users() {
    }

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
