/*
 * Shows one complaint's details and lets the customer post a comment on it. onCreate takes the
 * complaint ID and account number from the launching intent and wires the back and add-comment
 * buttons. Each onStart sends both values to the complaint-details API, parses a successful body
 * straight into a CustomerInfo and writes its subject, message, ID and status into the text views.
 * The add-comment button posts the text of the comment view with the same two values to a separate
 * API and reports the outcome with a toast.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.CustomerInfo;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.Logger;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CustomerComplaintDetailsActivity extends AppCompatActivity {
    ImageView backButton;
    TextView subject,message,complainid,status,cp,comment;
    private CustomerInfo customerInfo;
    private CustomProgressDialoge progressDialoge;
    /**
     * Read once in onCreate from the "complainid" and "accountNo" extras; both stay null if the
     * launcher omitted them, and every request sends them as they are.
     */
    String complainidIntent, accountNoIntent;
    private static final String TAG = CustomerComplaintDetailsActivity.class.getSimpleName();
    Button addComment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_complaint_details);
        Intent intent = getIntent();
        complainidIntent = intent.getStringExtra("complainid");
        accountNoIntent = intent.getStringExtra("accountNo");
        status = findViewById(R.id.cmpstatustv);
        message = findViewById(R.id.cmpMessagetv);
        comment = findViewById(R.id.cmpCommentTv);
        complainid = findViewById(R.id.cmpidtv);
        subject = findViewById(R.id.cmpSubjectTv);
        addComment = findViewById(R.id.addCommentBtn);

        progressDialoge = new CustomProgressDialoge(this);
        progressDialoge.setCancelable(false);


        backButton = findViewById(R.id.backButtonComplain);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        addComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addComplain();
            }

        });
    }

    /**
     * Posts the comment text for the current complaint. An empty field sets an error on the
     * comment view and sends nothing; otherwise the request carries the account number as
     * customerId, the complaint ID and the comment. The view is not cleared afterwards, so a
     * second tap sends the same text again.
     */
    private void addComplain() {

        String getComment = comment.getText().toString();

        if (getComment.isEmpty()) {
            comment.setError("Please Write Comment Here");

        } else {

            // Keys here differ from the details request: the account number goes as customerId
            // rather than userId.
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("customerId", accountNoIntent);
            map.put("complainId", complainidIntent);
            map.put("comment", getComment);
            Logger.d(TAG, "filter customer map :: " + map);
            Call<ResponseBody> complainList = ApiClient.getClient().create(ApiInterface.class).addComments(map);
            new RetrofitHelper(CustomerComplaintDetailsActivity.this).callAPI(complainList, new RetrofitHelper.StringRequestHandler() {
                @Override
                public void onResponseError(String error) {
                    // Only a retry toast; no progress dialog was shown for this request, so none
                    // is dismissed.
                    Toast.makeText(CustomerComplaintDetailsActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }

                @Override
                public void isInternetConnected(boolean isConnected) {
                    if (!isConnected) {
                        Toast.makeText(CustomerComplaintDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onSuccess(String response, boolean status, String message) {


                    // status is the success flag from RetrofitHelper; the displayed details are
                    // not reloaded after a comment is added.
                    if (status) {
                        Toast.makeText(CustomerComplaintDetailsActivity.this, "Comment Added Succesfully", Toast.LENGTH_SHORT).show();

                    } else {


                        Toast.makeText(CustomerComplaintDetailsActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();

                    }
                }

            });
        }
    }

    /**
     * Runs whenever the screen becomes visible, so the details are fetched again after returning
     * from another activity.
     */
    @Override
    protected void onStart() {
        super.onStart();

        LinkedHashMap map = new LinkedHashMap<>();
        // The sent keys are "ComplainId", capitalised, and "userId", which carries the account
        // number.
        map.put("ComplainId", complainidIntent);
        map.put("userId", accountNoIntent);
        Logger.d(TAG, "filter customer map :: " + map);

        Call<ResponseBody> complainList = ApiClient.getClient().create(ApiInterface.class).getComplainDetails(map);
        new RetrofitHelper(CustomerComplaintDetailsActivity.this).callAPI(complainList, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onResponseError(String error) {
                progressDialoge.dismiss();
                Log.e("API_RESPONSE", "ERROR : " + error);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.e("API_RESPONSE", "FAILURE : " + t.getMessage());

                progressDialoge.dismiss();
            }

            @Override
            public void isInternetConnected(boolean isConnected) {

                if (!isConnected) {

                    Toast.makeText(CustomerComplaintDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    progressDialoge.dismiss();

                }

            }

            @Override
            public void onSuccess(String response, boolean status, String message) {

                progressDialoge.dismiss();

                if (status) {
                    // The whole response body is mapped onto a single CustomerInfo; fields absent
                    // from the JSON stay null and show as empty text.
                    customerInfo = new GsonBuilder().create().fromJson(response, CustomerInfo.class);
                    setUIData(customerInfo);

                } else {
                    Log.e("API_RESPONSE", "onSuccess: else executed");
                    Toast.makeText(CustomerComplaintDetailsActivity.this, "error", Toast.LENGTH_SHORT).show();

                }
            }

        });

    }

    /**
     * Fills four of the text views; the comment view is left for the user's own input.
     */
    private void setUIData(CustomerInfo customerInfoBean) {

        subject.setText(customerInfoBean.getSubject());
        message.setText(customerInfoBean.getMessage());
        complainid.setText(customerInfoBean.getComplainId());
        status.setText(customerInfoBean.getComplainStatus());



    }
}
