/*
 * Wraps the JSON key CustomerInfoList as a list of CustomerInfo records, null when the key is
 * absent; without @Expose, a Gson set to require that annotation skips this field.
 */
package com.belsalin.akcbrc.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerInfoBean implements Serializable {

    @SerializedName("CustomerInfoList")
    private ArrayList<CustomerInfo> CustomerInfoList;

    public ArrayList<CustomerInfo> getCustomerInfoList() {
        return CustomerInfoList;
    }

    public void setCustomerInfoList(ArrayList<CustomerInfo> customerInfoList) {
        CustomerInfoList = customerInfoList;
    }
}
