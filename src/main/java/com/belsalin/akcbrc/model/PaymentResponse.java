/*
 * A read-only Gson target with no setters, so only deserialization fills its three fields.
 */
package com.belsalin.akcbrc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the payment gateway's JSON answer; response_code 0 means paid.
 */
public class PaymentResponse implements Serializable {

    @SerializedName("response_code")
    @Expose
    private int response_code;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("name")
    @Expose
    private String name;

    public int getResponse_code() {
        return response_code;
    }

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }
}
