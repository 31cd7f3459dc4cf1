/*
 * Routes a logged-in customer to the other customer screens. onCreate inflates the dashboard
 * layout, binds the seven buttons in initUI, then attaches their click handlers in
 * registerForClickEvent. Six of the buttons open a new screen on top and leave this one in the
 * back stack, so Back returns here. Only logout clears the stored login flag, opens HomeActivity
 * and finishes this activity.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;

/**
 * Dashboard of a logged-in customer: the account info (GeneralFragment, in the layout) and
 * buttons to pay, view packages, bills, receipts and complaints, and to log out.
 */
public class CustomerDashboardActivity extends AppCompatActivity {
    private Button payBill, payCable, packages, bills, receipts, complaints, logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_dashboard);
        // initUI must run before registerForClickEvent, because the listeners are set on the
        // fields it fills. In the other order every field would still be null, and the first
        // setOnClickListener would throw.
        initUI();
        registerForClickEvent();
    }

    /**
     * Each button id must exist in activity_customer_dashboard, or its field stays null and
     * registerForClickEvent fails.
     */
    private void initUI() {
        payBill = findViewById(R.id.btnPayBill);
        payCable = findViewById(R.id.btnPayCable);
        packages = findViewById(R.id.btnPackages);
        bills = findViewById(R.id.btnBills);
        receipts = findViewById(R.id.btnReceipts);
        complaints = findViewById(R.id.btnComplaints);
        logout = findViewById(R.id.btnLogout);
    }

    /**
     * All handlers build explicit intents from this activity, and none of them adds extras.
     */
    private void registerForClickEvent() {
        payBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomerDashboardActivity.this, BillPaymentActivityActivity.class));
            }
        });
        payCable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomerDashboardActivity.this, ForCableActivity.class));
            }
        });
        packages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomerDashboardActivity.this, NavigationPackageActivity.class));
            }
        });
        bills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomerDashboardActivity.this, NavigationBillActivity.class));
            }
        });
        receipts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomerDashboardActivity.this, NavigationReceiptActivity.class));
            }
        });
        complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomerDashboardActivity.this, CustomerComplainsViewAndAddActivity.class));
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only place that clears the login flag; Home then opens the login again.
                SavePreferanceData.saveLogin(getApplicationContext(), false);
                Intent intent = new Intent(CustomerDashboardActivity.this, HomeActivity.class);
                startActivity(intent);
                // Finishing the dashboard means Back from Home cannot reopen it after logout.
                finish();
            }
        });
    }
}
