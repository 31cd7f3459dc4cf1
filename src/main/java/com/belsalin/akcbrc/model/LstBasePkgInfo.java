/*
 * Carries one base package row as Gson maps it from JSON, using camel-case keys such as PkgId and
 * DeviceNo rather than the upper-case keys of the add-on and à la carte entries. Name, device
 * number, MQ number and update time are Strings; id, price, type, card number and device id are
 * Object, so the parser stores whatever JSON kind arrives and callers cast after checking.
 */
package com.belsalin.akcbrc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstBasePkgInfo implements Serializable {

    /**
     * Under default Gson an unquoted id such as 12 is stored as the Double 12.0, so turning it
     * back into an int needs a cast through Number.
     */
    @SerializedName("PkgId")
    @Expose
    private Object pkgId;
    @SerializedName("DeviceNo")
    @Expose
    private String deviceNo;
    @SerializedName("MQNo")
    @Expose
    private String mQNo;
    @SerializedName("PkgName")
    @Expose
    private String pkgName;
    @SerializedName("Price")
    @Expose
    private Object price;
    @SerializedName("UpdatedOn")
    @Expose
    private String updatedOn;
    @SerializedName("Ptype")
    @Expose
    private Object ptype;
    /**
     * A long card number sent unquoted becomes a Double whose toString uses exponent form, e.g.
     * 12345678901 prints as 1.2345678901E10, while a quoted value keeps the digits as sent.
     */
    @SerializedName("SmartCardNo")
    @Expose
    private Object smartCardNo;
    @SerializedName("DeviceId")
    @Expose
    private Object deviceId;

    public Object getPkgId() {
        return pkgId;
    }

    public void setPkgId(Object pkgId) {
        this.pkgId = pkgId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getMQNo() {
        return mQNo;
    }

    public void setMQNo(String mQNo) {
        this.mQNo = mQNo;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Object getPtype() {
        return ptype;
    }

    public void setPtype(Object ptype) {
        this.ptype = ptype;
    }

    public Object getSmartCardNo() {
        return smartCardNo;
    }

    public void setSmartCardNo(Object smartCardNo) {
        this.smartCardNo = smartCardNo;
    }

    public Object getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Object deviceId) {
        this.deviceId = deviceId;
    }

}
