/*
 * Maps the JSON key GetComplainDetails to a list of CustomerInfo records; lacking @Expose, this
 * field is skipped by a Gson built with excludeFieldsWithoutExposeAnnotation.
 */
package com.belsalin.akcbrc.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ComplaintDetailsInfoBean implements Serializable {

    @SerializedName("GetComplainDetails")
    private ArrayList<CustomerInfo> CustomerInfoList;

    public ArrayList<CustomerInfo> getCustomerInfoList() {
        return CustomerInfoList;
    }

    public void setCustomerInfoList(ArrayList<CustomerInfo> customerInfoList) {
        CustomerInfoList = customerInfoList;
    }
}
