/*
 * Holds one bill summary parsed by Gson: the month and the three outstanding amounts stay as the
 * server's text, so any arithmetic needs parsing first, while the total bill amount is an Object
 * holding a Double for a JSON number or a String for quoted text.
 */
package com.belsalin.akcbrc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstBillInfo implements Serializable {

    @SerializedName("BillMonth")
    @Expose
    private String billMonth;
    /**
     * Stored as text, so a value like "1200.50" must go through a number parser before use; a
     * missing key leaves it null.
     */
    @SerializedName("PrevOutstanding")
    @Expose
    private String prevOutstanding;
    @SerializedName("CurrentOutstanding")
    @Expose
    private String currentOutstanding;
    @SerializedName("TotalOutstanding")
    @Expose
    private String totalOutstanding;
    @SerializedName("TotalBillAmount")
    @Expose
    private Object totalBillAmount;

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public String getPrevOutstanding() {
        return prevOutstanding;
    }

    public void setPrevOutstanding(String prevOutstanding) {
        this.prevOutstanding = prevOutstanding;
    }

    public String getCurrentOutstanding() {
        return currentOutstanding;
    }

    public void setCurrentOutstanding(String currentOutstanding) {
        this.currentOutstanding = currentOutstanding;
    }

    public String getTotalOutstanding() {
        return totalOutstanding;
    }

    public void setTotalOutstanding(String totalOutstanding) {
        this.totalOutstanding = totalOutstanding;
    }

    public Object getTotalBillAmount() {
        return totalBillAmount;
    }

    public void setTotalBillAmount(Object totalBillAmount) {
        this.totalBillAmount = totalBillAmount;
    }

}
