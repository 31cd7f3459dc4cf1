/*
 * Carries one customer record with complaint, collection and device details, every field a String
 * filled by Gson from the JSON key named in its SerializedName. ComplainInfoBean,
 * ComplaintDetailsInfoBean and CustomerInfoBean each hold lists of this same type, so one response
 * may fill only some fields; keys that a response lacks leave their fields null. Getters and
 * setters read and write the fields directly with no checks or conversion.
 */
package com.belsalin.akcbrc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerInfo implements Serializable {

    /**
     * Most JSON keys are capitalized, but billId, contractorName and assignedUser are camel case;
     * each SerializedName must match the server's spelling exactly, as with CollectinAmount.
     */
    @SerializedName("CustomerId")
    @Expose
    private String CustomerId;
    @SerializedName("EntityId")
    @Expose
    private String EntityId;
    @SerializedName("EntityName")
    @Expose
    private String EntityName;
    @SerializedName("MQNo")
    @Expose
    private String MQNo;
    @SerializedName("DeviceNo")
    @Expose
    private String DeviceNo;
    @SerializedName("SmartCardNo")
    @Expose
    private String SmartCardNo;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("Address")
    @Expose
    private String Address;
    @SerializedName("Area")
    @Expose
    private String Area;
    @SerializedName("Phone")
    @Expose
    private String Phone;
    @SerializedName("Email")
    @Expose
    private String Email;
    @SerializedName("AccountStatus")
    @Expose
    private String AccountStatus;
    @SerializedName("AccountNo")
    @Expose
    private String AccountNo;
    @SerializedName("billId")
    @Expose
    private String billId;
    /**
     * Complaint fields such as ComplainId and ComplainStatus are null whenever the parsed JSON
     * element has no such key.
     */
    @SerializedName("ComplainId")
    @Expose
    private String ComplainId;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("ComplainStatus")
    @Expose
    private String ComplainStatus;
    @SerializedName("Subject")
    @Expose
    private String Subject;
    /**
     * Amounts are Strings; a JSON number is stored as its text, so 250 reads back as "250" and
     * must be parsed before any sum.
     */
    @SerializedName("CollectinAmount")
    @Expose
    private String CollectinAmount;
    @SerializedName("TotalOutStandingAmount")
    @Expose
    private String TotalOutStandingAmount;
    @SerializedName("ReceiptDate")
    @Expose
    private String ReceiptDate;
    /**
     * A count held as text; compare or add only after Integer.parseInt, which throws on null or
     * non-numeric text.
     */
    @SerializedName("CustCommentCount")
    @Expose
    private String CustCommentCount;
    @SerializedName("PackageName")
    @Expose
    private String PackageName;
    @SerializedName("contractorName")
    @Expose
    private String contractorName;
    @SerializedName("assignedUser")
    @Expose
    private String assignedUser;
    @SerializedName("NetworkName")
    @Expose
    private String NetworkName;

    public String getNetworkName() {
        return NetworkName;
    }

    /**
     * The field starts with a capital letter and the parameter with a lower-case one, so the bare
     * assignment writes the field without needing this.
     */
    public void setNetworkName(String networkName) {
        NetworkName = networkName;
    }

    /**
     * assignedUser and contractorName share their parameters' names, so their setters must write
     * through this.
     */
    public String getAssignedUser() {
        return assignedUser;
    }

    public void setAssignedUser(String assignedUser) {
        this.assignedUser = assignedUser;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public String getComplainId() {
        return ComplainId;
    }

    public void setComplainId(String complainId) {
        ComplainId = complainId;
    }

    public String getComplainStatus() {
        return ComplainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        ComplainStatus = complainStatus;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getEntityName() {
        return EntityName;
    }

    public void setEntityName(String entityName) {
        EntityName = entityName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getSmartCardNo() {
        return SmartCardNo;
    }

    public void setSmartCardNo(String smartCardNo) {
        SmartCardNo = smartCardNo;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        DeviceNo = deviceNo;
    }

    public String getContractorName() {
        return contractorName;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getCustCommentCount() {
        return CustCommentCount;
    }

    public void setCustCommentCount(String custCommentCount) {
        CustCommentCount = custCommentCount;
    }

    public String getReceiptDate() {
        return ReceiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        ReceiptDate = receiptDate;
    }

    public String getCollectinAmount() {
        return CollectinAmount;
    }

    public void setCollectinAmount(String collectinAmount) {
        CollectinAmount = collectinAmount;
    }

    public String getTotalOutStandingAmount() {
        return TotalOutStandingAmount;
    }

    public void setTotalOutStandingAmount(String totalOutStandingAmount) {
        TotalOutStandingAmount = totalOutStandingAmount;
    }

    public String getMQNo() {
        return MQNo;
    }

    /**
     * Here the parameter has the same name as the field, so this.MQNo is required; a bare MQNo =
     * MQNo would only reassign the parameter and leave the field null.
     */
    public void setMQNo(String MQNo) {
        this.MQNo = MQNo;
    }

    public String getAccountStatus() {
        return AccountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        AccountStatus = accountStatus;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * CustomerId and EntityId are kept as text, so identifiers are compared with equals, not ==.
     */
    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getEntityId() {
        return EntityId;
    }

    public void setEntityId(String entityId) {
        EntityId = entityId;
    }
}
