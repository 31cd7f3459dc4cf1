/*
 * Shows LCO records from a Firebase query in a RecyclerView. FirebaseRecyclerAdapter, configured
 * by the options, supplies the item count and hands each bind an already-mapped LCOModel. This
 * class only inflates rows and copies five strings into them. The adapter receives data only
 * between startListening and stopListening, which the hosting screen must call.
 */
package com.belsalin.akcbrc.ViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.model.LCOModel;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;

/**
 * Binds the LCOs of the Firebase query in the options into single_lco rows.
 */
public class LCOAdapter extends FirebaseRecyclerAdapter<LCOModel, LCOAdapter.MyViewHolder> {

    public LCOAdapter(@NonNull FirebaseRecyclerOptions<LCOModel> options) {
        // The options carry the query and the class mapping; the base class handles item count and
        // live updates.
        super(options);
    }

    @Override
    protected void onBindViewHolder(@NonNull MyViewHolder hold, int position, @NonNull LCOModel model) {
        // The model arrives already parsed, so binding is only text copying; a missing field in
        // the database shows as empty.
        hold.txtName.setText(model.getName());
        hold.txtPhone.setText(model.getPhone());
        hold.txtEmail.setText(model.getEmail());
        hold.txtAddress.setText(model.getAddress());
        hold.txtCode.setText(model.getLcocode());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context because this adapter keeps no Activity of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_lco, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtName, txtPhone, txtEmail, txtAddress, txtCode;

        MyViewHolder(View view) {
            super(view);

            txtName = view.findViewById(R.id.lcoRowName);
            txtPhone = view.findViewById(R.id.lcoRowPhone);
            txtEmail = view.findViewById(R.id.lcoRowEmail);
            txtAddress = view.findViewById(R.id.lcoRowAddress);
            txtCode = view.findViewById(R.id.lcoRowCode);
        }
    }
}
