/*
 * Shows the logged-in user's account and takes a bill payment for it through the bundled
 * payment-gateway SDK. Each time the screen starts, it fetches the customer record from the server
 * and fills the labels and the amount field. The user can pick a fixed plan or type a custom
 * amount, and can change the phone number or email through dialogs that post to the server. Paying
 * builds the SDK's parameters from the first customer entry and launches the gateway. Its result
 * comes back through onActivityResult, which opens the status screen.
 */
package com.belsalin.akcbrc.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.CustomerInfoBean;
import com.belsalin.akcbrc.model.PaymentResponse;
import com.belsalin.akcbrc.model.PlanDetail;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.AppUtils;
import com.belsalin.akcbrc.utils.Constant;
import com.belsalin.akcbrc.utils.Logger;
import com.google.gson.GsonBuilder;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;
import com.test.pg.secure.pgsdkv4.PaymentParams;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class BillPaymentActivityActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = BillPaymentActivityActivity.class.getSimpleName();
    private Button btnsearch, btnpay;
    private EditText quickpayCustSearch, amounttobepaid;
    private CustomProgressDialoge progressDialoge;
    private TextView txtNoUser, txtaccountno, txtcustomer, txtaddress, txtphone, txtemail, txtoperator, txtoutstanding, txtSelectPlan;
    private ImageView backBtn, txtedit, txteditemail;
    /**
     * Stays null until the first successful load in onStart; the pay, update and result paths all
     * read getCustomerInfoList().get(0) from it.
     */
    private CustomerInfoBean customerInfoBean;
    private LinearLayout linearlayout, customerlayout;
    /**
     * Taken from the loaded record in setUIData and sent as "customerid" by UpdateEmail and
     * UpdatePhone.
     */
    private String customerId;
    private ArrayList<String> planArray;
    private SpinnerDialog spinnerPlanDialog;
    /**
     * Parallel to planArray: the spinner shows planArray's names and its callback uses the clicked
     * index to look up planDetails, so the two lists must stay in the same order.
     */
    private ArrayList<PlanDetail> planDetails;
    /**
     * Starts at 0 and is set to 1 only in the plan callback; nothing in this class sets it back,
     * so after the first plan pick setUIData stops overwriting the amount.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_payment_activity);
        backBtn = findViewById(R.id.backButton);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Views must be bound before registerForClickEvent attaches listeners to them.
        initUI();
        registerForClickEvent();
        // Created here because onStart, which runs after onCreate, shows this dialog right away.
        progressDialoge = new CustomProgressDialoge(this);
        progressDialoge.setCancelable(false);
        setPlanArray();
    }

    /**
     * Builds seven fixed plans, the last being "Custom" with id 7 and price 0, and wires them to a
     * searchable spinner dialog opened from txtSelectPlan.
     */
    private void setPlanArray() {
        planArray = new ArrayList<>();
        planDetails = new ArrayList<>();
        PlanDetail planDetail1 = new PlanDetail();
        planDetail1.setPlanId(1);
        planDetail1.setPlanName("Plan 250");
        planDetail1.setPlanPrice(250.0d);

        PlanDetail planDetail2 = new PlanDetail();
        planDetail2.setPlanId(2);
        planDetail2.setPlanName("Plan 285");
        planDetail2.setPlanPrice(285.0d);

        PlanDetail planDetail3 = new PlanDetail();
        planDetail3.setPlanId(3);
        planDetail3.setPlanName("Plan 350");
        planDetail3.setPlanPrice(350.0d);

        PlanDetail planDetail4 = new PlanDetail();
        planDetail4.setPlanId(4);
        planDetail4.setPlanName("Plan 435");
        planDetail4.setPlanPrice(435.0d);

        PlanDetail planDetail5 = new PlanDetail();
        planDetail5.setPlanId(5);
        planDetail5.setPlanName("Plan 450");
        planDetail5.setPlanPrice(450.0d);

        PlanDetail planDetail6 = new PlanDetail();
        planDetail6.setPlanId(6);
        planDetail6.setPlanName("Plan 550");
        planDetail6.setPlanPrice(550.0d);

        PlanDetail planDetail7 = new PlanDetail();
        planDetail7.setPlanId(7);
        planDetail7.setPlanName("Custom");
        planDetail7.setPlanPrice(0.0d);

        planDetails.add(planDetail1);
        planDetails.add(planDetail2);
        planDetails.add(planDetail3);
        planDetails.add(planDetail4);
        planDetails.add(planDetail5);
        planDetails.add(planDetail6);
        planDetails.add(planDetail7);

        planArray.add(planDetail1.getPlanName());
        planArray.add(planDetail2.getPlanName());
        planArray.add(planDetail3.getPlanName());
        planArray.add(planDetail4.getPlanName());
        planArray.add(planDetail5.getPlanName());
        planArray.add(planDetail6.getPlanName());
        planArray.add(planDetail7.getPlanName());

        // The spinner receives only the names, so its callback index is the only link back to a
        // PlanDetail.
        spinnerPlanDialog = new SpinnerDialog(this, planArray, "Select or Search Plan", "Close");
        spinnerPlanDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String s, int i) {

                flag = 1; // a plan is chosen: reloading the account keeps its amount
                // The double is turned into text by string concatenation, so "Plan 250" puts
                // "250.0" in the field, which the pay checks accept.
                amounttobepaid.setText(planDetails.get(i).getPlanPrice() + "");

                // The "Custom" plan lets the user type the amount
                if (planDetails.get(i).getPlanId() == 7) {
                    // For the Custom plan the "0.0" just written is cleared, so the user starts
                    // from an empty, editable field.
                    amounttobepaid.requestFocus();
                    amounttobepaid.setText("");
                    amounttobepaid.setEnabled(true);
                } else {
                    amounttobepaid.setEnabled(false);
                }

            }
        });

    }

    /**
     * Only binds views; backBtn is bound in onCreate and txtNoUser is used when the load fails.
     */
    private void initUI() {

        btnpay = findViewById(R.id.btnpay);
        linearlayout = findViewById(R.id.ln);
        customerlayout = findViewById(R.id.customerlayout1);
        txtaccountno = findViewById(R.id.txtaccountno);
        txtcustomer = findViewById(R.id.txtcustomer);
        txtaddress = findViewById(R.id.txtaddress);
        txtphone = findViewById(R.id.txtphone);
        txtemail = findViewById(R.id.txtemail);
        txtoperator = findViewById(R.id.txtoperator);
        txtoutstanding = findViewById(R.id.txtoutstanding);
        amounttobepaid = findViewById(R.id.amounttobepaid);
        txtedit = findViewById(R.id.txtedit);
        txteditemail = findViewById(R.id.txteditemail);
        txtSelectPlan = findViewById(R.id.txtSelectPlan);
        amounttobepaid.setClickable(true);

        txtNoUser = findViewById(R.id.txtNoUser);

    }

    private void registerForClickEvent() {
        txtedit.setOnClickListener(this);
        txteditemail.setOnClickListener(this);
        btnpay.setOnClickListener(this);
        txtSelectPlan.setOnClickListener(this);
    }

    /**
     * Handles the four views registered in registerForClickEvent: pay, edit phone, edit email and
     * plan picker.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnpay:
                // Checks run in this order: empty text gets a toast, then a bad format or a value
                // below 50 gets a field error, then email and phone on the loaded record are
                // checked. For example, "49.99" fails the second check and "50" passes it.
                String strAmount = amounttobepaid.getText().toString();
                if (TextUtils.isEmpty(strAmount)) {
                    Toast.makeText(this, "Please enter amount", Toast.LENGTH_SHORT).show();
                } else if (!AppUtils.isValidAmount(strAmount) || Float.parseFloat(strAmount) < 50) {
                    amounttobepaid.setError("Amount should greater than 49 rs");
                } else {
                    // Reached only when the text passed AppUtils.isValidAmount, so valueOf gets a
                    // number in the format that check allows.
                    Double dAmount = Double.valueOf(amounttobepaid.getText().toString());
                    // Payment needs an email and a phone on the record, because payBill passes
                    // both to the gateway; the user can add them first through the edit dialogs.
                    if (!AppUtils.isStrNotNull(customerInfoBean.getCustomerInfoList().get(0).getEmail())) {
                        AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.enter_email_before_paying_bill));
                    } else if (!AppUtils.isStrNotNull(customerInfoBean.getCustomerInfoList().get(0).getPhone())) {
                        AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.enter_phone_before_paying_bill));
                    } else if (customerInfoBean.getCustomerInfoList().get(0).getTotalOutStandingAmount().equalsIgnoreCase("0.00") && dAmount < 50) {
                        AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.you_can_not_pay_bill));
                    } else {
                        payBill();
                    }
                }


                break;
            case R.id.txtedit:

                // Full-screen, non-cancelable dialog with a transparent window, so only the
                // layout's own update and cancel views close it.
                Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.AppTheme));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_editphone);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                TextView update = dialog.findViewById(R.id.updatephone);
                TextView cancel = dialog.findViewById(R.id.cancel);
                EditText editphone = dialog.findViewById(R.id.editmobile);

                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The input is trimmed before both checks. A blank entry and anything
                        // shorter than 10 characters, such as "98765", are rejected. This code
                        // sets no upper length bound.
                        if (editphone.getText().toString().trim().equalsIgnoreCase("")) {
                            AppUtils.CustomToastFont(getApplicationContext(), linearlayout, "Enter Mobile No.");
                            editphone.setFocusable(true);
                        } else if (editphone.getText().toString().trim().length() < 10) {
                            AppUtils.CustomToastFont(getApplicationContext(), linearlayout, "Enter Valid Mobile No.");
                            editphone.setFocusable(true);
                        } else {
                            // The dialog closes as soon as the request is sent. The label and the
                            // stored record change only if the server reports success in
                            // UpdatePhone.
                            UpdatePhone(editphone.getText().toString().trim());
                            dialog.dismiss();
                        }

                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;

            case R.id.txteditemail:

                Dialog dialog1 = new Dialog(new ContextThemeWrapper(this, R.style.AppTheme));
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setCancelable(false);
                dialog1.setContentView(R.layout.dialog_editemail);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                TextView update2 = dialog1.findViewById(R.id.updateemail);
                TextView cancel2 = dialog1.findViewById(R.id.cancel);
                EditText email = dialog1.findViewById(R.id.editemail);

                update2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blank input is checked first, then the format through
                        // AppUtils.isValidEmail. Only trimmed, valid text reaches UpdateEmail.
                        if (email.getText().toString().trim().equalsIgnoreCase("")) {
                            AppUtils.CustomToastFont(getApplicationContext(), linearlayout, "Enter Email ID");
                            email.setFocusable(true);
                        } else if (!AppUtils.isValidEmail(email.getText().toString().trim())) {
                            AppUtils.CustomToastFont(getApplicationContext(), linearlayout, "Enter Valid Email ID");
                            email.setFocusable(true);
                        } else {
                            dialog1.dismiss();
                            UpdateEmail(email.getText().toString().trim());
                        }
                    }
                });

                cancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();

                break;

            case R.id.txtSelectPlan:
                // The dialog exists once setPlanArray has run in onCreate, so this guard only
                // matters if that step is skipped.
                if (spinnerPlanDialog != null) {
                    spinnerPlanDialog.showSpinerDialog();
                }
                break;
        }


    }

    /**
     * Fills the SDK's PaymentParams from the amount field and the first customer entry, then hands
     * them to PaymentGatewayPaymentInitializer. The gateway reports back through onActivityResult.
     */
    private void payBill() {
        progressDialoge.show();
        // Order id is the millisecond clock followed by a six-digit number: nextInt(900000) gives
        // 0 to 899999, and adding 100000 gives 100000 to 999999. A draw of 42 appends "100042". It
        // is kept in the static Constant.PG_ORDER_ID, not a local.
        Constant.PG_ORDER_ID = System.currentTimeMillis() + Integer.toString(new Random().nextInt(900000) + 100000);

        PaymentParams pgPaymentParams = new PaymentParams();
        pgPaymentParams.setAPiKey("YOUR_API_KEY");
        // The raw field text is sent, so a chosen plan sends "250.0" while a typed amount is sent
        // exactly as entered.
        pgPaymentParams.setAmount(amounttobepaid.getText().toString());
        pgPaymentParams.setEmail(customerInfoBean.getCustomerInfoList().get(0).getEmail());
        pgPaymentParams.setName(customerInfoBean.getCustomerInfoList().get(0).getName());
        pgPaymentParams.setPhone(customerInfoBean.getCustomerInfoList().get(0).getPhone());
        pgPaymentParams.setOrderId(Constant.PG_ORDER_ID);
        pgPaymentParams.setCurrency("INR");

        pgPaymentParams.setDescription("payment");
        pgPaymentParams.setCity("Vadodara");
        pgPaymentParams.setState("Gujarat");
        pgPaymentParams.setAddressLine1(customerInfoBean.getCustomerInfoList().get(0).getAddress());
        pgPaymentParams.setAddressLine2(customerInfoBean.getCustomerInfoList().get(0).getArea());
        pgPaymentParams.setZipCode("390002");
        pgPaymentParams.setCountry("IND");
        pgPaymentParams.setReturnUrl("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        pgPaymentParams.setMode("LIVE");

        pgPaymentParams.setUdf1("");
        pgPaymentParams.setUdf2("");
        pgPaymentParams.setUdf3("");
        pgPaymentParams.setUdf4("");
        pgPaymentParams.setUdf5("");

        pgPaymentParams.setEnableAutoRefund("n");
        pgPaymentParams.setOfferCode("testcoupon");

        Logger.e(TAG, "payment info ::: " + pgPaymentParams);
        // The progress dialog is dismissed before launching, since the gateway takes over the
        // screen and the result arrives later in onActivityResult.
        progressDialoge.dismiss();
        PaymentGatewayPaymentInitializer pgPaymentInitilizer = new PaymentGatewayPaymentInitializer(pgPaymentParams, BillPaymentActivityActivity.this);
        pgPaymentInitilizer.initiatePaymentProcess();
    }

    /**
     * Handles only results tagged with the SDK's PGConstants.REQUEST_CODE. A successful return is
     * parsed and forwarded, and a cancelled return shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PGConstants.REQUEST_CODE) {

            if (resultCode == RESULT_OK) {
                try {
                    // The response comes back as a JSON string extra. It is compared to the
                    // literal text "null", not to a null reference.
                    String response = data.getStringExtra(PGConstants.PAYMENT_RESPONSE);
                    Logger.e(TAG, "paymentResponse: " + response);
                    if (!response.equals("null")) {
                        int responseCode = new JSONObject(response).getInt("response_code");
                        Logger.e(TAG, "responsecode: " + responseCode);

                        // Only the success and failed codes from Constant open the status screen.
                        // Any other response_code leaves the user on this screen with no message.
                        if (responseCode == Constant.PAYMENT_SUCCESS || responseCode == Constant.PAYMENT_FAILED) {

                            // The same JSON is parsed twice: first for response_code, then by Gson
                            // into PaymentResponse for the status screen.
                            PaymentResponse paymentResponse = new GsonBuilder().create().fromJson(response, PaymentResponse.class);
                            Intent intent = new Intent(BillPaymentActivityActivity.this, PaymentStatusActivity.class);
                            intent.putExtra(Constant.PAYMENT, paymentResponse);
                            // The status screen gets the customer entry and the amount text that
                            // were paid, read from this activity's current state.
                            intent.putExtra(Constant.ACCOUNT_INNO, customerInfoBean.getCustomerInfoList().get(0));
                            intent.putExtra(Constant.PAID_AMOUNT, amounttobepaid.getText().toString());
                            startActivity(intent);
                            // Finishing removes this screen, so going back from the status screen
                            // does not return to the payment form.
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the user stays here with no
                    // message.
                    e.printStackTrace();
                }
            }

            // Checked separately from RESULT_OK, so any cancel from the gateway shows "Transaction
            // Failed".
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs on every start, including the return from the gateway's screen, so the account and
     * outstanding amount are fetched again each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The filter uses the stored account and contractor id from SavePreferanceData. Only the
        // first matching entry is shown later.
        map.put("filterCustomer", SavePreferanceData.uAcc(getApplicationContext()));
        map.put("contractorId", SavePreferanceData.cid(getApplicationContext()));
        Logger.d(TAG, "filter customer map :: " + map);

        progressDialoge.show();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).filterCustomer(map);
        new RetrofitHelper(this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String response, boolean success, String msg) {
                progressDialoge.dismiss();
                if (success) {
                    // Replaces any earlier record, so email or phone edits made here are replaced
                    // by whatever the server now returns.
                    customerInfoBean = new GsonBuilder().create().fromJson(response, CustomerInfoBean.class);
                    setUIData(customerInfoBean);
                } else {
                    // When the server reports no success, the customer panel is hidden and the
                    // server's message is shown instead.
                    txtNoUser.setVisibility(View.VISIBLE);
                    customerlayout.setVisibility(View.GONE);
                    txtNoUser.setText(msg);
                }
            }

            @Override
            public void onResponseError(String msg) {
                // On a response error or call failure only the progress dialog is closed, and
                // customerInfoBean keeps its previous value, possibly null.
                progressDialoge.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialoge.dismiss();
            }

            @Override
            public void isInternetConnected(boolean isConnected) {
                // A connected result leaves the dialog showing, since one of the other callbacks
                // will close it.
                if (!isConnected) {
                    progressDialoge.dismiss();
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.noInternetConnection));
                }
            }
        });

    }


    /**
     * Shows only the first entry of the list. The outstanding amount is shown with a rupee sign,
     * but the amount field gets the bare value so it can pass the pay checks.
     */
    private void setUIData(CustomerInfoBean customerInfoBean) {
        customerlayout.setVisibility(View.VISIBLE);
        txtNoUser.setVisibility(View.GONE);
        txtaccountno.setText(customerInfoBean.getCustomerInfoList().get(0).getAccountNo());
        txtcustomer.setText(customerInfoBean.getCustomerInfoList().get(0).getName());
        txtaddress.setText(customerInfoBean.getCustomerInfoList().get(0).getAddress());
        txtphone.setText(customerInfoBean.getCustomerInfoList().get(0).getPhone());
        txtemail.setText(customerInfoBean.getCustomerInfoList().get(0).getEmail());
        txtoperator.setText(customerInfoBean.getCustomerInfoList().get(0).getContractorName());
        txtoutstanding.setText("₹ " + customerInfoBean.getCustomerInfoList().get(0).getTotalOutStandingAmount());
        // While no plan has been picked (flag 0), each reload sets the amount to the outstanding
        // total. After a pick, the plan's amount stays.
        if (flag == 0) {
            amounttobepaid.setText(customerInfoBean.getCustomerInfoList().get(0).getTotalOutStandingAmount());
        }
        // Saved so the update requests can name this customer without reading the record again.
        customerId = customerInfoBean.getCustomerInfoList().get(0).getCustomerId();

    }

    /**
     * Posts the new email for the loaded customer. On success it updates both the label and the
     * stored record, so the next pay check sees the new email.
     */
    private void UpdateEmail(final String email) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("customerid", customerId);
        // Sent as a fixed value with every update request, the same in UpdatePhone.
        map.put("createdby", "2");
        map.put("email", email);



        Logger.d(TAG, "login map :: " + map);

        progressDialoge.show();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).updateEmail(map);
        new RetrofitHelper(this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String response, boolean success, String msg) {
                progressDialoge.dismiss();
                // The server's message is shown whether or not the update succeeded.
                AppUtils.CustomToastFont(BillPaymentActivityActivity.this, linearlayout, msg);
                if (success) {

                    txtemail.setText(email);
                    // Changing the in-memory record is what lets the pay button's email check pass
                    // without a reload.
                    customerInfoBean.getCustomerInfoList().get(0).setEmail(email);
                }
            }

            @Override
            public void onResponseError(String msg) {
                progressDialoge.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialoge.dismiss();
            }

            @Override
            public void isInternetConnected(boolean isConnected) {
                if (!isConnected) {
                    progressDialoge.dismiss();
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.noInternetConnection));
                }
            }
        });

    }

    /**
     * Same request flow as UpdateEmail, but posts "phone". On success it updates txtphone and the
     * record that payBill reads for the gateway.
     */
    private void UpdatePhone(final String strphone) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("customerid", customerId);
        map.put("createdby", "2");
        map.put("phone", strphone);


        Logger.d(TAG, "login map :: " + map);

        progressDialoge.show();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).updatePhone(map);
        new RetrofitHelper(this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String response, boolean success, String msg) {
                progressDialoge.dismiss();
                AppUtils.CustomToastFont(BillPaymentActivityActivity.this, linearlayout, msg);
                if (success) {
                    txtphone.setText(strphone);
                    // Without this, the pay check would still see the old, possibly empty, phone
                    // until the next onStart reload.
                    customerInfoBean.getCustomerInfoList().get(0).setPhone(strphone);
                }
            }

            @Override
            public void onResponseError(String msg) {
                progressDialoge.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialoge.dismiss();
            }

            @Override
            public void isInternetConnected(boolean isConnected) {
                if (!isConnected) {
                    progressDialoge.dismiss();
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.noInternetConnection));
                }
            }
        });
    }

}
