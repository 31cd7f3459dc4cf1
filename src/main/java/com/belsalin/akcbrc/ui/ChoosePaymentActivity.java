/*
 * Takes a bill amount and a customer from the launching Intent, shows them, and runs an online
 * payment. On create, getIntentData pulls the amount string and the first CustomerInfo of a
 * CustomerInfoBean, and initUI writes them to the labels. Pay online builds PaymentParams with a
 * fresh order id, which is also stored in the static Constant.PG_ORDER_ID, and hands off to the
 * gateway SDK. The result comes back through onActivityResult. There the response_code is checked,
 * and for the success or failed codes the parsed answer is forwarded with the customer and amount,
 * and this screen closes.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.model.CustomerInfo;
import com.belsalin.akcbrc.model.CustomerInfoBean;
import com.belsalin.akcbrc.model.PaymentResponse;
import com.belsalin.akcbrc.utils.Constant;
import com.belsalin.akcbrc.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;
import com.test.pg.secure.pgsdkv4.PaymentParams;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened by ForCableActivity with the amount and the customer; pays online through the gateway and
 * shows the gateway's answer on PaymentStatusActivity.
 */
public class ChoosePaymentActivity extends AppCompatActivity {
    /**
     * Tag for the Logger calls that trace the parameters and the gateway's answer.
     */
    private static final String TAG = ChoosePaymentActivity.class.getSimpleName();
    private ImageView backBtn;
    private TextView txtaccountno, txtcustomer, txtamount;
    private Button btnPayOnline;
    /**
     * Kept as the string received, passed unchanged to the gateway and the status screen, and
     * never parsed.
     */
    private String amount;
    private CustomerInfo customerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_payment);
        // Must run before initUI, which reads amount and customerInfo.
        getIntentData();
        initUI();
    }

    private void getIntentData() {
        // Missing extras or a missing bean would throw NullPointerException here, because nothing
        // is checked.
        Bundle bundle = getIntent().getExtras();
        amount = bundle.getString(Constant.AMOUNT);
        CustomerInfoBean customerInfoBean = (CustomerInfoBean) bundle.getSerializable(Constant.CUSTOMERBEAN);
        // Only the first customer is used, and an empty list throws IndexOutOfBoundsException.
        customerInfo = customerInfoBean.getCustomerInfoList().get(0);
    }

    private void initUI() {
        backBtn = findViewById(R.id.backButton);
        txtaccountno = findViewById(R.id.txtaccountno);
        txtcustomer = findViewById(R.id.txtcustomer);
        txtamount = findViewById(R.id.txtamount);
        btnPayOnline = findViewById(R.id.btnPayOnline);

        txtaccountno.setText(customerInfo.getAccountNo());
        txtcustomer.setText(customerInfo.getName());
        txtamount.setText("\u20B9 " + amount);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnPayOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBill();
            }
        });
    }

    private void payBill() {
        // The id is the current millis followed by a number from 100000 to 999999 (nextInt(900000)
        // gives 0..899999, plus 100000). Example: millis 1234567890123 and a draw of 4321 give
        // 104321, so the id is "1234567890123104321". Each tap creates a new id.
        Constant.PG_ORDER_ID = System.currentTimeMillis() + Integer.toString(new Random().nextInt(900000) + 100000);
        PaymentParams paymentParams = new PaymentParams();
        paymentParams.setAPiKey(Constant.PG_API_KEY);
        // The amount string goes to the gateway exactly as it was received, with no formatting.
        paymentParams.setAmount(amount);
        paymentParams.setEmail(customerInfo.getEmail());
        paymentParams.setName(customerInfo.getName());
        paymentParams.setPhone(customerInfo.getPhone());
        paymentParams.setOrderId(Constant.PG_ORDER_ID);
        paymentParams.setCurrency(Constant.PG_CURRENCY);
        paymentParams.setDescription(Constant.PG_DESCRIPTION);
        paymentParams.setCity(Constant.PG_CITY);
        paymentParams.setState(Constant.PG_STATE);
        // The customer's address and area fill the two address lines, while the city, state, zip
        // and country come from Constant.
        paymentParams.setAddressLine1(customerInfo.getAddress());
        paymentParams.setAddressLine2(customerInfo.getArea());
        paymentParams.setZipCode(Constant.PG_ZIPCODE);
        paymentParams.setCountry(Constant.PG_COUNTRY);
        paymentParams.setReturnUrl(Constant.PG_RETURN_URL);
        paymentParams.setMode(Constant.PG_MODE);
        paymentParams.setUdf1(Constant.PG_UDF1);
        paymentParams.setUdf2(Constant.PG_UDF2);
        paymentParams.setUdf3(Constant.PG_UDF3);
        paymentParams.setUdf4(Constant.PG_UDF4);
        paymentParams.setUdf5(Constant.PG_UDF5);
        paymentParams.setEnableAutoRefund("n");
        paymentParams.setOfferCode("testcoupon");

        Logger.e(TAG, "payment info ::: " + paymentParams);
        // Passing this activity lets the gateway return its result to onActivityResult below.
        PaymentGatewayPaymentInitializer paymentGatewayPaymentInitializer = new PaymentGatewayPaymentInitializer(paymentParams, ChoosePaymentActivity.this);
        paymentGatewayPaymentInitializer.initiatePaymentProcess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the gateway's request code are handled; all others are ignored.
        if (requestCode == PGConstants.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    String paymentResponse = data.getStringExtra(PGConstants.PAYMENT_RESPONSE);
                    Logger.e(TAG, "paymentResponse: " + paymentResponse);
                    // The gateway's answer is compared with the literal text "null", so that text
                    // is skipped without parsing.
                    if (!paymentResponse.equals("null")) {
                        // The code is read first with JSONObject to decide whether the answer is
                        // worth the full Gson parse.
                        int responseCode = new JSONObject(paymentResponse).getInt("response_code");
                        Logger.e(TAG, "responsecode: " + responseCode);
                        // Any other code falls through, leaving this screen open with no message
                        // to the user.
                        if (responseCode == Constant.PAYMENT_SUCCESS || responseCode == Constant.PAYMENT_FAILED) {
                            Gson gson = new GsonBuilder().create();
                            // PaymentResponse is Serializable, so the parsed object can go into
                            // the Intent extra.
                            PaymentResponse pr = gson.fromJson(paymentResponse, PaymentResponse.class);
                            Intent intent = new Intent(ChoosePaymentActivity.this, PaymentStatusActivity.class);
                            intent.putExtra(Constant.PAYMENT, pr);
                            intent.putExtra(Constant.ACCOUNT_INNO, customerInfo);
                            intent.putExtra(Constant.PAID_AMOUNT, amount);
                            startActivity(intent);
                            // Finishing means Back from the status screen does not return to a
                            // paid order.
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Checked separately from RESULT_OK; a cancelled gateway screen shows only this toast.
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(ChoosePaymentActivity.this, "Transaction Failed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
