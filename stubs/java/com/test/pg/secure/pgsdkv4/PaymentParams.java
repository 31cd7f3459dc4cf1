// Stand-in for the payment gateway SDK's PaymentParams (com.test.pg.secure.pgsdkv4): the order the
// app fills in before starting a payment. Only the setters the app calls.
package com.test.pg.secure.pgsdkv4;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void setAPiKey(String apiKey) {
        params.put("api_key", apiKey);
    }

    public void setAmount(String amount) {
        params.put("amount", amount);
    }

    public void setEmail(String email) {
        params.put("email", email);
    }

    public void setName(String name) {
        params.put("name", name);
    }

    public void setPhone(String phone) {
        params.put("phone", phone);
    }

    public void setOrderId(String orderId) {
        params.put("order_id", orderId);
    }

    public void setCurrency(String currency) {
        params.put("currency", currency);
    }

    public void setDescription(String description) {
        params.put("description", description);
    }

    public void setCity(String city) {
        params.put("city", city);
    }

    public void setState(String state) {
        params.put("state", state);
    }

    public void setAddressLine1(String addressLine1) {
        params.put("address_line_1", addressLine1);
    }

    public void setAddressLine2(String addressLine2) {
        params.put("address_line_2", addressLine2);
    }

    public void setZipCode(String zipCode) {
        params.put("zip_code", zipCode);
    }

    public void setCountry(String country) {
        params.put("country", country);
    }

    public void setReturnUrl(String returnUrl) {
        params.put("return_url", returnUrl);
    }

    public void setMode(String mode) {
        params.put("mode", mode);
    }

    public void setUdf1(String udf1) {
        params.put("udf1", udf1);
    }

    public void setUdf2(String udf2) {
        params.put("udf2", udf2);
    }

    public void setUdf3(String udf3) {
        params.put("udf3", udf3);
    }

    public void setUdf4(String udf4) {
        params.put("udf4", udf4);
    }

    public void setUdf5(String udf5) {
        params.put("udf5", udf5);
    }

    public void setEnableAutoRefund(String enableAutoRefund) {
        params.put("enable_auto_refund", enableAutoRefund);
    }

    public void setOfferCode(String offerCode) {
        params.put("offer_code", offerCode);
    }

    String get(String key) {
        return params.get(key);
    }

    @Override
    public String toString() {
        // The key stays out of logs.
        Map<String, String> shown = new LinkedHashMap<>(params);
        shown.remove("api_key");
        return "PaymentParams" + shown;
    }
}
