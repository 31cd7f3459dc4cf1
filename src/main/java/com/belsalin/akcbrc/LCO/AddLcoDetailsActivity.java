/*
 * Collects an LCO's name, phone, address, email and code, validates them, and stores them in
 * Firebase Realtime Database under Users/<phone>. addDetails checks the fields in a fixed order
 * and stops at the first one that fails, marking it with an error. Only when all checks pass does
 * it show the progress dialog and call ValidateDetails. ValidateDetails reads that node once and
 * writes the record only when nothing exists there. It then opens NewLcoAddActivity on a
 * successful write, or LcoAddLoginActivity on a failed one. Every outcome of the read and write
 * dismisses the progress dialog.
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class AddLcoDetailsActivity extends AppCompatActivity {

    private EditText lconame, lcoemail, lcoaddress, lcophone, lcocode;
    private Button saveLco, LogoutBtn;
    private ImageView backBtn;
    /**
     * Shown by addDetails and dismissed in every branch of ValidateDetails.
     */
    private ProgressDialog loadingBar;
    private String type = "";
    long maxid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lco_details);

        backBtn = findViewById(R.id.backButton);
        loadingBar = new ProgressDialog(this);

        lconame = findViewById(R.id.txtLcoName);
        lcoemail = findViewById(R.id.txtLcoEmail);
        lcoaddress = findViewById(R.id.txtLcoAddress);
        lcophone = findViewById(R.id.txtLcoMob);
        lcocode = findViewById(R.id.txtLcoCode);


        saveLco = findViewById(R.id.btnSaveLco);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveLco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addDetails();


            }
        });
        

    }

    private void addDetails() {
        String name = lconame.getText().toString();
        String address = lcoaddress.getText().toString();
        String email = lcoemail.getText().toString();
        String code = lcocode.getText().toString();
        final String phone = lcophone.getText().toString();

        // Only the first failing check is flagged. For example, an empty name with a bad phone
        // shows just the name error; once the name is fixed, the phone error appears on the next
        // tap.
        if (TextUtils.isEmpty(name)) {
            lconame.setError("Please Enter LCO Name");
        } else if (name.length() < 2){
            lconame.setError("Please Enter proper LCO Name");
        } else if (TextUtils.isEmpty(phone)) {
            lcophone.setError("Please Enter LCO Phone NUmber");
        } else if (phone.length() < 10 || phone.length() > 10 || !TextUtils.isDigitsOnly(phone)){
            // Reached when the phone is not exactly ten characters or holds a non-digit, such as
            // 12345-6789. Keeping it to digits also keeps it usable as the child key under Users.
            lcophone.setError("Please Enter 10 digit Phone NUmber");
        } else if (TextUtils.isEmpty(address)) {
            lcoaddress.setError("Please Enter LCO Address");
        } else if (TextUtils.isEmpty(email)) {
            lcoemail.setError("Please Enter LCO Email Address");
        } else if (TextUtils.isEmpty(code)) {
            lcocode.setError("Please Enter LCO Code");
        }else {
            // Address, email and code were only checked for emptiness; no format check is made on
            // them.
            loadingBar.setTitle("Create Account");
            loadingBar.setMessage("Please wait while we are checking your credentials");
            loadingBar.setCanceledOnTouchOutside(false);
            loadingBar.show();

            ValidateDetails(name, address, email, code, phone);
        }


    }

    /**
     * The phone becomes the record's key, so the existence check and the write both target
     * Users/<phone>.
     */
    private void ValidateDetails(final String name, final  String address, final String email, final String code, final  String phone) {
        final DatabaseReference RootRef;
        RootRef = FirebaseDatabase.getInstance().getReference();
        // A single-value listener fires once and then detaches, so later changes under this node
        // do not rerun the callback.
        RootRef.child("Users").child(phone).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (!(dataSnapshot.exists())) {
                    HashMap<String, Object> adminData = new HashMap<>();
                    adminData.put("phone", phone);
                    adminData.put("email", email);
                    adminData.put("name", name);
                    adminData.put("address", address);
                    adminData.put("lcocode", code);

                    // updateChildren writes only these five keys; because the node was absent, the
                    // stored record holds exactly them.
                    RootRef.child("Users").child(phone).updateChildren(adminData)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        Toast.makeText(AddLcoDetailsActivity.this, "Congratulations your account created successfully", Toast.LENGTH_SHORT).show();
                                        loadingBar.dismiss();
                                        // This activity is not finished, so Back from
                                        // NewLcoAddActivity returns to the filled form.
                                        Intent intent = new Intent(AddLcoDetailsActivity.this, NewLcoAddActivity.class);
                                        startActivity(intent);
                                    } else {
                                        loadingBar.dismiss();
                                        Toast.makeText(AddLcoDetailsActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(AddLcoDetailsActivity.this, LcoAddLoginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });

                } else {
                    // Nothing is written when the node exists. The form stays filled so the user
                    // can change the phone and save again.
                    Toast.makeText(AddLcoDetailsActivity.this, "This" + code + "already exists in database", Toast.LENGTH_SHORT).show();
                    loadingBar.dismiss();
                    Toast.makeText(AddLcoDetailsActivity.this, "Try again by new number", Toast.LENGTH_SHORT).show();

                }
            }

            // Called when the read is refused or fails; the database's own error message is shown
            // as it is.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingBar.dismiss();
                Toast.makeText(AddLcoDetailsActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
