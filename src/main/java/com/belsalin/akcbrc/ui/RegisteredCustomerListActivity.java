/*
 * Lists every record under the Firebase Customers node in a RecyclerView. onCreate builds
 * FirebaseRecyclerOptions on that node and hands them to RegisteredCustomerAdapter, which maps
 * each child to a RegisteredCustomer row. The adapter gets data only between onStart and onStop,
 * where startListening and stopListening are called. The back button just finishes the screen.
 */
package com.belsalin.akcbrc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.ViewHolder.RegisteredCustomerAdapter;
import com.belsalin.akcbrc.model.RegisteredCustomer;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Admin screen listing the customers that signed up (Firebase Customers).
 */
public class RegisteredCustomerListActivity extends AppCompatActivity {

    RecyclerView recView;
    RegisteredCustomerAdapter adapter;
    private ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_customer_list);

        backBtn = findViewById(R.id.backButtonCustomer);
        recView = findViewById(R.id.recViewCustomer);
        // Without a layout manager the RecyclerView lays out no rows.
        recView.setLayoutManager(new LinearLayoutManager(this));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        FirebaseRecyclerOptions<RegisteredCustomer> options
                = new FirebaseRecyclerOptions.Builder<RegisteredCustomer>()
                .setQuery(FirebaseDatabase.getInstance().getReference().child("Customers"), RegisteredCustomer.class)
                .build();

        adapter = new RegisteredCustomerAdapter(options);
        recView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening starts here rather than in onCreate, so the adapter's database listener is
        // attached only while the screen is visible. It is paired with stopListening in onStop.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }
}
