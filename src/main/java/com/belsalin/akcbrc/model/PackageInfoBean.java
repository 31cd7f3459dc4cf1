/*
 * Wraps the list Gson reads from the lstBasePkgInfo key of a response, typing each element as
 * CustomerInfo.
 */
package com.belsalin.akcbrc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageInfoBean implements Serializable {

    @SerializedName("lstBasePkgInfo")
    @Expose
    private ArrayList<CustomerInfo> CustomerInfoList = null;

    public ArrayList<CustomerInfo> getCustomerInfoList() {
        return CustomerInfoList;
    }


    public void setCustomerInfoList(ArrayList<CustomerInfo> customerInfoList) {
        CustomerInfoList = customerInfoList;
    }
}
