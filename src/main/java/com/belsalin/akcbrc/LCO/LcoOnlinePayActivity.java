/*
 * Takes an LCO's payment through a payment gateway SDK and forwards the outcome to
 * LcoPaymentStatusActivity. onCreate wires the buttons, reads the amount and contact details from
 * the starting intent, and creates the progress dialog. Tapping confirm builds PaymentParams with
 * a fresh order id, stored in the shared static LcoConstant.PG_ORDER_ID, and starts the SDK flow.
 * onActivityResult then handles either PGConstants.REQUEST_CODE or LcoConstant.REQ_FOR_ATOM_PAY
 * and opens the status screen with a success flag.
 */
package com.belsalin.akcbrc.LCO;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.utils.AppUtils;
import com.belsalin.akcbrc.utils.LcoConstant;
import com.belsalin.akcbrc.utils.Logger;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;
import com.test.pg.secure.pgsdkv4.PaymentParams;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LcoOnlinePayActivity extends AppCompatActivity {

    private static final String TAG = "LcoOnlinePayActivity";
    private LinearLayout linearlayout;

    Button Confirmation;

    /**
     * Selects the action in payBill: 1 starts the payment and any other value closes the screen.
     * Only the confirm button sets it.
     */
    private int paymentIndex;
    private ImageView backBtn;
    private CustomProgressDialoge progressDialoge;

    /**
     * Filled by getIntentData from the launching intent's extras. They are reused both in the
     * payment request and in the extras passed to the status screen.
     */
    private String amount, lconame, lcoemailid, lcoaddress, lcophone, code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lco_online_pay);

        initUI();
        // initUI runs before the dialog is created. This works because its click handlers only
        // fire after onCreate returns.
        getIntentData();

        progressDialoge = new CustomProgressDialoge(this);
        progressDialoge.setCancelable(false);
    }

    private void getIntentData() {
        // The launching intent must carry extras. A missing key leaves its field null rather than
        // failing here.
        Bundle extras = getIntent().getExtras();
        amount = extras.getString(LcoConstant.AMOUNT);
        lcoemailid = extras.getString(LcoConstant.EMAILID);
        lconame = extras.getString(LcoConstant.NAME);
        lcoaddress = extras.getString(LcoConstant.ADDRESS);
        lcophone = extras.getString(LcoConstant.PHONE);
        code = extras.getString(LcoConstant.LCOCODE);
    }

    private void initUI() {
        backBtn = findViewById(R.id.backBtn);
        linearlayout = findViewById(R.id.linearlayout);
        Confirmation = findViewById(R.id.ConfirmationLco);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Confirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentIndex = 1;
                payBill();
            }
        });
    }

    private void payBill() {
        if (paymentIndex == 1)
            agreePayMethod();
        else
            finish();
    }

    private void agreePayMethod() {
        // six-digit order id
        Random r = new Random();
        // nextInt(900000) yields 0 to 899999, so adding 100000 gives 100000 to 999999. With a
        // clock of 1234567890123 ms and 523401, the id is the string 1234567890123523401.
        int i1 = r.nextInt(900000) + 100000;
        LcoConstant.PG_ORDER_ID = System.currentTimeMillis() + Integer.toString(i1);
        PaymentParams paymentParams = new PaymentParams();
        paymentParams.setAPiKey("YOUR_PG_API_KEY");
        // The amount is passed on as the string received from the intent, unchanged.
        paymentParams.setAmount(amount);
        paymentParams.setEmail(lcoemailid);
        paymentParams.setName(lconame);
        paymentParams.setPhone(lcophone);
        paymentParams.setOrderId(LcoConstant.PG_ORDER_ID);
        paymentParams.setCurrency("INR");
        paymentParams.setDescription("payment");
        paymentParams.setCity("Sampletown");
        paymentParams.setState("Sampleshire");
        paymentParams.setAddressLine1(lcoaddress);
        paymentParams.setZipCode("000000");
        paymentParams.setCountry("IND");
        paymentParams.setReturnUrl("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        paymentParams.setMode("LIVE");
        // Udf1 carries the LCO code with the payment; the other user-defined fields are sent
        // empty.
        paymentParams.setUdf1(code);
        paymentParams.setUdf2("");
        paymentParams.setUdf3("");
        paymentParams.setUdf4("");
        paymentParams.setUdf5("");
        paymentParams.setEnableAutoRefund("n");
        paymentParams.setOfferCode("testcoupon");

        Logger.e(TAG, "payment info ::: " + paymentParams);
        progressDialoge.dismiss();
        PaymentGatewayPaymentInitializer paymentGatewayPaymentInitializer = new PaymentGatewayPaymentInitializer(paymentParams, this);
        // The result of this flow is handled in onActivityResult under PGConstants.REQUEST_CODE.
        paymentGatewayPaymentInitializer.initiatePaymentProcess();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PGConstants.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    String paymentResponse = data.getStringExtra(PGConstants.PAYMENT_RESPONSE);
                    Logger.e(TAG, "paymentResponse: " + paymentResponse);
                    // The response is compared with the text "null", not with a null reference, so
                    // a literal null string counts as a transaction error.
                    if (paymentResponse.equals("null")) {
                        AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.transaction_err));
                    } else {
                        JSONObject jsonObject = new JSONObject(paymentResponse);

                        int responseCode = jsonObject.getInt("response_code");
                        Logger.e(TAG, "responsecode: " + responseCode);
                        // Success means response_code equals LcoConstant.PAYMENT_SUCCESS. Any
                        // other code that parses still opens the status screen, with false.
                        boolean success = responseCode == LcoConstant.PAYMENT_SUCCESS;
                        Intent intent = new Intent(this, LcoPaymentStatusActivity.class);
                        intent.putExtra(LcoConstant.PAYMENT_RESPONSE, success);
                        intent.putExtra(LcoConstant.LCOCODE, code);
                        intent.putExtra(LcoConstant.NAME, lconame);
                        intent.putExtra(LcoConstant.PAID_AMOUNT, amount);
                        startActivity(intent);
                        // finish removes this screen, so Back from the status screen does not
                        // return to the payment form.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // On cancellation a toast is shown and this screen stays open for another attempt.
            if (resultCode == RESULT_CANCELED) {
                AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.transaction_failed));
            }
        } else if (requestCode == LcoConstant.REQ_FOR_ATOM_PAY) {
            // A null data intent is ignored, leaving this screen as it is.
            if (data != null) {
                String status = data.getStringExtra("status");
                Logger.e(TAG, "payment data :: " + data);
                Logger.e(TAG, "message :: " + status);

                // Success depends on the exact status text, ignoring only case; any other text
                // opens the status screen as failed.
                boolean success = status.equalsIgnoreCase("Transaction Successful!");
                Intent intent = new Intent(this, LcoPaymentStatusActivity.class);
                intent.putExtra(LcoConstant.PAYMENT_RESPONSE, success);
                intent.putExtra(LcoConstant.PAID_AMOUNT, amount);

                startActivity(intent);
                finish();
            }
        }
    }
}
