/*
 * Lets a user search for a customer, shows the first match's account details, builds a bill amount
 * from a fixed plan list or a typed value, and hands payment to the payment-gateway SDK. A
 * successful search stores the result in customerInfoBean. The plan picker, the pay button and
 * both edit dialogs read the first customer in that bean, so they depend on a search having
 * succeeded. Phone and email edits are posted to the server and, on success, written back into
 * both the on-screen label and the stored bean, which payBill later reads. The SDK reports its
 * result through onActivityResult, which forwards success or failure responses to
 * PaymentStatusActivity.
 */
package com.belsalin.akcbrc.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.CustomerInfo;
import com.belsalin.akcbrc.model.CustomerInfoBean;
import com.belsalin.akcbrc.model.PaymentResponse;
import com.belsalin.akcbrc.model.PlanDetail;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.AppUtils;
import com.belsalin.akcbrc.utils.Constant;
import com.belsalin.akcbrc.utils.Logger;
import com.google.gson.Gson;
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

public class QuickPayActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = QuickPayActivity.class.getSimpleName();
    private LinearLayout customerlayout, linearlayout;
    private CustomProgressDialoge progressDialoge;
    /**
     * Outstanding amount plus the chosen plan's price, recomputed each time a plan is picked; it
     * is used only to fill the amount field.
     */
    private double finalAmount;
    private Button btnpay, btnsearch;
    private int flag = 0;
    private EditText quickpayCustSearch, amounttobepaid;
    private TextView txtaccountno, txtcustomer, txtaddress, txtphone, txtemail, txtoperator, txtoutstanding, txtSelectPlan, txtNoUser;
    private ImageView txtedit, backBtn, txteditemail;
    /**
     * Null until the first successful search; replaced by each later successful search.
     */
    private CustomerInfoBean customerInfoBean;
    private SpinnerDialog spinnerPlanDialog;
    /**
     * Parallel lists: entry i of planArray is the name of planDetails.get(i), so the index the
     * spinner returns selects both.
     */
    private ArrayList<String> planArray;
    private ArrayList<PlanDetail> planDetails;
    /**
     * Set from the first customer of the last search and sent with the phone and email update
     * requests.
     */
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_pay);
        backBtn = findViewById(R.id.backButton);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initUI();
        registerForClickEvent();

        // Not cancelable, so the user cannot dismiss it while a request is running; each callback
        // path dismisses it instead.
        progressDialoge = new CustomProgressDialoge(this);
        progressDialoge.setCancelable(false);
        setPlanArray();
    }

    /**
     * Builds seven plans, six priced and one custom, and adds the names in the same order as the
     * details so spinner indexes line up.
     */
    private void setPlanArray() {
        planArray = new ArrayList<>();
        planDetails = new ArrayList<>();


        PlanDetail planDetail1 = new PlanDetail();
        planDetail1.setPlanId(1);
        planDetail1.setPlanName("Plan 250");
        planDetail1.setPlanPrice(250);

        PlanDetail planDetail2 = new PlanDetail();
        planDetail2.setPlanId(2);
        planDetail2.setPlanName("Plan 285");
        planDetail2.setPlanPrice(285);

        PlanDetail planDetail3 = new PlanDetail();
        planDetail3.setPlanId(3);
        planDetail3.setPlanName("Plan 350");
        planDetail3.setPlanPrice(350);

        PlanDetail planDetail4 = new PlanDetail();
        planDetail4.setPlanId(4);
        planDetail4.setPlanName("Plan 435");
        planDetail4.setPlanPrice(435);

        PlanDetail planDetail5 = new PlanDetail();
        planDetail5.setPlanId(5);
        planDetail5.setPlanName("Plan 450");
        planDetail5.setPlanPrice(450);

        PlanDetail planDetail6 = new PlanDetail();
        planDetail6.setPlanId(6);
        planDetail6.setPlanName("Plan 550");
        planDetail6.setPlanPrice(550);

        PlanDetail planDetail7 = new PlanDetail();
        planDetail7.setPlanId(7);
        planDetail7.setPlanName("Custom");
        // Price 0 makes the computed total equal the outstanding amount until the field is cleared
        // below.
        planDetail7.setPlanPrice(0);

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

        spinnerPlanDialog = new SpinnerDialog(this, planArray, "Select or Search Plan", "Close");
        spinnerPlanDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String s, int i) {
                // Needs a completed search, and the outstanding amount must be a numeric string
                // for Double.parseDouble. For example, outstanding "120.50" with "Plan 250" gives
                // 370.5, shown as "370.5".
                finalAmount = Double.parseDouble(customerInfoBean.getCustomerInfoList().get(0).getTotalOutStandingAmount()) + planDetails.get(i).getPlanPrice();
                amounttobepaid.setText("" + finalAmount);
                // the "Custom" plan lets the user type the amount
                if (planDetails.get(i).getPlanId() == 7) {
                    amounttobepaid.requestFocus();
                    // Replaces the total just written, so the custom plan starts with an empty,
                    // editable field.
                    amounttobepaid.setText("");
                    amounttobepaid.setEnabled(true);
                } else {
                    // Fixed plans lock the field, so the paid amount is exactly the computed
                    // total.
                    amounttobepaid.setEnabled(false);
                }
            }
        });

    }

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
        quickpayCustSearch = findViewById(R.id.quickPaySearch);
        btnsearch = findViewById(R.id.custSearch);
    }

    private void registerForClickEvent() {
        txtedit.setOnClickListener(this);
        txteditemail.setOnClickListener(this);
        btnsearch.setOnClickListener(this);
        btnpay.setOnClickListener(this);
        txtSelectPlan.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; the back button has its own listener and is not routed here.
        switch (v.getId()) {
            case R.id.btnpay:
                // Checks run in order: empty text shows a toast; text that AppUtils rejects, or
                // that is below 50, shows an inline error. Because of short-circuiting, parseFloat
                // runs only on text AppUtils accepted. For example, "49.5" fails and "50" passes.
                String strEditText = amounttobepaid.getText().toString();
                if (TextUtils.isEmpty(strEditText)) {
                    Toast.makeText(this, "Please enter amount", Toast.LENGTH_SHORT).show();
                } else if (!AppUtils.isValidAmount(strEditText) || Float.parseFloat(strEditText) < 50) {
                    amounttobepaid.setError("Amount should greater than 49 rs");
                } else {
                    Double amountPaying = Double.valueOf(amounttobepaid.getText().toString());
                    // Both email and phone must already be set on the stored customer, either from
                    // the search or through the edit dialogs, before the gateway is started.
                    if(!AppUtils.isStrNotNull(customerInfoBean.getCustomerInfoList().get(0).getEmail())){
                        Toast.makeText(this, "Please enter email before paying the bill", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(!AppUtils.isStrNotNull(customerInfoBean.getCustomerInfoList().get(0).getPhone())){
                        Toast.makeText(this, "Please enter phone number before paying the bill", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (customerInfoBean.getCustomerInfoList().get(0).getTotalOutStandingAmount().equalsIgnoreCase("0.00") && amountPaying < 50) {
                        Toast.makeText(this, "You can not pay amount less than 50", Toast.LENGTH_SHORT).show();
                    } else {
                        payBill();
                    }
                }
                break;
            case R.id.custSearch:
                // Hides the previous result and the no-user message first, so stale details are
                // not shown while a new search runs.
                txtNoUser.setVisibility(View.GONE);
                customerlayout.setVisibility(View.GONE);
                // Blank or whitespace-only input makes no server call.
                if (quickpayCustSearch.getText().toString().trim().equalsIgnoreCase("")) {
                    quickpayCustSearch.setFocusable(true);
                } else {
                    searchCustomer();
                }


                break;
            case R.id.txtSelectPlan:
                if (spinnerPlanDialog != null) {
                    spinnerPlanDialog.showSpinerDialog();
                }
                break;
            case R.id.txtedit:
                // Full-screen dialog with a transparent background. It is not cancelable, so only
                // its update or cancel button closes it.
                final Dialog dialog1 = new Dialog(new ContextThemeWrapper(this, R.style.AppTheme));
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setCancelable(false);
                dialog1.setContentView(R.layout.dialog_editphone);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView txtupdatephone = dialog1.findViewById(R.id.updatephone);
                TextView cancel = dialog1.findViewById(R.id.cancel);
                final EditText editmobile = dialog1.findViewById(R.id.editmobile);

                txtupdatephone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed number must be non-empty and at least 10 characters long.
                        // For example, "98765" is rejected.
                        if (editmobile.getText().toString().trim().equalsIgnoreCase(""))
                            {
                            Toast.makeText(QuickPayActivity.this, "Enter Mobile No.", Toast.LENGTH_LONG).show();
                            editmobile.setFocusable(true);
                            }

                        else if (editmobile.getText().toString().trim().length() < 10)
                            {
                                Toast.makeText(QuickPayActivity.this, "Enter Valid Mobile No.", Toast.LENGTH_LONG).show();
                                editmobile.setFocusable(true);
                             }

                        else
                         {
                            // The request starts before the dialog closes; the label updates
                            // later, in the request callback.
                            UpdatePhone(editmobile.getText().toString().trim());
                            dialog1.dismiss();
                         }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
                break;
            case R.id.txteditemail:
                final Dialog dialogemail = new Dialog(new ContextThemeWrapper(this, R.style.AppTheme));
                dialogemail.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogemail.setCancelable(false);
                dialogemail.setContentView(R.layout.dialog_editemail);
                dialogemail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogemail.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView txtupdateemail = dialogemail.findViewById(R.id.updateemail);
                TextView cancelemail = dialogemail.findViewById(R.id.cancel);
                final EditText editemail = dialogemail.findViewById(R.id.editemail);

                txtupdateemail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed email must be non-empty and accepted by
                        // AppUtils.isValidEmail.
                        if (editemail.getText().toString().trim().equalsIgnoreCase(""))
                         {
                            Toast.makeText(QuickPayActivity.this, "Enter Email ID", Toast.LENGTH_SHORT).show();
                            editemail.setFocusable(true);
                         }

                        else if (!AppUtils.isValidEmail(editemail.getText().toString().trim()))
                         {
                            Toast.makeText(QuickPayActivity.this, "Enter Valid Email ID", Toast.LENGTH_SHORT).show();
                            editemail.setFocusable(true);
                         }

                        else
                         {
                            // Closes the dialog first, then starts the update; the label changes
                            // only when the server reports success.
                            dialogemail.dismiss();
                            UpdateEmail(editemail.getText().toString().trim());
                         }
                    }
                });

                cancelemail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogemail.dismiss();
                    }
                });
                dialogemail.show();
                break;
        }
    }

    /**
     * Fills the gateway parameters from the amount field and the first searched customer, then
     * hands control to the SDK. The SDK reports back through onActivityResult.
     */
    private void payBill() {

        // Shown and dismissed within this same synchronous method, before the SDK is started.
        progressDialoge.show();
        // The order id is the current epoch milliseconds followed by a random number in [100000,
        // 999999]. For example, millis "1234567890123" plus 456789 gives "1234567890123456789". It
        // is stored in the shared Constant field.
        Constant.PG_ORDER_ID = System.currentTimeMillis() + Integer.toString(new Random().nextInt(900000) + 100000);
        PaymentParams paymentParams = new PaymentParams();
        paymentParams.setAPiKey("YOUR_API_KEY");
        // The amount is sent as the raw field text; the same text is later passed on as
        // PAID_AMOUNT.
        paymentParams.setAmount(amounttobepaid.getText().toString());
        paymentParams.setEmail(customerInfoBean.getCustomerInfoList().get(0).getEmail());
        paymentParams.setName(customerInfoBean.getCustomerInfoList().get(0).getName());
        paymentParams.setPhone(customerInfoBean.getCustomerInfoList().get(0).getPhone());
        paymentParams.setOrderId(Constant.PG_ORDER_ID);
        paymentParams.setCurrency("INR");
        paymentParams.setDescription("payment");
        paymentParams.setCity("Vadodara");
        paymentParams.setState("Gujarat");
        paymentParams.setAddressLine1(customerInfoBean.getCustomerInfoList().get(0).getAddress());
        paymentParams.setAddressLine2(customerInfoBean.getCustomerInfoList().get(0).getArea());
        paymentParams.setZipCode("390002");
        paymentParams.setCountry("IND");
        paymentParams.setReturnUrl("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        paymentParams.setMode("LIVE");
        paymentParams.setUdf1("");
        paymentParams.setUdf2("");
        paymentParams.setUdf3("");
        paymentParams.setUdf4("");
        paymentParams.setUdf5("");
        paymentParams.setEnableAutoRefund("n");
        paymentParams.setOfferCode("testcoupon");

        Logger.e(TAG, "payment info ::: " + paymentParams);

        progressDialoge.dismiss();
        PaymentGatewayPaymentInitializer paymentGatewayPaymentInitializer = new PaymentGatewayPaymentInitializer(paymentParams, QuickPayActivity.this);
        paymentGatewayPaymentInitializer.initiatePaymentProcess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the gateway's request code are handled; any other result is ignored.
        if (requestCode == PGConstants.REQUEST_CODE) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                try {
                    String paymentResponse = data.getStringExtra(PGConstants.PAYMENT_RESPONSE);
                    Logger.e(TAG, "paymentResponse: " + paymentResponse);
                    // The response arrives as a JSON string. The literal text "null" is skipped,
                    // so nothing happens on this screen.
                    if (!paymentResponse.equals("null")) {
                        JSONObject jsonObject = new JSONObject(paymentResponse);
                        // A missing or non-integer response_code throws JSONException, which is
                        // caught below and only logged.
                        int responseCode = jsonObject.getInt("response_code");
                        Logger.e(TAG, "responsecode: " + responseCode);


                        // Only the success and failed codes move on to the status screen; any
                        // other code leaves the user on this form with no message.
                        if (responseCode == Constant.PAYMENT_SUCCESS || responseCode == Constant.PAYMENT_FAILED) {
                            Gson gson = new GsonBuilder().create();
                            PaymentResponse pr = gson.fromJson(paymentResponse, PaymentResponse.class);
                            Intent intent = new Intent(QuickPayActivity.this, PaymentStatusActivity.class);
                            intent.putExtra(Constant.PAYMENT, pr);
                            // Passes the parsed gateway response, the first searched customer and
                            // the amount text.
                            intent.putExtra(Constant.ACCOUNT_INNO, customerInfoBean.getCustomerInfoList().get(0));
                            intent.putExtra(Constant.PAID_AMOUNT, amounttobepaid.getText().toString());
                            startActivity(intent);
                            // Finishing removes this form from the back stack, so Back from the
                            // status screen does not return to it.
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Checked separately from RESULT_OK, so a cancelled payment shows a toast and stays on
            // this screen.
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(QuickPayActivity.this, "Transaction Failed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the search text untrimmed, together with a fixed contractorId of "1"; the blank check
     * happens earlier, in onClick.
     */
    private void searchCustomer() {

        String custname = quickpayCustSearch.getText().toString();

        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        map.put("filterCustomer", custname);
        map.put("contractorId", "1");

        Logger.d(TAG, "filter customer map :: " + map);
        progressDialoge.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.filterCustomer(map);

        new RetrofitHelper(this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String response, boolean isSuccessful, String msg) {
                progressDialoge.dismiss();
                // On success the parsed bean replaces any previous one, and the first customer is
                // shown.
                if (isSuccessful) {

                    Gson gson = new GsonBuilder().create();
                    customerInfoBean = gson.fromJson(response, CustomerInfoBean.class);
                    setUIData(customerInfoBean);

                } else {
                    // On an unsuccessful response the server's message is shown in place of the
                    // customer card.
                    txtNoUser.setVisibility(View.VISIBLE);
                    customerlayout.setVisibility(View.GONE);
                    txtNoUser.setText(msg);
                }
            }

            @Override
            public void onResponseError(String error) {
                // Error and failure paths only dismiss the progress dialog; earlier results stay
                // hidden because onClick cleared them.
                progressDialoge.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialoge.dismiss();
            }

            @Override
            public void isInternetConnected(boolean isConnected) {
                // The dialog is dismissed only when there is no connection; when connected, one of
                // the other callbacks dismisses it.
                if (!isConnected) {
                    progressDialoge.dismiss();
                    Toast.makeText(QuickPayActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Shows only the first entry of the customer list and prefills the amount field with its
     * outstanding amount, so paying without choosing a plan settles exactly that amount.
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
        // Prefixes the rupee sign for display only; the amount field below gets the bare number so
        // it can be parsed.
        txtoutstanding.setText("\u20B9 " + customerInfoBean.getCustomerInfoList().get(0).getTotalOutStandingAmount());
        amounttobepaid.setText(customerInfoBean.getCustomerInfoList().get(0).getTotalOutStandingAmount());
        customerId = customerInfoBean.getCustomerInfoList().get(0).getCustomerId();
    }

    /**
     * Posts the last searched customer's id, a fixed createdby of "2" and the new email.
     */
    private void UpdateEmail(String email) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("customerid", customerId);
        map.put("createdby", "2");
        map.put("email", email);

        Logger.d(TAG, "login map :: " + map);
        progressDialoge.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.updateEmail(map);

        new RetrofitHelper(this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String response, boolean isSuccessful, String msg) {
                progressDialoge.dismiss();
                Toast.makeText(QuickPayActivity.this, "Email updated", Toast.LENGTH_SHORT).show();
                // Only a successful response updates both the label and the stored bean, and
                // payBill reads the email from the bean.
                if (isSuccessful) {
                    txtemail.setText(email);
                    customerInfoBean.getCustomerInfoList().get(0).setEmail(email);

                }
            }

            @Override
            public void onResponseError(String error) {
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
                    Toast.makeText(QuickPayActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Mirrors UpdateEmail, but for the phone field.
     */
    private void UpdatePhone(String phone) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("customerid", customerId);
        map.put("createdby", "2");
        map.put("phone", phone);

        Logger.d(TAG, "login map :: " + map);
        progressDialoge.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.updatePhone(map);

        new RetrofitHelper(this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String response, boolean isSuccessful, String msg) {
                progressDialoge.dismiss();
                Toast.makeText(QuickPayActivity.this, "Phone Updated", Toast.LENGTH_SHORT).show();
                // Only a successful response updates the stored phone that payBill sends to the
                // gateway.
                if (isSuccessful) {
                    txtphone.setText(phone);
                    customerInfoBean.getCustomerInfoList().get(0).setPhone(phone);
                }
            }

            @Override
            public void onResponseError(String error) {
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
                    Toast.makeText(QuickPayActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
