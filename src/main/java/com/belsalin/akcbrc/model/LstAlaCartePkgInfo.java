/*
 * Holds one à la carte package entry read by Gson from JSON, using the same nine keys as the
 * add-on entry class, so one payload shape can fill either type. Values are set by Gson reflection
 * or the setters and returned unchanged by the getters, with no validation or conversion in
 * between.
 */
package com.belsalin.akcbrc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstAlaCartePkgInfo implements Serializable {

    /**
     * A missing key leaves its field null, so any getter here may return null.
     */
    @SerializedName("ADD_STARTDATE")
    @Expose
    private String aDDSTARTDATE;
    @SerializedName("ADD_ENDDATE")
    @Expose
    private String aDDENDDATE;
    @SerializedName("ADD_PAYTERM_STR")
    @Expose
    private String aDDPAYTERMSTR;
    @SerializedName("PACKAGE_NAME")
    @Expose
    private String pACKAGENAME;
    @SerializedName("DEVICE_NAME")
    @Expose
    private String dEVICENAME;
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("PAYMENT")
    @Expose
    private String pAYMENT;
    /**
     * Typed Object rather than a number: under default Gson an unquoted 150 becomes the Double
     * 150.0, while a quoted "150" stays the String "150".
     */
    @SerializedName("PACKAGE_PRICE")
    @Expose
    private Object pACKAGEPRICE;
    @SerializedName("PACKAGE_ID")
    @Expose
    private Object pACKAGEID;


    public String getADDSTARTDATE() {
        return aDDSTARTDATE;
    }

    public void setADDSTARTDATE(String aDDSTARTDATE) {
        this.aDDSTARTDATE = aDDSTARTDATE;
    }

    public String getADDENDDATE() {
        return aDDENDDATE;
    }

    public void setADDENDDATE(String aDDENDDATE) {
        this.aDDENDDATE = aDDENDDATE;
    }

    public String getADDPAYTERMSTR() {
        return aDDPAYTERMSTR;
    }

    public void setADDPAYTERMSTR(String aDDPAYTERMSTR) {
        this.aDDPAYTERMSTR = aDDPAYTERMSTR;
    }

    public String getPACKAGENAME() {
        return pACKAGENAME;
    }

    public void setPACKAGENAME(String pACKAGENAME) {
        this.pACKAGENAME = pACKAGENAME;
    }

    public String getDEVICENAME() {
        return dEVICENAME;
    }

    public void setDEVICENAME(String dEVICENAME) {
        this.dEVICENAME = dEVICENAME;
    }

    public String getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getPAYMENT() {
        return pAYMENT;
    }

    public void setPAYMENT(String pAYMENT) {
        this.pAYMENT = pAYMENT;
    }

    public Object getPACKAGEPRICE() {
        return pACKAGEPRICE;
    }

    public void setPACKAGEPRICE(Object pACKAGEPRICE) {
        this.pACKAGEPRICE = pACKAGEPRICE;
    }

    public Object getPACKAGEID() {
        return pACKAGEID;
    }

    public void setPACKAGEID(Object pACKAGEID) {
        this.pACKAGEID = pACKAGEID;
    }
}
