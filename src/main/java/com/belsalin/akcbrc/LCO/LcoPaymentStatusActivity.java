/*
 * Shows the result of an LCO online payment from intent extras, sends an SMS notice on success,
 * and returns to LcoPaymentActivity after seven seconds. onCreate reads the extras first and
 * records whether the activity is being recreated, and only then builds the view. initUI uses both
 * of those values to choose the success or failure layout and to decide whether SendSMS runs. A
 * CountDownTimer started in onCreate ends this screen, and onDestroy cancels it.
 */
package com.belsalin.akcbrc.LCO;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.model.CustomerInfo;
import com.belsalin.akcbrc.model.LCOModel;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.ui.PaymentStatusActivity;
import com.belsalin.akcbrc.utils.AppUtils;
import com.belsalin.akcbrc.utils.LcoConstant;
import com.belsalin.akcbrc.utils.Logger;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class LcoPaymentStatusActivity extends AppCompatActivity {

    private String paidAmount, code, name;
    private LinearLayout success, fail;
    private TextView noaccount, yesaccount, yesname, noname, nors, yesrs;
    /**
     * Comes from the PAYMENT_RESPONSE extra. Bundle.getBoolean returns false when the key is
     * absent, so a missing extra shows the failure view.
     */
    private boolean paymentResponse;
    /**
     * True when onCreate receives saved state. It must be assigned before initUI runs, because
     * initUI reads it.
     */
    private boolean recreated;
    private CountDownTimer cTimer;
    private CustomerInfo customerInfo;
    private LCOModel lcoModel;
    private String TAG = PaymentStatusActivity.class.getSimpleName();


    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lco_payment_status);
        getIntentData();
        // A screen recreated (e.g. on rotation) has sent its SMS already.
        recreated = savedInstanceState != null;
        initUI();

        // Only the 7000 ms total matters, since onTick is empty and the 5200 ms interval only sets
        // how often it would be called. A recreated instance starts a fresh seven-second count.
        cTimer = new CountDownTimer(7000, 5200) {
            // callback methods
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(LcoPaymentStatusActivity.this, LcoPaymentActivity.class);
                startActivity(intent);
                // Finishing after the start keeps this status screen out of the back stack.
                finish();
            }
        };
        // start timer
        cTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending onFinish, which would otherwise start LcoPaymentActivity after this
        // instance is gone, for example across a rotation where the new instance runs its own
        // timer.
        cTimer.cancel();
    }

    private void getIntentData() {
        // getExtras must not be null, so the activity has to be started with these extras. Amount,
        // code and name are used only as display and message text.
        Bundle bundle = getIntent().getExtras();
        paidAmount = bundle.getString(LcoConstant.PAID_AMOUNT);
        code = bundle.getString(LcoConstant.LCOCODE);
        name = bundle.getString(LcoConstant.NAME);
        paymentResponse = bundle.getBoolean(LcoConstant.PAYMENT_RESPONSE);
    }

    private void initUI() {
        success = findViewById(R.id.success);
        fail = findViewById(R.id.fail);

        yesrs = findViewById(R.id.yesrs);
        yesname = findViewById(R.id.yesname);
        yesaccount = findViewById(R.id.yesaccount);
        nors = findViewById(R.id.nors);
        noname = findViewById(R.id.noname);
        noaccount = findViewById(R.id.noaccount);


        if (paymentResponse) {
            // Both branches show the paid amount as received after a currency sign, each on its
            // own layout; only the success branch can send an SMS.
            yesrs.setText("\u20B9 "+ paidAmount);
            success.setVisibility(View.VISIBLE);
            if (!recreated) SendSMS();
        } else {
            nors.setText("\u20B9 "+ paidAmount);
            fail.setVisibility(View.VISIBLE);
        }
    }

    private void SendSMS() {
        String messageToSend = "Dear Sir, Online payment LCO Code: " + code + ",Name: " + name + ", Paid Amount: " + paidAmount + ", Northwind Cable - App";
        // A LinkedHashMap keeps the fields in the order they are put when the map is passed to
        // sendSMS.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", "5550100001");
        map.put("pass", "YOUR_SMS_PASSWORD");
        map.put("senderid", "YOUR_SENDER_ID");
        map.put("to", "5550100002");
        map.put("msg", messageToSend);
        Logger.d(TAG, "send sms msg :: " + messageToSend);
        Call<ResponseBody> call = ApiClient.getSmsClient().create(ApiInterface.class).sendSMS(map);

        new RetrofitHelper(LcoPaymentStatusActivity.this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String body, boolean success, String msg) {
                // Every callback here only shows a toast, so the SMS result never changes the
                // screen or the timer.
                AppUtils.showToast(LcoPaymentStatusActivity.this, msg);

            }

            @Override
            public void onResponseError(String msg) {
                //api response unsuccessful
                AppUtils.showToast(LcoPaymentStatusActivity.this, getString(R.string.ADMIN_ERROR));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppUtils.showToast(LcoPaymentStatusActivity.this, getString(R.string.ADMIN_ERROR));
            }

            @Override
            public void isInternetConnected(boolean b) {
                if (!b) {
                    AppUtils.showToast(LcoPaymentStatusActivity.this, getString(R.string.noInternetConnection));
                }
            }
        });
    }
}
