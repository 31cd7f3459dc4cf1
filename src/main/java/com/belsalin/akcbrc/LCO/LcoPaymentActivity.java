/*
 * Lets a user look up an LCO by phone number in the Firebase "Users" node, then sends that LCO's
 * details and a typed amount to LcoOnlinePayActivity for payment. The search button runs
 * loginUser. loginUser checks the phone field, then isUser runs a one-shot query: a match fills
 * the read-only detail views and shows the details layout, and a miss hides the layout and shows
 * the no-user text. The pay button reads those same detail views, so they are the state shared
 * between the lookup and the payment step.
 */
package com.belsalin.akcbrc.LCO;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.utils.LcoConstant;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class LcoPaymentActivity extends AppCompatActivity {

    private ImageView backBtn;

    RelativeLayout lcoList;
    /**
     * Display-only views for the looked-up LCO. onCreate disables them and sets their text to
     * black so they stay readable while disabled, and only isUser writes to them.
     */
    TextView txtname, txtemail, txtaddress, txtphone, txtcode;
    private TextView txtNoUser;
    Button payNow;
    Button search;
    /**
     * amountTobepaid is the only value the pay step takes from the user; phoneNumber is the key
     * isUser searches on.
     */
    EditText amountTobepaid, phoneNumber;

    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lco_payment);

        search = findViewById(R.id.searchlco);
        lcoList = findViewById(R.id.LCOdetailsLayout);
        txtname = findViewById(R.id.txtLcoName);
        txtname.setEnabled(false);
        txtname.setTextColor(Color.BLACK);
        txtemail = findViewById(R.id.txtemailLco);
        txtemail.setEnabled(false);
        txtemail.setTextColor(Color.BLACK);
        backBtn = findViewById(R.id.backButtonlco);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txtcode = findViewById(R.id.txtCodeLco);
        txtcode.setEnabled(false);
        txtcode.setTextColor(Color.BLACK);
        txtphone = findViewById(R.id.txtphoneLco);
        txtphone.setEnabled(false);
        txtphone.setTextColor(Color.BLACK);
        txtNoUser = findViewById(R.id.txtNoUser1);
        txtaddress = findViewById(R.id.txtaddressLco);
        txtaddress.setEnabled(false);
        txtaddress.setTextColor(Color.BLACK);
        amountTobepaid = findViewById(R.id.amounttobepaidLco);
        phoneNumber =findViewById(R.id.searchmobile);
        payNow = findViewById(R.id.btnpayLcoOnline);
        reference = FirebaseDatabase.getInstance().getReference("Users");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             loginUser();
            }
        });

        //button for paying online
        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name, address, phone, email and code strings come from views that only
                // isUser fills, so until a search succeeds the checks below reject them if they
                // are empty.
                String name = txtname.getText().toString();
                String address = txtaddress.getText().toString();
                String phone = txtphone.getText().toString();
                String email = txtemail.getText().toString();
                String lcoCode = txtcode.getText().toString();
                String amounttobeadded = amountTobepaid.getText().toString();
                // An empty field maps to 0 rather than reaching parseFloat, which would throw on
                // an empty string; text that is not a number (a lone ".") maps to 0 too, and the
                // amount check below refuses it.
                float totaltobepaid;
                try {
                    totaltobepaid = TextUtils.isEmpty(amounttobeadded) ? 0 : Float.parseFloat(amounttobeadded);
                } catch (NumberFormatException e) {
                    totaltobepaid = 0;
                }
                // The checks run in a fixed order and only the first failure is reported: amount
                // present, code present, amount at least 100, then email, phone, address and name.
                // Example: "99.5" parses to 99.5, fails the <100 test and puts an error on the
                // amount field, while "150" passes it.
                if (TextUtils.isEmpty(amounttobeadded)) {
                    Toast.makeText(LcoPaymentActivity.this, "Please enter amount", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(lcoCode)) {
                    Toast.makeText(LcoPaymentActivity.this, "Please enter code", Toast.LENGTH_SHORT).show();
                } else if (totaltobepaid <100) {
                    amountTobepaid.setError("Amount should be greater than Rs. 99");
                } else if (TextUtils.isEmpty(email)) {
                    Toast.makeText(LcoPaymentActivity.this, "Please enter valid email ID", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(LcoPaymentActivity.this, "Please enter your phone", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(address)) {
                    Toast.makeText(LcoPaymentActivity.this, "Please enter your address", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(name)) {
                    Toast.makeText(LcoPaymentActivity.this, "Please enter your name", Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent = new Intent(LcoPaymentActivity.this, LcoOnlinePayActivity.class);
                    // The amount is forwarded as the text typed, not as the parsed float, so
                    // "150.50" is sent as "150.50". Every value goes under its LcoConstant key.
                    intent.putExtra(LcoConstant.AMOUNT, amountTobepaid.getText().toString());
                    intent.putExtra(LcoConstant.NAME, txtname.getText().toString());
                    intent.putExtra(LcoConstant.ADDRESS, txtaddress.getText().toString());
                    intent.putExtra(LcoConstant.PHONE, txtphone.getText().toString());
                    intent.putExtra(LcoConstant.EMAILID, txtemail.getText().toString());
                    intent.putExtra(LcoConstant.LCOCODE, txtcode.getText().toString());
                    startActivity(intent);
                }

            }
        });

    }

    //Phone number for LCO
    private Boolean validatePhoneNumber() {
        // Only emptiness is checked, not format, and the text is not trimmed. A field holding only
        // spaces passes here, and isUser then queries the trimmed, empty string.
        String validUser = phoneNumber.getText().toString();
        if (validUser.isEmpty()) {
            phoneNumber.setError("Please Enter Your LCO Phone Number");
            return false;
        } else {
            // Clears any error left by an earlier empty check or by isUser's "no such phone
            // number".
            phoneNumber.setError(null);
            return true;
        }
    }

    private void loginUser() {
        // only look up the LCO when a phone number was entered
        if (!validatePhoneNumber()) {
            return;
        } else {
            isUser();
        }
    }

    private void isUser() {

        // Hides the no-user message from a previous miss, so it only reappears if this lookup also
        // finds nothing.
        txtNoUser.setVisibility(View.GONE);
        final String userEnteredPhoneNumber = phoneNumber.getText().toString().trim();


        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference reference = firebaseDatabase.getReference("Users");

        // Matches records whose phone child equals the trimmed input.
        // addListenerForSingleValueEvent delivers one result and then detaches, so later changes
        // to the record do not update the form.
        Query checkUser = reference.orderByChild("phone").equalTo(userEnteredPhoneNumber);
        checkUser.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    txtcode.setError(null);
                    // Fields are read from the child whose key is the entered number, so a match
                    // only fills the form when the user record is stored under its phone number as
                    // key. An absent child gives null values, which setText shows as empty.
                    String nameFromDB = dataSnapshot.child(userEnteredPhoneNumber).child("name").getValue(String.class);
                    String addressFromDB = dataSnapshot.child(userEnteredPhoneNumber).child("address").getValue(String.class);
                    String phoneFromDB = dataSnapshot.child(userEnteredPhoneNumber).child("phone").getValue(String.class);
                    String CodeFromDB = dataSnapshot.child(userEnteredPhoneNumber).child("lcocode").getValue(String.class);
                    String EmailFromDB = dataSnapshot.child(userEnteredPhoneNumber).child("email").getValue(String.class);


                    lcoList.setVisibility(View.VISIBLE);
                    txtname.setText(nameFromDB);
                    txtemail.setText(EmailFromDB);
                    txtphone.setText(phoneFromDB);
                    txtcode.setText(CodeFromDB);
                    txtaddress.setText(addressFromDB);
                } else {
                    // On a miss the error goes on the search field and the details layout is
                    // hidden; the detail views keep any text from an earlier match.
                    phoneNumber.setError("no such phone number exist");
                    txtNoUser.setVisibility(View.VISIBLE);
                    lcoList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
