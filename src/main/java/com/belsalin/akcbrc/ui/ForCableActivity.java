/*
 * Lets a user find a cable customer by account or mobile number, correct that customer's phone and
 * email, pick a plan or type an amount, and go on to payment. A successful search stores the
 * parsed response in customerInfoBean and the first customer's id in customerId. The phone and
 * email updates send customerId and patch that same bean on success. The pay button reads the bean
 * and passes it on in the intent, so a search has to succeed before those actions. Each network
 * call shows the non-cancelable progress dialog, and its result callbacks dismiss it.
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
import com.belsalin.akcbrc.model.PlanDetail;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.AppUtils;
import com.belsalin.akcbrc.utils.Constant;
import com.belsalin.akcbrc.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

@SuppressWarnings("ALL")
public class ForCableActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag passed to Logger for the request maps built below.
     */
    private final static String TAG = "ForCableActivity";
    private ImageView backBtn;
    private Button btnpay;
    /**
     * linearlayout is the parent view for every AppUtils.CustomToastFont message; customerlayout
     * holds the customer details and is shown only by setUIData.
     */
    private LinearLayout linearlayout,customerlayout;
    private SpinnerDialog spinnerPlanDialog;
    private TextView txtaccountno,txtcustomer,txtaddress,txtphone,txtemail,txtoperator,txtoutstanding,txtNoUser,txtSelectPlan;
    private EditText amounttobepaid;
    private Button btnsearch;
    private ImageView txtedit,txteditemail;
    private EditText quickpayCustSearch;
    /**
     * planDetails and planArray are filled in the same order, so a position in the picker's name
     * list indexes the matching PlanDetail.
     */
    private ArrayList<PlanDetail> planDetails;
    private ArrayList<String> planArray;
    private CustomProgressDialoge progressDialoge;
    /**
     * Stays null until a search succeeds; after that it is the record read by the pay checks,
     * patched by the update callbacks and sent to the payment screen.
     */
    private CustomerInfoBean customerInfoBean;
    /**
     * Set from the first customer in a search result and sent as "customerid" by UpdateEmail and
     * UpdatePhone.
     */
    private String customerId;
    private int flag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_cable);

        backBtn = findViewById(R.id.backButton);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initUI();
        registerForClickEvent();

        // The dialog cannot be dismissed by the user, so only the request callbacks close it while
        // a call is running.
        progressDialoge = new CustomProgressDialoge(this);
        progressDialoge.setCancelable(false);
        setPlanArray();
    }

    /**
     * Builds the seven fixed plans and the picker that lists their names; picking a plan writes
     * its price into the amount field.
     */
    private void setPlanArray() {
        planArray = new ArrayList<>();
        planDetails = new ArrayList<>();
        PlanDetail p1 = new PlanDetail();
        p1.setPlanId(1);
        p1.setPlanName("Plan 250");
        p1.setPlanPrice(250.00);

        PlanDetail p2 = new PlanDetail();
        p2.setPlanId(2);
        p2.setPlanName("Plan 285");
        p2.setPlanPrice(285.00);

        PlanDetail p3 = new PlanDetail();
        p3.setPlanId(3);
        p3.setPlanName("Plan 350");
        p3.setPlanPrice(350.00);

        PlanDetail p4 = new PlanDetail();
        p4.setPlanId(4);
        p4.setPlanName("Plan 435");
        p4.setPlanPrice(435.00);

        PlanDetail p5 = new PlanDetail();
        p5.setPlanId(5);
        p5.setPlanName("Plan 450");
        p5.setPlanPrice(450.00);

        PlanDetail p6 = new PlanDetail();
        p6.setPlanId(6);
        p6.setPlanName("Plan 550");
        p6.setPlanPrice(550.00);

        PlanDetail p7 = new PlanDetail();
        p7.setPlanId(7);
        p7.setPlanName("Custom");
        p7.setPlanPrice(0.00);

        // The order of these adds must match the planArray adds below, because the picker's click
        // position is used directly as an index into planDetails.
        planDetails.add(p1);
        planDetails.add(p2);
        planDetails.add(p3);
        planDetails.add(p4);
        planDetails.add(p5);
        planDetails.add(p6);
        planDetails.add(p7);


        planArray.add(p1.getPlanName());
        planArray.add(p2.getPlanName());
        planArray.add(p3.getPlanName());
        planArray.add(p4.getPlanName());
        planArray.add(p5.getPlanName());
        planArray.add(p6.getPlanName());
        planArray.add(p7.getPlanName());

        // Built once for the activity; both the pay button and txtSelectPlan open this same
        // instance.
        spinnerPlanDialog = new SpinnerDialog(ForCableActivity.this, planArray,"Select or Search Plan","Close");

        spinnerPlanDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                // A double concatenated with "" gives Java's default text, so picking "Plan 250"
                // puts "250.0" in the field, which the pay check then parses as 250.
                amounttobepaid.setText(planDetails.get(position).getPlanPrice()+"");
                int pId=planDetails.get(position).getPlanId();
                // The "Custom" plan lets the user type the amount
                if (pId==7)
                {
                    // Clears the "0.0" just written from the Custom plan's zero price and unlocks
                    // the field for typing.
                    amounttobepaid.requestFocus();
                    amounttobepaid.setText("");
                    amounttobepaid.setEnabled(true);
                }
                else {
                    // A fixed plan locks the field, so the amount sent to payment is the plan
                    // price unless Custom is picked again.
                    amounttobepaid.setEnabled(false);
                }
            }
        });
    }

    private void initUI()
    {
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
        // The field stays clickable even while setEnabled(false) holds it for a fixed plan.
        amounttobepaid.setClickable(true);
        txtNoUser = findViewById(R.id.txtNoUser);
        quickpayCustSearch = findViewById(R.id.quickPaySearch);
        btnsearch = findViewById(R.id.custSearch);
    }

    /**
     * Routes all five interactive views to this activity's onClick, which tells them apart by view
     * id.
     */
    private void registerForClickEvent() {
        txtedit.setOnClickListener(this);
        txteditemail.setOnClickListener(this);
        btnsearch.setOnClickListener(this);
        btnpay.setOnClickListener(this);
        txtSelectPlan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnpay:
                // An empty amount shows a toast; text that is not a number, or any amount below 50,
                // for example 49.5, flags the field with an error.
                String amt=amounttobepaid.getText().toString();

                if (TextUtils.isEmpty(amt)) {
                    Toast.makeText(ForCableActivity.this, "Please enter amount", Toast.LENGTH_SHORT).show();
                } else if (!AppUtils.isValidAmount(amt) || Float.parseFloat(amt) < 50)
                {
                    amounttobepaid.setError("Amount should greater than 49 rs");
                } else {

                    // Reached only after the amount passed isValidAmount and the 50 minimum, so it
                    // is parsed again here as a Double for the outstanding check.
                    Double amouts = Double.valueOf(amounttobepaid.getText().toString());
                    // Only the first customer in the search result is checked; the email is
                    // checked first, then the phone, so a customer missing both sees only the
                    // email message.
                    if (!AppUtils.isStrNotNull(customerInfoBean.getCustomerInfoList().get(0).getEmail())) {

                        AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.enter_email_before_paying_bill));

                    } else if (!AppUtils.isStrNotNull(customerInfoBean.getCustomerInfoList().get(0).getPhone())) {

                        AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.enter_phone_before_paying_bill));

                    } else if (customerInfoBean.getCustomerInfoList().get(0).getTotalOutStandingAmount().equalsIgnoreCase("0.00") && amouts < 50) {
                        AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.you_can_not_pay_bill));

                    } else {
                        // The amount goes on as the text typed or picked, for example "285.0",
                        // together with the whole customer bean.
                        Intent intent = new Intent(ForCableActivity.this, ChoosePaymentActivity.class);
                        intent.putExtra(Constant.AMOUNT, amounttobepaid.getText().toString());
                        intent.putExtra(Constant.CUSTOMERBEAN, customerInfoBean);
                        startActivity(intent);
                    }
                    // This break sits inside the else branch, so a valid amount never reaches the
                    // plan picker below.
                    break;
                }
                // A missing or too small amount also opens the plan picker
                if (spinnerPlanDialog!=null)
                    spinnerPlanDialog.showSpinerDialog();
                break;

            case R.id.txtedit:
                // The dialog is themed with AppTheme, has no title, cannot be cancelled by tapping
                // outside, and is stretched to full screen over a transparent background.
                final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.AppTheme));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_editphone);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView update = dialog.findViewById(R.id.updatephone);
                TextView cancel = dialog.findViewById(R.id.cancel);
                EditText editmobile = dialog.findViewById(R.id.editmobile);
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The input is trimmed before each check, so a field holding only spaces
                        // counts as empty.
                        if (editmobile.getText().toString().trim().equalsIgnoreCase("")) {
                            AppUtils.CustomToastFont(getApplicationContext(),linearlayout,"Enter Mobile No.");
                            editmobile.setFocusable(true);
                        }else if(editmobile.getText().toString().trim().length()<10){
                            AppUtils.CustomToastFont(getApplicationContext(),linearlayout,"Enter Valid Mobile No.");
                            editmobile.setFocusable(true);
                        }
                        else {
                            // The request is started and the dialog closed at once; the result
                            // arrives later in UpdatePhone's callback, which shows the server
                            // message.
                            UpdatePhone(editmobile.getText().toString().trim());
                            dialog.dismiss();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.txteditemail:
                final Dialog dialogemail = new Dialog(new ContextThemeWrapper(this, R.style.AppTheme));
                dialogemail.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogemail.setCancelable(false);
                dialogemail.setContentView(R.layout.dialog_editemail);
                dialogemail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogemail.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The email layout names its buttons updateemail and cancel.
                TextView updateemail = dialogemail.findViewById(R.id.updateemail);
                TextView cancelemail= dialogemail.findViewById(R.id.cancel);
                EditText editemail = dialogemail.findViewById(R.id.editemail);
                updateemail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editemail.getText().toString().trim().equalsIgnoreCase("")) {
                            AppUtils.CustomToastFont(getApplicationContext(),linearlayout,"Enter Email ID");
                            editemail.setFocusable(true);
                        }
                        else if (!AppUtils.isValidEmail(editemail.getText().toString().trim())) {
                            AppUtils.CustomToastFont(getApplicationContext(),linearlayout,"Enter Valid Email ID");
                            editemail.setFocusable(true);
                        }
                        else {
                            // The dialog closes before the request starts; success or failure is
                            // reported by the toast in UpdateEmail's callback.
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

            case R.id.custSearch:
                // Hides the previous result and message before validating, so an earlier
                // customer's details are not left on screen during a new search.
                txtNoUser.setVisibility(View.GONE);
                customerlayout.setVisibility(View.GONE);
                if (quickpayCustSearch.getText().toString().trim().equalsIgnoreCase("")) {
                    AppUtils.CustomToastFont(getApplicationContext(),linearlayout,"Enter Acc No. / Mobile No.");
                    quickpayCustSearch.setFocusable(true);
                } else {
                    // The keyboard is hidden only when there is something to search for.
                    AppUtils.hideSoftKeyBoard(quickpayCustSearch,ForCableActivity.this);
                    searchCustomer();
                }
                break;

            case R.id.txtSelectPlan:

                if (spinnerPlanDialog!=null)
                    spinnerPlanDialog.showSpinerDialog();
                break;
        }
    }

    /**
     * Sends the typed text as a customer filter and, on success, replaces customerInfoBean with
     * the parsed response and fills the details panel.
     */
    private void searchCustomer()
    {
        // The text is not trimmed here, although the empty check in onClick trimmed it; for
        // example " 1234 " is sent with its spaces.
        String custSearch=quickpayCustSearch.getText().toString();

        LinkedHashMap<String ,String> map = new LinkedHashMap<>();
        map.put("filterCustomer",custSearch);
        // The contractor id is always sent as the fixed value "1".
        map.put("contractorId","1");

        Logger.d(TAG,"filter customer map :: "+map);
        progressDialoge.show();

        Call<ResponseBody> call= ApiClient.getClient()
                .create(ApiInterface.class)
                .filterCustomer(map);

        new RetrofitHelper(ForCableActivity.this)
                .callAPI(call, new RetrofitHelper.StringRequestHandler() {
                    @Override
                    public void onSuccess(String response, boolean isSucc, String msg) {
                        progressDialoge.dismiss();
                        if (isSucc) {
                            Gson gson = new GsonBuilder().create();
                            // The whole response string is parsed with a default Gson into
                            // CustomerInfoBean, replacing any bean from an earlier search.
                            customerInfoBean = gson.fromJson(response, CustomerInfoBean.class);
                            setUIData(customerInfoBean);


                        } else {
                            // When the server reports no success, its message is shown in place of
                            // the customer panel.
                            txtNoUser.setVisibility(View.VISIBLE);
                            customerlayout.setVisibility(View.GONE);
                            txtNoUser.setText(msg);
                        }
                    }

                    @Override
                    public void onResponseError(String errMsg) {
                        // Response errors and failures only close the progress dialog, so the
                        // panel and message hidden by onClick stay hidden.
                        progressDialoge.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialoge.dismiss();
                    }

                    @Override
                    public void isInternetConnected(boolean isConnected) {
                        // When there is no connection the dialog is closed here and a message
                        // shown; nothing is done here when connected.
                        if(!isConnected){
                            progressDialoge.dismiss();
                            AppUtils.CustomToastFont(getApplicationContext(),linearlayout,getString(R.string.noInternetConnection));
                        }
                    }
                });
    }


    /**
     * Shows the customer panel and copies fields from the first entry of the customer list; it
     * also records that entry's id for later updates.
     */
    private void setUIData(CustomerInfoBean customerInfoBean)
    {
        customerlayout.setVisibility(View.VISIBLE);
        txtNoUser.setVisibility(View.GONE);
        txtaccountno.setText(customerInfoBean.getCustomerInfoList().get(0).getAccountNo());
        txtcustomer.setText(customerInfoBean.getCustomerInfoList().get(0).getName());
        txtaddress.setText(customerInfoBean.getCustomerInfoList().get(0).getAddress());
        txtphone.setText(customerInfoBean.getCustomerInfoList().get(0).getPhone());
        txtemail.setText(customerInfoBean.getCustomerInfoList().get(0).getEmail());
        txtoperator.setText(customerInfoBean.getCustomerInfoList().get(0).getContractorName());
        // The outstanding amount is shown with a rupee sign prefix, for example "₹ 120.00".
        txtoutstanding.setText("\u20B9 "+customerInfoBean.getCustomerInfoList().get(0).getTotalOutStandingAmount());
        customerId=customerInfoBean.getCustomerInfoList().get(0).getCustomerId();
    }

    /**
     * Sends customerId, a fixed createdby of "2" and the new email; the server's message is always
     * shown, and only a success updates the screen and the bean.
     */
    private void UpdateEmail(final String email)
    {
        LinkedHashMap<String ,String> map = new LinkedHashMap<>();
        map.put("customerid",customerId);
        map.put("createdby","2");
        map.put("email",email);
        Logger.d(TAG,"login map :: "+map);
        progressDialoge.show();

        Call<ResponseBody> call= ApiClient.getClient()
                .create(ApiInterface.class)
                .updateEmail(map);

        new RetrofitHelper(ForCableActivity.this)
                .callAPI(call, new RetrofitHelper.StringRequestHandler() {
                    @Override
                    public void onSuccess(String response, boolean isSucc, String msg) {
                        progressDialoge.dismiss();
                        AppUtils.CustomToastFont(ForCableActivity.this,linearlayout,msg);
                        if (isSucc) {
                            txtemail.setText(email);
                            // Patching the bean lets the pay button's email check pass and sends
                            // the new email to the payment screen without a new search.
                            customerInfoBean.getCustomerInfoList().get(0).setEmail(email);
                        }
                    }

                    @Override
                    public void onResponseError(String errMsg) {
                        progressDialoge.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialoge.dismiss();
                    }

                    @Override
                    public void isInternetConnected(boolean isConnected) {
                        if(!isConnected){
                            progressDialoge.dismiss();
                            AppUtils.CustomToastFont(getApplicationContext(),linearlayout,getString(R.string.noInternetConnection));
                        }
                    }
                });
    }

    /**
     * Works the same way as UpdateEmail but sends "phone"; on success it updates the phone text
     * view and the bean's phone.
     */
    private void UpdatePhone(final String phone)
    {
        LinkedHashMap<String ,String> map = new LinkedHashMap<>();
        map.put("customerid",customerId);
        map.put("createdby","2");
        map.put("phone",phone);
        Logger.d(TAG,"login map :: "+map);
        progressDialoge.show();

        Call<ResponseBody> call= ApiClient.getClient()
                .create(ApiInterface.class)
                .updatePhone(map);

        new RetrofitHelper(ForCableActivity.this)
                .callAPI(call, new RetrofitHelper.StringRequestHandler() {
                    @Override
                    public void onSuccess(String response, boolean isSucc, String msg) {
                        progressDialoge.dismiss();
                        AppUtils.CustomToastFont(ForCableActivity.this,linearlayout,msg);
                        if (isSucc) {
                            txtphone.setText(phone);
                            // Keeps the bean in step with the screen so the pay button's phone
                            // check and the payment intent use the new number.
                            customerInfoBean.getCustomerInfoList().get(0).setPhone(phone);
                        }
                    }

                    @Override
                    public void onResponseError(String errMsg) {
                        progressDialoge.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialoge.dismiss();
                    }

                    @Override
                    public void isInternetConnected(boolean isConnected) {
                        if(!isConnected){
                            progressDialoge.dismiss();
                            AppUtils.CustomToastFont(getApplicationContext(),linearlayout,getString(R.string.noInternetConnection));
                        }
                    }
                });
    }

}
