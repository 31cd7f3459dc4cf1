/*
 * A plain receipt row that Gson fills from JSON, where each field is bound to a capitalised key by
 * SerializedName. All four values stay strings and are shown unchanged by BillReceiptAdapter.
 * Being Serializable lets a row travel inside a Bundle or Intent extra.
 */
package com.belsalin.akcbrc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson row for one bill receipt of the customer-details response (lstBillReceiptInfo).
 */
public class LstBillReceiptInfo implements Serializable {

    /**
     * The JSON key is "ReceiptNo", while the getter and setter are named getReceiptno and
     * setReceiptno.
     */
    @SerializedName("ReceiptNo")
    @Expose
    private String receiptno;
    /**
     * Kept as the server's date string; it is never parsed into a date type.
     */
    @SerializedName("ReceiptDate")
    @Expose
    private String receiptDate;
    /**
     * A string, so it is never used in arithmetic without parsing first.
     */
    @SerializedName("PaidAmount")
    @Expose
    private String paidAmount;
    @SerializedName("PayMode")
    @Expose
    private String payMode;

    public String getReceiptno() {
        return receiptno;
    }

    public void setReceiptno(String receiptno) {
        this.receiptno = receiptno;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }
}
