/*
 * A plain bean with a public no-argument constructor and a getter and setter for each field, which
 * is the shape Firebase's class mapping needs to read and write a record.
 */
package com.belsalin.akcbrc.model;

/**
 * An LCO record stored under Users/&lt;phone&gt; in Firebase by AddLcoDetailsActivity.
 */
public class LCOModel {

    /**
     * The field names are the keys under which the values are stored.
     */
    private String name, phone, email, address, lcocode;

    /**
     * Firebase's mapper creates the object through this constructor; removing it breaks reading
     * records.
     */
    public LCOModel() {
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLcocode() {
        return lcocode;
    }

    public void setLcocode(String lcocode) {
        this.lcocode = lcocode;
    }
}
