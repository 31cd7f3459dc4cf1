/*
 * Lets a customer set a new password once the phone and account number they enter match a stored
 * customer. ResetPassword checks that all three fields are non-empty and shows a non-cancelable
 * progress dialog. UpdatePassword then reads Customers/<phone> once, compares the account number,
 * and writes only the password child. The dialog is dismissed on every branch of the read callback
 * and after the write completes. On success the login screen opens and this one finishes.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.RegisteredCustomer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

/**
 * Sets a new password on Customers/&lt;phone&gt; when the account number matches the one stored at
 * sign-up, then opens the login screen. Opened from CustomerLoginActivity with the extra check=login.
 */
public class ResetPasswordActivity extends AppCompatActivity {
    private EditText InputPhoneNumber, InputAccountNo, InputPassword;
    /**
     * Root child under which each customer is stored, keyed by phone number. Both the read and the
     * write go through it.
     */
    private String parentDbName = "Customers";
    Button resetPassword;
    private CustomProgressDialoge progressDialoge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        progressDialoge = new CustomProgressDialoge(this);
        // Not cancelable, so the user cannot dismiss it and click again while a read or write is
        // still pending.
        progressDialoge.setCancelable(false);

        InputPhoneNumber = findViewById(R.id.resetPhone);
        InputAccountNo = findViewById(R.id.resetAccountNo);
        InputPassword = findViewById(R.id.resetPassword);
        resetPassword = findViewById(R.id.btnResetPassword);
        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetPassword();
            }
        });
    }

    private void ResetPassword() {

        String phone = InputPhoneNumber.getText().toString();
        String accountno = InputAccountNo.getText().toString();
        String password = InputPassword.getText().toString();

        // Checks run in field order and stop at the first empty one, so only one toast shows. For
        // example, a blank phone and a blank password report only the phone. Input is not trimmed,
        // so a field holding only spaces passes.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "Please Enter Phone", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(accountno)) {
            Toast.makeText(this, "Please Enter Account Number", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT).show();
        } else {
            progressDialoge.show();
            UpdatePassword(phone, accountno, password);
        }
    }

    private void UpdatePassword(String phone, String accountno, String password) {

        final DatabaseReference rootRef;
        rootRef = FirebaseDatabase.getInstance().getReference();

        // addListenerForSingleValueEvent reads the node once and then detaches, so later changes
        // to the customer do not rerun this callback.
        rootRef.child(parentDbName).child(phone).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                if (snapshot.exists()) {

                    // Maps the snapshot's children onto RegisteredCustomer by their keys. Only the
                    // account number is used here.
                    RegisteredCustomer userdata = snapshot.getValue(RegisteredCustomer.class);

                    // accountno is the typed value and is already known to be non-empty, so
                    // calling equals on it works even when the stored account number is absent. In
                    // that case the check simply fails.
                    if (accountno.equals(userdata.getAccountno())) {
                        HashMap<String, Object> dataMap = new HashMap<>();
                        dataMap.put("password", password);
                        // updateChildren changes only the password key. Name, phone, account
                        // number and any other stored fields stay as they were.
                        rootRef.child(parentDbName).child(phone).updateChildren(dataMap)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        // Dismissed before either outcome, so a failed write
                                        // leaves the form open for another try.
                                        progressDialoge.dismiss();
                                        if (task.isSuccessful()) {
                                            Toast.makeText(ResetPasswordActivity.this, "Password changed successfully", Toast.LENGTH_SHORT).show();
                                            startActivity(new Intent(ResetPasswordActivity.this, CustomerLoginActivity.class));
                                            finish();
                                        } else {
                                            Toast.makeText(ResetPasswordActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        progressDialoge.dismiss();
                        Toast.makeText(ResetPasswordActivity.this, "Please check your account number", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // There is no node at Customers/<phone>, so no account number is compared. The
                    // typed phone is echoed in the message.
                    Toast.makeText(ResetPasswordActivity.this, "Account with this " + phone + " number do not exists.", Toast.LENGTH_SHORT).show();
                    progressDialoge.dismiss();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
}
