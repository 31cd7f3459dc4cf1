/*
 * Collects a customer's name, email, phone and address and sends a new-connection request through
 * the complaint-saving API call. Fixed contractor, account, subject and image values go alongside
 * the typed fields. A non-cancelable progress dialog covers the request, and the callbacks dismiss
 * it on success, response error, failure or loss of connection. A successful save opens
 * ConnectionStatusActivity and closes this screen, so Back does not return to the form.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class NewConnectionActivity extends AppCompatActivity {
    private static final String TAG = AddComplainActivity.class.getSimpleName();
    private Button register;
    private EditText name;
    private EditText email;
    private EditText phone;
    private EditText address;
    ImageButton back;
    private CustomProgressDialoge progressDialoge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_connection);


        // Not cancelable, so the dialog stays up until one of the request callbacks below
        // dismisses it.
        progressDialoge = new CustomProgressDialoge(this);
        progressDialoge.setCancelable(false);

        name = findViewById(R.id.etRegName);
        phone = findViewById(R.id.etRegPhone);
        address = findViewById(R.id.etRegAddress);

        back = findViewById(R.id.newconnback);
        email = findViewById(R.id.etRegGmail);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        register = findViewById(R.id.btnRegLogin);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // LinkedHashMap keeps insertion order, so the logged map and the request fields
                // appear in the order written here.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("contractorid", "1");
                map.put("name", name.getText().toString());
                map.put("accountNo", "10661");
                map.put("subject", "New Connection");
                // Folds name, phone and address into one sentence. For example, name "X", phone
                // "123" and address "Main Rd" give "X wants new connection. Customer Phone Number
                // is:123. Address is:Main Rd".
                map.put("message", name.getText().toString() + " wants new connection. Customer Phone Number is:" + phone.getText().toString() + ". Address is:" + address.getText().toString());
                map.put("email", email.getText().toString());
                map.put("phone", phone.getText().toString());
                map.put("image", "imagestring");
                Logger.d(TAG, "login map :: " + map);
                // Shown before the call is built and queued. Every outcome path below is
                // responsible for dismissing it.
                progressDialoge.show();
                Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).savecomplain(map);
                new RetrofitHelper(NewConnectionActivity.this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
                    @Override
                    public void onSuccess(String result, boolean success, String message) {
                        progressDialoge.dismiss();
                        // On false the server's message is shown and the form stays open, so the
                        // user can edit the fields and submit again.
                        if (success) {
                            Toast.makeText(NewConnectionActivity.this, "Your Complaint Registered Successfully", Toast.LENGTH_LONG).show();
                            Intent it = new Intent(NewConnectionActivity.this, ConnectionStatusActivity.class);
                            startActivity(it);
                            finish();
                        } else {
                            Toast.makeText(NewConnectionActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onResponseError(String Error) {
                        progressDialoge.dismiss();
                        Toast.makeText(NewConnectionActivity.this, getString(R.string.ADMIN_ERROR), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable error) {
                        progressDialoge.dismiss();
                    }

                    @Override
                    public void isInternetConnected(boolean isConnected) {
                        // Only a false value acts here. When connected, the dialog stays up until
                        // the request's own outcome callback dismisses it.
                        if (!isConnected) {
                            progressDialoge.dismiss();
                            Toast.makeText(NewConnectionActivity.this, "NO INTERNET CONNECTION", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }
}
