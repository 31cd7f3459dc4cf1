// Stand-in for the payment gateway SDK's payment screen (com.test.pg.secure.pgsdkv4): a plain billing
// stand-in. It takes no payment: it answers RESULT_OK with PAYMENT_RESPONSE
// {"response_code":1000,"amount":...,"name":...} (1000 = failed, unpaid) and finishes. Only a test's
// own call to answerNextPaid() makes the next answer paid (response_code 0).
package com.test.pg.secure.pgsdkv4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {

    static final String EXTRA_AMOUNT = "amount";
    static final String EXTRA_NAME = "name";

    private static final int RESPONSE_PAID = 0;
    private static final int RESPONSE_UNPAID = 1000;

    private static boolean nextPaid;

    /** For tests: the next payment answered is paid; every later one is unpaid again. */
    public static synchronized void answerNextPaid() {
        nextPaid = true;
    }

    private static synchronized boolean takeNextPaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            response.put("response_code", takeNextPaid() ? RESPONSE_PAID : RESPONSE_UNPAID);
            response.put("amount", getIntent().getStringExtra(EXTRA_AMOUNT));
            response.put("name", getIntent().getStringExtra(EXTRA_NAME));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent data = new Intent();
        data.putExtra(PGConstants.PAYMENT_RESPONSE, response.toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
