/*
 * Looks up a customer through a REST search and shows the first match in read-only fields. The
 * user can then change that customer's email through the REST API, or register the customer in
 * Firebase Realtime Database after a phone OTP check with Firebase Auth. A search fills
 * customerInfoBean and customerId through setUIData. The verify button first calls requestOTP.
 * Once onCodeSent sets verificationIProgress, the next tap builds a credential for verifyAuth,
 * whose success runs createCustomer and then ValidatePhoneNumber. Both UpdateEmail and
 * ValidatePhoneNumber read the first entry of customerInfoBean, so a successful search must come
 * first.
 */
package com.belsalin.akcbrc.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.CustomerInfo;
import com.belsalin.akcbrc.model.CustomerInfoBean;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.AppUtils;
import com.belsalin.akcbrc.utils.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CustomerActivity extends AppCompatActivity {

    private TextView txtNoUser;
    private LinearLayout linearlayout, linearEmailLayout, customerlayout;
    private ImageView backBtn;
    private EditText txtaccountno, txtcustomer, txtaddress, txtphone, txtemail, txtoutstanding, txtoperator, CustSearch, password, codeEnter;
    private Button signup, btnsearch, verify;
    /**
     * Device ANDROID_ID read in onCreate; createCustomer passes it on and ValidatePhoneNumber
     * stores it under the "Mobile id" key.
     */
    String id;
    private ImageView txtedit, emailEdit;
    /**
     * Set only by setUIData from the first search result and sent by UpdateEmail; it stays null
     * until a search succeeds.
     */
    private String customerId;
    private CustomProgressDialoge progressDialoge;
    private static final String TAG = CustomerActivity.class.getSimpleName();
    /**
     * Parsed search response. setUIData, UpdateEmail and ValidatePhoneNumber all use entry 0 of
     * its list, so it must hold at least one entry before they run.
     */
    private CustomerInfoBean customerInfoBean;
    /**
     * Separate from progressDialoge and used only while the Firebase customer record is checked
     * and written.
     */
    ProgressDialog loadingBar;


    private int flag = 0;
    /**
     * Country prefix put in front of the typed mobile number before the OTP request, so
     * "9876543210" is sent as "+919876543210".
     */
    private  String cc = "+91";
    PhoneAuthProvider.ForceResendingToken token;
    /**
     * Session id handed over by onCodeSent; it is paired with the typed code to build the
     * PhoneAuthCredential.
     */
    String verificationId;
    /**
     * Switches the verify button from requesting an OTP to checking one; only onCodeSent sets it
     * to true.
     */
    Boolean verificationIProgress = false;

    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        progressDialoge = new CustomProgressDialoge(CustomerActivity.this);
        // Not cancellable, so the user cannot close it while a request runs; each API or auth
        // callback dismisses it instead.
        progressDialoge.setCancelable(false);

        mAuth = FirebaseAuth.getInstance();
        loadingBar = new ProgressDialog(this);

        backBtn = findViewById(R.id.backButton);
        linearlayout = findViewById(R.id.ln);
        linearEmailLayout = findViewById(R.id.linearEmailLayout);
        customerlayout = findViewById(R.id.con);
        txtaccountno = findViewById(R.id.txtCustomerCode);
        txtcustomer = findViewById(R.id.txtCustomerName);
        signup = findViewById(R.id.btnSaveCustomer);
        txtaddress = findViewById(R.id.txtCustomerAddress);
        txtphone = findViewById(R.id.txtCustomerMob);
        txtemail = findViewById(R.id.txtCustomerEmail);
        password = findViewById(R.id.txtCustomerPassword);
        codeEnter = findViewById(R.id.txtCustomerOtp) ;
        verify = findViewById(R.id.nextBtn);
        // Read once here, so later methods can use id without asking the content resolver again.
        id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        txtNoUser = findViewById(R.id.txtNoUser12);
        CustSearch = findViewById(R.id.customerInfoSearch);
        btnsearch = findViewById(R.id.custInfoSearchBtn);

        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the earlier result and the no-user message before every search, so old
                // data is never shown beside new input.
                txtNoUser.setVisibility(View.GONE);
                customerlayout.setVisibility(View.GONE);

                // The trimmed value is tested, so input made only of spaces counts as empty and no
                // request is sent.
                if(CustSearch.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(CustomerActivity.this, "Please Enter Account Number or Mobile Number", Toast.LENGTH_SHORT).show();
                    CustSearch.setFocusable(true);
                } else {
                    // Hides the keyboard before the search so the result layout is not covered.
                    AppUtils.hideSoftKeyBoard(CustSearch, CustomerActivity.this);
                    searchCustomer();
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        emailEdit = findViewById(R.id.emailEdit);
        emailEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the dialog with the app theme, full screen and with a transparent
                // background, so only the layout of dialog_editemail shows.
                final Dialog dialogemail = new Dialog(new ContextThemeWrapper(CustomerActivity.this, R.style.AppTheme));
                dialogemail.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancellable, so only the update and cancel buttons close it.
                dialogemail.setCancelable(false);
                dialogemail.setContentView(R.layout.dialog_editemail);
                dialogemail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogemail.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                TextView updateButton = dialogemail.findViewById(R.id.updateemail);
                TextView cancelButton = dialogemail.findViewById(R.id.cancel);
                EditText editemail=dialogemail.findViewById(R.id.editemail);
                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks run in order, first empty and then format. On either error the
                        // dialog stays open with the message on the field.
                        if(editemail.getText().toString().trim().equalsIgnoreCase("")){
                            editemail.setError("Enter Email ID");
                            editemail.setFocusable(true);
                        } else if(!AppUtils.isValidEmail(editemail.getText().toString().trim())){
                            editemail.setError("Enter Valid Email Id");
                            editemail.setFocusable(true);
                        } else {
                            // The dialog closes before the call, because UpdateEmail shows its own
                            // progress dialog.
                            dialogemail.dismiss();
                            UpdateEmail(editemail.getText().toString().trim());
                        }
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogemail.dismiss();
                    }
                });
                dialogemail.show();
            }
        });




        /**
         * Request an OTP first, then verify the entered code
         */

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First phase: no code has been sent yet, so phone and password are checked and an
                // OTP is requested.
                if (!verificationIProgress){
                    if (txtphone.getText().toString().isEmpty()) {
                        txtphone.setError("Phone number is required");
                    }
                    else if (password.getText().toString().isEmpty()){
                        password.setError("Please Enter Password");
                    }
                    else {
                        // The phone field usually holds the number filled in by setUIData, and cc
                        // is added in front of it.
                        String number = cc +txtphone.getText().toString();
                        Log.d(TAG, "onClick" + number);
                        requestOTP(number);
                        // Shown after the request starts. One of the requestOTP callbacks
                        // dismisses it.
                        progressDialoge.show();
                    }
                }else {
                    // Second phase: verificationId came from onCodeSent. An empty code only sets
                    // an error, and no sign-in is tried.
                    String  userOTP = codeEnter.getText().toString();
                    if (!userOTP.isEmpty()){
                        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, userOTP);

                        verifyAuth(credential);
                    }else {
                        codeEnter.setError("Please Enter Valid OTP");
                    }
                }
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });




    }


    /**
     * Creating Customer
     */
    private void createCustomer() {
        /**
         * Verifing Details Of Customer
         */

        String name = txtcustomer.getText().toString();
        // Reads the values setUIData put in the form, plus the typed password. Fields hidden by
        // onCodeSent still keep their text, so these reads work after the OTP step.
        String phone = txtphone.getText().toString();
        String password1 = password.getText().toString();
        String accNo = txtaccountno.getText().toString();
        String area = txtaddress.getText().toString();
        // Taken from the ANDROID_ID stored in onCreate.
        String mobid = id.toString();



        /**
         * Vefify The Data Here
         */
        if (TextUtils.isEmpty(name)) {
            // Checks name, phone, password, account number and area in that order. The first empty
            // one shows a toast and nothing is written.
            Toast.makeText(this, "Please Enter Name", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "Please Enter Phone", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password1)) {
            Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(accNo)) {
            Toast.makeText(this, "Please Enter Account Number", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(area)){
            Toast.makeText(this, "Please Enter Area", Toast.LENGTH_SHORT).show();
        }else{
            // Shown before the asynchronous lookup. Every branch in ValidatePhoneNumber dismisses
            // it.
            loadingBar.setTitle("Create Account");
            loadingBar.setMessage("Please wait while we are checking your credentials");
            loadingBar.setCanceledOnTouchOutside(false);
            loadingBar.show();

            ValidatePhoneNumber(name,phone,password1,accNo,area,mobid);
        }
    }



    /**
     * Validate If Phone Number already Saved
     */

    private void ValidatePhoneNumber(final String name, final String phone, final String password1, final String accNo, final String area, final String mobid) {

        DatabaseReference RootRef;
        // All reads and writes below go through this root reference of the default database.
        RootRef = FirebaseDatabase.getInstance().getReference();

        // Reads Customers/<phone> once. Because the node is keyed by the phone text, one number
        // can hold only one record.
        RootRef.child("Customers").child(phone).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Writes only when no node exists for the number. An existing node leads to the
                // else branch and nothing is written.
                if (!(snapshot.exists())){
                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("phone",phone);
                    dataMap.put("password",password1);
                    dataMap.put("name",name);
                    dataMap.put("accountno",accNo);
                    dataMap.put("area",area);
                    dataMap.put("Mobile id",mobid);
                    dataMap.put("contractorid","1");
                    // Uses the email of the first search result. If UpdateEmail succeeded it also
                    // updated this entry, so the new address is written.
                    dataMap.put("email",customerInfoBean.getCustomerInfoList().get(0).getEmail());
                    // updateChildren merges these keys into the node and touches no other keys.
                    RootRef.child("Customers").child(phone).updateChildren(dataMap)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    // On success the user goes on to CustomerLoginActivity and
                                    // this screen closes.
                                    if(task.isSuccessful()){
                                        Toast.makeText(CustomerActivity.this, "Congratulations your account created successfully", Toast.LENGTH_SHORT).show();
                                        loadingBar.dismiss();

                                        Intent intent = new Intent(CustomerActivity.this, CustomerLoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                    else{
                                        loadingBar.dismiss();
                                        Toast.makeText(CustomerActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(CustomerActivity.this, CustomerLoginActivity.class);
                                        startActivity(intent);


                                    }
                                }
                            });


                }
                else{
                    // The number is already registered, so the user is sent to the login screen.
                    Toast.makeText(CustomerActivity.this, "This"+phone+"already exists in database", Toast.LENGTH_SHORT).show();
                    loadingBar.dismiss();
                    Toast.makeText(CustomerActivity.this, "Try again by new number", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CustomerActivity.this, CustomerLoginActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Called when the read is refused or fails. Only the message is shown and the form
                // stays as it is.
                loadingBar.dismiss();
                Toast.makeText(CustomerActivity.this, getString(R.string.ADMIN_ERROR), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Signs in to Firebase Auth with the credential, whether it comes from a typed code or from
     * automatic verification in requestOTP.
     */
    private void verifyAuth(PhoneAuthCredential credential){
        mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()){
                    Toast.makeText(CustomerActivity.this,"Authentication is Successfull",Toast.LENGTH_LONG).show();
                    // On success the verify button is swapped for signup, and createCustomer then
                    // checks the form and starts the database write.
                    signup.setVisibility(View.VISIBLE);
                    verify.setVisibility(View.GONE);
                    createCustomer();


                }else {
                    Toast.makeText(CustomerActivity.this,"Authentication Failed",Toast.LENGTH_LONG).show();


                }
            }
        });
    }



    /**
     * Requesting For OTP
     */

    private void requestOTP(String number) {

        // Asks Firebase to send a code to the number with a 60 second timeout; the callbacks are
        // tied to this activity.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                number,
                60,
                TimeUnit.SECONDS,
                CustomerActivity.this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
                        progressDialoge.dismiss();
                        verifyAuth(phoneAuthCredential);

                    }

                    @Override
                    public void onCodeSent(@NonNull String s, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                        super.onCodeSent(s, forceResendingToken);
                        // Leaves only the code field visible; the hidden fields keep their values
                        // for createCustomer.
                        codeEnter.setVisibility(View.VISIBLE);
                        password.setVisibility(View.GONE);
                        txtaccountno.setVisibility(View.GONE);
                        txtcustomer.setVisibility(View.GONE);
                        txtaddress.setVisibility(View.GONE);
                        txtphone.setVisibility(View.GONE);
                        txtemail.setVisibility(View.GONE);
                        linearEmailLayout.setVisibility(View.GONE);
                        progressDialoge.dismiss();
                        verificationId = s;
                        token = forceResendingToken;
                        verify.setText("Verify");
                        // Setting this last means the next tap of the button, now labelled Verify,
                        // checks the code instead of asking for another.
                        verificationIProgress=true;


                    }

                    @Override
                    public void onCodeAutoRetrievalTimeOut(@NonNull String s) {
                        super.onCodeAutoRetrievalTimeOut(s);
                        // Only the progress dialog closes, and the user can still type the code by
                        // hand.
                        progressDialoge.dismiss();
                    }

                    @Override
                    public void onVerificationFailed(@NonNull FirebaseException e) {
                        // The Firebase error message is joined straight onto the fixed text, with
                        // no separator.
                        Toast.makeText(CustomerActivity.this,"Cannot Create Account" +e.getMessage(), Toast.LENGTH_LONG).show();
                        progressDialoge.dismiss();
                    }
                }

        );

    }


    /**
     * Searching For Customer and fill data in the respective Fields
     */
    private void searchCustomer() {
        // Sent untrimmed, although the click handler only checked the trimmed value for emptiness.
        String filterCust = CustSearch.getText().toString();

        // LinkedHashMap keeps the keys in insertion order in the request body passed to
        // filterCustomer.
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("filterCustomer", filterCust);
        map.put("contractorId", "1");

        Logger.d(TAG, "filter customer map :: " + map);
        progressDialoge.show();

        // Builds the call from the shared client. RetrofitHelper runs it and reports the outcome
        // through the four callbacks below.
        Call<ResponseBody> callBrcList = ApiClient.getClient().create(ApiInterface.class).filterCustomer(map);

        RetrofitHelper retrofitHelper = new RetrofitHelper(CustomerActivity.this);
        retrofitHelper.callAPI(callBrcList, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String response, boolean success, String Message) {
                progressDialoge.dismiss();
                // success and Message come from RetrofitHelper's reading of the response. Only on
                // success is the body parsed into customerInfoBean.
                if (success) {
                    com.google.gson.Gson gson = new GsonBuilder().create();
                    customerInfoBean = gson.fromJson(response, CustomerInfoBean.class);
                    setUIData(customerInfoBean);
                } else {
                    // When nothing is found, the server's message is shown and the customer layout
                    // stays hidden.
                    txtNoUser.setVisibility(View.VISIBLE);
                    customerlayout.setVisibility(View.GONE);
                    txtNoUser.setText(Message);
                }
            }

            @Override
            public void onResponseError(String response) {
                // Error responses and failures only close the progress dialog and leave the screen
                // as it is.
                progressDialoge.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialoge.dismiss();
            }

            @Override
            public void isInternetConnected(boolean isInternetConnected) {
                // Without a connection the dialog closes and a custom toast is shown in
                // linearlayout.
                if (!isInternetConnected) {
                    progressDialoge.dismiss();
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.noInternetConnection));
                }
            }
        });

    }

    /**
     * Update Email api call
     */

    private void UpdateEmail(final String email) {
        // customerId comes from the last search, so this call needs setUIData to have run first.
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("customerid", customerId);
        map.put("createdby", "2");
        map.put("email", email);

        // The map, email included, is written to the log before the request is sent.
        Logger.d(TAG, "login map :: " + map);
        progressDialoge.show();

        Call<ResponseBody> rs = ApiClient.getClient().create(ApiInterface.class).updateEmail(map);
        RetrofitHelper retrofitHelper = new RetrofitHelper(CustomerActivity.this);

        retrofitHelper.callAPI(rs, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String response, boolean success, String Message) {
                progressDialoge.dismiss();
                // Without success nothing changes on screen and no message is shown.
                if (success) {
                    Toast.makeText(CustomerActivity.this, "Email Updated Successfully", Toast.LENGTH_SHORT).show();
                    txtemail.setText(email);
                    // Keeps the cached entry the same as the server, so a later
                    // ValidatePhoneNumber writes the new address.
                    customerInfoBean.getCustomerInfoList().get(0).setEmail(email);
                }
            }

            @Override
            public void onResponseError(String response) {
                progressDialoge.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialoge.dismiss();
            }

            @Override
            public void isInternetConnected(boolean isInternetConnected) {
                if (!isInternetConnected) {
                    progressDialoge.dismiss();
                    // Here a plain long toast is used instead of the custom toast in
                    // searchCustomer.
                    Toast.makeText(getApplicationContext(), getString(R.string.noInternetConnection), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Set the data which search from the edit text
     *
     * @param customerInfoBean CustomerInfoBean class
     */
    private void setUIData(CustomerInfoBean customerInfoBean) {
        // Shows the result layout and hides the no-user text before filling the fields.
        customerlayout.setVisibility(View.VISIBLE);
        txtNoUser.setVisibility(View.GONE);

        // Only the first entry of the list is used, and an empty list would throw here.
        customerId = customerInfoBean.getCustomerInfoList().get(0).getCustomerId();
        txtaccountno.setText(customerInfoBean.getCustomerInfoList().get(0).getAccountNo());
        txtcustomer.setText(customerInfoBean.getCustomerInfoList().get(0).getName());
        txtaddress.setText(customerInfoBean.getCustomerInfoList().get(0).getAddress());
        txtphone.setText(customerInfoBean.getCustomerInfoList().get(0).getPhone());
        txtemail.setText(customerInfoBean.getCustomerInfoList().get(0).getEmail());

        // Disabled fields show the values read-only, but createCustomer can still read their text.
        txtaccountno.setEnabled(false);
        txtcustomer.setEnabled(false);
        txtaddress.setEnabled(false);
        txtphone.setEnabled(false);
        txtemail.setEnabled(false);
    }
}
