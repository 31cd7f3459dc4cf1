/*
 * Logs an admin in against Firebase Realtime Database. loginUser rejects empty fields and names
 * holding characters that are illegal in database paths, then shows the progress dialog and calls
 * AllowAcessToAccount. That method reads Admins/<name> once and maps it to Users. It then compares
 * the stored phone and password with what was typed, and a full match opens NewLcoAddActivity.
 * Each outcome in the shown branches ends in a toast.
 */
package com.belsalin.akcbrc.LCO;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.model.Users;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class LcoAddLoginActivity extends AppCompatActivity {

    private EditText username, password;
    private Button Login;
    private ProgressDialog loadingBar;
    /**
     * Top-level node holding the login records; AllowAcessToAccount reads the child named by the
     * typed username.
     */
    private String parentDbName = "Admins";
    private ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lco_add_login);

        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        Login = findViewById(R.id.LoginButton);
        loadingBar = new ProgressDialog(this);
        backBtn = findViewById(R.id.backButton);


        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 loginUser();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The username field is prompted as a phone number and is used directly as a child key under
     * parentDbName.
     */
    private void loginUser() {
        String name = username.getText().toString();
        String pass = password.getText().toString();

        if (TextUtils.isEmpty(name)){
            Toast.makeText(this, "Please Enter Phone", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pass)){
            Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT).show();
        } else if (name.matches(".*[.#$\\[\\]].*")) {
            // no database key holds these characters, and reading such a path would throw
            Toast.makeText(this, "Account with this " + name + " do not exists.", Toast.LENGTH_SHORT).show();
        }
        else {
            loadingBar.setTitle("Login in to account");
            loadingBar.setMessage("Please wait while we are checking your credentials");
            loadingBar.setCanceledOnTouchOutside(false);
            loadingBar.show();

            // The dialog shown above is dismissed in AllowAcessToAccount's callbacks.
            AllowAcessToAccount(name, pass);
        }
    }

    private void AllowAcessToAccount(final String name, final String pass) {
        final DatabaseReference RootRef;
        // Reads the record keyed by the typed name; for 1234567890 the path is Admins/1234567890.
        RootRef = FirebaseDatabase.getInstance().getReference().child(parentDbName).child(name);
        RootRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node and a stored phone that differs from the key both give the same
                // "do not exists" message, so the user cannot tell them apart.
                if (dataSnapshot.exists()){
                    Users userData = dataSnapshot.getValue(Users.class);

                    // equals is called on the stored values, so each record is expected to hold
                    // both a phone and a password field.
                    if (userData.getPhone().equals(name)){
                        // The comparison is exact and case-sensitive: a stored Secret does not
                        // match a typed secret, and spaces count.
                        if (userData.getPassword().equals(pass)) {
                            if (parentDbName.equals("Admins")) {
                                Toast.makeText(LcoAddLoginActivity.this, "Admin Logged In", Toast.LENGTH_SHORT).show();
                                loadingBar.dismiss();
                                // The login screen stays on the back stack beneath
                                // NewLcoAddActivity.
                                Intent intent = new Intent(LcoAddLoginActivity.this, NewLcoAddActivity.class);
                                startActivity(intent);

                            }
                            else {
                                Toast.makeText(LcoAddLoginActivity.this, "Please", Toast.LENGTH_LONG).show();
                            }

                        }
                        else {
                            loadingBar.dismiss();
                            Toast.makeText(LcoAddLoginActivity.this, "Please check your password", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LcoAddLoginActivity.this, "Account with this " + name + " do not exists.", Toast.LENGTH_SHORT).show();
                        loadingBar.dismiss();
                    }
                }
                else {
                    Toast.makeText(LcoAddLoginActivity.this, "Account with this " + name + " do not exists.", Toast.LENGTH_SHORT).show();
                    loadingBar.dismiss();
                }
            }

            // Called when the read is refused or fails; the dialog is closed and the database's
            // message is shown.
            @Override
            public void onCancelled(DatabaseError error) {
                loadingBar.dismiss();
                Toast.makeText(LcoAddLoginActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
