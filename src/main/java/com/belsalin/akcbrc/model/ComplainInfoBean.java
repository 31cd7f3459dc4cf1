/*
 * Wraps a response whose ComplainInfoList array Gson maps into a list of CustomerInfo records; the
 * Java field is named CustomerInfoList, but the JSON key is ComplainInfoList.
 */
package com.belsalin.akcbrc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ComplainInfoBean implements Serializable {

    @SerializedName("ComplainInfoList")
    @Expose
    private ArrayList<CustomerInfo> CustomerInfoList;

    public ArrayList<CustomerInfo> getCustomerInfoList() {
        return CustomerInfoList;
    }

    public void setCustomerInfoList(ArrayList<CustomerInfo> customerInfoList) {
        CustomerInfoList = customerInfoList;
    }
}
