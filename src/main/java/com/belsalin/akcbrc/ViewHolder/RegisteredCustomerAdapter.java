/*
 * Shows registered customers from a Firebase query in a RecyclerView. The options give
 * FirebaseRecyclerAdapter the query and the mapping to RegisteredCustomer, and the base class
 * counts items and passes each bind a mapped model. Only the name, phone and account number are
 * displayed. Data arrives only between startListening and stopListening, which the owner must
 * call.
 */
package com.belsalin.akcbrc.ViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.model.RegisteredCustomer;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;

/**
 * Binds the registered customers of the Firebase query in the options into single_customer rows.
 */
public class RegisteredCustomerAdapter extends FirebaseRecyclerAdapter<RegisteredCustomer, RegisteredCustomerAdapter.MyViewHolder> {

    public RegisteredCustomerAdapter(@NonNull FirebaseRecyclerOptions<RegisteredCustomer> options) {
        // The base class owns the data and its updates; the caller does not pass a list.
        super(options);
    }

    @Override
    protected void onBindViewHolder(@NonNull MyViewHolder hold, int position, @NonNull RegisteredCustomer model) {
        // Other stored fields, such as the password, are never bound to the row.
        hold.txtName.setText(model.getName());
        hold.txtPhone.setText(model.getPhone());
        hold.txtAccount.setText(model.getAccountno());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used for inflation since the adapter holds no Activity.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_customer, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtName, txtPhone, txtAccount;

        MyViewHolder(View view) {
            super(view);

            txtName = view.findViewById(R.id.customerRowName);
            txtPhone = view.findViewById(R.id.customerRowPhone);
            txtAccount = view.findViewById(R.id.customerRowAccount);
        }
    }
}
