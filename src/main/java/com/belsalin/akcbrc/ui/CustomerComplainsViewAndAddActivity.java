/*
 * Shows the signed-in customer's complaints and starts the flow for filing a new one. onCreate
 * reads the device's ANDROID_ID and the stored phone number, writes that ID onto the customer's
 * Firebase record, then wires the back button and the floating action button. Each onStart posts
 * the stored account number and contractor ID to the complaint-list API, copies every returned
 * entry into customerList and binds a fresh ComplainAdapter to the RecyclerView. Tapping the
 * action button looks the customer up in Firebase by phone and, on a match, passes their details
 * to AddComplainActivity and closes this screen.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.ViewHolder.ComplainAdapter;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.ComplainInfoBean;
import com.belsalin.akcbrc.model.CustomerInfo;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.Logger;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CustomerComplainsViewAndAddActivity extends AppCompatActivity {

    private ImageView backBtn;
    private RecyclerView recyclerView;

    private CustomProgressDialoge progressDialoge;
    /**
     * Device identifier from Settings.Secure.ANDROID_ID, set in onCreate; updateInfo writes it to
     * Firebase and getData forwards it as the "id" extra.
     */
    String id;
    /**
     * Phone number read from SavePreferanceData in onCreate; used as the child key of the
     * customer's record under Customers.
     */
    String mobileno;
    private ComplainInfoBean customerInfoBean;
    /**
     * customerList backs the adapter and is cleared and refilled on every successful list response
     * in onStart.
     */
    private ArrayList<CustomerInfo> customerList,complainList;
    private ComplainAdapter complainAdapter;
    private static final String TAG = CustomerComplainsViewAndAddActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_complain_view_and_add_page);
        // ANDROID_ID must be read before updateInfo, which stores it on the customer record.
        id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        getIntent();

        // Must be set before updateInfo and before any getData callback, since both use it as the
        // record key under Customers.
        mobileno = SavePreferanceData.uPhone(getApplicationContext());

        // Runs before the views are wired; it only issues a Firebase write and does not wait for
        // it to finish.
        updateInfo();

        progressDialoge = new CustomProgressDialoge(this);
        progressDialoge.setCancelable(false);
        recyclerView = findViewById(R.id.complainlistView);
        // Row size does not depend on the adapter contents, so the RecyclerView can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both lists are created here, and the lifecycle calls onCreate before onStart, so the
        // list response handler can always clear and fill customerList.
        complainList = new ArrayList<>();
        customerList = new ArrayList<>();
        backBtn = findViewById(R.id.btnback);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looks the customer up again before opening the add-complaint screen, so the new
                // complaint carries the record's current name, account, contractor and email.
                getData();

            }
        });
    }

    /**
     * Runs a one-shot Firebase query over Customers for records whose phone child equals the
     * stored phone. The result snapshot holds matching records as children keyed by their database
     * keys, and the fields are read from the child named mobileno, so data is found only when the
     * customer is stored under their own phone number. With no match nothing happens and the user
     * stays on this screen.
     */
    private void getData() {


        FirebaseDatabase.getInstance().getReference("Customers").orderByChild("phone").equalTo(SavePreferanceData.uPhone(getApplicationContext())).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {

                    String name = snapshot.child(mobileno).child("name").getValue(String.class);
                    String accountno = snapshot.child(mobileno).child("accountno").getValue(String.class);
                    String phone = snapshot.child(mobileno).child("phone").getValue(String.class);
                    String contractorid = snapshot.child(mobileno).child("contractorid").getValue(String.class);
                    String email = snapshot.child(mobileno).child("email").getValue(String.class);

                    // A field missing from the record comes back from getValue as null and is
                    // passed on as a null extra.
                    Intent intent = new Intent(getApplicationContext(), AddComplainActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("accountno", accountno);
                    intent.putExtra("phone", phone);
                    intent.putExtra("contractorid", contractorid);
                    intent.putExtra("email", email);
                    intent.putExtra("id", id);
                    // Intent extras are keyed, so this replaces the "phone" value put above;
                    // AddComplainActivity receives the stored mobileno.
                    intent.putExtra("phone", mobileno);

                    startActivity(intent);
                    // Finishing removes this list from the back stack, so leaving
                    // AddComplainActivity does not return here.
                    finish();


                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Called when the read is refused or fails; only a toast is shown and no
                // navigation happens.
                Toast.makeText(CustomerComplainsViewAndAddActivity.this, getString(R.string.ADMIN_ERROR), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes the device ID to Customers/<mobileno>/Mobile id, replacing any value stored there;
     * the key "Mobile id" contains a space.
     */
    private void updateInfo() {

        FirebaseDatabase databaseReference = FirebaseDatabase.getInstance();
        DatabaseReference dbref = databaseReference.getReference();
        dbref.child("Customers").child(mobileno).child("Mobile id").setValue(id);

    }

    /**
     * Runs every time the screen comes to the foreground, not only after creation, so the list is
     * reloaded whenever the user returns here from another activity.
     */
    @Override
    protected void onStart() {
        super.onStart();


        // Request body of two fields, account number and contractor ID, both from
        // SavePreferanceData; LinkedHashMap keeps them in insertion order.
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("accountNo", SavePreferanceData.uAcc(getApplicationContext()));
        map.put("contractorId", SavePreferanceData.cid(getApplicationContext()));
        Logger.d(TAG, "filter customer map :: " + map);
        Call<ResponseBody> complainList = ApiClient.getClient().create(ApiInterface.class).getComplain(map);
        // RetrofitHelper executes the call and reports back through the handler methods below.
        new RetrofitHelper(CustomerComplainsViewAndAddActivity.this).callAPI(complainList, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onResponseError(String error) {
                progressDialoge.dismiss();
                Log.e("API_RESPONSE", "ERROR : " + error);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.e("API_RESPONSE", "FAILURE : " + t.getMessage());

                progressDialoge.dismiss();
            }

            @Override
            public void isInternetConnected(boolean isConnected) {

                // Only the disconnected case is reported; a connected result needs no action here.
                if (!isConnected) {

                    Toast.makeText(CustomerComplainsViewAndAddActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onSuccess(String response, boolean status, String message) {

                progressDialoge.dismiss();

                // status is the success flag passed by RetrofitHelper; only then is the body
                // parsed as a ComplainInfoBean.
                if (status) {
                    customerInfoBean = new GsonBuilder().create().fromJson(response, ComplainInfoBean.class);

                    // Clearing first keeps rows from piling up across repeated onStart calls: a
                    // second visit returning 3 complaints shows 3 rows, not 6. It also makes index
                    // i below point at the row just added.
                    if (customerList.size() > 0) {
                        customerList.clear();

                    }
                    // Each response entry is copied field by field into a new CustomerInfo:
                    // subject, message, complaint ID, status, assigned user and account number.
                    for (int i = 0; i < customerInfoBean.getCustomerInfoList().size(); i++) {

                        String getSubject = customerInfoBean.getCustomerInfoList().get(i).getSubject();
                        String getMessage = customerInfoBean.getCustomerInfoList().get(i).getMessage();
                        String getComplainId = customerInfoBean.getCustomerInfoList().get(i).getComplainId();
                        String getComplainStatus = customerInfoBean.getCustomerInfoList().get(i).getComplainStatus();
                        String getAssignedUser = customerInfoBean.getCustomerInfoList().get(i).getAssignedUser();
                        String getAaccNo = customerInfoBean.getCustomerInfoList().get(i).getAccountNo();
                        CustomerInfo customerInfo = new CustomerInfo();
                        customerInfo.setComplainId(getComplainId);
                        customerInfo.setComplainStatus(getComplainStatus);
                        customerInfo.setAccountNo(getAaccNo);
                        customerInfo.setMessage(getMessage);
                        customerInfo.setSubject(getSubject);
                        customerInfo.setAssignedUser(getAssignedUser);
                        customerList.add(customerInfo);

                        // These reads use index i, which is valid because customerList was emptied
                        // before the loop and exactly one item is added per pass.
                        Log.e("status_LIST", "onSuccess: " + customerList.get(i).getComplainStatus() + " " + String.valueOf(i)  );
                        Log.e("id_LIST", "onSuccess: " + customerList.get(i).getComplainId() + " " + String.valueOf(i) );
                        Log.e("Subject_LIST", "onSuccess: " + customerList.get(i).getSubject() + " " + String.valueOf(i)  );
                        Log.e("Message_LIST", "onSuccess: " + customerList.get(i).getMessage() + " " + String.valueOf(i) );

                    }

                    // A new adapter is built on each successful load instead of updating the
                    // previous one.
                    complainAdapter = new ComplainAdapter(CustomerComplainsViewAndAddActivity.this, customerList);
                    recyclerView.setAdapter(complainAdapter);
                    complainAdapter.notifyDataSetChanged();


                } else {

                    // On a false status the body is not parsed and the list keeps whatever rows it
                    // already had.
                    Log.e("API_RESPONSE", "onSuccess: else executed");
                    Toast.makeText(CustomerComplainsViewAndAddActivity.this, "error", Toast.LENGTH_SHORT).show();

                }
            }

        });
    }

    private void setUIData() {


    }

}
