/*
 * Shows customer complaints in a RecyclerView and opens a detail screen when a row is tapped. Each
 * holder registers itself as its row view's click listener when it is built. Each bind gives the
 * holder a fresh ItemClickListener that captures that row's CustomerInfo. A tap therefore reaches
 * MyViewHolder.onClick, which forwards to the latest listener, and that listener starts
 * CustomerComplaintDetailsActivity with the captured complaint id and account number.
 */
package com.belsalin.akcbrc.ViewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.Interface.ItemClickListener;
import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.model.CustomerInfo;
import com.belsalin.akcbrc.ui.CustomerComplaintDetailsActivity;

import java.util.ArrayList;

public class ComplainAdapter extends RecyclerView.Adapter<ComplainAdapter.MyViewHolder> {

    /**
     * Needed both as a Context for inflating and to start the detail activity.
     */
    private Activity activity;
    /**
     * The caller's list, kept by reference; changes must be followed by a notify call.
     */
    private ArrayList<CustomerInfo> complainList;

    public ComplainAdapter(Activity activity, ArrayList<CustomerInfo> complainList) {
        this.activity = activity;
        this.complainList = complainList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_complain, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder hold, final int position) {
        final CustomerInfo model = complainList.get(position);
        // The label prefixes are joined with the values, so a null field shows as the text "null".
        hold.txtComplainId.setText("Complain Id : " + model.getComplainId());
        hold.txtSubject.setText("Subject : " + model.getSubject());
        hold.txtMessage.setText("Message : " + model.getMessage());
        hold.txtStatus.setText("Status : " + model.getComplainStatus());
        // Replaced on every bind, so a recycled holder opens the record it now shows, not the one
        // it was built for.
        hold.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The extras are keyed "complainid" and "accountNo"; the detail screen must read
                // the same keys.
                Intent intent = new Intent(activity, CustomerComplaintDetailsActivity.class);
                intent.putExtra("complainid", model.getComplainId());
                intent.putExtra("accountNo", model.getAccountNo());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return complainList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtComplainId;
        private TextView txtSubject;
        private TextView txtMessage;
        private TextView txtStatus;
        private ItemClickListener itemClickListener;

        MyViewHolder(View view) {
            super(view);

            txtComplainId = view.findViewById(R.id.txtComplainId);
            txtSubject = view.findViewById(R.id.txtComplainSubject);
            txtMessage = view.findViewById(R.id.txtComplainMessage);
            txtStatus = view.findViewById(R.id.txtComplainStatus);
            // The whole row is clickable, and one listener is set per holder, not per bind.
            view.setOnClickListener(this);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // The position passed on is not used by the listener set in onBindViewHolder, which
            // relies on its captured model.
            itemClickListener.onClick(view, getAdapterPosition(), false);
        }
    }
}
