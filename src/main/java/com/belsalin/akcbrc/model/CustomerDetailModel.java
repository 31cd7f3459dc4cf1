/*
 * Holds one customer-detail response as Gson maps it from JSON: a message and status, the
 * customer's account and contact fields as strings, typed lists of bill, package and receipt
 * records, and several loosely typed Object fields. Each field has a plain getter and setter with
 * no checks, so every value is whatever Gson read or a caller last set, and any key missing from
 * the JSON leaves its field null. Implementing Serializable lets the whole object be written by
 * Java serialization, which succeeds only if the objects held in the list and Object fields are
 * serializable too.
 */
package com.belsalin.akcbrc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomerDetailModel implements Serializable {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The explicit null matches the default; since Gson builds this class through its no-argument
     * constructor, a response without lstBillInfo leaves the list null rather than empty, so
     * callers must check before iterating.
     */
    @SerializedName("lstBillInfo")
    @Expose
    private List<LstBillInfo> lstBillInfo = null;
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a map for an object, a
     * list for an array, a String, a Boolean, a Double for any number, or null.
     */
    @SerializedName("lstReminderInfo")
    @Expose
    private Object lstReminderInfo;
    @SerializedName("lstAlaCartePkgInfo")
    @Expose
    private List<LstAlaCartePkgInfo> lstAlaCartePkgInfo = null;
    @SerializedName("lstAddOnPkgInfo")
    @Expose
    private List<LstAddOnPkgInfo> lstAddOnPkgInfo = null;
    @SerializedName("lstBasePkgInfo")
    @Expose
    private List<LstBasePkgInfo> lstBasePkgInfo = null;
    @SerializedName("lstBillReceiptInfo")
    @Expose
    private List<LstBillReceiptInfo> lstBillReceiptInfo = null;
    /**
     * A JSON number here arrives as a Double, so 12 reads back as 12.0.
     */
    @SerializedName("AccountEntityId")
    @Expose
    private Object accountEntityId;
    @SerializedName("CustomerId")
    @Expose
    private String customerId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Area")
    @Expose
    private String area;
    @SerializedName("AccountNo")
    @Expose
    private String accountNo;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Payterm")
    @Expose
    private String payterm;
    @SerializedName("NetworkName")
    @Expose
    private String networkName;
    @SerializedName("AccountStatus")
    @Expose
    private String accountStatus;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("Zipcode")
    @Expose
    private String zipcode;
    /**
     * Kept as a String; Gson also accepts a JSON number for a String field and stores its text, so
     * arithmetic needs parsing first, e.g. "150.50" to 150.50.
     */
    @SerializedName("TotalOutStandingAmount")
    @Expose
    private String totalOutStandingAmount;
    @SerializedName("AccountEntity")
    @Expose
    private Object accountEntity;
    /**
     * Typed as Object, so the date is not parsed; a JSON string stays a String and nothing checks
     * its format.
     */
    @SerializedName("BirthDate")
    @Expose
    private Object birthDate;
    @SerializedName("CafNo")
    @Expose
    private Object cafNo;
    @SerializedName("Discount")
    @Expose
    private Object discount;
    @SerializedName("NextBillMonth")
    @Expose
    private Object nextBillMonth;
    @SerializedName("ConnStartDate")
    @Expose
    private Object connStartDate;
    @SerializedName("ConnEndDate")
    @Expose
    private Object connEndDate;
    @SerializedName("lstSMSInfo")
    @Expose
    private Object lstSMSInfo;
    @SerializedName("lstComplainInfo")
    @Expose
    private Object lstComplainInfo;
    @SerializedName("lstAttachmetnInfo")
    @Expose
    private Object lstAttachmetnInfo;
    @SerializedName("lstCommentInfo")
    @Expose
    private Object lstCommentInfo;

    /**
     * Getters return the stored reference and setters store the argument unchanged, with no
     * validation or copying.
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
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

    public String getPayterm() {
        return payterm;
    }

    public void setPayterm(String payterm) {
        this.payterm = payterm;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Null when the response omits TotalOutStandingAmount.
     */
    public String getTotalOutStandingAmount() {
        return totalOutStandingAmount;
    }

    public void setTotalOutStandingAmount(String totalOutStandingAmount) {
        this.totalOutStandingAmount = totalOutStandingAmount;
    }

    public Object getAccountEntity() {
        return accountEntity;
    }

    public void setAccountEntity(Object accountEntity) {
        this.accountEntity = accountEntity;
    }

    public Object getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Object birthDate) {
        this.birthDate = birthDate;
    }

    public Object getCafNo() {
        return cafNo;
    }

    public void setCafNo(Object cafNo) {
        this.cafNo = cafNo;
    }

    public Object getDiscount() {
        return discount;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    public Object getNextBillMonth() {
        return nextBillMonth;
    }

    public void setNextBillMonth(Object nextBillMonth) {
        this.nextBillMonth = nextBillMonth;
    }

    public Object getConnStartDate() {
        return connStartDate;
    }

    public void setConnStartDate(Object connStartDate) {
        this.connStartDate = connStartDate;
    }

    public Object getConnEndDate() {
        return connEndDate;
    }

    public void setConnEndDate(Object connEndDate) {
        this.connEndDate = connEndDate;
    }

    public Object getAccountEntityId() {
        return accountEntityId;
    }

    public void setAccountEntityId(Object accountEntityId) {
        this.accountEntityId = accountEntityId;
    }

    /**
     * Returns the list object itself, so changes a caller makes to it show up in this model.
     */
    public List<LstBillReceiptInfo> getLstBillReceiptInfo() {
        return lstBillReceiptInfo;
    }

    public void setLstBillReceiptInfo(List<LstBillReceiptInfo> lstBillReceiptInfo) {
        this.lstBillReceiptInfo = lstBillReceiptInfo;
    }

    public List<LstBasePkgInfo> getLstBasePkgInfo() {
        return lstBasePkgInfo;
    }

    public void setLstBasePkgInfo(List<LstBasePkgInfo> lstBasePkgInfo) {
        this.lstBasePkgInfo = lstBasePkgInfo;
    }

    public List<LstAddOnPkgInfo> getLstAddOnPkgInfo() {
        return lstAddOnPkgInfo;
    }

    public void setLstAddOnPkgInfo(List<LstAddOnPkgInfo> lstAddOnPkgInfo) {
        this.lstAddOnPkgInfo = lstAddOnPkgInfo;
    }

    public List<LstAlaCartePkgInfo> getLstAlaCartePkgInfo() {
        return lstAlaCartePkgInfo;
    }

    public void setLstAlaCartePkgInfo(List<LstAlaCartePkgInfo> lstAlaCartePkgInfo) {
        this.lstAlaCartePkgInfo = lstAlaCartePkgInfo;
    }

    /**
     * Callers must check the runtime type of this value, e.g. with instanceof, before casting, as
     * Gson chooses it from the JSON shape.
     */
    public Object getLstReminderInfo() {
        return lstReminderInfo;
    }

    public void setLstReminderInfo(Object lstReminderInfo) {
        this.lstReminderInfo = lstReminderInfo;
    }

    public List<LstBillInfo> getLstBillInfo() {
        return lstBillInfo;
    }

    public void setLstBillInfo(List<LstBillInfo> lstBillInfo) {
        this.lstBillInfo = lstBillInfo;
    }

    public Object getLstSMSInfo() {
        return lstSMSInfo;
    }

    public void setLstSMSInfo(Object lstSMSInfo) {
        this.lstSMSInfo = lstSMSInfo;
    }

    public Object getLstComplainInfo() {
        return lstComplainInfo;
    }

    public void setLstComplainInfo(Object lstComplainInfo) {
        this.lstComplainInfo = lstComplainInfo;
    }

    public Object getLstAttachmetnInfo() {
        return lstAttachmetnInfo;
    }

    public void setLstAttachmetnInfo(Object lstAttachmetnInfo) {
        this.lstAttachmetnInfo = lstAttachmetnInfo;
    }

    public Object getLstCommentInfo() {
        return lstCommentInfo;
    }

    public void setLstCommentInfo(Object lstCommentInfo) {
        this.lstCommentInfo = lstCommentInfo;
    }

    /**
     * status and message are returned exactly as received; nothing here interprets them.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
