// Stand-in for the payment gateway SDK's PaymentGatewayPaymentInitializer (com.test.pg.secure.pgsdkv4):
// starts the stand-in's PaymentActivity for result with the order's amount and name.
package com.test.pg.secure.pgsdkv4;

import android.app.Activity;
import android.content.Intent;

public class PaymentGatewayPaymentInitializer {

    private final PaymentParams paymentParams;
    private final Activity activity;

    public PaymentGatewayPaymentInitializer(PaymentParams paymentParams, Activity activity) {
        this.paymentParams = paymentParams;
        this.activity = activity;
    }

    public void initiatePaymentProcess() {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_AMOUNT, paymentParams.get("amount"));
        intent.putExtra(PaymentActivity.EXTRA_NAME, paymentParams.get("name"));
        activity.startActivityForResult(intent, PGConstants.REQUEST_CODE);
    }
}
