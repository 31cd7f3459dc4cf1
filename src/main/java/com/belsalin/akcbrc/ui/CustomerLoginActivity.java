/*
 * Signs a customer in against the Customers node of the Firebase Realtime Database and, on
 * success, stores their profile locally and opens the dashboard. A tap on sign-in checks that
 * phone and password are filled, shows the progress dialog and reads the record stored under the
 * entered phone. If its phone and password match the input, fetchdata queries the same node by
 * phone, saves name, phone, account, contractor ID, email, device ID and a logged-in flag, and
 * starts CustomerDashboardActivity. Other links open password reset, sign-up or the home screen.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.RegisteredCustomer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class CustomerLoginActivity extends AppCompatActivity {
    private EditText InputPhoneNumber ,InputPassword;
    private ImageView backBtn;
    /**
     * Root node holding customer records keyed by phone number, as AllowAcessToAccount reads
     * Customers/<phone>.
     */
    private String parentDbName = "Customers";
    Button signIn;
    TextView forgotPassword;
    private CustomProgressDialoge progressDialoge;
    /**
     * Device ANDROID_ID, read in onCreate, then saved with the profile and passed to the
     * dashboard.
     */
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_login);
        progressDialoge = new CustomProgressDialoge(this);
        progressDialoge.setCancelable(false);
        signIn = findViewById(R.id.signIn);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginUser();

            }
        });

        id = Settings.Secure.getString(this.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        forgotPassword = findViewById(R.id.forgotPassword);
        forgotPassword.setOnClickListener(v -> {

            // This screen stays on the back stack here, unlike the back and sign-up paths, which
            // finish it.
            Intent intent = new Intent(CustomerLoginActivity.this, ResetPasswordActivity.class);
            intent.putExtra("check", "login");
            startActivity(intent);


        });

        InputPhoneNumber = findViewById(R.id.loginCustomerMob);
        InputPassword = findViewById(R.id.loginCustomerPassword);
        backBtn = findViewById(R.id.imageButton1);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes explicitly to HomeActivity and finishes this screen rather than just
                // popping the back stack.
                Intent intent =new Intent(CustomerLoginActivity.this,HomeActivity.class);

                startActivity(intent);
                finish();

            }
        });

        LinearLayout signupCust = findViewById(R.id.layout_signUp);
        signupCust.setOnClickListener(view -> {
            startActivity(new Intent(CustomerLoginActivity.this, CustomerActivity.class));
            finish();

        });
    }

    /**
     * Validates in order: an empty phone is reported before the password is looked at, so with
     * both empty only the phone toast shows. The progress dialog is shown only when both are
     * filled, and AllowAcessToAccount dismisses it when the lookup ends.
     */
    private void LoginUser() {

        String phone = InputPhoneNumber.getText().toString();
        String password = InputPassword.getText().toString();


        if (TextUtils.isEmpty(phone)){

            Toast.makeText(this, "Please Enter Phone",Toast.LENGTH_SHORT).show();

        }else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Please Enter Password",Toast.LENGTH_SHORT).show();


        } else {
            progressDialoge.show();
            AllowAcessToAccount( phone, password);

        }
    }

    /**
     * Reads Customers/<phone> once. The account is accepted only when the record exists, its
     * stored phone equals the input and its stored password equals the input. A missing record and
     * a phone mismatch both give the same "does not exist" toast, a wrong password gives its own,
     * and a read failure shows the admin error string.
     */
    private void AllowAcessToAccount(String phone, String password) {

        final DatabaseReference rootRef;
        rootRef = FirebaseDatabase.getInstance().getReference();

        rootRef.child(parentDbName).child(phone).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                if (snapshot.exists()) {

                    RegisteredCustomer userdata = snapshot.getValue(RegisteredCustomer.class);

                    if (phone.equals(userdata.getPhone())) {

                        if (userdata.getPassword().equals(password)) {
                            if (parentDbName.equals("Customers")){
                                // fetchdata runs asynchronously, so this toast and the dialog
                                // dismissal happen before the dashboard opens.
                                fetchdata();
                                Toast.makeText(CustomerLoginActivity.this, "Customer Logged In",Toast.LENGTH_SHORT).show();
                                progressDialoge.dismiss();

                            }

                        } else {
                            progressDialoge.dismiss();
                            Toast.makeText(CustomerLoginActivity.this, "Please check your password",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CustomerLoginActivity.this,"Account with this " + phone + " number do not exists.",Toast.LENGTH_SHORT).show();
                        progressDialoge.dismiss();
                    }

                }else {
                    Toast.makeText(CustomerLoginActivity.this,"Account with this " + phone + " number do not exists.",Toast.LENGTH_SHORT).show();
                    progressDialoge.dismiss();

                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                progressDialoge.dismiss();
                Toast.makeText(CustomerLoginActivity.this, getString(R.string.ADMIN_ERROR), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second lookup, this time a query on the phone child, that loads the profile used for the
     * session. Results are read from the child keyed by the text currently in the phone field, so
     * the record must be stored under that phone number. With no match nothing happens and the
     * user stays on this screen.
     */
    private void fetchdata() {



        FirebaseDatabase.getInstance().getReference("Customers").orderByChild("phone").equalTo(InputPhoneNumber.getText().toString()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {

                    String name = snapshot.child(InputPhoneNumber.getText().toString()).child("name").getValue(String.class);
                    String accountno = snapshot.child(InputPhoneNumber.getText().toString()).child("accountno").getValue(String.class);
                    String phone = snapshot.child(InputPhoneNumber.getText().toString()).child("phone").getValue(String.class);
                    String contractorid = snapshot.child(InputPhoneNumber.getText().toString()).child("contractorid").getValue(String.class);
                    String email = snapshot.child(InputPhoneNumber.getText().toString()).child("email").getValue(String.class);

                    // The account number is also written to the "MyPref" file; commit writes
                    // synchronously before the dashboard starts.
                    SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("accountno", accountno);
                    editor.commit();

                    Intent intent = new Intent(getApplicationContext(), CustomerDashboardActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("accountno", accountno);
                    intent.putExtra("phone", phone);
                    intent.putExtra("contractorid", contractorid);
                    intent.putExtra("email", email);
                    intent.putExtra("id", id);
                    // Same key as above, so this overrides the record's phone with the typed phone
                    // text.
                    intent.putExtra("phone", InputPhoneNumber.getText().toString());
                    // These values outlive this activity; the complaint screens read the phone,
                    // account number and contractor ID back through SavePreferanceData.
                    SavePreferanceData.username(getApplicationContext(),name);
                    SavePreferanceData.userPhone(getApplicationContext(), phone);
                    SavePreferanceData.userAcc(getApplicationContext(), accountno);
                    SavePreferanceData.contactorId(getApplicationContext(), contractorid);
                    SavePreferanceData.customerEmail(getApplicationContext(), email);
                    SavePreferanceData.deviceId(getApplicationContext(), id);
                    SavePreferanceData.saveLogin(getApplicationContext(),true);
                    startActivity(intent);
                    // Finishing removes login from the back stack, so pressing back on the
                    // dashboard does not return here.
                    finish();


                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Query failure only shows a toast; the progress dialog was already dismissed in
                // AllowAcessToAccount.
                Toast.makeText(CustomerLoginActivity.this, getString(R.string.ADMIN_ERROR), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
