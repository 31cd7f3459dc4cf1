package com.belsalin.akcbrc.model;

/**
 * A customer record stored under Customers/&lt;phone&gt; in Firebase by CustomerActivity's sign-up,
 * read by CustomerLoginActivity, ResetPasswordActivity and the registered customer list. Field names are the stored keys;
 * getValue fills them through the setters.
 */
public class RegisteredCustomer {

    /**
     * Field names are the stored keys. getValue matches them by name.
     */
    private String name, phone, password, accountno, area, contractorid, email;

    /**
     * Firebase getValue needs this no-argument constructor.
     */
    public RegisteredCustomer() {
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

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    /**
     * area, contractorid and email have setters only. getValue can fill them from the record, but
     * nothing here reads them back.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public void setContractorid(String contractorid) {
        this.contractorid = contractorid;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
